/*
 * Builds a result-query text message from four typed fields and hands it to a messaging app, with
 * one banner ad and two full-screen ads around it. onCreate sets up the banner and schedules the
 * delayed interstitial for ten seconds later. It also preloads the exit interstitial and wires the
 * send button. The delayed ad shows itself from its load callback, and its listener is kept in a
 * field so onPause and onResume can detach and reattach it. The options menu works the same way as
 * in OnlineResult.
 */
package com.fenridex.sscresult;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class SMS extends AppCompatActivity {

    /**
     * The four inputs, in message order. They are read and trimmed only when the send button is
     * tapped.
     */
    EditText e1, e2, e3, e4;
    AdRequest bAdRequest, mAdRequest;
    /**
     * Both are assigned in onCreate before any back press, pause or resume can use them.
     */
    InterstitialAd delayedAd = null, exitAd = null;
    /**
     * The listener attached in onCreate, kept so onResume can reattach it after onPause clears it.
     */
    AdListener delayedAdListener;

    @Override
    public void onBackPressed() {
        // Show the exit ad if it is ready and finish once it is closed
        if (exitAd.isLoaded()) {
            exitAd.show();
            exitAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    SMS.this.finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sms);
        setTitle(getString(R.string.card2));

        MobileAds.initialize(getApplicationContext(), getString(R.string.banner_5));
        // Declared final so the anonymous failure listener can hide this view.
        final AdView bAdView = findViewById(R.id.banner_1);
        bAdRequest = new AdRequest.Builder().build();
        bAdView.loadAd(bAdRequest);
        bAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                bAdView.setVisibility(View.GONE);
            }
        });

//        For delayed interstitial:
        delayedAd = new InterstitialAd(this);
        delayedAd.setAdUnitId(getString(R.string.int_7));
        Handler handler = new Handler();
        // The wait here is 10000 ms, longer than the 3000 ms and 6000 ms used by OnlineResult and
        // Tutorial.
        handler.postDelayed(new Runnable() {
            public void run() {
                delayedAd.loadAd(new AdRequest.Builder().build());
            }
        }, 10000);
        // Storing the listener in the field is what lets onResume restore it. Calling show() from
        // onAdLoaded displays the ad the moment it arrives, as long as the listener is still
        // attached.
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
        // This is the same ad unit resource that Tutorial uses for its exit ad.
        exitAd.setAdUnitId(getString(R.string.int_8));
        mAdRequest = new AdRequest.Builder().build();
        exitAd.loadAd(mAdRequest);

        e1 = findViewById(R.id.editText1);
        e2 = findViewById(R.id.editText2);
        e3 = findViewById(R.id.editText3);
        e4 = findViewById(R.id.editText4);

        Button send = findViewById(R.id.button4);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a field that holds only spaces count as empty in the check below.
                String ssc_hsc = e1.getText().toString().trim(),
                        edu_board = e2.getText().toString().trim(),
                        year = e3.getText().toString().trim(),
                        roll = e4.getText().toString().trim();

//                Insert all texts in a string:
                String message = ssc_hsc.toUpperCase() + " " + edu_board.toUpperCase() + " " + year + " " + roll;

                // All four trimmed fields must be non-empty; the message is built before this
                // check but used only when it passes. Only exam and board are upper-cased.
                // Example: "ssc", " xyz ", "20", "123" becomes "SSC XYZ 20 123".
                if (!ssc_hsc.isEmpty() && !edu_board.isEmpty() && !year.isEmpty() && !roll.isEmpty()) {
                    // ACTION_SENDTO with an smsto: URI opens a messaging app with the recipient
                    // and the sms_body text already filled in. The user still has to send it
                    // there.
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + "16222"));
                    sendIntent.putExtra("sms_body", message);
                    startActivity(sendIntent);

                    // Shown right after the messaging app is launched, not after a send is
                    // confirmed.
                    Toast.makeText(getBaseContext(), "২ টাকা + (VAT, SD & SC) চার্জ প্রযোজ্য",Toast.LENGTH_LONG).show();

                } else {
                    // Shown when any field is empty after trimming; nothing is launched.
                    Toast.makeText(getBaseContext(),"সঠিক ভাবে পূরণ করা হয় নি।",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every handled item returns true except exit, which drops through to the super call.
        switch (item.getItemId()) {

            case R.id.rate:
                // If no store app handles market:, the exception is caught and the toast is
                // skipped.
                Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.package_name)));
                try {
                    startActivity(rate);
                    Toast.makeText(getBaseContext(),"৫ স্টার রেটিং দিন",Toast.LENGTH_LONG).show();
                } catch (ActivityNotFoundException e) {
                }
                return true;

            case R.id.share:
                Intent share = new Intent("android.intent.action.SEND");
                share.setType("text/plain");
                // The deep-link resource follows the fixed text on a new line.
                String shareText = "রেজাল্ট জানতে চাইলে গুগল প্লে ষ্টোর থেকে অ্যাপটি ডাউনলোড করুণ:\n" + getString(R.string.deep_link);
                share.putExtra(Intent.EXTRA_SUBJECT, "Subject here");
                share.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(share, "Share with"));
                return true;

            case R.id.psc:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/psc")));
                return true;

            case R.id.jsc:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/jsc")));
                return true;

            case R.id.hsc:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/exam_hall")));
                return true;

            case R.id.feed:
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/email");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@example.com"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from SSC Result App");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Hello , \n");
                startActivity(Intent.createChooser(emailIntent, "Send Feedback:"));
                return true;

            case R.id.fb:
                Intent facebookIntent;
                try {
                    // Throws when the Facebook app is missing; the catch then uses the browser URL
                    // instead.
                    this.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000"));
                } catch (Exception e) {
                    String facebookUrl = "https://facebook.com/examplepage";
                    facebookIntent = new Intent(Intent.ACTION_VIEW);
                    facebookIntent.setData(Uri.parse(facebookUrl));
                }
                startActivity(facebookIntent);
                return true;

            case R.id.group:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/100000000000001/")));
                return true;

            case R.id.offer:
                Uri link = Uri.parse("https://promo.example/offer");
                startActivity(new Intent(Intent.ACTION_VIEW, link));
                return true;

            case R.id.more:
                try {
                    // Same silent fallback as the rate item when no store app exists.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Publisher")));
                } catch (ActivityNotFoundException e) {
                }
                return true;

            case R.id.exit:
                // Opens the home screen in a new task and finishes this activity, then falls
                // through to super.
                Intent exit = new Intent(Intent.ACTION_MAIN);
                exit.addCategory(Intent.CATEGORY_HOME);
                exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(exit);
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * delayedAd is set in onCreate. The listener is dropped so that an ad loading after the user
     * left is not shown; onResume sets it again.
     */
    @Override
    public void onPause() {
        delayedAd.setAdListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onCreate, where it only reattaches the listener that is already
        // set.
        delayedAd.setAdListener(delayedAdListener);
    }
}
