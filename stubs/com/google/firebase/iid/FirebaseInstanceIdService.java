package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase instance id's service (the push server can't be had here): each start
 * is a token refresh, handed to onTokenRefresh().
 */
public class FirebaseInstanceIdService extends Service {

    /** Called when the token is refreshed. */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Here any start counts as a refresh, whatever the intent.
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
