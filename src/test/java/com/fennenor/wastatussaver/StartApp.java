package com.fennenor.wastatussaver;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.widget.GridView;

import com.fennenor.wastatussaver.model.NewModel;
import com.fennenor.wastatussaver.utils.DirectoryConfig;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Arrays;

/**
 * The start: runs the app from its launcher, SplashActivity, under Robolectric, with the files of
 * the folder given as -Dstatuses in WhatsApp's status folder, and prints what the main screen shows.
 * Its name keeps it out of the plain test run; the README names the command.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        FileUtils.copyDirectory(new File(System.getProperty("statuses")), new File(DirectoryConfig.WhatsAppDirectoryPath));
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        idle(2500);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        System.out.println("Screen: " + main.getSupportActionBar().getTitle());
        GridView grid = main.findViewById(R.id.grid_statuses);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            NewModel status = (NewModel) grid.getAdapter().getItem(i);
            System.out.println((status.isPlayableMedia() ? "  video  " : "  image  ") + status.getFileName());
        }
    }
}
