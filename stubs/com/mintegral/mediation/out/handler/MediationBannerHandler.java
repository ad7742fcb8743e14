package com.mintegral.mediation.out.handler;

import com.mintegral.mediation.common.listener.MediationAdapterInitListener;

/** Stand-in for Mintegral mediation's banner handler (an ad service, not rebuilt): nothing inits it. */
public class MediationBannerHandler {
    private MediationAdapterInitListener initListener;

    public void setMediationAdapterInitListener(MediationAdapterInitListener initListener) {
        this.initListener = initListener;
    }
}
