/*
 * Holds app-wide settings as public static fields: server and web addresses, the app name and id,
 * a version string, an academic-year id, a loading message, a logging switch and map coordinates.
 * None of them are final, so any code can reassign them at runtime and every later reader sees the
 * new value.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

public class ServerData {
    public static String FACEBOOK_SCHOOL_URL = "https://www.facebook.com/";

    public static String COMP_URL = "https://www.google.co.in/";

    public static String SCHOOL_URL = "https://www.google.co.in/";

    public static String SCHOOL_URL_ABOUT_US = "https://www.google.co.in/";

    /**
     * Ends in "id=", so it is only a prefix and carries no id of its own.
     */
    public static String PLAYSTORE_URL = "https://play.google.com/store/apps/details?id=";

    public static String APP_NAME = "SchoolApp";

    public static String serverUrl = "http://demo.school-portal.example";

    public static String serverUrl1 = "http://demo.school-portal.example";

    public static String SCHOOL_APP_ID = "demo";

    public static String SchoolNameDir = "SchoolApp";

    public static String app_version = "1.9";

    public static String AC_YEAR_ID = "1";

    public static String GettingData = "Getting Data ...";

    public static boolean log_flag = true;

    /**
     * Coordinates are kept as strings, so callers must parse them before using them as numbers.
     */
    public static String LAT = "28.6580738";
    public static String LNG = "77.3197269";
}
