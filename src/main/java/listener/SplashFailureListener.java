package listener;

import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.SplashActivity;

/**
 * When the lookup fails, moves on to the next screen.
 */
public class SplashFailureListener implements e.d.a.d.a.h.a {
    public final SplashActivity activity;

    public SplashFailureListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Exception e) {
        SplashActivity.navigateToNext(activity);
    }
}
