/*
 * Plays a list of bundled devotional tracks one at a time, shows each track's image in a swipeable
 * pager, and adds bell and conch sound effects plus two on-screen animations. The pager drives
 * playback: selecting a page sets position and calls playTrack, which resets the shared
 * MediaPlayer, loads the raw resource at that index and refreshes the seekbar, time labels, title
 * and repeat counter. When a track ends, the completion listener either replays it endlessly
 * (opened with fromclass "ringlist") or replays it until the chosen repeat count is reached and
 * then opens the repeat dialog. The ringtone path runs from the permission result through an
 * optional write-settings screen, with onResume finishing it when the user comes back.
 */
package com.dalterix.ringtone.chalisa.bhajan.songnew.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;
import com.dalterix.ringtone.chalisa.bhajan.songnew.util.DropAnimationView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import adapter.SetAsAdapter;
import app.ui.MediaCatalog;
import app.ui.OrbitAnimation;
import listener.MediaSeekListener;
import listener.ProgressUpdater;
import page.transform.RotatePageTransformer;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class DhunRingActivity extends AppCompatActivity {

    /**
     * Playback, images and titles are all picked by the single position index.
     */
    public Integer[] audioResArray;
    /**
     * Index of the current page and track; only onPageSelected changes it after onCreate.
     */
    public int position;
    public MediaPlayer mediaPlayer;
    /**
     * Holds only the most recently created bell or conch player, which is the one onDestroy
     * releases.
     */
    public MediaPlayer effectPlayer;
    public ViewPager viewPager;
    public ImageView btn_play;
    public TextView lbl_title;
    public Runnable progressUpdater;
    public Handler handler;
    public AppCompatSeekBar seekbar;
    public TextView tv_pass;
    public TextView tv_duration;
    public String[] titles;
    public Context context;
    public Dialog setAsDialog;
    public String fromClass;
    public AudioManager audioManager;
    public TextView tvRepeatCount;
    /**
     * Index into repeats and repeatOptions; it starts at 0, so the default target is 11 plays.
     */
    public int repeatIndex;
    /**
     * Parallel to repeatOptions: index 2 gives 51 here and "51 times" in the spinner.
     */
    public final Integer[] repeats = {11, 21, 51, 108};
    /**
     * Starts at 1 because the play that is already running counts as the first.
     */
    public int repeatCount = 1;
    public final String[] repeatOptions = {"11 times", "21 times", "51 times", "108 times"};



    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        // The default back handling leaves the screen; only a running player is stopped here.
        if (audioManager.isMusicActive()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
        if (handler != null)
            handler.removeCallbacks(progressUpdater);

    }


    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow takes the same path as the back button, so playback stops there
        // too.
        onBackPressed();
        return true;
    }

    public Integer[] imageArray;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_dhun);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.aarti));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        final ImageView btn_next = findViewById(R.id.btn_next);
        final ImageView btn_prev = findViewById(R.id.btn_prev);
        final ImageView bell = findViewById(R.id.btn_bell);
        final ImageView conch = findViewById(R.id.btn_conch);
        final ImageView artin = findViewById(R.id.btn_artin);
        final ImageView fall = findViewById(R.id.btn_fall);
        btn_play = findViewById(R.id.btn_play);
        tvRepeatCount = findViewById(R.id.tvRepeatCount);
        final ImageView artinImage = findViewById(R.id.artin);
        tv_duration = findViewById(R.id.tv_duration);
        tv_pass = findViewById(R.id.tv_pass);
        artinImage.setVisibility(View.GONE);
        // Toggles the orbiting image: a tap while it is shown stops and hides it, otherwise it
        // shows it and starts a 5 second orbit that repeats without end.
        artin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation orbitAnimation = new OrbitAnimation(artinImage, 300.0F);
                if (artinImage.isShown()) {
                    artinImage.clearAnimation();
                    artinImage.setVisibility(View.GONE);
                } else {
                    artinImage.setVisibility(View.VISIBLE);
                    orbitAnimation.setDuration(5000);
                    orbitAnimation.setRepeatCount(Animation.INFINITE);
                    artinImage.startAnimation(orbitAnimation);


                }
            }
        });

        fall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DropAnimationView dropAnimationView = findViewById(R.id.drop_animation_view);
                // The start-or-stop choice rests on a static flag of DropAnimationView, not on
                // this view instance.
                if (DropAnimationView.isStopped) {
                    dropAnimationView.setDrawables(R.drawable.firstf, R.drawable.secondf, R.drawable.thirdf, R.drawable.fourf, R.drawable.fivef, R.drawable.sixf);
                    dropAnimationView.startDropAnimation();
                } else {
                    dropAnimationView.stopDropAnimation();
                }

            }
        });

        // Position indexes audioResArray, smallThumbRes and bhajanTitles alike, so those arrays
        // have to stay the same length.
        position = getIntent().getIntExtra("pos", 0);
        // The value "ringlist" makes each track loop without end and hides the repeat menu item;
        // any other value selects counted repeats.
        fromClass = getIntent().getStringExtra("fromclass");

        tvRepeatCount.setVisibility(View.VISIBLE);


        audioResArray = MediaCatalog.bhajanAudioRes;
        imageArray = MediaCatalog.smallThumbRes;
        titles = MediaCatalog.bhajanTitles;

        audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        viewPager = findViewById(R.id.viewpager);
        lbl_title = findViewById(R.id.lbl_count);
        seekbar = findViewById(R.id.seekbar);


        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(imagePagerAdapter);
        RotatePageTransformer rotatePageTransformer = new RotatePageTransformer();
        viewPager.setPageTransformer(true, rotatePageTransformer);


        mediaPlayer = new MediaPlayer();
        handler = new Handler();

        // The title is set before the first play, so it is shown even if playTrack fails.
        lbl_title.setText(titles[position]);

        // Starts the first track directly; page changes start every later one.
        playTrack();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // From the ring list, a finished track simply starts again.
                if (fromClass.equals("ringlist")) {
                    playTrack();
                } else {

                    // Replay until the chosen repeat count is reached, then ask again
                    if (repeatCount < repeats[repeatIndex]) {
                        repeatCount++;
                        playTrack();
                    } else
                        showRepeatDialog();
                }

            }
        });
        // This is set before the page listener is attached, so moving to the start page does not
        // trigger a second playTrack.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                position = pos;
                // Buttons and swipes only move the pager; this callback is what loads the new
                // track.
                playTrack();

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {

                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        // If media player is playing then it will pause the audio and change the play button image to original image
                        mediaPlayer.pause();
                        btn_play.setImageResource(R.drawable.ic_play);
                    } else {
                        // If media player is not playing then it will start the audio and change the play button image to pause
                        mediaPlayer.start();
                        btn_play.setImageResource(R.drawable.ic_pause);
                    }
                }
            }

        });

        // The listener is handed the activity itself so it can reach the player and the seekbar.
        seekbar.setOnSeekBarChangeListener(new MediaSeekListener(this));

        bell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap makes a new player and overwrites effectPlayer, so several bells can
                // overlap; each player is released when its sound ends.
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


        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at the first page; the move itself plays the track through onPageSelected.
                if (position > 0) {
                    viewPager.setCurrentItem(position - 1, true);
                }

            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upper bound comes from audioResArray while the pager counts imageArray, so
                // the next button stops at the last audio entry.
                if (position < (audioResArray.length - 1)) {
                    viewPager.setCurrentItem(position + 1, true);

                }


            }
        });
    }

    /**
     * Copies the current track to external storage and sets it as the default ringtone.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, final int[] grantResults) {
        // Only request code 1 with a granted first permission goes on; from there the current raw
        // track is copied to a fixed file, registered in MediaStore as a ringtone and made the
        // default, or the write-settings screen is opened when that right is missing.
        final String appName = getResources().getString(R.string.app_name);
        boolean issetRingtone;
        final String dir = "/sdcard/sounds/media/";
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("value", "Permission Granted, Now you can save image .");

                // On versions before M the granted branch does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Writing the default ringtone is a system-settings change, so the separate
                    // write-settings right is checked first.
                    if (Settings.System.canWrite(context)) {
                        InputStream inputStream = getBaseContext().getResources().openRawResource(audioResArray[position]);

                        try {
                            // The whole resource is read into one buffer sized by available() and
                            // then written out in a single call.
                            byte[] buffer = new byte[inputStream.available()];
                            inputStream.read(buffer);
                            inputStream.close();


                            if (!(new File(dir)).exists()) {
                                (new File(dir)).mkdirs();
                            }


                            // Every track is saved under the same app-named file, so each new
                            // choice overwrites the last one.
                            FileOutputStream fileOutputStream = new FileOutputStream(dir + appName + ".mp3");
                            fileOutputStream.write(buffer);
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            // Asks the media scanner to index the file that was just written.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + dir + appName + ".mp3")));
                            File file1 = new File(dir, appName + ".mp3");
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.DATA, file1.getAbsolutePath());
                            values.put(MediaStore.MediaColumns.TITLE, getString(R.string.app_name));
                            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                            values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
                            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                            values.put(MediaStore.Audio.Media.IS_ALARM, false);
                            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file1.getAbsolutePath());
                            // Any MediaStore row already pointing at this path is removed first,
                            // so the insert below does not add a second row for the same file.
                            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file1.getAbsolutePath()});
                            Uri insertUri = getContentResolver().insert(uri, values);
                            // The Uri of the new row becomes the phone's default ringtone.
                            RingtoneManager.setActualDefaultRingtoneUri(context,
                                    RingtoneManager.TYPE_RINGTONE,
                                    insertUri);
                            issetRingtone = true;
                        } catch (IOException e) {
                            issetRingtone = false;
                        }

                        // An IOException anywhere in the copy or registration reports "No Ringtone
                        // Set"; other exceptions are not caught here.
                        Toast.makeText(context, issetRingtone ? "Ringtone Set" : "No Ringtone Set", Toast.LENGTH_LONG).show();
                    } else {
                        // Sends the user to the system screen that grants this app the
                        // write-settings right.
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                .setData(Uri.parse("package:" + getPackageName()))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(intent, 25);
                        // Tells onResume to check the right again when the user comes back from
                        // that screen.
                        pendingWriteSettings = true;
                    }

                }


            } else {
                Log.e("value", "Permission Denied, You cannot save image.");
            }
        }
    }

    public boolean pendingWriteSettings;

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after a write-settings request; once the right is granted it clears the flag
        // and opens the set-as dialog instead of repeating the file copy.
        if (pendingWriteSettings) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(context)) {

                    pendingWriteSettings = false;
                    setAsDialog = new Dialog(this);
                    setAsDialog.setContentView(R.layout.setas_dialog);
                    setAsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                    LinearLayout ll = setAsDialog.findViewById(R.id.ll);
                    RecyclerView listView = setAsDialog.findViewById(R.id.recyclerview);
                    listView.setLayoutManager(new GridLayoutManager(this, 2));

                    // Names come from a string array and the four icons are added in a fixed
                    // order; the adapter pairs them by index, so the array needs at least four
                    // entries in that order.
                    final ArrayList<String> menu_name = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.set_menu_name)));
                    final ArrayList<Integer> menu_icon = new ArrayList<>();

                    menu_icon.add(R.drawable.ic_music_note_black_24dp);
                    menu_icon.add(R.drawable.ic_alarm_black_24dp);
                    menu_icon.add(R.drawable.ic_bell);
                    menu_icon.add(R.drawable.sharen);


                    listView.setAdapter(new SetAsAdapter(context, menu_name, menu_icon));
                    setAsDialog.show();

                }
            }
        }
    }

    public class ImagePagerAdapter extends PagerAdapter {
        public LayoutInflater inflater;


        @Override
        public int getCount() {
            // The page count comes from the image array, which has to be at least as long as the
            // audio array for every track to get a page.
            return imageArray.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ImageView ivPreviewImage;

            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewLayout = inflater.inflate(R.layout.image_fullscreen_preview, container, false);

            ivPreviewImage = viewLayout
                    .findViewById(R.id.image_preview);
            // A page beyond the end of the audio array is returned without being attached to the
            // container.
            if (audioResArray.length > position) {

                // Loads the image at half resolution first for the thumbnail and caches both the
                // source and the resized result on disk.
                Glide.with(DhunRingActivity.this).load(imageArray[position]).thumbnail(0.5f).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivPreviewImage);
                container.addView(viewLayout);
            }

            return viewLayout;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added.
            container.removeView((View) object);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses through the play button's click handler so the icon also switches back to play.
        if (audioManager.isMusicActive()) {
            if (mediaPlayer.isPlaying()) {
                btn_play.performClick();
            }
        }
    }

    public final void playTrack() {
        try {
            // reset returns the player to its idle state, which setDataSource requires whether the
            // player was playing, paused or finished.
            mediaPlayer.reset();
            AssetFileDescriptor afd = getResources().openRawResourceFd(audioResArray[position]);
            if (afd != null) {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The descriptor is closed once the player has its data source.
                afd.close();
                mediaPlayer.prepare();
                mediaPlayer.start();


                // The seekbar counts whole seconds: a duration of 245000 ms gives a maximum of
                // 245.
                seekbar.setMax(mediaPlayer.getDuration() / 1000);
                progressUpdater = new ProgressUpdater(this);
                // The first progress update runs one second after playback starts.
                handler.postDelayed(progressUpdater, 1000);
                updateTimeLabels();
                btn_play.setImageResource(R.drawable.ic_pause);
                lbl_title.setText(titles[position]);
                // Shows how many times the track has played so far in the current repeat cycle.
                tvRepeatCount.setText("" + repeatCount);
            }

        } catch (Exception e) {
            // Any failure is only logged, leaving the player reset and the labels unchanged.
            e.printStackTrace();
        }
    }

    public final String formatTime(long millis) {
        // Example: 125000 ms gives 125 seconds, which is 2 minutes and 5 seconds, so the result is
        // "2:05".
        long seconds = millis / 1000;
        long minutes = seconds / 60;

        seconds = seconds % 60;

        String sec = String.valueOf(seconds);

        // After the modulo the seconds are below 60, so two digits stay as they are and a single
        // digit gets a leading zero.
        if (sec.length() >= 2) {
            sec = sec.substring(0, 2);
        } else {
            sec = "0" + sec;
        }


        return minutes + ":" + sec;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.optionsmenu1, menu);
        // The repeat action is hidden when the screen was opened from the ring list, where tracks
        // loop without end.
        boolean fromRingList = fromClass.equals("ringlist");
        MenuItem repeatItem = menu.findItem(R.id.action_repeate);
        if (fromRingList) {
            repeatItem.setVisible(false);
        } else repeatItem.setVisible(true);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing frees native player resources, with the last bell or conch; calling the player
        // after this throws, hence removing the updater too.
        mediaPlayer.release();
        if (effectPlayer != null) effectPlayer.release();


        if (handler != null) {
            handler.removeCallbacks(progressUpdater);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.action_repeate) {
            // The repeat dialog can be opened at any time, not only when a repeat cycle ends.
            showRepeatDialog();

        }
        // Every item also goes to the default handling; the up arrow is handled in
        // onSupportNavigateUp.
        return super.onOptionsItemSelected(item);
    }

    public final void showRepeatDialog() {
        try {
            // Builds a dialog with a spinner of repeat choices and a confirm button; only
            // confirming restarts playback.
            final Dialog repeatDialog = new Dialog(this);
            repeatDialog.setContentView(R.layout.spinerdialog);
            View confirmButton = repeatDialog.findViewById(R.id.spinnerbtn);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming starts a new cycle: the count goes back to 1 and the current
                    // track plays from the start.
                    repeatCount = 1;
                    playTrack();
                    repeatDialog.dismiss();
                }
            });
            Spinner spinner = repeatDialog.findViewById(R.id.spinner);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, repeatOptions);

            // Apply the adapter to the spinner
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            // The spinner opens on the current choice, so confirming without a change keeps the
            // same target.
            spinner.setSelection(repeatIndex);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // The choice takes effect as soon as it is picked, even if the dialog is then
                    // closed without confirming.
                    repeatIndex = position;

                }


                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            repeatDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // No playback state is saved, so a recreated screen starts again from the "pos" extra of
        // its intent.
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    /**
     * Shows the elapsed and total time of the current track.
     */
    public final void updateTimeLabels() {
        // The subtraction cancels out to the current position: a duration of 200000 ms and a
        // position of 65000 ms give 200000 − 135000 = 65000, shown as "1:05".
        int current = mediaPlayer.getDuration() - (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition());
        int total = mediaPlayer.getDuration();

        tv_pass.setText(formatTime(current));
        tv_duration.setText(formatTime(total));
    }
}
