/*
 * The image and video viewers are opened straight from intents shaped like the ones MainActivity
 * sends. With "status", download copies the shown file into the saved folder and shows a toast.
 * With "gallery", the image viewer deletes the shown file, drops its page and closes after the
 * last one, while the video viewer hides the button. Share wraps ACTION_SEND in a chooser, repost
 * targets the package of the app chosen in PrefState, and a video keeps its position across
 * recreation and leaving.
 */
package com.fennenor.wastatussaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.fennenor.wastatussaver.utils.DirectoryConfig;
import com.fennenor.wastatussaver.utils.PrefState;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ViewerTest extends AppTest {

    static ImageViewActivity openImages(ArrayList<String> files, int position, String args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class)
                .putStringArrayListExtra("files", files).putExtra("position", position).putExtra("args", args);
        return Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
    }

    static ActivityController<VideoViewActivity> openVideo(String video, String args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class)
                .putExtra("video", video).putExtra("args", args);
        // Returns the controller so a test can drive the lifecycle further.
        return Robolectric.buildActivity(VideoViewActivity.class, intent).setup();
    }

    static Intent click(Activity activity, int button) {
        activity.findViewById(button).performClick();
        // The intent the click started, or null when it started none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertSaved(File src) throws Exception {
        // The copy must hold the same bytes under the same name in the saved folder.
        assertArrayEquals(FileUtils.readFileToByteArray(src), FileUtils.readFileToByteArray(new File(DirectoryConfig.WhatsAppSaveStatus, src.getName())));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_status_saved), ShadowToast.getTextOfLatestToast());
    }

    static void assertSends(Intent chooser, String type, File file) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        // The stream must be the file Uri of the source itself, not of a copy.
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void imageViewerSavesAndSharesTheShownImage() throws Exception {
        File first = status(DirectoryConfig.WhatsAppDirectoryPath, "a.jpg");
        File shown = status(DirectoryConfig.WhatsAppDirectoryPath, "b.jpg");
        // Position 1 shows b.jpg, so only b.jpg may be saved and shared.
        ImageViewActivity viewer = openImages(new ArrayList<>(Arrays.asList(first.getPath(), shown.getPath())), 1, "status");
        click(viewer, R.id.btn_download);
        assertSaved(shown);
        assertFalse(new File(DirectoryConfig.WhatsAppSaveStatus, "a.jpg").exists());
        assertSends(click(viewer, R.id.btn_share), "image/*", shown);
    }

    @Test
    public void savingAMissingImageToastsTheError() {
        // This file is never created, so the copy fails, the toast must carry the path, and
        // nothing lands in the saved folder.
        String missing = DirectoryConfig.WhatsAppDirectoryPath + "missing.jpg";
        click(openImages(new ArrayList<>(Arrays.asList(missing)), 0, "status"), R.id.btn_download);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(missing));
        assertFalse(new File(DirectoryConfig.WhatsAppSaveStatus, "missing.jpg").exists());
    }

    @Test
    public void repostGoesToTheChosenAppOrSaysItIsNotInstalled() throws Exception {
        File shown = status(DirectoryConfig.WhatsAppDirectoryPath, "a.jpg");
        ImageViewActivity viewer = openImages(new ArrayList<>(Arrays.asList(shown.getPath())), 0, "status");
        Intent repost = click(viewer, R.id.btn_repeat);
        assertEquals(Intent.ACTION_SEND, repost.getAction());
        // With no choice stored, the folder is WhatsApp's, hence com.whatsapp; the stream is the
        // shown file.
        assertEquals("com.whatsapp", repost.getPackage());
        assertEquals(Uri.fromFile(shown), repost.getParcelableExtra(Intent.EXTRA_STREAM));

        // Changing the stored folder alone switches the repost target.
        PrefState.getInstance(viewer).setWhatsAppState(DirectoryConfig.GBWhatsAppDirectoryPath);
        assertEquals("com.gbwhatsapp", click(viewer, R.id.btn_repeat).getPackage());

        // From here Robolectric resolves started intents and fails when no activity handles them,
        // so the viewer must report GB WhatsApp as not installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(viewer, R.id.btn_repeat);
        assertEquals("GB WhatsApp is not installed on your device.", ShadowToast.getTextOfLatestToast());
    }

    /** The image on screen, told apart by its height in widths: the i-th of the list is i+1 high. */
    static int shownImage(ImageViewActivity viewer) throws Exception {
        // The page in view is the one whose left edge equals the pager's scroll offset; pages with
        // no width yet are skipped, and the wait ends only once that page has a drawable.
        ViewPager pager = viewer.findViewById(R.id.images_viewer_view_pager);
        ImageView[] shown = new ImageView[1];
        assertTrue(idleUntil(pager, () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (page.getWidth() > 0 && page.getLeft() == pager.getScrollX()) {
                    shown[0] = (ImageView) page;
                }
            }
            return shown[0] != null && shown[0].getDrawable() != null;
        }));
        Drawable image = shown[0].getDrawable();
        // Image 2 is 10 by 30, so height over width is 3 and the result is 2; rounding absorbs
        // small drift if the drawable is scaled.
        return Math.round(image.getIntrinsicHeight() / (float) image.getIntrinsicWidth()) - 1;
    }

    @Test
    public void deletingASavedImageRemovesItsPageAtAnyPosition() throws Exception {
        // Covers the first, a middle and the last position.
        for (int deleted : new int[]{0, 2, 4}) {
            ArrayList<String> files = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                // Rewritten every round, which also restores the file the previous round deleted.
                files.add(image(DirectoryConfig.WhatsAppSaveStatus, i + ".png", 10, 10 * (i + 1)).getPath());
            }
            ImageViewActivity viewer = openImages(files, deleted, "gallery");
            // The pager must open on the given position.
            assertEquals(deleted, shownImage(viewer));
            String path = files.get(deleted);
            // In gallery mode the download button deletes the shown file instead of saving it.
            click(viewer, R.id.btn_download);
            assertFalse(new File(path).exists());
            // Five pages become four.
            assertEquals(4, ((ViewPager) viewer.findViewById(R.id.images_viewer_view_pager)).getAdapter().getCount());
            // Some other image is now in view.
            assertNotEquals(deleted, shownImage(viewer));
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.msg_status_deleted), ShadowToast.getTextOfLatestToast());
            // Pages remain, so the viewer stays open.
            assertFalse(viewer.isFinishing());
        }
    }

    @Test
    public void deletingTheLastSavedImageClosesTheViewer() throws Exception {
        File only = status(DirectoryConfig.WhatsAppSaveStatus, "a.jpg");
        ImageViewActivity viewer = openImages(new ArrayList<>(Arrays.asList(only.getPath())), 0, "gallery");
        // Deleting the only page finishes the viewer.
        click(viewer, R.id.btn_download);
        assertFalse(only.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void videoViewerSavesAndSharesTheVideo() throws Exception {
        File video = status(DirectoryConfig.WhatsAppDirectoryPath, "v.mp4");
        VideoViewActivity viewer = openVideo(video.getPath(), "status").get();
        click(viewer, R.id.btn_download);
        assertSaved(video);
        assertSends(click(viewer, R.id.btn_share), "video/*", video);
        // A gallery video shows no download button.
        assertEquals(View.GONE, openVideo(video.getPath(), "gallery").get().findViewById(R.id.btn_download).getVisibility());
    }

    @Test
    public void videoPositionSurvivesRecreationAndLeaving() throws Exception {
        File video = status(DirectoryConfig.WhatsAppDirectoryPath, "v.mp4");
        ActivityController<VideoViewActivity> controller = openVideo(video.getPath(), "status");
        ((VideoView) controller.get().findViewById(R.id.videos_viewer_video)).seekTo(5000);
        controller.recreate();
        assertEquals(5000, ((VideoView) controller.get().findViewById(R.id.videos_viewer_video)).getCurrentPosition());
        ((VideoView) controller.get().findViewById(R.id.videos_viewer_video)).seekTo(7000);
        controller.pause().stop().restart().start().resume();
        assertEquals(7000, ((VideoView) controller.get().findViewById(R.id.videos_viewer_video)).getCurrentPosition());
    }
}
