package common.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.ui.AdFinishListener;

public class NetworkUtils {

    /**
     * True only for an active network that is connected; with no active network it is false.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The interstitial ad step. Stand-in for the ad network, which cannot run here: no ad is ever
     * shown, so it goes straight on to the listener.
     */
    public static void showAd(Activity activity, AdFinishListener listener) {
        // The listener runs at once, on the caller's thread, before showAd returns.
        listener.onFinished();
    }
}
