// Stand-in for the ad network's native ad (see NativeAdsManager): no instance is ever handed out.
package com.facebook.ads;

import android.view.View;

import java.util.List;

public abstract class NativeAd {
    public abstract boolean isAdInvalidated();

    public abstract String getAdvertiserName();

    public abstract String getAdBodyText();

    public abstract String getAdSocialContext();

    public abstract String getAdCallToAction();

    public abstract boolean hasCallToAction();

    public abstract void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickableViews);
}
