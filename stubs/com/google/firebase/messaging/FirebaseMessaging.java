package com.google.firebase.messaging;

import android.util.Log;

/**
 * Stand-in for Firebase messaging's entry point (the push server can't be had here): topic
 * subscriptions are logged.
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Subscribes this install to a topic. */
    public void subscribeToTopic(String topic) {
        // Only logs; no server subscription is made here.
        Log.d("FirebaseMessaging", "Subscribed to topic " + topic);
    }
}
