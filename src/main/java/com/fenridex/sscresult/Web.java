/*
 * Shows the web page named by the intent's "url" extra in a WebView, reports load failures as
 * text, and saves a JPEG screenshot of the whole window to external storage when the button is
 * tapped. onCreate records once whether a network was active, sets up two interstitial ads that
 * reload themselves when closed, and installs clients whose callbacks switch the progress bar,
 * WebView and screenshot button between visible and hidden. The hasNetwork and loadError flags are
 * shared between onCreate and those callbacks: one picks the error text, the other keeps the
 * button hidden after a failed load. onResume starts a timer that shows the web interstitial every
 * ten seconds, and onPause cancels it.
 */
package com.fenridex.sscresult;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class Web extends Activity {

    WebView webView;
    Date captureDate;
    MediaPlayer shutterSound;
    ProgressBar progressBar;
    /**
     * Increased on every button click, even when permission is missing, and appended to the file
     * name so shots taken in one activity get different names.
     */
    int screenshotCount = 0;
    FloatingActionButton screenshotButton;
    /**
     * 1 if an active network existed when onCreate ran, 0 otherwise; it is never checked again,
     * and onReceivedError reads it to choose the message.
     */
    int hasNetwork;
    /**
     * Set to 1 by onReceivedError and never set back to 0 in this class, so after one failed load
     * the button is not shown again when progress reaches 100.
     */
    int loadError;
    TextView messageView;

    //interstitial definition
    InterstitialAd webInterstitial;
    InterstitialAd screenshotInterstitial;
    AdRequest webAdRequest;
    AdRequest screenshotAdRequest;
    /**
     * A new Timer is made in each onResume because onPause cancels the old one, and a cancelled
     * Timer cannot schedule new tasks.
     */
    private Timer refreshTimer;
    private TimerTask refreshTask;
    private Handler handler;

    //storagePermission
    private int permissionRequestCode = 23;

    //----------------- Storage Permission Processor ---------------------
    private boolean hasStoragePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            // no rationale is shown; the permission is requested either way

        }

        // The answer arrives later in onRequestPermissionsResult, so the click that asked for
        // permission saves nothing and the user must tap again.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);

    }
    //----------------------------------------
    public String codePointToString(int i) {
        // Character.toChars gives a surrogate pair for code points above 0xFFFF, so each emoji
        // below becomes a two-char string.
        return new String(Character.toChars(i));
    }


    public void finish() {
        super.finish();
    }

    public void onBackPressed() {

        if (screenshotInterstitial.isLoaded()) {
            screenshotInterstitial.show();
        }

        screenshotInterstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        });

        // clearCache(true) also removes the disk cache, so nothing from this page is kept after
        // leaving.
        webView.clearHistory();
        webView.clearCache(true);

        screenshotInterstitial.setAdListener(null);
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        String url = getIntent().getStringExtra("url");

        screenshotButton = findViewById(R.id.fab);
        webView = findViewById(R.id.webView1);
        progressBar = findViewById(R.id.bar1);
        messageView = findViewById(R.id.textView);

        ConnectivityManager con = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network means no connection; the content views are hidden and hasNetwork
        // is set to 0 so onReceivedError picks noNetError.
        if (con.getActiveNetworkInfo() == null) {
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            screenshotButton.setVisibility(View.INVISIBLE);
            hasNetwork = 0;

        } else {
            hasNetwork = 1;
        }

        //web interstitial load
        webInterstitial = new InterstitialAd(this);
        webInterstitial.setAdUnitId(getString(R.string.int_6_web));
        webAdRequest = new AdRequest.Builder().build();
        webInterstitial.loadAd(webAdRequest);


        // An interstitial can be shown only once per load, so closing it requests a new ad for the
        // next timer tick.
        webInterstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                webInterstitial.loadAd(webAdRequest);
            }
        });

        //screenshot interstitial load
        screenshotInterstitial = new InterstitialAd(this);
        screenshotInterstitial.setAdUnitId(getString(R.string.int_5));
        screenshotAdRequest = new AdRequest.Builder().build();
        screenshotInterstitial.loadAd(screenshotAdRequest);


        // Same reload on close for the ad shown after screenshots and on back.
        screenshotInterstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                screenshotInterstitial.loadAd(screenshotAdRequest);
            }
        });


        //web settings part

        WebSettings webSettings = webView.getSettings();

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The inside-overlay style is overridden by the outside-overlay style set further down.
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // This plain client keeps links inside the WebView; the subclass installed below replaces
        // it.
        webView.setWebViewClient(new WebViewClient());
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webView.getSettings().setAppCacheEnabled(false);
        // Together with the app cache being off, every load goes to the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);


        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The button stays hidden while a page loads; onProgressChanged shows it again
                // only at 100.
                progressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
                screenshotButton.setVisibility(View.GONE);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                // Set before any view changes so onProgressChanged, which may still report 100
                // after this error, keeps the button hidden.
                loadError = 1;

                webView.setVisibility(View.GONE);
                screenshotButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);

                //emoji appended to the error texts
                String emoji1 = codePointToString(0x1F611);
                String emoji2 = codePointToString(0x1F60F);
                String emoji3 = codePointToString(0x1F613);


                String noNetError = "দুঃখিত\n" +
                        "ইন্টারনেট কানেকশানে সমস্যা হয়েছে\n" +
                        emoji1 +
                        emoji2 +
                        emoji3;

                String noHostError = "দুঃখিত\n" +
                        "ইন্টারনেট সার্ভারে সমস্যা হয়েছে\n" +
                        emoji1 +
                        emoji2 +
                        emoji3;

                // hasNetwork is only ever 0 or 1, so exactly one of these two branches runs.
                if (hasNetwork == 0) {
                    messageView.setText(noNetError);
                    screenshotButton.setVisibility(View.GONE);
                }

                if (hasNetwork == 1) {
                    messageView.setText(noHostError);
                    screenshotButton.setVisibility(View.GONE);
                }
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {

                progressBar.setProgress(newProgress);
                // At 100 the bar goes away and the button appears only if no error was reported.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    if (loadError == 1) {
                        //do nothing
                    } else {
                        screenshotButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        captureDate = new Date();
        shutterSound = MediaPlayer.create(this, R.raw.shot);
        // Formatted once, so every screenshot from this activity shares this prefix and differs
        // only by screenshotCount; the third click, for example, writes captureName_3.jpg.
        final CharSequence captureName = DateFormat.format("yyyy-MM-dd_hh-mm-ss", this.captureDate);


        screenshotButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Counted before the permission check, so a click that only asks for permission
                // still uses up a number.
                screenshotCount = screenshotCount + 1;

                if (hasStoragePermission()) {

                    try {
                        //output file path
                        String mPath = Environment.getExternalStorageDirectory().toString() + "/" + captureName + "_" + screenshotCount + ".jpg";
                        shutterSound.start();

                        //screenshot process
                        View rootView = getWindow().getDecorView().getRootView();
                        // The cache bitmap is copied by createBitmap before the cache is disabled,
                        // because disabling it frees that bitmap.
                        rootView.setDrawingCacheEnabled(true);
                        Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
                        rootView.setDrawingCacheEnabled(false);
                        File imageFile = new File(mPath);
                        FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                        // Quality 100 is the top JPEG quality; the stream is flushed and closed
                        // before the toast so the file is complete when reported.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();

                        // The success toast comes only once the file is written; a failure gives
                        // the error toast instead.
                        String toastText = "স্ক্রিনশর্টটি আপনার ফোনে " + captureName + "_" + screenshotCount + " নামে সেভ হয়েছে";
                        Toast.makeText(getBaseContext(), toastText, Toast.LENGTH_LONG).show();

                        if (screenshotInterstitial.isLoaded()) {
                            screenshotInterstitial.show();
                        }

                    } catch (Throwable ex) {
                        Toast.makeText(getBaseContext(), "দুঃখিত, স্ক্রিনশর্ট নিতে কোন সমস্যা হচ্ছে", Toast.LENGTH_SHORT).show();

                    }

                } else {
                    // Without permission nothing is saved; the system dialog is shown instead.
                    requestStoragePermission();
                }
            }
        });
    }

    protected void onDestroy() {

        if (screenshotInterstitial.isLoaded()) {
            screenshotInterstitial.setAdListener(null);
        }
        // MediaPlayer.create returns null when it fails, hence the check; release frees the
        // player's native resources.
        if (shutterSound != null) shutterSound.release();
        super.onDestroy();
    }

    protected void onPause() {

        // cancel stops further ad runs while paused, and purge drops the cancelled task from the
        // timer's queue.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
        }
        super.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            //If req is cancel  the result array empty
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "ধন্যবাদ ! অনুমোদন সম্পন্ন হয়েছে। \n আপনি এখন প্রস্তুত", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "দুঃখিত ! আপনার অনুমোদন ব্যার্থ হয়েছে। \n পুনরায় চেষ্টা করুণ", Toast.LENGTH_LONG).show();
            }
        }
    }

    protected void onResume() {

        handler = new Handler();
        refreshTimer = new Timer();
        // TimerTask runs on the timer's own thread, so the ad calls are posted to the handler made
        // here on the main thread, where views and ads must be used.
        refreshTask = new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        webInterstitial.show();
                        webInterstitial.loadAd(webAdRequest);

                    }
                });

            }
        };
        // The first run comes 10 s after resume, then one every 10 s until onPause.
        refreshTimer.schedule(refreshTask, 10000, 10000);


        // A fresh screenshot ad is requested each time the activity comes back to the front.
        screenshotInterstitial.loadAd(screenshotAdRequest);
        super.onResume();
    }

    /**
     * Nothing beyond the default start is needed; setup lives in onCreate and onResume.
     */
    protected void onStart() {
        super.onStart();

    }


}
