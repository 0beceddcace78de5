/*
 * With access missing, the launcher asks with request code 1. After a granted answer it opens
 * MainActivity at exactly 2.5 seconds and finishes. A denial shows a toast and asks again only
 * when the system says a rationale should be shown. Nothing launches once the splash has been
 * left.
 */
package com.fennenor.wastatussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class SplashActivityTest extends AppTest {
    /**
     * One result for each permission in STORAGE.
     */
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    @Test
    public void grantedAnswerOpensMainActivityAfterTwoAndAHalfSeconds() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        // The shadow grant comes first, so any permission check made after the answer sees access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        splash.onRequestPermissionsResult(1, STORAGE, GRANTED);
        // Nothing happens at 2499 ms; the launch comes at 2500 ms.
        idle(2499);
        assertNull(started(MainActivity.class));
        idle(1);
        assertNotNull(started(MainActivity.class));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedBeforeOpensMainActivityWithoutAsking() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Access held from the start means no request at all.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        idle(2500);
        assertNotNull(started(MainActivity.class));
    }

    @Test
    public void deniedAnswerToastsAndAsksAgainOnlyWhileTheSystemStillAsks() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        splash.onRequestPermissionsResult(1, STORAGE, DENIED);
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        // The same request object means no new request was made while no rationale is due.
        assertSame(first, shadowOf(splash).getLastRequestedPermission());
        // Once the system says a rationale should be shown, the next denial asks again.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        splash.onRequestPermissionsResult(1, STORAGE, DENIED);
        assertNotSame(first, shadowOf(splash).getLastRequestedPermission());
        idle(2500);
        assertNull(started(MainActivity.class));
    }

    @Test
    public void emptyAnswerDoesNothing() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        // An empty result, as Android gives for an interrupted request, brings no toast, no new
        // request and no launch.
        splash.onRequestPermissionsResult(1, STORAGE, new int[0]);
        assertNull(ShadowToast.getLatestToast());
        assertSame(first, shadowOf(splash).getLastRequestedPermission());
        idle(2500);
        assertNull(started(MainActivity.class));
    }

    @Test
    public void leavingTheSplashFirstLaunchesNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        idle(1000);
        // Destroyed one second in, so the pending launch must be dropped, and the splash is not
        // marked as finishing.
        controller.pause().stop().destroy();
        idle(1500);
        assertNull(started(MainActivity.class));
        assertFalse(controller.get().isFinishing());
    }
}
