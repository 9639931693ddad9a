/*
 * Reads and writes strings in the private URL preferences file. A missing key reads as empty text,
 * and setValue commits synchronously, so the value is on disk when the call returns.
 */
package com.db.nascorp.dpssv.BaseClasses;

import android.content.Context;

public class SPUrl {

    public static String getValue(Context activity, String key) {
        return activity.getSharedPreferences("URL", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setValue(Context activity, String key, String value) {
        activity.getSharedPreferences("URL", Context.MODE_PRIVATE).edit()
                .putString(key, value).commit();
    }
}
