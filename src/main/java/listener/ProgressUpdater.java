/*
 * Once a second, writes DhunRingActivity's playback position into its seek bar in whole seconds,
 * refreshes the time labels, and reposts itself on the activity's handler.
 */
package listener;

import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.DhunRingActivity;

public class ProgressUpdater implements Runnable {
    public final DhunRingActivity activity;

    public ProgressUpdater(DhunRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.mediaPlayer != null) {
                // Integer division drops the milliseconds: 61500 ms shows as 61.
                int currentPos = activity.mediaPlayer.getCurrentPosition() / 1000;
                activity.seekbar.setProgress(currentPos);
                activity.updateTimeLabels();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The repost happens even with no player or after an error, so the loop keeps running
        // until this callback is removed from the handler.
        activity.handler.postDelayed(activity.progressUpdater, 1000);
    }
}
