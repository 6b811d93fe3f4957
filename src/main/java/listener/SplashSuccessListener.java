package listener;

import android.content.IntentSender;

import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.SplashActivity;

import e.d.a.d.a.a.s;

public class SplashSuccessListener implements e.d.a.d.a.h.b {
    
    public final SplashActivity activity;
    public final e.d.a.d.a.a.b reviewManager;

    public SplashSuccessListener(SplashActivity activity, e.d.a.d.a.a.b reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public void a(Object result) {
        e.d.a.d.a.a.a reviewInfo = (e.d.a.d.a.a.a) result;
        // Starts the flow with type 1 only when the status is 2 and that type is allowed; in any
        // other case it moves on at once.
        if (((s) reviewInfo).c == 2) {
            if (reviewInfo.a(e.d.a.d.a.a.c_2.a(1)) != null) {
                try {
                    ((e.d.a.d.a.a.e_2) reviewManager).a(reviewInfo, 1, activity, SplashActivity.getRequestCode(activity));
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
                // Returns without navigating; the next screen is left to the result of the started
                // flow.
                return;
            }
        }
        SplashActivity.navigateToNext(activity);
    }
}
