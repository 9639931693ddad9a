/*
 * Typed get and set helpers over one private SharedPreferences file named USER, which holds the
 * signed-in user's data, together with the key names used in it. Each call looks the file up by
 * name from the given Context, so every activity sees the same values. Setters commit
 * synchronously, so a written value is readable as soon as the call returns. SplashActivity checks
 * USER_ID and UTYPE here to decide whether a login already exists, and clear wipes every key at
 * once.
 */
package com.db.nascorp.dpssv.BaseClasses;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUser {

    /**
     * The stored string, not the constant's name, identifies an entry. Changing a value here
     * leaves data written under the old key unreadable, and reads fall back to their defaults.
     * Every value must stay distinct, or two constants would share one slot.
     */
    public static final String USERNAME = "aa";
    public static final String UNAME = "un";
    public static final String UTYPE = "utype";
    public static final String USER_ID = "user_id";
    public static final String SID = "si";
    public static final String EMAIL = "e";
    public static final String NUMBER = "n";
    public static final String SECTION = "c";
    public static final String CLASS = "b";
    public static final String MOTHER = "m";
    public static final String FATHER = "f";
    public static final String SCREEENT = "actf";
    public static final String PID = "pi";
    public static final String SELFLEAVE = "selfleave";
    public static final String MENU = "me";
    public static final String IMEI = "imei";
    public static final String IMAGES = "img";
    public static final String PASSWORD = "p";
    public static final String ADDRESS = "a";
    public static final String DESIGNATION = "dis";
    public static final String DEPARTMENT = "dep";
    public static final String ATENDID = "atid";
    public static final String CLASSTEACHER = "ct";
    public static final String START_DATE = "stdate";
    public static final String END_DATE = "endate";
    public static final String LeaveType = "ltype";
    public static final String LeaveDayType = "leavedaytype";
    public static final String MESSAGE = "messages";
    public static final String ANNOUNCEMENTS = "anns";
    public static final String Techerselected = "selteacherarr";
    public static final String Selectedarray = "selectedarr";
    public static final String Techervalue = "selteacherarrval";
    public static final String ARRAY_NAMES = "array_names";
    public static final String IMAGE_URL = "img_aray";
    public static final String INDEX_URL = "ind_url";
    public static final String LIBTYPE = "lt";
    public static final String COMMUNIC = "ctyhgf";
    public static final String CLASSTeac = "cts";
    public static final String LIBS = "libs";
    public static final String LIBRARYT = "lints";
    public static final String NEW_COM_CLASS = "new_com_class";
    public static final String NEW_COM_SECTION = "new_com_section";
    public static final String NFCTYPE = "nfcmt";
    public static final String REMARKTYPE = "remt";
    public static final String ADMISIONO = "ad";
    public static final String EMPLOYEEID = "ei";

    /**
     * Returns 0 when the key is absent. As with every getter here, reading a key that was stored
     * with a different type throws ClassCastException.
     */
    public static long getLongValue(Context activity, String key) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(
                "USER", Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, 0);

    }

    /**
     * value is unboxed for putLong, so passing a null Long throws NullPointerException.
     */
    public static void setLongValue(Context activity, String key, Long value) {
        activity.getSharedPreferences("USER", Context.MODE_PRIVATE).edit()
                .putLong(key, value).commit();

    }

    /**
     * Absent keys read as an empty string, never null, which is why callers test equals("") to
     * mean "not set".
     */
    public static String getValue(Context activity, String key) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(
                "USER", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");

    }

    /**
     * commit writes to disk before returning and blocks the calling thread until then; its boolean
     * result is dropped.
     */
    public static void setValue(Context activity, String key, String value) {
        activity.getSharedPreferences("USER", Context.MODE_PRIVATE).edit()
                .putString(key, value).commit();

    }

    public static int getIntValue(Context activity, String key) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(
                "USER", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);

    }

    public static void setIntValue(Context activity, String key, int value) {
        activity.getSharedPreferences("USER", Context.MODE_PRIVATE).edit()
                .putInt(key, value).commit();

    }

    /**
     * Absent keys read as false, so a stored false and a missing key look the same.
     */
    public static boolean getBooleanValue(Context activity, String key) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(
                "USER", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);

    }

    public static void setBooleanValue(Context activity, String key,
                                       boolean value) {
        activity.getSharedPreferences("USER", Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).commit();

    }

    public static float getFloatValue(Context activity, String key) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(
                "USER", Context.MODE_PRIVATE);
        return sharedPreferences.getFloat(key, 0);
    }

    public static void setFloatValue(Context activity, String key, float value) {
        activity.getSharedPreferences("USER", Context.MODE_PRIVATE).edit()
                .putFloat(key, value).commit();
    }

    /**
     * Removes every key in USER, login fields such as USER_ID included, so SplashActivity fetches
     * the school list again on the next launch. Returns whether the commit succeeded.
     */
    public static boolean clear(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(
                "USER", Context.MODE_PRIVATE);
        return sharedPreferences.edit().clear().commit();

    }
}
