package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the mobile-ads SDK's banner view (the ad service is not rebuilt here): an empty
 * view whose loads fail with a network error.
 */
public class AdView extends View {

    private final AdRequest.ListenerHolder holder = new AdRequest.ListenerHolder();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * loadAd here always reports a network error and shows nothing.
     */
    public void loadAd(AdRequest request) {
        AdRequest.fail(holder);
    }

    public void setAdListener(AdListener listener) {
        holder.listener = listener;
    }
}
