package com.fenridex.sscresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
        Typeface font = activity.titleText.getTypeface();
        assertNotEquals(Typeface.DEFAULT, font);
        assertEquals(font, activity.tutorialButton.getTypeface());

        List<String> topics = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseMessaging")) topics.add(item.msg);
        assertEquals(5, topics.size());
        assertTrue(topics.contains("Subscribed to topic ssc_result"));
        assertTrue(topics.contains("Subscribed to topic button_url"));
    }
}
