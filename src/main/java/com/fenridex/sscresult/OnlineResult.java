/*
 * Shows a screen of cards that open exam-result pages, with two banner ads and two full-screen ads
 * around them. onCreate wires everything. The banners load at once. The delayed interstitial
 * starts loading three seconds later and shows itself as soon as it loads. The exit interstitial
 * is preloaded so onBackPressed can show it. The delayed ad's listener is kept in a field shared
 * by onCreate, onPause and onResume. The third card starts hidden and appears only when the second
 * banner fails to load. The options menu sends the user to outside apps and pages.
 */
package com.fenridex.sscresult;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class OnlineResult extends AppCompatActivity {

    /**
     * The three tappable cards; jsc is hidden in onCreate and made visible only by the second
     * banner's failure callback.
     */
    CardView student, board, jsc;
    AdView mAdView1, mAdView2;
    AdRequest adRequest1, adRequest2, exitAdRequest;
    /**
     * Both ads are created in onCreate; onBackPressed, onPause and onResume dereference them
     * directly, so those callbacks rely on onCreate having run first.
     */
    InterstitialAd delayedAd = null, exitAd;
    /**
     * Holds the same listener object that onCreate attached, so onResume can reattach it after
     * onPause has cleared it.
     */
    AdListener delayedAdListener;
    TextView t1, t2;

    @Override
    public void onBackPressed() {
        // Show the exit ad if it is ready and finish once it is closed
        if (exitAd.isLoaded()) {
            exitAd.show();
            // Closing the ad finishes the activity directly, so on this path super.onBackPressed
            // is never called.
            exitAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    OnlineResult.this.finish();
                }
            });
        } else {
            // Reached when the exit ad has not finished loading or failed to load: back behaves
            // normally and no ad appears.
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_online_result);
        setTitle(getString(R.string.card1));

        // One typeface object is created here and shared by both text views.
        Typeface bangla = Typeface.createFromAsset(getAssets(), "fonts/bangla_font.ttf");
        student = findViewById(R.id.card1);
        board = findViewById(R.id.card2);
        jsc = findViewById(R.id.card3);
        // GONE rather than INVISIBLE, so the hidden card takes no layout space until the second
        // banner fails.
        jsc.setVisibility(View.GONE);

        t1 = findViewById(R.id.text1);
        t2 = findViewById(R.id.text2);
        t1.setTypeface(bangla);
        t2.setTypeface(bangla);

//        For First Banner Ad:
        MobileAds.initialize(getApplicationContext(), getString(R.string.banner_3));
        // mAdView1 is loaded before its listener is attached; the listener only reacts to failure.
        mAdView1 = findViewById(R.id.banner_1);
        adRequest1 = new AdRequest.Builder().build();
        mAdView1.loadAd(adRequest1);
        mAdView1.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // GONE removes the failed banner from the layout so it leaves no empty gap.
                mAdView1.setVisibility(View.GONE);
            }
        });

//        For Second Banner Ad:
        MobileAds.initialize(getApplicationContext(), getString(R.string.banner_4));
        mAdView2 = findViewById(R.id.banner_2);
        adRequest2 = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest2);
        mAdView2.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                mAdView2.setVisibility(View.GONE);
                // The failed second banner is swapped for the jsc card, which then fills that
                // slot.
                jsc.setVisibility(View.VISIBLE);
            }
        });

//        For delayed show
        delayedAd = new InterstitialAd(this);
        delayedAd.setAdUnitId(getString(R.string.int_2));
        // The Handler is built on the main thread, so the load runs there after 3000 ms. Nothing
        // removes this callback, so the load happens whether or not the user is still on the
        // screen. Whether the ad then shows depends on which listener is attached when it arrives.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                delayedAd.loadAd(new AdRequest.Builder().build());
            }
        }, 3000);
        // The assignment inside the call also stores the listener in delayedAdListener for
        // onResume. Because onAdLoaded calls show(), the ad appears about three seconds plus load
        // time after the screen opens, unless onPause has detached the listener by then.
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
        // Unlike the delayed ad, this one is loaded immediately so it has the best chance of being
        // ready when back is pressed.
        exitAd.setAdUnitId(getString(R.string.int_3));
        exitAdRequest = new AdRequest.Builder().build();
        exitAd.loadAd(exitAdRequest);


//        ***********Calling Web Activity*************
        student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both result cards launch the in-app Web activity and pass the page address in
                // the "url" extra. Both use request code 0, so a result could not tell the two
                // apart.
                Intent intent = new Intent(OnlineResult.this, Web.class);
                intent.putExtra("url", "https://eboardresults.com/app/stud/");
                startActivityForResult(intent, 0);
            }
        });

        board.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OnlineResult.this, Web.class);
                intent.putExtra("url", "http://www.educationboardresults.gov.bd/");
                startActivityForResult(intent, 0);
            }
        });

        jsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the link in whatever app handles ACTION_VIEW, leaving this app; unlike the
                // two cards above, it does not go through the Web activity.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/jsc_ad"));
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // SMS inflates the same menu resource, and its item handling below matches this one.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true. The exit item is the exception: it falls out of the
        // switch into the super call.
        switch (item.getItemId()) {

            case R.id.rate:
                // The market: scheme needs a store app. Without one, startActivity throws
                // ActivityNotFoundException, which the catch ignores, so the toast appears only
                // when the store actually opened.
                Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getString(R.string.package_name)));
                try {
                    startActivity(rate);
                    Toast.makeText(getBaseContext(),"৫ স্টার রেটিং দিন",Toast.LENGTH_LONG).show();
                } catch (ActivityNotFoundException e) {
                }
                return true;

            case R.id.share:
                // The chooser lists every app that accepts plain text; the deep-link resource is
                // appended after a newline in the body.
                Intent share = new Intent("android.intent.action.SEND");
                share.setType("text/plain");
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
                // EXTRA_EMAIL must be a String array, even for a single recipient.
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@example.com"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from SSC Result App");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Hello , \n");
                startActivity(Intent.createChooser(emailIntent, "Send Feedback:"));
                return true;

            case R.id.fb:
                Intent facebookIntent;
                try {
                    // getPackageInfo throws when the Facebook app is not installed. The catch then
                    // builds a browser intent for the web page instead of the fb: page link.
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
                    // Same store-app requirement as the rate item; with no store app installed,
                    // the tap does nothing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Publisher")));
                } catch (ActivityNotFoundException e) {
                }
                return true;

            case R.id.exit:
                // Starts the home screen in a new task, then finishes this activity. After
                // finish(), the switch ends and control reaches super.onOptionsItemSelected.
                Intent exit = new Intent(Intent.ACTION_MAIN);
                exit.addCategory(Intent.CATEGORY_HOME);
                exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(exit);
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // delayedAd is always assigned in onCreate, so it is non-null here. The listener is
        // cleared so that an ad loading after the user left is not shown; onResume sets it again.
        delayedAd.setAdListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, where this just reattaches the listener that is
        // already set.
        delayedAd.setAdListener(delayedAdListener);
    }
}
