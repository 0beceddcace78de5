package com.fennenor.wastatussaver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fennenor.wastatussaver.utils.DirectoryConfig;
import com.fennenor.wastatussaver.utils.FileHelper;
import com.fennenor.wastatussaver.utils.NameHelper;
import com.fennenor.wastatussaver.utils.PrefState;
import com.fennenor.wastatussaver.utils.RepostFile;
import com.fennenor.wastatussaver.utils.ShareFile;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Starts each test on an empty shared storage, with the app's singletons forgotten: they keep the
 * first Context they are given, and Robolectric makes a new application for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void freshState() throws Exception {
        for (Class<?> c : new Class<?>[]{NameHelper.class, PrefState.class, FileHelper.class, ShareFile.class, RepostFile.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        FileUtils.deleteDirectory(new File(DirectoryConfig.envPath));
    }

    static File status(String folder, String name) throws IOException {
        File f = new File(folder, name);
        FileUtils.writeStringToFile(f, name, "UTF-8");
        return f;
    }

    /** A real PNG of that size, so that Glide can decode it. */
    static File image(String folder, String name, int width, int height) throws IOException {
        File f = new File(folder, name);
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", f);
        return f;
    }

    static void idle(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Glide decodes on its own threads and waits for a pre-draw pass that Robolectric does not run:
     * gives it both, for up to ten seconds, until done.
     */
    static boolean idleUntil(View view, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            view.getViewTreeObserver().dispatchOnPreDraw();
            Thread.sleep(50);
            idle(10);
        }
        return done.getAsBoolean();
    }

    /** The next activity started of that class, passing over others such as the permission dialog. */
    static Intent started(Class<? extends Activity> activity) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(activity.getName())));
        return intent;
    }
}
