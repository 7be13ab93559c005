package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the mobile-ads SDK's entry point (the ad service is not rebuilt here). */
public class MobileAds {

    /**
     * Initializes nothing here.
     */
    public static void initialize(Context context, String appId) {
    }
}
