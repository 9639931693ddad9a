// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which is not served here.
// A push service stand-in: a message delivered to the service (an intent with action
// com.google.firebase.MESSAGING_EVENT, as the manifest registers, carrying "from" and the data as extras)
// reaches the app's own onMessageReceived, and a new token (action com.google.firebase.messaging.NEW_TOKEN,
// extra "token") the app's onNewToken, as the push server would have it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    @Override
    public IBinder onBind(Intent intent) { return null; }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction()) && intent.getExtras() != null) {
            // This stub delivers the message on the main thread inside onStartCommand, whereas the
            // library calls onMessageReceived on a background thread.
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        } else if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Called for each message that arrives; the app overrides it. */
    public void onMessageReceived(RemoteMessage remoteMessage) { }

    /** Called when the push service hands the device a new token; the app overrides it. */
    public void onNewToken(String token) { }
}
