/*
 * Firebase messaging service that relays a push-delivered one-time code into the app's SMS code
 * flow. Each data message is converted to a JSONObject, and when it carries a non-empty "otp"
 * value, that value is rebroadcast locally under the SMS Retriever action and message extra.
 * Messages without the key end in a caught JSONException and are dropped. sendNotification and
 * getNotificationIcon build a system notification from a JSON body's title and otp.
 */
package com.dalnerex.whatsthat.fcm;

import android.accounts.Account;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalnerex.whatsthat.R;

import org.json.JSONException;
import org.json.JSONObject;

public class InstanceMessageService extends FirebaseMessagingService {

    private static final String TAG = "InstanceMessageService";
    private NotificationInterface anInterface;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (anInterface instanceof NotificationInterface) {
            anInterface = (NotificationInterface) getApplicationContext();
        }

        Log.d(TAG, "From: " + remoteMessage.getData().keySet().toString());
        Log.d(TAG, "Notification Message Body: " + remoteMessage.getData().keySet().toString());

        // The data map holds string keys and string values, so every field is read back as a
        // string.
        JSONObject json = new JSONObject(remoteMessage.getData());
        Log.e("Notification", remoteMessage.getData().keySet().toString());
        // getString throws JSONException when "otp" is absent, so the catch below also covers
        // ordinary messages with no code.
        try {
            // forward the OTP to the SMS retriever receiver
            if (!TextUtils.isEmpty(json.getString("otp"))) {

                // Uses the SMS retriever action and extra so that the receiver registered for real
                // SMS codes handles this one too. It is broadcast within the app only.
                Intent intent = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
                intent.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, json.getString("otp"));
                // LocalBroadcastManager delivers only to receivers registered with it inside this
                // process, not to system-wide receivers.
                LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Throws JSONException if title or otp is missing. Request code 0 with FLAG_UPDATE_CURRENT
     * reuses one PendingIntent, and notification id 0 makes each new notification replace the
     * last.
     */
    private void sendNotification(JSONObject messageBody) throws JSONException {
        Intent intent = new Intent(this, Account.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(messageBody.getString("title"))
                .setContentText(messageBody.getString("otp"))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Returns the launcher icon whatever the API level.
     */
    private int getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= 21) {
        }
        return R.mipmap.ic_launcher;
    }
}
