/*
 * Drives the song and bhajan players under Robolectric. It goes from the lists into the players
 * and through their buttons, the set-as dialog and the repeat counter. Each track is made to last
 * 95 seconds, which fixes the shown times. MediaProvider answers the media store authority, so
 * set-as inserts and file writes land in memory rows and cache files that the test can inspect.
 * Effect sounds are checked for release, both on completion and at destroy.
 */
package com.dalterix.ringtone.chalisa.bhajan.songnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.DhunRingActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.DhunRinglistActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.FirstActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.RingActivity;
import com.dalterix.ringtone.chalisa.bhajan.songnew.util.DropAnimationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import app.ui.MediaCatalog;
import app.ui.OrbitAnimation;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    /** The device's media store, as far as set-as uses it: rows kept in memory, bytes in files. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Rows are kept in insert order, so rows.get(n) is the (n + 1)th insert.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The row URI ends in the 1-based count, so the first insert returns ".../1", the
            // second ".../2".
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Bytes written to a row go to the cache file "media-" plus that row number, which the
            // test later checks for length.
            File file = new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment());
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY);
        }
    }

    @Before
    public void setUp() {
        TestSupport.mediaTracksLast95Seconds();
        // isStopped is static, so it is reset to stopped before each test.
        DropAnimationView.isStopped = true;
    }

    /**
     * Rows exist only after layout, so the list is measured and laid out before rows are read.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Songs with an empty ad slot first; a tap opens the player at that song. */
    @Test
    public void ringtoneListOpensPlayerAtTappedSong() {
        FirstActivity list = Robolectric.buildActivity(FirstActivity.class).setup().get();
        RecyclerView rows = laidOut(list.findViewById(R.id.recyclerview));
        // One ad slot plus one row per title; the ad slot comes first, so row k shows song k − 1.
        assertEquals(MediaCatalog.songTitles.length + 1, rows.getAdapter().getItemCount());
        // Row songTitles.length is the last row; the test expects it to carry the title at index 2
        // and to start the player with pos 2.
        View last = rows.getChildAt(MediaCatalog.songTitles.length);
        assertEquals(MediaCatalog.songTitles[2], ((TextView) last.findViewById(R.id.title)).getText().toString());
        last.performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(RingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("pos", -1));
    }

    /** Plays the song at pos with title, times and seek bar; next/prev, bell, flowers, aarti. */
    @Test
    public void ringPlayerPlaysStepsAndAnimates() {
        ActivityController<RingActivity> controller = Robolectric.buildActivity(RingActivity.class, new Intent().putExtra("pos", 1)).setup();
        RingActivity ring = controller.get();
        assertEquals(MediaCatalog.songTitles[1], ((TextView) ring.findViewById(R.id.lbl_count)).getText().toString());
        assertTrue(ring.mediaPlayer.isPlaying());
        // 95 seconds shows as 1 minute 35 seconds, and the seek bar maximum of 95 means the bar
        // counts whole seconds.
        assertEquals("1:35", ((TextView) ring.findViewById(R.id.tv_duration)).getText().toString());
        assertEquals(95, ring.seekBar.getMax());

        ring.findViewById(R.id.btn_next).performClick();
        assertEquals(2, ring.currentPosition);
        assertEquals(MediaCatalog.songTitles[2], ((TextView) ring.findViewById(R.id.lbl_count)).getText().toString());
        ring.findViewById(R.id.btn_prev).performClick();
        assertEquals(1, ring.currentPosition);

        // The song is already playing, so this click pauses it.
        ring.findViewById(R.id.btn_play).performClick();
        assertFalse(ring.mediaPlayer.isPlaying());

        ring.findViewById(R.id.btn_bell).performClick();
        // The bell's player is kept here because the conch click below replaces effectPlayer with
        // a new one.
        MediaPlayer bell = ring.effectPlayer;
        assertTrue(bell.isPlaying());
        ring.findViewById(R.id.btn_conch).performClick();
        assertTrue(ring.effectPlayer.isPlaying());
        // A sound that has played out is released; the one still playing goes at destroy.
        shadowOf(bell).invokeCompletionListener();
        // Completing the bell releases it, which the shadow reports as END, while the conch keeps
        // playing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(bell).getState());

        // The drop animation toggles: the first click starts it, the second stops it, as the
        // shared flag shows.
        ring.findViewById(R.id.btn_fall).performClick();
        assertFalse(DropAnimationView.isStopped);
        ring.findViewById(R.id.btn_fall).performClick();
        assertTrue(DropAnimationView.isStopped);

        View aarti = ring.findViewById(R.id.artin);
        // The aarti view toggles too: visible with an orbit animation, then gone.
        ring.findViewById(R.id.btn_artin).performClick();
        assertEquals(View.VISIBLE, aarti.getVisibility());
        assertTrue(aarti.getAnimation() instanceof OrbitAnimation);
        ring.findViewById(R.id.btn_artin).performClick();
        assertEquals(View.GONE, aarti.getVisibility());
        controller.destroy();
        // Destroying the activity releases the conch player, the one still held in effectPlayer.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ring.effectPlayer).getState());
    }

    /** With storage and write-settings access the dialog sets ringtone, alarm and notification tones, and shares. */
    @Test
    public void setAsDialogSetsTonesThroughMediaStore() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.allowWriteSettings(true);
        // The provider is registered under the media store authority, so the activity's media
        // store calls reach it.
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        RingActivity ring = Robolectric.buildActivity(RingActivity.class, new Intent().putExtra("pos", 0)).setup().get();
        // Storage access granted at the system's prompt opens the choices; nothing is set before a pick.
        ring.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Opening the dialog alone sets no default ringtone.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(ring, RingtoneManager.TYPE_RINGTONE));
        ShadowDialog.getLatestDialog().dismiss();

        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION};
        // Each pass reopens the dialog through the menu and clicks choice 0, 1 or 2. Each choice
        // inserts a new row, so ringtone, alarm and notification point at rows 1, 2 and 3 in that
        // order.
        for (int option = 0; option < 3; option++) {
            ring.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView grid = laidOut(dialog.findViewById(R.id.recyclerview));
            grid.getChildAt(option).performClick();
            // A pick closes the dialog.
            assertFalse(dialog.isShowing());
            Uri row = RingtoneManager.getActualDefaultRingtoneUri(ring, types[option]);
            assertEquals(String.valueOf(option + 1), row.getLastPathSegment());
        }
        // Row index 1, the second insert, is the alarm row, marked IS_ALARM.
        assertTrue(media.rows.get(1).getAsBoolean(MediaStore.Audio.AudioColumns.IS_ALARM));
        // The first row's audio bytes were written through openFile into media-1.
        assertTrue(new File(ring.getCacheDir(), "media-1").length() > 0);

        // Choice 3 shares the track: a chooser wrapping an intent whose stream extra is set.
        ring.onSetAsOption(3);
        Intent chooser = shadowOf(ring).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Without write-settings access the user is sent to the system screen first. */
    @Test
    public void setAsWithoutWriteSettingsAsksForAccess() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Write-settings access is refused here, while storage access is still granted.
        TestSupport.allowWriteSettings(false);
        RingActivity ring = Robolectric.buildActivity(RingActivity.class).setup().get();
        ring.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        // Opening set-as sends the user to the system write-settings screen and records
        // pendingWriteSettings instead of showing the choices.
        assertEquals(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(ring).getNextStartedActivity().getAction());
        assertTrue(ring.pendingWriteSettings);
    }

    /** A bhajan opens its player, which counts plays against the chosen repeat target. */
    @Test
    public void bhajanPlayerCountsRepeatsAndAsksAgain() {
        DhunRinglistActivity list = Robolectric.buildActivity(DhunRinglistActivity.class, new Intent().putExtra("fromclass", "dhun")).setup().get();
        RecyclerView rows = laidOut(list.findViewById(R.id.recyclerview));
        // The row at index 1 starts the bhajan player with pos 1.
        rows.getChildAt(1).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(DhunRingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("pos", -1));

        ActivityController<DhunRingActivity> controller = Robolectric.buildActivity(DhunRingActivity.class, started).setup();
        DhunRingActivity player = controller.get();
        assertEquals(MediaCatalog.bhajanTitles[1], ((TextView) player.findViewById(R.id.lbl_count)).getText().toString());
        TextView count = player.findViewById(R.id.tvRepeatCount);
        // The counter starts at 1 for the first play.
        assertEquals("1", count.getText().toString());

        // Ten completions raise the count by one each, from 1 to 11, restarting the track each
        // time.
        for (int played = 1; played < 11; played++) {
            shadowOf(player.mediaPlayer).invokeCompletionListener();
        }
        assertEquals("11", count.getText().toString());
        // The eleventh completion ends the run of 11 plays, so the ask dialog opens instead of the
        // count reaching 12.
        shadowOf(player.mediaPlayer).invokeCompletionListener();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        Spinner spinner = ask.findViewById(R.id.spinner);
        // There are four repeat choices; index 3 is the 108 target.
        assertEquals(4, spinner.getAdapter().getCount());
        spinner.setSelection(3);
        // The listener is invoked directly so the choice counts without waiting for the spinner to
        // report it.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 3, 3);
        ask.findViewById(R.id.spinnerbtn).performClick();
        assertEquals(108, (int) player.repeats[player.repeatIndex]);
        // Confirming a new target restarts the count at 1.
        assertEquals("1", count.getText().toString());

        player.findViewById(R.id.btn_bell).performClick();
        MediaPlayer bell = player.effectPlayer;
        shadowOf(bell).invokeCompletionListener();
        // As on the ring player, a finished effect sound is released and the one still held goes
        // at destroy.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(bell).getState());
        player.findViewById(R.id.btn_conch).performClick();
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.effectPlayer).getState());
    }
}
