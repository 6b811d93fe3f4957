/*
 * Watches one view holder's player. It shows the spinner while buffering and hides it once ready,
 * and while ready it runs a handler loop that sets the seek bar to the playback position as a
 * percent of the duration. All the other callbacks are left empty.
 */
package app.video.feed;

import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public class VideoPlayerListener implements Player.EventListener {

    public final VideoFeedAdapter.VideoViewHolder holder;
    public Runnable progressRunnable;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the listener, here
     * the UI thread building the holder, so the runnable may touch views.
     */
    public final Handler handler = new Handler();

    public VideoPlayerListener(VideoFeedAdapter.VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPositionDiscontinuity(int value) {
    }

    @Override
    public void onLoadingChanged(boolean value) {
    }

    /**
     * Buffering shows the spinner and ready hides it; idle is ignored. Any change stops the
     * progress loop, so one loop at most runs, and only while the player is ready.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Cancelling first means a state change never leaves an older progress loop running beside
        // a new one.
        handler.removeCallbacks(progressRunnable);
        if (playbackState != Player.STATE_IDLE) {
            if (playbackState == Player.STATE_BUFFERING) {
                this.holder.loadingIndicator.setVisibility(View.VISIBLE);
            } else if (playbackState == Player.STATE_READY) {
                this.holder.loadingIndicator.setVisibility(View.GONE);
                // The runnable reposts itself every 100 ms until the next state change.
                this.progressRunnable = new Runnable() {
                    public void run() {
                        SeekBar bar = holder.seekBar;
                        if (bar != null) {
                            // The position is a percent of the duration; for example, 15000 ms of
                            // 60000 ms gives 25.
                            bar.setProgress((int) ((holder.player.getCurrentPosition() * 100) / holder.player.getDuration()));
                        }
                        handler.postDelayed(progressRunnable, 100);
                    }
                };
                // The first update comes after 10 ms, and the later ones every 100 ms.
                handler.postDelayed(this.progressRunnable, 10);
            }
        }
    }

    @Override
    public void onSeekProcessed() {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
    }

    @Override
    public void onRepeatModeChanged(int value) {
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray selections) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean value) {
    }

}
