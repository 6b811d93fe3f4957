/*
 * When the Play Core update check fails, the splash screen moves straight on through
 * SplashActivity.navigateToNext, so a failed check does not hold startup.
 */
package listener;

import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.SplashActivity;
import com.google.android.play.core.tasks.OnFailureListener;

public class SplashFailureListener implements OnFailureListener {
    public final SplashActivity activity;

    public SplashFailureListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        SplashActivity.navigateToNext(activity);
    }
}
