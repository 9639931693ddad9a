/*
 * Receives push messages and turns their data payload into one status-bar notification.
 * onMessageReceived copies id and segment into fields, then calls sendNotification, which first
 * has parseJsonObject save type, id, message, segment and title to the default SharedPreferences.
 * Tapping the notification opens FCMHandlerActivity through an Intent with no extras. A fixed
 * notification id and overwritten preferences mean only the latest message survives. New tokens
 * are stored under regId in "ah_firebase" and announced with a local "registrationComplete"
 * broadcast.
 */
package com.db.nascorp.dpssv.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.db.nascorp.dpssv.AdaptorClasses.UtilityClass;
import com.db.nascorp.dpssv.BaseActivity.FCMHandlerActivity;
import com.db.nascorp.dpssv.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Set in onMessageReceived and read later in parseJsonObject, so they always hold the most
     * recent message's values, or null when its payload lacks the key.
     */
    String id, segment;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage != null) {
            Log.d(TAG, "From: " + remoteMessage.getFrom());

            System.out.println("Message Body==="+remoteMessage.getData());
            System.out.println("type======"+remoteMessage.getData().get("type"));
            id = remoteMessage.getData().get("id");
            segment = remoteMessage.getData().get("segment");
            // Only data-payload fields are read, so a message whose data carries no type, message
            // or title passes nulls here.
            sendNotification(remoteMessage.getData().get("type"), remoteMessage.getData().get("message"), remoteMessage.getData().get("title"));

        }
    }

    // Keeps the push service's token and tells StudentHome, which then subscribes to the `global` topic
    @Override
    public void onNewToken(String token) {
        getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE).edit().putString("regId", token).apply();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }

    private void sendNotification(String type,String msg, String title) {

        Uri given_sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        try{
            CharSequence tickerText = parseJsonObject(type,msg, title);

            Intent notificationIntent = new Intent(this, FCMHandlerActivity.class);
            try {
                // Default lights only; the sound is set explicitly to the system notification
                // tone, and the notification is dismissed once tapped.
                builder.setContentTitle(title)
                        .setContentText(tickerText)
                        .setSmallIcon(R.drawable.bar_icon)
                        .setDefaults(Notification.DEFAULT_LIGHTS)
                        .setSound(given_sound)
                        .setAutoCancel(true);
                // Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse one
                // PendingIntent, which is updated in place.
                builder.setContentIntent(PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT));

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // The fixed id 1 replaces any notification still showing instead of adding
                // another.
                notificationManager.notify(1, builder.build());
            }catch(Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    // Stores the notification details so FCMHandlerActivity can read them later
    public CharSequence parseJsonObject(String type, String msg, String title) {
        Bundle extras = new Bundle();

        try {
            // When UtilityClass.isStringNullorEmpty(type) is true nothing is saved, but msg is
            // still returned and shown as the text.
            if(!UtilityClass.isStringNullorEmpty(type)) {
                String typeOfNotification = type;
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = pref.edit();
                // The type is stored under key "N".
                editor.putString("N", typeOfNotification);
                editor.putString("id", id);
                editor.putString("message", msg);
                editor.putString("segment", segment);
                editor.putString("title", title);
                // commit() writes synchronously, so the values are stored before the notification
                // is posted.
                editor.commit();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return msg;
    }
}
