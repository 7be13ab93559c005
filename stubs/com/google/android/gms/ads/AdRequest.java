package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the mobile-ads SDK's AdRequest (the ad service is not rebuilt here). There is no
 * ad server, so every load fails as the SDK does offline.
 */
public class AdRequest {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Posts the network error to the main thread; the listener is the one set when it runs. */
    static void fail(final ListenerHolder holder) {
        // Every load fails here with the network error, posted to the main looper; no ad server is
        // reached, unlike the SDK.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (holder.listener != null) holder.listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    /** What an ad view or interstitial keeps its listener in. */
    static class ListenerHolder {
        AdListener listener;
    }
}
