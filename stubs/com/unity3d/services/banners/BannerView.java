package com.unity3d.services.banners;

/** Stand-in for Unity Ads' BannerView: SlotActivity only declares a field of it. */
public class BannerView {
}
