package com.mintegral.mediation.common.listener;

/** Stand-in for Mintegral mediation's MediationAdapterInterstitialListener. */
public interface MediationAdapterInterstitialListener {
    void loadSucceed();

    void loadFailed(String message);

    void showSucceed();

    void showFailed(String message);

    void closed();

    void clicked(String message);
}
