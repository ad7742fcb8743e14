package com.mintegral.mediation.out.handler;

import android.app.Activity;

import com.mintegral.mediation.common.LifecycleListener;
import com.mintegral.mediation.common.listener.MediationAdapterInitListener;
import com.mintegral.mediation.common.listener.MediationAdapterInterstitialListener;

import java.util.Map;

/**
 * Stand-in for Mintegral mediation's interstitial handler (an ad service, not rebuilt): shows
 * nothing, reports init and load as succeeded, and a show as shown and then closed, which is where
 * the screens credit rewards.
 */
public class MediationInterstitialHandler {
    private MediationAdapterInitListener initListener;
    private MediationAdapterInterstitialListener interstitialListener;

    public void setMediationAdapterInitListener(MediationAdapterInitListener initListener) {
        this.initListener = initListener;
    }

    public void setMediationAdapterInterstitialListener(MediationAdapterInterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    public void init(Activity activity, Map<String, Object> adSources) {
        initListener.onInitSucceed();
    }

    public void load(String unitId) {
        interstitialListener.loadSucceed();
    }

    public void show(String unitId) {
        interstitialListener.showSucceed();
        interstitialListener.closed();
    }

    public LifecycleListener getLifecycleListener() {
        return new LifecycleListener();
    }
}
