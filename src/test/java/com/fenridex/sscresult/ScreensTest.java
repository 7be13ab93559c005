/*
 * Checks the secondary screens: Notification, OnlineResult, SMS and Tutorial, plus the ad banners
 * on every screen. Screens are built through resume, and where ads matter the main looper is idled
 * so the ad stubs' posted failure callbacks run first. SMS is driven through its four input boxes
 * and its send button. Each outcome is read from the intents a screen starts or the toasts it
 * shows.
 */
package com.fenridex.sscresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Builds Notification with the extras MainActivity passes on. buttonText may be null, which
     * tests the screen with no button.
     */
    private static Notification notification(String buttonText) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Notification.class)
                .putExtra("head", "Result out").putExtra("body", "SSC results are published")
                .putExtra("button_text", buttonText).putExtra("button_url", "https://news.example/ssc");
        return Robolectric.buildActivity(Notification.class, intent).setup().get();
    }

    @Test
    public void notificationShowsHeadBodyAndItsButtonOpensTheLink() {
        Notification activity = notification("Open");
        assertEquals("Result out", activity.headText.getText().toString());
        assertEquals("SSC results are published", activity.bodyText.getText().toString());
        assertEquals("Open", activity.visitButton.getText().toString());
        activity.visitButton.performClick();
        assertEquals("https://news.example/ssc", shadowOf(activity).getNextStartedActivity().getDataString());

        // A null button_text must hide the visit button.
        assertEquals(View.GONE, notification(null).visitButton.getVisibility());
    }

    @Test
    public void onlineResultCardsOpenTheResultSitesInWebAndBackGoesBack() {
        OnlineResult activity = Robolectric.buildActivity(OnlineResult.class).setup().get();
        // The idle lets the failed banners be handled before the jsc check below.
        shadowOf(Looper.getMainLooper()).idle();
        // The result cards open the in-app Web screen with the site as its url extra, rather than
        // a view intent.
        activity.student.performClick();
        Intent student = shadowOf(activity).getNextStartedActivity();
        assertEquals(Web.class.getName(), student.getComponent().getClassName());
        assertEquals("https://eboardresults.com/app/stud/", student.getStringExtra("url"));
        activity.board.performClick();
        assertEquals("http://www.educationboardresults.gov.bd/", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        // The jsc promo is visible and opens its external link directly.
        assertEquals(View.VISIBLE, activity.jsc.getVisibility());
        activity.jsc.performClick();
        assertEquals("https://links.example/jsc_ad", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static Intent send(SMS activity, String... fields) {
        // The boxes are filled in order from e1 to e4, so exactly four fields must be passed. The
        // result is null when the click starts nothing.
        EditText[] boxes = {activity.e1, activity.e2, activity.e3, activity.e4};
        for (int i = 0; i < 4; i++) boxes[i].setText(fields[i]);
        activity.findViewById(R.id.button4).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void smsBuildsTheMessageForTheResultNumberAndRejectsEmptyFields() {
        SMS activity = Robolectric.buildActivity(SMS.class).setup().get();
        // Trace: " ssc" and "dha " are trimmed and upper-cased to SSC and DHA. Year and roll
        // follow, all joined by single spaces into the body of an SMS to 16222, and a charge toast
        // is shown.
        Intent sms = send(activity, " ssc", "dha ", "2026", "123456");
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:16222", sms.getDataString());
        assertEquals("SSC DHA 2026 123456", sms.getStringExtra("sms_body"));
        assertEquals("২ টাকা + (VAT, SD & SC) চার্জ প্রযোজ্য", ShadowToast.getTextOfLatestToast());

        // Only the first two fields change case: 2026a and 7b keep their lower-case letters.
        assertEquals("HSC RAJ 2026a 7b", send(activity, "hsc", "raj", "2026a", "7b").getStringExtra("sms_body"));

        // An empty year, or a board of spaces only, starts nothing. The second case shows that
        // spaces are trimmed before the empty check, and the error toast follows.
        assertNull(send(activity, "ssc", "dha", "", "123456"));
        assertNull(send(activity, "ssc", "   ", "2026", "123456"));
        assertEquals("সঠিক ভাবে পূরণ করা হয় নি।", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tutorialShowsTheInstructionsInTheAssetFont() {
        Tutorial activity = Robolectric.buildActivity(Tutorial.class).setup().get();
        // The instructions must mention the SMS number 16222 and use a font other than the
        // default.
        assertTrue(activity.t.getText().toString().contains("16222"));
        assertNotEquals(Typeface.DEFAULT, activity.t.getTypeface());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyFailedBannerHidesItself() {
        // Banner ids for each screen. Notification uses its own banner2 id, while SMS and Tutorial
        // have a single banner each.
        Map<Class<? extends Activity>, int[]> banners = Map.of(
                MainActivity.class, new int[]{R.id.banner_1, R.id.banner_2},
                OnlineResult.class, new int[]{R.id.banner_1, R.id.banner_2},
                SMS.class, new int[]{R.id.banner_1},
                Tutorial.class, new int[]{R.id.banner_1},
                Notification.class, new int[]{R.id.banner2});
        for (Map.Entry<Class<? extends Activity>, int[]> screen : banners.entrySet()) {
            Activity activity = Robolectric.buildActivity(screen.getKey()).setup().get();
            // Idling runs each screen's posted ad failure before its banners are checked.
            shadowOf(Looper.getMainLooper()).idle();
            for (int id : screen.getValue()) assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
    }
}
