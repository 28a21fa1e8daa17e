/*
 * Robolectric tests that drive the Android activity through its tracker callbacks and check the
 * dialogs, toasts, finishing state and unlocked-level preference that result. Each test gets an
 * activity already built through resume, with the main looper idled so that startup work has run.
 * Game-side calls go through fromGame, which makes them on another thread before running the main
 * looper. Ads are recognised by the message of the latest alert dialog, which the FullAds stub
 * sets to the ad id.
 */
package com.valdevel.cradelpoop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

/**
 * Registering the shadow here applies it to every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SuperPlatformerAndroidTest.ShadowAndroidGraphics.class)
public class SuperPlatformerAndroidTest {
    /** Stand-in for the device's GPU check, which asks EGL, missing under Robolectric. */
    @Implements(AndroidGraphics.class)
    public static class ShadowAndroidGraphics {
        @Implementation
        protected boolean checkGL20() {
            // Always reporting support lets the activity build its game view under the test
            // runner.
            return true;
        }
    }

    /**
     * JUnit creates a new instance for each test, so every test starts with a fresh activity.
     */
    private final ActivityController<SuperPlatformerAndroid> controller =
            Robolectric.buildActivity(SuperPlatformerAndroid.class).create().start().resume();
    private final SuperPlatformerAndroid activity = controller.get();
    private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());

    {
        // Runs tasks posted during create, start and resume, such as ad loads, before any test
        // body.
        mainLooper.idle();
    }

    @Test
    public void startsFullScreenWithTheGameAndEndsCleanly() {
        // Masks out the fullscreen bit; a result of zero would mean the flag is unset.
        assertNotEquals(0, activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View gameView = ((AndroidGraphics) Gdx.graphics).getView();
        assertTrue(gameView.getParent() instanceof RelativeLayout);
        // Checks that the RelativeLayout around the game view sits directly in the content frame.
        assertSame(activity.findViewById(android.R.id.content), gameView.getParent().getParent());
        assertSame(activity, Gdx.app);
        // Drives the lifecycle to destroy so that a failure in shutdown fails the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void launchAdShowsOnceCached() {
        assertEquals("YOUR_STARTAPP_ID", shownAdId());
    }

    @Test
    public void id106ShowsTheLevelAdAndOtherIdsDoNothing() throws Exception {
        // Each id is sent both as an event and as a screen; none of them may replace the launch ad
        // or finish the activity.
        for (int id : new int[] {1, 2, 3, 101, 102, 103, 104, 999}) {
            fromGame(() -> {
                activity.trackEvent(id);
                activity.trackScreen(id);
            });
        }
        assertEquals("YOUR_STARTAPP_ID", shownAdId());
        assertFalse(activity.isFinishing());
        fromGame(() -> activity.trackEvent(106));
        assertEquals("YOUR_ADMOB_LEVEL_INTERSTITIAL_ID", shownAdId());
        // Idling after dismissal runs any reload posted on close, so the ad can be cached again
        // before 106 arrives as a screen.
        ShadowDialog.getLatestDialog().dismiss();
        mainLooper.idle();
        fromGame(() -> activity.trackScreen(106));
        assertEquals("YOUR_ADMOB_LEVEL_INTERSTITIAL_ID", shownAdId());
    }

    @Test
    public void completedRewardedVideoUnlocksALevel() {
        // Called on the main thread directly; one task leaves the progress dialog up while the
        // cache result is still queued.
        activity.trackEvent(107);
        mainLooper.runOneTask();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        mainLooper.idle();
        assertFalse(progress.isShowing());
        // Advances through delayed tasks, including the stub's 15-second video completion.
        mainLooper.runToEndOfTasks();
        assertEquals("Level unlocked", ShadowToast.getTextOfLatestToast());
        // The default of 1 plus the one level unlocked on completion gives 2.
        assertEquals(2, unlockedLevels());
    }

    @Test
    public void rewardedVideoWithoutNetworkIsNotAvailable() throws Exception {
        // With no active network, the Chartboost stub reports a cache failure instead of success.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        fromGame(() -> activity.trackEvent(107));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Video not available", ShadowToast.getTextOfLatestToast());
        assertEquals(1, unlockedLevels());
    }

    @Test
    public void backClosesAVideoOnScreenElseLeaves() throws Exception {
        // After fromGame idles, the video is on screen with its completion still pending.
        fromGame(() -> activity.trackEvent(107));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        mainLooper.runToEndOfTasks();
        // Running every remaining task shows that the closed video never completes, so the default
        // of 1 stays.
        assertEquals(1, unlockedLevels());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void id105Exits() throws Exception {
        fromGame(() -> activity.trackEvent(105));
        assertTrue(activity.isFinishing());
    }

    /** Calls from the game's thread, then runs the main thread. */
    private void fromGame(Runnable call) throws InterruptedException {
        Thread game = new Thread(call);
        game.start();
        // Joining first makes sure everything the call posted is queued before the main looper
        // runs.
        game.join();
        mainLooper.idle();
    }

    private static String shownAdId() {
        // Reading the message of a dialog that is already dismissed would pass wrongly, so
        // visibility is checked first.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static int unlockedLevels() {
        // Uses the same preference file, key and default of 1 as SuperPlatformer.onVideoCompleted.
        return Gdx.app.getPreferences("SuperPlatformer").getInteger("unlockedLevels", 1);
    }
}
