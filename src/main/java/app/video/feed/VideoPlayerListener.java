package app.video.feed;

import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import e.d.a.a.d1.e0;
import e.d.a.a.k0;
import e.d.a.a.m0;
import e.d.a.a.u0;
import e.d.a.a.v;

public class VideoPlayerListener implements m0.b {

    public final VideoFeedAdapter.VideoViewHolder holder;
    public Runnable progressRunnable;

    public VideoPlayerListener(VideoFeedAdapter.VideoViewHolder videoViewHolder) {
        this.holder = videoViewHolder;
    }

    @Override
    public void b(int value) {
    }

    @Override
    public void a(boolean value) {
    }

    /**
     * State 2 is buffering and state 3 is ready; state 1 (idle) is ignored.
     */
    @Override
    public void a(boolean playWhenReady, int playbackState) {
        if (playbackState != 1) {
            if (playbackState == 2) {
                this.holder.loadingIndicator.setVisibility(View.VISIBLE);
            } else if (playbackState == 3) {
                this.holder.loadingIndicator.setVisibility(View.GONE);
                // A new handler and runnable are created each time the player turns ready, and the
                // runnable reposts itself every 100 ms with no stop, so repeated ready states add
                // more loops.
                final Handler handler = new Handler();
                this.progressRunnable = new Runnable() {
                    public void run() {
                        SeekBar bar = holder.seekBar;
                        if (bar != null) {
                            // Position times 100 over duration gives a percentage, e.g. 15000 ms
                            // of 60000 ms gives 25.
                            bar.setProgress((int) ((holder.player.q() * 100) / holder.player.getDuration()));
                        }
                        handler.postDelayed(progressRunnable, 100);
                    }
                };
                handler.postDelayed(this.progressRunnable, 10);
            }
        }
    }

    @Override
    public void a() {
    }

    @Override
    public void a(k0 parameters) {
    }

    @Override
    public void a(int value) {
    }

    @Override
    public void a(v error) {
    }

    @Override
    public void a(u0 timeline, Object manifest, int reason) {
    }

    @Override
    public void a(e0 trackGroupArray, e.d.a.a.f1.k_2 selections) {
    }

    @Override
    public void b(boolean value) {
    }

}
