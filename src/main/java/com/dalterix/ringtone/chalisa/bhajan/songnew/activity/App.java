package com.dalterix.ringtone.chalisa.bhajan.songnew.activity;

import android.app.Application;

/**
 * The application. The stringFromJNIeobj methods stand for strings kept in a native library that is
 * not part of these sources; each answers with its own object name, which the API takes as the
 * endpoint address.
 */
public class App extends Application {
    public static String appId = "1";
    /**
     * Holds the application object, which lives as long as the process, so keeping it does not
     * hold on to an activity.
     */
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set once here. Reading instance before Application.onCreate gives null.
        instance = this;
    }

    public static String stringFromJNIeobj12() { return "eobj12"; }

    public static String stringFromJNIeobj13() { return "eobj13"; }

    public static String stringFromJNIeobj14() { return "eobj14"; }

    public static String stringFromJNIeobj15() { return "eobj15"; }

    public static String stringFromJNIeobj16() { return "eobj16"; }

    public static String stringFromJNIeobj17() { return "eobj17"; }

    public static String stringFromJNIeobj18() { return "eobj18"; }

    public static String stringFromJNIeobj19() { return "eobj19"; }

    public static String stringFromJNIeobj20() { return "eobj20"; }
}
