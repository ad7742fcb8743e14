package com.startapp.sdk.ads.nativead;

import android.graphics.Bitmap;

/** Stand-in for StartApp's NativeAdDetails: the title and image of one native ad. */
public class NativeAdDetails {
    private final String title;
    private final Bitmap imageBitmap;

    NativeAdDetails(String title, Bitmap imageBitmap) {
        this.title = title;
        this.imageBitmap = imageBitmap;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }
}
