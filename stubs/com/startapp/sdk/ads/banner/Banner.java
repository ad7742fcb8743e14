package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for StartApp's Banner (an ad service, not rebuilt): an empty view that reports each load as received. */
public class Banner extends FrameLayout {
    private BannerListener listener;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner(Context context, BannerListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onReceiveAd(this);
        }
    }
}
