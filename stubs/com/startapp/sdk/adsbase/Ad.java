package com.startapp.sdk.adsbase;

/** Stand-in for StartApp's Ad (an ad service, not rebuilt). */
public class Ad {
}
