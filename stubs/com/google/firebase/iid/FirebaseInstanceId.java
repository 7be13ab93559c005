package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase instance id (the push server can't be had here): the token is made once
 * per install run, at random.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    /**
     * A random UUID, never issued by the server.
     */
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** This install's token. */
    public String getToken() {
        return token;
    }
}
