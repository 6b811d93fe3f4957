/*
 * Requests the app update information on start. It hands this activity and the update manager to
 * SplashSuccessListener, and failures to SplashFailureListener. When a flow started with request
 * code 530 returns, onActivityResult calls navigateToNext, which opens MainActivity and finishes
 * the splash.
 */
package com.dalterix.ringtone.chalisa.bhajan.songnew.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import listener.SplashFailureListener;
import listener.SplashSuccessListener;

/**
 * Launcher: asks Play for an app update, then goes on to the dashboard.
 */
public class SplashActivity extends AppCompatActivity {
    public static final int UPDATE_REQUEST_CODE = 530;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(new SplashSuccessListener(this, appUpdateManager))
                .addOnFailureListener(new SplashFailureListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the update flow ended with, the app goes on.
        if (requestCode == getRequestCode(this)) {
            navigateToNext(this);
        }
    }

    /**
     * Returns 530 whichever activity is passed.
     */
    public static int getRequestCode(SplashActivity activity) {
        return UPDATE_REQUEST_CODE;
    }

    public static void navigateToNext(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing removes the splash from the back stack, so back from MainActivity does not
        // return here.
        activity.finish();
    }
}
