/*
 * Drives the Web screen with a url extra and plays the WebView callbacks by hand through
 * Robolectric's shadows. Page start, progress and load errors are fed to the clients the activity
 * set, to check the progress bar, the screenshot button and the error text. Connectivity is cut
 * through the shadow ConnectivityManager. Screenshots are checked first through the permission
 * request and its result, then as a JPEG file whose path the test rebuilds from the activity's
 * capture date and count.
 */
package com.fenridex.sscresult;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class WebTest {

    private static final String URL = "https://results.example/ssc";

    private static Web launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Web.class).putExtra("url", URL);
        return Robolectric.buildActivity(Web.class, intent).setup().get();
    }

    private static void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a failed load must show the connection text rather than the
        // server text.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void loadsTheUrlWithoutCacheAndShowsTheScreenshotButtonWhenDone() {
        Web activity = launch();
        WebSettings settings = activity.webView.getSettings();
        // The shadow WebView records the last loaded URL and keeps the clients the activity set,
        // which the test then calls directly.
        assertEquals(URL, shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getBuiltInZoomControls());
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());

        // Page start shows the progress bar and hides the screenshot button. Progress 40 sets the
        // bar to 40, and 100 hides the bar and shows the button.
        shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, URL, null);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(View.GONE, activity.screenshotButton.getVisibility());
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 40);
        assertEquals(40, activity.progressBar.getProgress());
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(View.VISIBLE, activity.screenshotButton.getVisibility());
    }

    private static Web failedLoad() {
        Web activity = launch();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // An error followed by progress 100 must still leave the page and the screenshot button
        // hidden, so the error wins over completion.
        client.onReceivedError(activity.webView, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", URL);
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, activity.webView.getVisibility());
        assertEquals(View.GONE, activity.screenshotButton.getVisibility());
        return activity;
    }

    @Test
    public void loadErrorShowsServerOrConnectionTextByNetworkStateAtStart() {
        // Online, the error text is the server one. offline() before the next launch switches it
        // to the connection one.
        assertTrue(failedLoad().messageView.getText().toString().contains("ইন্টারনেট সার্ভারে সমস্যা হয়েছে"));
        offline();
        assertTrue(failedLoad().messageView.getText().toString().contains("ইন্টারনেট কানেকশানে সমস্যা হয়েছে"));
    }

    private static File screenshot(Web activity) {
        // Rebuilds the expected path in external storage: the capture date as yyyy-MM-dd_hh-mm-ss,
        // where hh is the 12-hour field, then an underscore, the screenshot count and .jpg. For
        // example, a count of 2 gives a name ending in _2.jpg.
        return new File(Environment.getExternalStorageDirectory(), DateFormat.format("yyyy-MM-dd_hh-mm-ss", activity.captureDate) + "_" + activity.screenshotCount + ".jpg");
    }

    @Test
    public void screenshotAsksForStorageThenSavesAJpegWithTheShutterSound() throws IOException {
        // Robolectric's MediaPlayer shadow needs media info for each data source. This gives every
        // source a 200 ms duration and no preparation delay, so the shutter sound can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Web activity = launch();
        // Without the storage permission, the click must request WRITE_EXTERNAL_STORAGE and save
        // no file.
        activity.screenshotButton.performClick();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(screenshot(activity).exists());
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Request code 23 is fed a denial and then a grant, and each result is checked by the
        // start of its toast.
        activity.onRequestPermissionsResult(23, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("দুঃখিত ! আপনার অনুমোদন ব্যার্থ হয়েছে।"));
        activity.onRequestPermissionsResult(23, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ধন্যবাদ ! অনুমোদন সম্পন্ন হয়েছে।"));

        // The result callback grants nothing in Robolectric, so the permission is granted in the
        // shadow application before the second click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.screenshotButton.performClick();
        File saved = screenshot(activity);
        // After this second click the count is 2, hence the _2 suffix. The toast must name the
        // file without its extension.
        assertTrue(saved.getName().endsWith("_2.jpg"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(saved.getName().replace(".jpg", "")));
        try (FileInputStream in = new FileInputStream(saved)) {
            // 0xFF followed by 0xD8 is the JPEG start-of-image marker.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void screenshotFailureGivesTheErrorToast() {
        // Here the permission is granted from the start, and, unlike the test above, no media info
        // provider is set. The click must end in the error toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Web activity = launch();
        activity.screenshotButton.performClick();
        assertEquals("দুঃখিত, স্ক্রিনশর্ট নিতে কোন সমস্যা হচ্ছে", ShadowToast.getTextOfLatestToast());
    }
}
