/*
 * A helper with one static method that, from any Context, clears this app's notifications through
 * the system NotificationManager.
 */
package com.db.nascorp.dpssv.service;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {

    // Removes every notification this app has posted from the notification area
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
