package com.startapp.sdk.ads.nativead;

/** Stand-in for StartApp's NativeAdPreferences: the stand-in always answers with one ad. */
public class NativeAdPreferences {
}
