/*
 * Seeks DhunRingActivity's media player when the user moves the seek bar, treating progress as
 * whole seconds.
 */
package listener;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.DhunRingActivity;

public class MediaSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final DhunRingActivity activity;

    public MediaSeekListener(DhunRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MediaPlayer mediaPlayer = activity.mediaPlayer;
        if (mediaPlayer != null && fromUser) {
            // Only user moves seek the player. setProgress calls from code have fromUser false, so
            // periodic position updates do not seek. Progress 45 seeks to 45000 ms.
            mediaPlayer.seekTo(progress * 1000);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
