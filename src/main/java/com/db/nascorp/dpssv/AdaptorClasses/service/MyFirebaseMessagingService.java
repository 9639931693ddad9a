/*
 * Handles incoming push messages by copying their data fields into the default shared preferences
 * and posting a notification that opens FCMHandlerActivity when tapped. onMessageReceived stores
 * id and segment in fields before calling sendNotification, and parseJsonObject reads those
 * fields, so that order matters. Only the data keys type, message, title, id and segment are used.
 */
package com.db.nascorp.dpssv.AdaptorClasses.service;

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

import com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses.UtilityClass;
import com.db.nascorp.dpssv.AdaptorClasses.BaseActivity.FCMHandlerActivity;
import com.db.nascorp.dpssv.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * Shared between onMessageReceived and parseJsonObject; each message overwrites them.
     */
    String id,segment;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage != null) {
            Log.d(TAG, "From: " + remoteMessage.getFrom());

            System.out.println("Message Body===" + remoteMessage.getData());

            System.out.println("type======"+remoteMessage.getData().get("type"));
            id=remoteMessage.getData().get("id");
            segment=remoteMessage.getData().get("segment");
            // A key absent from the data map arrives here as null.
            sendNotification(remoteMessage.getData().get("type"),remoteMessage.getData().get("message"),remoteMessage.getData().get("title"));
        }
    }

    // Keeps the push service's token and tells StudentHome, which then subscribes to the `global` topic
    @Override
    public void onNewToken(String token) {
        // apply() updates the in-memory preferences at once, so a receiver reading "regId" after
        // the broadcast sees the new token even before the disk write ends.
        getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE).edit().putString("regId", token).apply();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(String type, String msg , String title) {

        Uri sonUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);


        try {



            CharSequence bigText = parseJsonObject( type,msg,title);

            Intent intent = new Intent(this, FCMHandlerActivity.class);

            try {

                mBuilder.setContentTitle(title)
                        .setContentText(bigText).setSmallIcon(R.drawable.bar_icon).setDefaults(NotificationCompat.DEFAULT_LIGHTS).setSound(sonUri)
                        .setAutoCancel(true);

                // The intent carries no extras, so the message details reach FCMHandlerActivity
                // only through the preferences written in parseJsonObject. Request code 0 with
                // FLAG_UPDATE_CURRENT reuses one PendingIntent for every message.
                PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(contentIntent);

                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // The fixed id 1 makes each new notification replace the previous one instead of
                // stacking.
                mNotificationManager.notify(1, mBuilder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public CharSequence parseJsonObject( String type, String msg , String title)
    {
        CharSequence bigText = null;
        Bundle bundle = new Bundle();
        try {
            // Preferences are written only when type passes this check. A message without a type
            // still shows its notification but leaves the earlier stored values untouched.
            if(!UtilityClass.isStringNullorEmpty(type))
            {
                String typeOfNotification = type;
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putString("N", typeOfNotification);
                editor.putString("id",id);
                editor.putString(ConstantClass.MESSAGE,msg);
                editor.putString("segment",segment);
                editor.putString("title",title);
                // commit() writes synchronously, so the values are saved before the notification
                // is posted.
                editor.commit();


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The returned text is always the raw message, whatever the type; a null message gives a
        // notification with no body text.
        bigText=msg;
        return bigText;
    }


}
