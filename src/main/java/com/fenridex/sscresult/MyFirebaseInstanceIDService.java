/*
 * Handles instance ID token refreshes: onTokenRefresh reads the current token, logs that one
 * arrived and hands it to sendRegistrationToServer.
 */
package com.fenridex.sscresult;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The log line records only the event, never the token value.
        Log.d("MyFirebaseIIDService", "Refreshed token received");

        sendRegistrationToServer(refreshedToken);
    }

    // Intentionally left empty: the token is not sent anywhere.
    private void sendRegistrationToServer(String token) {
    }
}
