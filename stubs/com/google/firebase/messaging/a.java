package com.google.firebase.messaging;

import android.util.Log;

/**
 * Stand-in for Firebase messaging's entry point (the push server can't be had here): topic
 * subscriptions are logged.
 */
public class a {

    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    /** Subscribes this install to a topic. */
    public void a(String topic) {
        Log.d("FirebaseMessaging", "Subscribed to topic " + topic);
    }
}
