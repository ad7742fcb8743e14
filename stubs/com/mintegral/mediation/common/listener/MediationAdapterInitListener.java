package com.mintegral.mediation.common.listener;

/** Stand-in for Mintegral mediation's MediationAdapterInitListener. */
public interface MediationAdapterInitListener {
    void onInitSucceed();

    void onInitFailed();
}
