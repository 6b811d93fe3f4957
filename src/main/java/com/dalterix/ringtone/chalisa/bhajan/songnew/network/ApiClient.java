package com.dalterix.ringtone.chalisa.bhajan.songnew.network;

import android.os.Handler;
import android.os.Looper;

import com.dalterix.ringtone.chalisa.bhajan.songnew.R;
import com.dalterix.ringtone.chalisa.bhajan.songnew.activity.App;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the video web API; the base address is the api_base_url setting.
 */
public class ApiClient {
    /**
     * Built once on first use and shared after that.
     */
    public static Retrofit retrofit;

    /**
     * Synchronized so that two first callers do not build two clients. App.instance must exist by
     * then, and Retrofit rejects a base URL that does not end in "/".
     */
    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(App.instance.getString(R.string.api_base_url))
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    // The callbacks touch views, so they run on the main thread.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
