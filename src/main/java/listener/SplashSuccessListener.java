package listener;

import android.content.IntentSender;

import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.SplashActivity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

public class SplashSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    
    public final SplashActivity activity;
    public final AppUpdateManager appUpdateManager;

    public SplashSuccessListener(SplashActivity activity, AppUpdateManager appUpdateManager) {
        this.activity = activity;
        this.appUpdateManager = appUpdateManager;
    }

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        // Starts an immediate update flow only when an update is available and that type is
        // allowed; in any other case it moves on at once.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, SplashActivity.getRequestCode(activity));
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
