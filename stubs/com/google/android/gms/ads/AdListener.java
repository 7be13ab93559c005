package com.google.android.gms.ads;

/**
 * Stand-in for the mobile-ads SDK's AdListener (the ad service is not rebuilt here). Each
 * callback does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad has loaded. */
    public void onAdLoaded() {
    }

    /** The ad was closed. */
    public void onAdClosed() {
    }
}
