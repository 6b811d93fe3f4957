/*
 * Seeks RingActivity's media player when the user moves the seek bar, treating progress as whole
 * seconds.
 */
package listener;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.RingActivity;

public class RingSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final RingActivity activity;

    public RingSeekListener(RingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        MediaPlayer mediaPlayer = activity.mediaPlayer;
        if (mediaPlayer != null && fromUser) {
            // Only user moves seek the player. setProgress calls from code have fromUser false, so
            // they cause no seek. Progress 30 seeks to 30000 ms.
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
