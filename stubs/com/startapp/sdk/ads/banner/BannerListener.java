package com.startapp.sdk.ads.banner;

import android.view.View;

/** Stand-in for StartApp's BannerListener. */
public interface BannerListener {
    /**
     * The Banner stub calls only this, on each load, unlike StartApp, which also reports failures,
     * impressions and clicks.
     */
    void onReceiveAd(View banner);

    void onFailedToReceiveAd(View banner);

    void onImpression(View banner);

    void onClick(View banner);
}
