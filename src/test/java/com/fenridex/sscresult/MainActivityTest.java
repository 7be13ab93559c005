/*
 * Drives the home screen under Robolectric. Each test builds MainActivity, lets the main looper
 * run what the launch posted, then reads the views, logs, dialogs and started intents the launch
 * left behind. Launch-count prompts are tested by seeding the count in shared preferences before a
 * launch and clicking the dialog's positive button. Push links are tested by launching with
 * extras. Started intents sit in a queue that getNextStartedActivity pops, so each read must
 * follow the action that caused it. Robolectric gives every test a fresh application, so
 * preferences and logs from one test never reach another.
 */
package com.fenridex.sscresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup runs the activity from create through resume. Idling the main looper then runs what
     * the launch posted, such as the ad stubs' network-error callbacks, which hide failed banners
     * before a test reads them.
     */
    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void homeScreenShowsCardsAndSubscribesToTopics() {
        MainActivity activity = launch();

        assertEquals(activity.getString(R.string.card1), ((TextView) activity.findViewById(R.id.text1)).getText().toString());
        assertEquals(activity.getString(R.string.card2), ((TextView) activity.findViewById(R.id.text2)).getText().toString());
        // The title must not use the default font, and the tutorial button must share the very
        // same Typeface object.
        Typeface font = activity.titleText.getTypeface();
        assertNotEquals(Typeface.DEFAULT, font);
        assertEquals(font, activity.tutorialButton.getTypeface());

        List<String> topics = new ArrayList<>();
        // The messaging stub logs each subscription under the FirebaseMessaging tag as Subscribed
        // to topic followed by the name. So one launch must subscribe to exactly five topics, two
        // of which are named here.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseMessaging")) topics.add(item.msg);
        assertEquals(5, topics.size());
        assertTrue(topics.contains("Subscribed to topic ssc_result"));
        assertTrue(topics.contains("Subscribed to topic button_url"));
    }

    /** Launches with the stored count set to the one before, and returns the dialog shown, if any. */
    private static AlertDialog dialogOnLaunch(String storedCount) {
        Context context = RuntimeEnvironment.getApplication();
        // A null count writes nothing, so that launch sees whatever is already stored. commit is
        // synchronous, so the value is saved before the launch reads it.
        if (storedCount != null) context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("count", storedCount).commit();
        // Without this reset, getLatestDialog could return a dialog left from an earlier launch in
        // the same test, and a launch with no prompt would not come back as null.
        ShadowDialog.reset();
        launch();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Clicks the dialog's positive button and returns what MainActivity started. */
    private static Intent clickPositive(AlertDialog dialog) {
        // The click handler may post work, so the looper is idled before reading. The start is
        // read from the application because dialogOnLaunch doesn't hand back the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void launchCountShowsRateShareAndGroupPromptsOnTheirLaunchesOnly() {
        // This call must come first: it relies on no count having been stored yet in this test,
        // and every later call stores one.
        assertNull(dialogOnLaunch(null));
        assertNull(dialogOnLaunch("1"));
        // A stored 40 reads back as 41 after the launch. So each launch adds one and stores the
        // count again as a string, and 40 itself brings no prompt.
        assertNull(dialogOnLaunch("40"));
        assertEquals("41", RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("count", null));

        // Stored counts 2, 5 and 9 bring the rate, share and group prompts. Their positive buttons
        // start, in turn, a market link, a chooser wrapping an ACTION_SEND whose text ends in the
        // store link, and the group page.
        Intent rate = clickPositive(dialogOnLaunch("2"));
        assertEquals("market://details?id=com.fenridex.sscresult", rate.getDataString());

        Intent share = clickPositive(dialogOnLaunch("5"));
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.fenridex.sscresult"));

        Intent group = clickPositive(dialogOnLaunch("9"));
        assertEquals("https://www.facebook.com/groups/100000000000001/", group.getDataString());
    }

    @Test
    public void pushExtrasOpenTheLinkOrTheNotificationScreen() {
        Intent withUrl = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("url", "https://news.example/result");
        // Android calls no further lifecycle method on an activity that finishes in onCreate.
        MainActivity linkActivity = Robolectric.buildActivity(MainActivity.class, withUrl).create().get();
        Intent view = shadowOf(linkActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://news.example/result", view.getDataString());
        assertTrue(linkActivity.isFinishing());

        // The push extras h, b, bt and bu must reach the Notification screen renamed as head,
        // body, button_text and button_url.
        Intent withHead = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("h", "Result out").putExtra("b", "SSC results are published")
                .putExtra("bt", "Open").putExtra("bu", "https://news.example/ssc");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, withHead).setup().get();
        Intent notification = shadowOf(activity).getNextStartedActivity();
        assertEquals(Notification.class.getName(), notification.getComponent().getClassName());
        assertEquals("Result out", notification.getStringExtra("head"));
        assertEquals("SSC results are published", notification.getStringExtra("body"));
        assertEquals("Open", notification.getStringExtra("button_text"));
        assertEquals("https://news.example/ssc", notification.getStringExtra("button_url"));
    }

    @Test
    public void cardsAndButtonOpenTheirScreensAndPromoReplacesFailedBanner() {
        MainActivity activity = launch();
        // After the launch idle, the stub's network-error callback has already run: banner2 is
        // hidden and the promo card is shown instead.
        assertEquals(View.GONE, activity.banner2.getVisibility());
        assertEquals(View.VISIBLE, activity.promoCard.getVisibility());

        // Each getNextStartedActivity call pops one intent, so each check reads the start caused
        // by the click just before it.
        activity.onlineResultCard.performClick();
        assertEquals(OnlineResult.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.smsCard.performClick();
        assertEquals(SMS.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.tutorialButton.performClick();
        assertEquals(Tutorial.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.promoCard.performClick();
        assertEquals("https://links.example/jsc_ad", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void menuItemsOpenTheirLinks() {
        MainActivity activity = launch();
        // Without the Facebook app installed, the page item opens the web page. Once
        // com.facebook.katana is registered with the shadow package manager, the same item opens
        // the fb page URI instead.
        shadowOf(activity).clickMenuItem(R.id.fb);
        assertEquals("https://facebook.com/examplepage", shadowOf(activity).getNextStartedActivity().getDataString());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        shadowOf(activity).clickMenuItem(R.id.fb);
        assertEquals("fb://page/100000000000000", shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(R.id.feed);
        // The feedback item starts a chooser, and the email intent is carried inside it as
        // EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/email", mail.getType());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        shadowOf(activity).clickMenuItem(R.id.rate);
        assertEquals("market://details?id=com.fenridex.sscresult", shadowOf(activity).getNextStartedActivity().getDataString());
        // Besides the market link, the rate item must show this toast.
        assertEquals("৫ স্টার রেটিং দিন", ShadowToast.getTextOfLatestToast());

        shadowOf(activity).clickMenuItem(R.id.exit);
        // Exit starts the home screen and finishes the activity.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());

        // The group item must also work from the OnlineResult and SMS menus, opening the same
        // group page.
        for (Class<? extends android.app.Activity> screen : List.of(OnlineResult.class, SMS.class)) {
            android.app.Activity other = Robolectric.buildActivity(screen).setup().get();
            shadowOf(other).clickMenuItem(R.id.group);
            assertEquals("https://www.facebook.com/groups/100000000000001/", shadowOf(other).getNextStartedActivity().getDataString());
        }
    }
}
