package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase messaging's received message (the push server can't be had here), read
 * from the extras of the intent that delivers it: "from" is the sender, "notification_body" the
 * notification body, and every other extra is data.
 */
public class RemoteMessage {

    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        from = extras.getString("from");
        String body = extras.getString("notification_body");
        notification = body == null ? null : new Notification(body);
        // Unlike Firebase's prefixed notification keys, only notification_body makes a
        // notification here, and every other extra becomes data as String.valueOf text.
        for (String key : extras.keySet()) {
            if (!key.equals("from") && !key.equals("notification_body")) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
    }

    /** The sender. */
    public String getFrom() {
        return from;
    }

    /** The data map, empty when the message has none. */
    public Map<String, String> getData() {
        return data;
    }

    /** The notification part, or null. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        /** The body. */
        public String getBody() {
            return body;
        }
    }
}
