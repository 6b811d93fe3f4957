// Stand-in for the ad network's native-ads manager (the real client cannot run here and would call
// the internet): it never has an ad, so every native-ad slot stays empty.
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {
    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void loadAds() {
    }

    /** No ad is ever loaded. */
    public NativeAd nextNativeAd() {
        return null;
    }
}
