/*
 * Shows a pushed message that MainActivity forwards. The head and body fill two text views, and an
 * optional button opens button_url in a viewer. Below them a banner ad loads and hides itself on
 * failure, while an interstitial load is posted 5000 ms later and shown once it loads. onPause and
 * onResume detach and restore the interstitial listener, as the home screen does.
 */
package com.fenridex.sscresult;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Notification extends AppCompatActivity {

    TextView headText,bodyText;
    Button visitButton;
    InterstitialAd interstitialAd = null;
    /**
     * Kept so onResume can reattach the listener that onPause removes.
     */
    AdListener interstitialAdListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setTitle("নটিফিকেশন");

        headText = findViewById(R.id.head);
        bodyText = findViewById(R.id.body);
        visitButton = findViewById(R.id.visit);

        // These keys match the ones MainActivity puts when it forwards a pushed message.
        Intent intent = getIntent();
        String head = intent.getStringExtra("head");
        String body = intent.getStringExtra("body");
        String buttonText = intent.getStringExtra("button_text");
        final String buttonUrl = intent.getStringExtra("button_url");

        // Whether the button shows depends only on button_text; buttonUrl is captured as final so
        // the click handler parses it when tapped.
        if(buttonText != null) {
            visitButton.setText(buttonText);
            visitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW);
                    webIntent.setData(Uri.parse(buttonUrl));
                    startActivity(webIntent);
                }
            });
        }
        else {
            visitButton.setVisibility(View.GONE);
        }

        // A missing head or body arrives as null, which a TextView shows as empty text.
        headText.setText(head);
        bodyText.setText(body);

        MobileAds.initialize(this.getApplicationContext(), getString(R.string.banner_6_notification));
        // The banner removes itself on load failure; unlike the home screen, no card takes its
        // place.
        final AdView view = findViewById(R.id.banner2);

        AdRequest adRequest = new AdRequest.Builder().build();
        view.loadAd(adRequest);
        view.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                view.setVisibility(View.GONE);
            }
        });


        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.int_4));
        // Created on the main thread, this handler starts the load 5000 ms later, after the
        // listener below is set, and onAdLoaded then shows the ad at once.
        final Handler handler = new Handler();
        final Runnable showAd = new Runnable() {
            public void run() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        };
        handler.postDelayed(showAd, 5000);

        interstitialAd.setAdListener(interstitialAdListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });

    }

    @Override
    public void onPause() {
        // Cleared so that an ad loading after the user left is not shown; onResume sets it again.
        interstitialAd.setAdListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        interstitialAd.setAdListener(interstitialAdListener);
    }
}
