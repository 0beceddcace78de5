/*
 * Each test reaches the main screen the way the app does, through the splash with storage access
 * granted. It fills the status folders on the emptied storage first. It then checks the listed
 * names and their order, the toolbar title, which viewer a tap starts and with which extras, and
 * whether the banner appears.
 */
package com.fennenor.wastatussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.fennenor.wastatussaver.model.NewModel;
import com.fennenor.wastatussaver.utils.DirectoryConfig;
import com.fennenor.wastatussaver.utils.NameHelper;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends AppTest {

    /** Opens the main screen the way the app does: from the splash, storage access granted. */
    static MainActivity openMain() {
        // Granted before the splash starts, so it skips the request and schedules the launch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Robolectric.setupActivity(SplashActivity.class);
        // Runs past the splash's 2.5 second delay.
        idle(2500);
        // Robolectric only records the start, so MainActivity is built from that intent; setup
        // runs through onResume, where the list gets loaded.
        return Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
    }

    static List<String> listed(MainActivity main) {
        GridView grid = main.findViewById(R.id.grid_statuses);
        List<String> names = new ArrayList<>();
        // Reads the adapter rather than the cells, so items without a laid-out cell are counted
        // too.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((NewModel) grid.getAdapter().getItem(i)).getFileName());
        }
        return names;
    }

    static Intent tap(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.grid_statuses);
        // No view is passed and the position doubles as the id; the short idle lets posted work
        // run before the started intent is read.
        grid.performItemClick(null, position, position);
        idle(10);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void listsTheStatusImagesAndVideosWithThumbnails() throws Exception {
        // .nomedia and notes.txt must be filtered out, and a.jpg holds real image data so its
        // thumbnail can load.
        image(DirectoryConfig.WhatsAppDirectoryPath, "a.jpg", 8, 8);
        status(DirectoryConfig.WhatsAppDirectoryPath, "b.mp4");
        status(DirectoryConfig.WhatsAppDirectoryPath, ".nomedia");
        status(DirectoryConfig.WhatsAppDirectoryPath, "notes.txt");
        MainActivity main = openMain();
        assertEquals(Arrays.asList("a.jpg", "b.mp4"), listed(main));
        assertEquals("WhatsApp", main.getSupportActionBar().getTitle());
        GridView grid = main.findViewById(R.id.grid_statuses);
        ImageView thumbnail = grid.getChildAt(0).findViewById(R.id.item_status_img);
        // The thumbnail arrives asynchronously, so the test waits for a drawable.
        assertTrue(idleUntil(grid, () -> thumbnail.getDrawable() != null));
    }

    @Test
    public void choosingGbWhatsAppListsItsFolderAndRepostsThere() throws Exception {
        status(DirectoryConfig.WhatsAppDirectoryPath, "wa.jpg");
        status(DirectoryConfig.GBWhatsAppDirectoryPath, "gb.mp4");
        MainActivity main = openMain();
        // Goes through onOptionsItemSelected, which stores the GB folder and reloads.
        shadowOf(main).clickMenuItem(R.id.menu_gbwa);
        assertEquals(Arrays.asList("gb.mp4"), listed(main));
        assertEquals("GB WhatsApp", main.getSupportActionBar().getTitle());
        // The stored folder also decides the package name that NameHelper reports, and ViewerTest
        // shows reposts going to that package.
        assertEquals("com.gbwhatsapp", NameHelper.getInstance(main).GetCurrentPackageName());
    }

    @Test
    public void tappingAStatusOpensItsViewer() throws Exception {
        // Created out of order; the sorted grid is a.jpg, b.mp4, c.jpg.
        String video = status(DirectoryConfig.WhatsAppDirectoryPath, "b.mp4").getPath();
        String first = status(DirectoryConfig.WhatsAppDirectoryPath, "a.jpg").getPath();
        String second = status(DirectoryConfig.WhatsAppDirectoryPath, "c.jpg").getPath();
        MainActivity main = openMain();

        Intent intent = tap(main, 1);
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(video, intent.getStringExtra("video"));
        assertEquals("status", intent.getStringExtra("args"));

        intent = tap(main, 2);
        assertEquals(ImageViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList(first, second), intent.getStringArrayListExtra("files"));
        // c.jpg is second among the images once the video is left out, hence position 1.
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals("status", intent.getStringExtra("args"));
    }

    @Test
    public void savedStatusesOpenAsGallery() throws Exception {
        status(DirectoryConfig.WhatsAppDirectoryPath, "a.jpg");
        status(DirectoryConfig.WhatsAppSaveStatus, "saved.jpg");
        MainActivity main = openMain();
        shadowOf(main).clickMenuItem(R.id.menu_saved);
        assertEquals(Arrays.asList("saved.jpg"), listed(main));
        assertEquals("Saved", main.getSupportActionBar().getTitle());
        // Saved mode passes "gallery" to the viewer.
        assertEquals("gallery", tap(main, 0).getStringExtra("args"));
    }

    @Test
    public void bannerIsAddedOnlyWithANetwork() {
        ViewGroup banner = openMain().findViewById(R.id.ad_container);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a fresh main screen gets no banner.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        banner = openMain().findViewById(R.id.ad_container);
        assertEquals(0, banner.getChildCount());
    }
}
