package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the mobile-ads SDK's interstitial (the ad service is not rebuilt here): loads fail
 * with a network error, so no ad is ever loaded or shown.
 */
public class InterstitialAd {

    private final AdRequest.ListenerHolder holder = new AdRequest.ListenerHolder();

    public InterstitialAd(Context context) {
    }

    /** The unit id names an ad on the ad server; with none here, it is not used. */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        AdRequest.fail(holder);
    }

    public void setAdListener(AdListener listener) {
        holder.listener = listener;
    }

    /** Whether an ad is loaded: never, as nothing loads. */
    public boolean isLoaded() {
        // Always false here, unlike the SDK after a successful load.
        return false;
    }

    /** Shows the loaded ad; with none loaded, nothing shows. */
    public void show() {
    }
}
