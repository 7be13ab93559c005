/*
 * Shows a tutorial text in a Bangla typeface, with one banner ad and two full-screen ads using the
 * same pattern as the other screens. The delayed interstitial starts loading six seconds after
 * onCreate and shows from its load callback. Its listener is held in a field so onPause and
 * onResume can detach and reattach it. The exit interstitial is preloaded so a back press can show
 * it and finish when it closes; otherwise back works as usual.
 */
package com.fenridex.sscresult;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Tutorial extends AppCompatActivity {

    AdRequest bannerRequest, interstitialRequest;
    InterstitialAd delayedAd = null, exitAd = null;
    AdListener delayedAdListener;
    TextView t;

    @Override
    public void onBackPressed() {
        // Show the exit ad if it is ready and finish once it is closed
        if (exitAd.isLoaded()) {
            exitAd.show();
            exitAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Tutorial.this.finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        setTitle(getString(R.string.tutorial_button_text));

        Typeface bangla = Typeface.createFromAsset(getAssets(), "fonts/bangla_font.ttf");
        t = findViewById(R.id.textView_tutorial);
        // The typeface is applied only to the single tutorial text view.
        t.setTypeface(bangla);

//        For Banner Ad:
        MobileAds.initialize(getApplicationContext(), getString(R.string.banner_5));
        final AdView bannerAd = findViewById(R.id.banner_1);
        bannerRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(bannerRequest);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // A failed banner is set to GONE so the text keeps the full screen.
                bannerAd.setVisibility(View.GONE);
            }
        });

//        For delayed interstitial:
        delayedAd = new InterstitialAd(this);
        delayedAd.setAdUnitId(getString(R.string.int_4));
        Handler handler = new Handler();
        // The load is posted 6000 ms after onCreate and is never cancelled.
        handler.postDelayed(new Runnable() {
            public void run() {
                delayedAd.loadAd(new AdRequest.Builder().build());
            }
        }, 6000);
        // Kept in delayedAdListener so onResume can restore it; onAdLoaded shows the ad
        // immediately.
        delayedAd.setAdListener(delayedAdListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLoaded() {
                delayedAd.show();
            }
        });

//        On Back Press:
        exitAd = new InterstitialAd(this);
        // This is the same exit ad unit resource that SMS uses.
        exitAd.setAdUnitId(getString(R.string.int_8));
        interstitialRequest = new AdRequest.Builder().build();
        exitAd.loadAd(interstitialRequest);
    }

    @Override
    public void onPause() {
        // The listener is cleared so that an ad loading after the user left is not shown;
        // onResume sets it again.
        delayedAd.setAdListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first call, right after onCreate, reattaches the listener that is already set.
        delayedAd.setAdListener(delayedAdListener);
    }
}
