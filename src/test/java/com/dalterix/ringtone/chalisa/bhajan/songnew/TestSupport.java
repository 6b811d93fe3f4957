package com.dalterix.ringtone.chalisa.bhajan.songnew;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Test helpers: waiting for work on other threads, and the device's media player. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Lets the main looper and background threads run until the condition holds; the clock moves
     * on with the time slept, so timed work (the video player's steps) comes due.
     */
    public static void waitFor(BooleanSupplier condition) {
        // At most 1500 rounds of 20 ms, about 30 s, before failing. A condition that is already
        // true returns at once without running the looper.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // The condition is checked once more, so one that came true in the last round still
        // passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }

    /** The device plays every sound as a 95-second track. */
    public static void mediaTracksLast95Seconds() {
        // Each track lasts 95,400 ms with no preparation delay; formatTime shows this as "1:35".
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(95400, 0));
    }

    /** The user's answer on the system's write-settings screen (app op 23, WRITE_SETTINGS). */
    public static void allowWriteSettings(boolean allowed) {
        Context app = RuntimeEnvironment.getApplication();
        // A denial is given as MODE_ERRORED.
        Shadows.shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(23, Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }
}
