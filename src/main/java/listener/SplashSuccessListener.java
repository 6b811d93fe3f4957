package listener;

import android.content.IntentSender;

import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.SplashActivity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.tasks.OnSuccessListener;

public class SplashSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    
    public final SplashActivity activity;
    public final AppUpdateManager reviewManager;

    public SplashSuccessListener(SplashActivity activity, AppUpdateManager reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public void onSuccess(AppUpdateInfo result) {
        AppUpdateInfo reviewInfo = result;
        // Starts the flow with type 1 only when the status is 2 and that type is allowed; in any
        // other case it moves on at once.
        if (reviewInfo.updateAvailability() == 2) {
            if (reviewInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))) {
                try {
                    reviewManager.startUpdateFlowForResult(reviewInfo, 1, activity, SplashActivity.getRequestCode(activity));
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                    // No flow started, so no result will come: the app goes on at once.
                    SplashActivity.navigateToNext(activity);
                }
                // Otherwise the next screen is left to the result of the started flow.
                return;
            }
        }
        SplashActivity.navigateToNext(activity);
    }
}
