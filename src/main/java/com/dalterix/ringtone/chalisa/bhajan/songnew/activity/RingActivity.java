/*
 * Plays a fixed list of bundled audio tracks in a swipeable pager, one page per track, and lets
 * the user set the current track as ringtone, alarm or notification sound, or share it. onCreate
 * wires the pager, buttons and a single MediaPlayer. playCurrentTrack loads the raw resource at
 * currentPosition and starts a handler loop that refreshes the seek bar and time labels each
 * second. The options menu checks the storage and write-settings permissions before showing the
 * set-as dialog, and onSetAsOption passes the chosen action to NetworkUtils.showAd as a listener.
 * The set actions copy the track into the external cache directory, register it in MediaStore and
 * make it the default through RingtoneManager.
 */
package com.dalterix.ringtone.chalisa.bhajan.songnew.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalterix.ringtone.chalisa.bhajan.songnew.R;
import adapter.SetAsAdapter;
import listener.RingSeekListener;
import page.transform.RotatePageTransformer;
import app.ui.AdFinishListener;
import app.ui.MediaCatalog;
import app.ui.OrbitAnimation;
import com.dalterix.ringtone.chalisa.bhajan.songnew.util.DropAnimationView;

import common.network.NetworkUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class RingActivity extends AppCompatActivity {

    /**
     * Created anew by each showSetAsDialog call; every option listener in onSetAsOption dismisses
     * whichever dialog was created last.
     */
    public Dialog setAsDialog;

    public ViewPager viewPager;
    /**
     * The one player for tracks: created once in onCreate, reset and reloaded for each track by
     * playCurrentTrack, and released in onDestroy.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Holds only the most recent bell or conch player; earlier ones are released by their own
     * completion listeners.
     */
    public MediaPlayer effectPlayer;
    /**
     * Raw resource ids of the tracks; the same index picks the title in MediaCatalog.songTitles
     * and the page image in MediaCatalog.songThumbRes.
     */
    public Integer[] ringIds;
    /**
     * Index of the playing track, shared by playback, the pager logic and the file copy; it starts
     * from the "pos" intent extra and moves one step per page selection.
     */
    public int currentPosition;
    public AppCompatSeekBar seekBar;
    public TextView countLabel;
    public ImageView playButton;
    /**
     * Created on the UI thread in onCreate, so progressUpdater runs there; progressUpdater reposts
     * itself every 1000 ms until it is removed.
     */
    public Handler handler;
    public Runnable progressUpdater;

    public AudioManager audioManager;
    public TextView durationView;
    public TextView passedView;
    /**
     * Set when the write-settings screen is opened from the menu or the permission result;
     * onResume uses it to show the set-as dialog once writing is allowed, and showSetAsDialog
     * clears it.
     */
    public boolean pendingWriteSettings;

    public Context context;


    /**
     * On M and later this needs the storage permission first and then the write-settings
     * permission; when either is missing it only asks for it and returns without applying, so the
     * user has to choose the option again. Below M it applies at once. The flags passed to
     * applyRingtone mark the file as a ringtone only.
     */
    public final void setAsRingtone() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasStoragePermission()) {
                requestStoragePermission();
            } else {
                if (Settings.System.canWrite(context)) {
                    applyRingtone(true,false,false);
                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                Log.e("value", "Permission already Granted, Now you can save image.");
            }
        } else {

            applyRingtone(true,false,false);
            Log.e("value", "Not required for requesting runtime permission");
        }
    }


    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        // Playback stops only when some music is active and this player is the one playing; the
        // progress loop is removed either way so it stops calling into the player.
        if (audioManager.isMusicActive() && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();

        }
        if (handler != null) handler.removeCallbacks(progressUpdater);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring);
        context = RingActivity.this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        // The up arrow is routed through onSupportNavigateUp to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        playButton = findViewById(R.id.btn_play);
        ImageView nextButton = findViewById(R.id.btn_next);
        ImageView prevButton = findViewById(R.id.btn_prev);
        durationView = findViewById(R.id.tv_duration);
        passedView = findViewById(R.id.tv_pass);

        ImageView fallButton = findViewById(R.id.btn_fall);

        fallButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DropAnimationView dropAnimationView = findViewById(R.id.drop_animation_view);
                // isStopped is a static field, so the toggle state is shared by every
                // DropAnimationView; the drawables are set again before each start.
                if (DropAnimationView.isStopped) {
                    dropAnimationView.setDrawables(R.drawable.secondf, R.drawable.onef, R.drawable.twof, R.drawable.threef, R.drawable.fourf, R.drawable.fivef);
                    dropAnimationView.startDropAnimation();
                } else {
                    dropAnimationView.stopDropAnimation();

                }
            }
        });


        final ImageView artView = findViewById(R.id.artin);
        artView.setVisibility(View.GONE);

        ImageView artinButton = findViewById(R.id.btn_artin);
        artinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new animation is built on each tap but only started when the art view is being
                // shown; it runs a 5 s cycle with no end until the next tap clears it and hides
                // the view.
                Animation anim = new OrbitAnimation(artView, 300.0f);


                if (artView.isShown()) {
                    artView.clearAnimation();
                    artView.setVisibility(View.GONE);

                } else {

                    artView.setVisibility(View.VISIBLE);
                    anim.setDuration(5000);
                    anim.setRepeatCount(Animation.INFINITE);
                    artView.startAnimation(anim);
                }


            }
        });

        ImageView bell = findViewById(R.id.btn_bell);
        ImageView conch = findViewById(R.id.btn_conch);

        bell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap creates a new player for the effect. Taps can overlap because earlier
                // players keep playing; each player is released when its sound ends.
                effectPlayer = MediaPlayer.create(context, R.raw.bell);
                effectPlayer.setOnCompletionListener(MediaPlayer::release);
                effectPlayer.start();
                effectPlayer.setLooping(false);
            }
        });
        conch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                effectPlayer = MediaPlayer.create(context, R.raw.conch);
                effectPlayer.setOnCompletionListener(MediaPlayer::release);
                effectPlayer.start();
                effectPlayer.setLooping(false);
            }

        });


        // Pages are counted from songThumbRes while playback indexes ringIds with the same page
        // index, so the two arrays have to line up entry for entry.
        ringIds = MediaCatalog.songAudioRes;

        Integer[] thumbIds = MediaCatalog.songThumbRes;


        // The extra is used as an index straight away, so it must lie within ringIds and
        // songTitles; a missing extra starts at track 0.
        currentPosition = getIntent().getIntExtra("pos", 0);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        viewPager = findViewById(R.id.viewpager);
        countLabel = findViewById(R.id.lbl_count);
        seekBar = findViewById(R.id.seekbar);

        PreviewPagerAdapter previewPagerAdapter = new PreviewPagerAdapter();
        viewPager.setAdapter(previewPagerAdapter);
        RotatePageTransformer pageTransformer = new RotatePageTransformer();
        // The first argument asks the pager to draw pages in reverse order while the transformer
        // runs.
        viewPager.setPageTransformer(true, pageTransformer);
        mediaPlayer = new MediaPlayer();
        handler = new Handler();

        countLabel.setText(MediaCatalog.songTitles[currentPosition]);
        playCurrentTrack();
        // The track is started before this call and the page listener is added only afterwards, so
        // moving to the start page does not fire onPageSelected and does not start the track a
        // second time.
        viewPager.setCurrentItem(currentPosition);

        // currentPosition does not change here, so when a track ends the same track is loaded and
        // played again.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playCurrentTrack();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // The index moves by exactly one toward the selected page rather than taking the
                // page number. Example: at 3, selecting page 4 gives 4 and selecting page 2 gives
                // 2.
                currentPosition = position > currentPosition ? currentPosition + 1 : currentPosition - 1;
                // Playback starts only when the stepped index is still inside ringIds; otherwise
                // currentPosition keeps the out-of-range value.
                if (currentPosition >= 0 && currentPosition <= ringIds.length - 1) {
                    playCurrentTrack();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The icon follows the player state: pause while playing, play while paused. onPause goes
        // through this handler with performClick so the icon stays in step.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        playButton.setImageResource(R.drawable.ic_play);
                    } else {
                        mediaPlayer.start();
                        playButton.setImageResource(R.drawable.ic_pause);
                    }
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new RingSeekListener(this));

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The buttons only move the pager; playback is then started by onPageSelected.
                // Both stay within 0 to ringIds.length - 1.
                if (currentPosition > 0) {
                    viewPager.setCurrentItem(currentPosition - 1, true);
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (currentPosition < ringIds.length - 1) {
                    viewPager.setCurrentItem(currentPosition + 1, true);
                }
            }
        });


        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        // Request code 1 is the one used by requestStoragePermission and the options menu. Once
        // storage is granted, the dialog opens directly if writing settings is allowed; otherwise
        // the system screen opens and onResume picks up the return through pendingWriteSettings,
        // since result code 25 is not read here.
        if (requestCode == 1) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Log.e("value", "Permission Granted, Now you can save image .");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The user then picks what the track is set as.
                    if (Settings.System.canWrite(context)) {
                        showSetAsDialog();
                    } else {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivityForResult(intent, 25);
                        pendingWriteSettings = true;
                    }
                }

            } else {
                Log.e("value", "Permission Denied, You cannot save image.");
            }
        }
    }


    /**
     * Same permission flow as setAsRingtone, but applyRingtone marks the file as a notification
     * sound only.
     */
    public final void setAsNotification() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasStoragePermission()) {
                requestStoragePermission();
            } else {
                if (Settings.System.canWrite(context)) {
                    applyRingtone(false,false,true);
                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                Log.e("value", "Permission already Granted, Now you can save image.");
            }
        } else {

            applyRingtone(false,false,true);
            Log.e("value", "Not required for requesting runtime permission");
        }
    }


    /**
     * Same permission flow as setAsRingtone, but applyRingtone marks the file as an alarm sound
     * only.
     */
    public final void setAsAlarm() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasStoragePermission()) {
                requestStoragePermission();
            } else {
                if (Settings.System.canWrite(context)) {
                    applyRingtone(false,true,false);
                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                Log.e("value", "Permission already Granted, Now you can save image.");
            }
        } else {

            applyRingtone(false,true,false);
            Log.e("value", "Not required for requesting runtime permission");
        }
    }


    /**
     * These static helpers let the listeners built in onSetAsOption start each action on the given
     * activity.
     */
    public static void runNotificationAction(RingActivity ringActivity) {
        ringActivity.setAsNotification();
    }

    public static void runShareAction(RingActivity ringActivity) {
        ringActivity.shareRingtone();
    }

    public static void runRingtoneAction(RingActivity ringActivity) {
        ringActivity.setAsRingtone();
    }

    public static void runAlarmAction(RingActivity ringActivity) {
        ringActivity.setAsAlarm();
    }


    public final void showSetAsDialog() {
        // Cleared first so a later onResume does not open a second dialog.
        pendingWriteSettings = false;
        setAsDialog = new Dialog(this);
        setAsDialog.setContentView(R.layout.setas_dialog);
        setAsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        LinearLayout ll = setAsDialog.findViewById(R.id.ll);
        RecyclerView recyclerview = setAsDialog.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));

        SetAsAdapter setAsAdapter;
        ArrayList<Integer> icons;

        ArrayList<String> names = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.set_menu_name)));

        // onSetAsOption handles ids 0 to 3 as ringtone, alarm, notification and share, in that
        // order; these four icons are listed in the same order.
        icons = new ArrayList<Integer>();
        icons.add(R.drawable.ic_music_note_black_24dp);
        icons.add(R.drawable.ic_alarm_black_24dp);
        icons.add(R.drawable.ic_bell);
        icons.add(R.drawable.sharen);

        setAsAdapter = new SetAsAdapter(context, names, icons);
        recyclerview.setAdapter(setAsAdapter);
        setAsDialog.show();

    }


    /**
     * Shares a copy made in the external cache rather than the packaged resource; any exception
     * from copying, building the Uri or starting the chooser is caught and only logged.
     */
    public final void shareRingtone() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND).setType("audio/mp3");
            Uri uri = Uri.fromFile(copyRingtoneToCache());
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent,
                    "Share ringtone via:"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Ids outside 0 to 3 return before anything is shown. For a valid id, the matching action and
     * the dialog dismissal are packed into one listener that NetworkUtils.showAd receives; they
     * run when that listener's onFinished is called.
     */
    public void onSetAsOption(int id) {
        try {

            AdFinishListener adFinishListener = null;

            if (id == 0) {
                adFinishListener = new AdFinishListener() {
                    @Override
                    public void onFinished() {

                        runRingtoneAction(RingActivity.this);
                        setAsDialog.dismiss();

                    }
                };

            } else if (id == 1) {
                adFinishListener = new AdFinishListener() {
                    @Override
                    public void onFinished() {

                        runAlarmAction(RingActivity.this);
                        setAsDialog.dismiss();

                    }
                };

            } else if (id == 2) {

                adFinishListener = new AdFinishListener() {
                    @Override
                    public void onFinished() {

                        runNotificationAction(RingActivity.this);
                        setAsDialog.dismiss();

                    }
                };
            } else if (id == 3) {
                adFinishListener = new AdFinishListener() {
                    @Override
                    public void onFinished() {

                        runShareAction(RingActivity.this);
                        setAsDialog.dismiss();

                    }
                };
            } else {
                return;
            }

            NetworkUtils.showAd(this, adFinishListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.optionsmenu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released here, with the last effect sound. The progress runnable must be
        // removed as well, since it calls into the player every second.
        mediaPlayer.release();
        if (effectPlayer != null) effectPlayer.release();

        if (handler != null) handler.removeCallbacks(progressUpdater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Only this item starts the set-as flow. Unlike the set actions, it asks for storage
        // permission directly with request code 1, without the rationale check;
        // onRequestPermissionsResult carries on after a grant. Below M the dialog opens at once.
        if (id == R.id.action_settings) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!hasStoragePermission()) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    if (Settings.System.canWrite(context)) {
                        showSetAsDialog();
                    } else {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivityForResult(intent, 25);
                        pendingWriteSettings = true;
                    }

                }

            } else {
                showSetAsDialog();
            }

        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing through the play button also switches its icon to play; the progress loop keeps
        // running while the activity is paused.
        if (audioManager.isMusicActive() && mediaPlayer.isPlaying()) {
            playButton.performClick();
        }

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // After the user comes back from the write-settings screen, the dialog opens only if
        // writing is now allowed; otherwise the flag stays set and the next resume checks again.
        if (pendingWriteSettings) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (Settings.System.canWrite(context)) {
                    showSetAsDialog();
                }
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onSupportNavigateUp() {

        onBackPressed();
        return true;
    }

    /**
     * Formats milliseconds as minutes:seconds. seconds % 60 is always 0 to 59, so one digit is
     * padded with a leading zero and two digits are kept as they are. Example: 125000 gives 125 s,
     * 2 min and 5 s, so "2:05"; 59000 gives "0:59".
     */
    public final String formatTime(long timeInMills) {
        long seconds = timeInMills / 1000;
        long mins = seconds / 60;
        String secondsString = Long.toString(seconds % 60);
        if (secondsString.length() >= 2) {
            secondsString = secondsString.substring(0, 2);
        } else {
            secondsString = "0" + secondsString;
        }
        return mins + ":" + secondsString;
    }

    public final boolean hasStoragePermission() {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }


    /**
     * Reads the player directly, so it must run after prepare. The subtraction reduces to the
     * current position: with duration 187000 and position 65000, 187000 - (187000 - 65000) =
     * 65000, shown as "1:05" of "3:07".
     */
    public void updateTimeLabels() {
        int totalTime = mediaPlayer.getDuration();
        int currentTime = totalTime - (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition());
        passedView.setText(formatTime(currentTime));
        durationView.setText(formatTime(totalTime));
    }

    /**
     * The seek bar works in whole seconds, so a 187500 ms track gives a maximum of 187. Each call
     * stores a new runnable in progressUpdater, and removeCallbacks in onBackPressed and onDestroy
     * removes the runnable held in that field.
     */
    public void startProgressUpdates() {
        seekBar.setMax(mediaPlayer.getDuration() / 1000);
        progressUpdater = new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        int mCurrentPosition = mediaPlayer.getCurrentPosition() / 1000;
                        seekBar.setProgress(mCurrentPosition);
                        updateTimeLabels();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reposted after the try block, so the loop goes on even when an update throws.
                handler.postDelayed(progressUpdater, 1000);
            }
        };
        handler.postDelayed(progressUpdater, 1000);
    }

    /**
     * Builds one image page per entry in songThumbRes; each page's root view is also its key
     * object, which is why isViewFromObject compares by identity and destroyItem removes that same
     * view.
     */
    public class PreviewPagerAdapter extends PagerAdapter {
        public LayoutInflater inflater;

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.image_fullscreen_preview, container, false);

            ImageView imageView = itemView.findViewById(R.id.image_preview);
            // A view is added to the container only for positions that also have a track; the view
            // is returned either way.
            if (ringIds.length > position) {
                RequestBuilder<Drawable> glideRequest = Glide.with(RingActivity.this).load(MediaCatalog.songThumbRes[position]);
                glideRequest.thumbnail(0.5f);
                // DiskCacheStrategy.ALL caches both the source image and the resized result on
                // disk.
                glideRequest
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
                container.addView(itemView);
            }
            return itemView;
        }

        @Override
        public int getCount() {
            return MediaCatalog.songThumbRes.length;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


    /**
     * reset returns the player to the idle state so a new data source can be set, and prepare then
     * runs synchronously before start. After that the progress loop, time labels, pause icon and
     * title are updated. A null descriptor ends without starting playback, and any exception is
     * only logged, which leaves the player in the state it reached.
     */
    public void playCurrentTrack() {
        try {

            mediaPlayer.reset();
            AssetFileDescriptor afd = getResources().openRawResourceFd(ringIds[currentPosition]);
            if (afd == null) return;

            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.prepare();
            mediaPlayer.start();

            startProgressUpdates();
            updateTimeLabels();
            playButton.setImageResource(R.drawable.ic_pause);

            countLabel.setText(MediaCatalog.songTitles[currentPosition]);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the platform says a rationale should be shown, only a toast appears and no request is
     * made; otherwise request code 1 is used, which onRequestPermissionsResult checks.
     */
    public final void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            Toast.makeText(context, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    /**
     * Copies the current track to one fixed file name in the external cache directory, in 1 KB
     * chunks through an android.resource Uri built from the package name and resource id. Each
     * call overwrites the previous copy. Any failure is logged and gives null, which applyRingtone
     * and shareRingtone both check for in their own ways.
     */
    public final File copyRingtoneToCache() {
        try {

            File outFile = new File(getExternalCacheDir(), "/hanumanringtonepri.mp3");
            Uri fileUri = Uri.parse("android.resource://" + getPackageName() + "/" + ringIds[currentPosition]);

            int read;
            byte[] buffers = new byte[1024];

            // The descriptor and both streams are closed when the copy ends, also on a failure.
            try (AssetFileDescriptor assetFileDescriptor = getContentResolver().openAssetFileDescriptor(fileUri, "r");
                 FileInputStream fileInputStream = assetFileDescriptor.createInputStream();
                 FileOutputStream fileOutputStream = new FileOutputStream(outFile)) {

                while ((read = fileInputStream.read(buffers)) != -1) {
                    fileOutputStream.write(buffers, 0, read);
                }
            }
            return outFile;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Reads the whole resource in one read, sized by available(), and writes it under a fixed
     * folder using the app name as the file name. The media scanner is notified, any MediaStore
     * row with the same path is deleted before the new row is inserted, and the result becomes the
     * default ringtone. It returns false only on read or write errors.
     */
    public boolean installRingtoneToSdcard() {
        //read ringtone
        InputStream ins = getBaseContext().getResources().openRawResource(ringIds[currentPosition]);
        int size = 0;

        // Read the entire resource into a local byte buffer.
        byte[] buffer;
        try {
            size = ins.available();
            buffer = new byte[size];
            ins.read(buffer);
            ins.close();
        } catch (IOException e) {
            return false;
        }

        String filename = getResources().getString(R.string.app_name) + ".mp3";
        if (!(new File("/sdcard/sounds/media/")).exists()) {
            (new File("/sdcard/sounds/media/")).mkdirs();
        }

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(("/sdcard/sounds/media/") + filename);
            fos.write(buffer);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        }

        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + (("/sdcard/sounds/media/") + filename))));


        File savedFile = new File("/sdcard/sounds/media/", filename);


        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, savedFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, getString(R.string.app_name));
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.AudioColumns.ARTIST, getString(R.string.app_name));

        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        //Insert it into the database
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(savedFile.getAbsolutePath());
        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + savedFile.getAbsolutePath() + "\"", null);
        Uri newUri = getContentResolver().insert(uri, values);
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
        return true;
    }


    /**
     * Registers the cached copy in MediaStore and sets it as the default for each type whose flag
     * is true. On Q and later a new row is inserted into the external audio collection and the
     * bytes are written through its output stream, so every call adds another row. Earlier
     * versions store the file path, and any old row with that path is deleted first so that only
     * one stays. It returns false when the copy fails or when the Q write throws.
     */
    public boolean applyRingtone(boolean isRingtone, boolean isAlarm, boolean isNotification) {
        File outFile = copyRingtoneToCache();
        if (outFile != null && outFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.TITLE, "hanumanringtonepri");
            values.put(MediaStore.MediaColumns.SIZE, outFile.length());
            values.put(MediaStore.Audio.AudioColumns.ARTIST, getString(R.string.app_name));
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, isRingtone);
            values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, isNotification);
            values.put(MediaStore.Audio.AudioColumns.IS_ALARM, isAlarm);

            Uri uri = Uri.fromFile(outFile);

            Uri newUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                newUri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                if (newUri != null) {
                    try {
                        OutputStream outputStream = null;

                        try {
                            outputStream = getContentResolver().openOutputStream(newUri);
                            // The whole file is read into one array the size of the file, using a
                            // single read call.
                            byte[] audioData = new byte[(int) outFile.length()];
                            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(outFile));

                            bis.read(audioData, 0, audioData.length);
                            bis.close();

                            outputStream.write(audioData);
                            outputStream.close();
                            outputStream.flush();
                        } finally {
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return false;
                    }
                }


            } else {
                values.put(MediaStore.Audio.Media.DATA, outFile.getAbsolutePath());

                Uri resUri = MediaStore.Audio.Media.getContentUriForPath(outFile.getAbsolutePath());

                if (resUri != null) {
                    getContentResolver().delete(resUri, MediaStore.MediaColumns.DATA + "=\"" + outFile.getAbsolutePath() + "\"", null);

                    newUri = getContentResolver().insert(resUri, values);
                }


            }

            // The flags are checked separately, so one call can set more than one type, and each
            // type shows its own toast.
            if (isAlarm) {
                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, newUri);
                Toast.makeText(context, "Alarm tone set successfully", Toast.LENGTH_LONG).show();
            }
            if (isNotification) {
                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, newUri);
                Toast.makeText(context, "Notification tone set successfully", Toast.LENGTH_LONG).show();
            }
            if (isRingtone) {
                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
                Toast.makeText(context, "Ringtone set successfully", Toast.LENGTH_LONG).show();
            }
            return true;
        }
        return false;
    }

}
