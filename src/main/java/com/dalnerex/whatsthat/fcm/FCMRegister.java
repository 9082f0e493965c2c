package com.dalnerex.whatsthat.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Asks Firebase Cloud Messaging for this device's registration token and keeps it in preferences.
 * A token that differs from the kept one is stored and handed to sendRegistrationIdToBackend.
 * Without a FirebaseApp or a reachable FCM server there is no token, and the id stays empty.
 */
public abstract class FCMRegister {

    private static final String TAG = FCMRegister.class.getSimpleName();
    private static final String PREFERENCES = "fcm_register";
    private static final String PROPERTY_REG_ID = "registration_id";

    private final Context context;

    public FCMRegister(Context context) {
        this.context = context;
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    onToken(task.getResult());
                } else {
                    Log.w(TAG, "No FCM token", task.getException());
                }
            });
        } catch (Exception e) {
            // No FirebaseApp has been initialised (no Firebase settings in this build).
            Log.w(TAG, "FCM unavailable", e);
        }
    }

    protected abstract void sendRegistrationIdToBackend(String regId);

    /**
     * The kept token, or "" while none is known.
     */
    public String getRegistrationId(Context context) {
        return getPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    private void onToken(String token) {
        if (TextUtils.isEmpty(token) || token.equals(getRegistrationId(context))) return;
        getPreferences(context).edit().putString(PROPERTY_REG_ID, token).apply();
        sendRegistrationIdToBackend(token);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
