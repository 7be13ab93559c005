/*
 * Runs the home screen. onCreate subscribes to five messaging topics and then checks the launch
 * extras: a url opens in a viewer and ends the activity, and a head forwards the message to
 * Notification. Otherwise it counts launches in shared preferences to show the rate, share or
 * group dialog on set counts. It also styles the text with a bundled font and wires the cards and
 * button to other screens, two banners and a delayed interstitial. The options menu opens sharing,
 * links, mail, store pages or the home screen, and onPause and onResume detach and restore the
 * interstitial listener.
 */
package com.fenridex.sscresult;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;

public class MainActivity extends AppCompatActivity {

    CardView onlineResultCard,smsCard,promoCard;
    Button tutorialButton;
    AdView banner1,banner2;
    AdRequest adRequest1, adRequest2;
    /**
     * Created in onCreate; its listener shows it as soon as a load finishes.
     */
    InterstitialAd interstitialAd = null;
    /**
     * Holds the listener made in onCreate so onResume can attach it again after onPause has
     * removed it.
     */
    AdListener interstitialAdListener;
    TextView titleText,subtitleText;
    SharedPreferences prefs;
    /**
     * Kept from onCreate for the counter writes; commit stores each write synchronously.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Kept in preferences as a decimal string under "count", not as an int.
     */
    int launchCount;

    /**
     * Shown from onCreate on launch counts 3, 15 and 26. With no app for the market: link, nothing
     * opens.
     */
    public void showRateDialog(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        alertDialog.setMessage("অ্যাপটি ভাল লেগে থাকলে ৫ স্টার রেটিং এবং রিভিউ দিন");
        alertDialog.setPositiveButton("দিতে চাই", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Builds the store address from the package_name string resource; the rate
                    // menu item opens the same address.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getString(R.string.package_name))));
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        alertDialog.setNegativeButton("বাতিল", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.create().show();
    }

    /**
     * Offered on launch counts 6, 19, 30 and 40; accepting opens a chooser for plain text that
     * ends with the deep_link string, the same text the share menu item sends.
     */
    public void showShareDialog(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        alertDialog.setMessage("অ্যাপটি পছন্দ হলে বন্ধুদেরকেও শেয়ার করুণ");
        alertDialog.setPositiveButton("শেয়ার করব", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                String shareText = "রেজাল্ট জানতে চাইলে গুগল প্লে ষ্টোর থেকে অ্যাপটি ডাউনলোড করুণ:\n" + getString(R.string.deep_link);
                share.putExtra(Intent.EXTRA_SUBJECT, "Subject here");
                share.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(share, "Share with"));
            }
        });
        alertDialog.setNegativeButton("বাতিল", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.create().show();
    }

    /**
     * Offered on launch counts 10 and 22; accepting opens the group string resource as a view
     * intent.
     */
    public void showGroupDialog(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        alertDialog.setMessage("রেজাল্টের খবর জানতে ফেসবুক গ্রুপে জয়েন করুণ");
        alertDialog.setPositiveButton("জয়েন করব", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.group))));
            }
        });
        alertDialog.setNegativeButton("বাতিল", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runs on every launch before any extra is read, so even a launch that only forwards a url
        // subscribes.
        FirebaseMessaging.getInstance().subscribeToTopic("ssc_result");
        FirebaseMessaging.getInstance().subscribeToTopic("result");
        FirebaseMessaging.getInstance().subscribeToTopic("notification_activity");
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        FirebaseMessaging.getInstance().subscribeToTopic("button_url");

        // Extras h, b, bt and bu are renamed to head, body, button_text and button_url for
        // Notification; each one is null when the launching intent lacks it.
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String head = intent.getStringExtra("h");
        String body = intent.getStringExtra("b");
        String buttonText = intent.getStringExtra("bt");
        String buttonUrl = intent.getStringExtra("bu");

        // finish() does not end onCreate. After the url opens, a head extra still starts
        // Notification, and then onCreate returns before the rest of setup.
        if (url != null) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
            finish();
        }

        // Only head is tested; the other three pass through even when null, and Notification hides
        // its button when button_text is null.
        if (head != null) {
            Intent i = new Intent(this, Notification.class);
            i.putExtra("head", head);
            i.putExtra("body", body);
            i.putExtra("button_text", buttonText);
            i.putExtra("button_url", buttonUrl);
            startActivity(i);
        }
        if (url != null) return;

        prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // The first launch stores "1"; each later launch reads the value, adds one and commits
        // before any dialog, so a stored "2" becomes 3 and shows the rate dialog. The three count
        // sets are disjoint, so one launch shows at most one dialog, and none appear past 40.
        if (prefs.contains("count")) {
            launchCount = Integer.parseInt(prefs.getString("count", ""));
            launchCount++;
            prefsEditor.putString("count",Integer.toString(launchCount));
            prefsEditor.commit();
            if(launchCount==3 || launchCount==15 || launchCount==26) showRateDialog();
            if(launchCount==6 || launchCount==19 || launchCount==30 || launchCount==40) showShareDialog();
            if(launchCount==10 || launchCount==22) showGroupDialog();
        }
        else {
            prefsEditor.putString("count","1");
            prefsEditor.commit();
        }

        // Loaded from the assets folder and applied to both text views and the tutorial button.
        Typeface customTypeface = Typeface.createFromAsset(getAssets(), "fonts/bangla_font.ttf");

        onlineResultCard = findViewById(R.id.card1);
        smsCard = findViewById(R.id.card2);
        promoCard = findViewById(R.id.card3);
        // Stays hidden unless the second banner fails to load.
        promoCard.setVisibility(View.GONE);

        tutorialButton = findViewById(R.id.button);
        titleText = findViewById(R.id.text1);
        subtitleText = findViewById(R.id.text2);

        titleText.setTypeface(customTypeface);
        subtitleText.setTypeface(customTypeface);
        tutorialButton.setTypeface(customTypeface);

        MobileAds.initialize(this.getApplicationContext(), getString(R.string.banner_1));
        banner1 = findViewById(R.id.banner_1);
        adRequest1 = new AdRequest.Builder().build();
        banner1.loadAd(adRequest1);
        // A failed banner is set to GONE so it leaves no empty space.
        banner1.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                banner1.setVisibility(View.GONE);
            }
        });

        MobileAds.initialize(this.getApplicationContext(), getString(R.string.banner_2));
        banner2 = findViewById(R.id.banner_2);
        adRequest2 = new AdRequest.Builder().build();
        banner2.loadAd(adRequest2);
        // When the second banner fails, the promotion card takes its place, so that slot still
        // shows something.
        banner2.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                banner2.setVisibility(View.GONE);
                promoCard.setVisibility(View.VISIBLE);
            }
        });

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.int_1));
        // The Handler is made on the main thread in onCreate, so the load runs there 3000 ms
        // later, after the listener below has been attached.
        final Handler handler = new Handler();
        final Runnable showAd = new Runnable() {
            public void run() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        };
        handler.postDelayed(showAd, 3000);

        interstitialAd.setAdListener(interstitialAdListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
            @Override
            public void onAdLoaded() {
                // Shows the interstitial the moment it loads, with no further user action.
                interstitialAd.show();
            }
        });

        // The first two cards open the OnlineResult and SMS screens; the promotion card opens a
        // fixed web link.
        onlineResultCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i1 = new Intent(MainActivity.this, OnlineResult.class);
                MainActivity.this.startActivity(i1);
            }
        });
        smsCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i1 = new Intent(MainActivity.this, SMS.class);
                MainActivity.this.startActivity(i1);
            }
        });
        promoCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://links.example/jsc_ad")));
            }
        });
        tutorialButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, Tutorial.class);
                MainActivity.this.startActivity(i);
            }
        });
    }

    /**
     * Inflates the menu whose item ids onOptionsItemSelected handles; returning true lets the menu
     * show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Each handled item sets handled to true; unmatched ids go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i;
        String url;
        boolean handled;
        switch(item.getItemId()) {

            case R.id.share:
                Intent share = new Intent("android.intent.action.SEND");
                // Sends the same text as the share dialog.
                share.setType("text/plain");
                String shareText = "রেজাল্ট জানতে চাইলে গুগল প্লে ষ্টোর থেকে অ্যাপটি ডাউনলোড করুণ:\n" + this.getString(R.string.deep_link);
                share.putExtra(Intent.EXTRA_SUBJECT, "Subject here");
                share.putExtra(Intent.EXTRA_TEXT, shareText);
                this.startActivity(Intent.createChooser(share, "Share with"));
                handled = true;
                break;
            // getPackageInfo throws when the Facebook app is missing, and the catch falls back to
            // the web page in a browser.
            case R.id.fb:
                try {
                    getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    i = new Intent("android.intent.action.VIEW", Uri.parse("fb://page/100000000000000"));
                } catch (Exception e) {
                    url = "https://facebook.com/" + "examplepage";
                    i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                }
                this.startActivity(i);
                handled = true;
                break;
            case R.id.group:
                // Opens a fixed group page, unlike the group dialog, which reads the group string
                // resource.
                this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/groups/100000000000001/")));
                handled = true;
                break;
            case R.id.psc:
                // The psc, jsc and hsc items each open one fixed link in a viewer.
                url = "https://links.example/psc";
                Intent i_psc = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                this.startActivity(i_psc);
                handled = true;
                break;
            case R.id.jsc:
                url = "https://links.example/jsc";
                Intent i_jsc = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                this.startActivity(i_jsc);
                handled = true;
                break;
            case R.id.hsc:
                url = "https://links.example/exam_hall";
                Intent i_hsc = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                this.startActivity(i_hsc);
                handled = true;
                break;
            case R.id.feed:
                // Sends through a chooser with the feedback address, a subject and a short
                // greeting filled in.
                Intent i1 = new Intent("android.intent.action.SEND");
                i1.setType("text/email");
                i1.putExtra(Intent.EXTRA_EMAIL, new String[] {
                        "feedback@mail.example"
                });
                i1.putExtra(Intent.EXTRA_SUBJECT, "Feedback from SSC Result App");
                i1.putExtra(Intent.EXTRA_TEXT, "Hello , \n");
                startActivity(Intent.createChooser(i1, "Send Feedback:"));
                handled = true;
                break;
            case R.id.offer:
                Uri webpage = Uri.parse("https://offers.example/offer");
                this.startActivity(new Intent("android.intent.action.VIEW", webpage));
                handled = true;
                break;
            case R.id.rate:
                // The toast appears only after startActivity returns; with no store app, the
                // exception skips it and the item still counts as handled.
                try {
                    startActivity(new Intent("android.intent.action.VIEW",Uri.parse("market://details?id=" + getString(R.string.package_name))));
                    Toast.makeText(getBaseContext(), "৫ স্টার রেটিং দিন", Toast.LENGTH_LONG).show();
                } catch (ActivityNotFoundException e) {
                }
                handled = true;
                break;
            // Searches the store for the publisher's apps; a missing store app is caught and
            // ignored.
            case R.id.more:
                try {
                    this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:Example Publisher")));
                } catch (ActivityNotFoundException e) {
                }
                handled = true;
                break;
            // Starts the launcher as a new task and finishes this activity. No break follows, so
            // control falls into default and the return value is whatever the superclass gives for
            // this item.
            case R.id.exit:
                Intent exit = new Intent("android.intent.action.MAIN");
                exit.addCategory("android.intent.category.HOME");
                exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(exit);
                this.finish();
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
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
        // Restores the listener removed in onPause, so a load that completes while the screen is
        // visible is shown.
        interstitialAd.setAdListener(interstitialAdListener);
    }
}
