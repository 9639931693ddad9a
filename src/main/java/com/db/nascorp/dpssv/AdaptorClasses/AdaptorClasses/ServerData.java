/*
 * Holds app-wide settings as public static mutable Strings, plus a boolean flag, shared by every
 * class in the process. DownloadAttechmentsynchTask reads SchoolNameDir as the folder name for
 * saved files.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

public class ServerData {
    public static String serverUrl = "http://server.example";
    public static String serverUrl1 = "http://server.example";
    public static String PLAYSTORE_URL = "https://play.google.com/store/apps/details?id=";
    public static String SCHOOL_APP_ID = "demo";
    public static String SCHOOL_URL = "https://www.google.co.in/";
    public static String APP_NAME = "SchoolApp";
    public static String SCHOOL_URL_ABOUT_US = "https://www.google.co.in/",
            FACEBOOK_SCHOOL_URL = "https://www.facebook.com/",
            COMP_URL = "https://www.google.co.in/";
    /**
     * Both the folder where Download saves a file and the folders where showContent looks for it
     * are built from this value. Changing it leaves files saved under the old name unfound.
     */
    public static String SchoolNameDir = "SchoolApp";
    public static String LAT = "28.6580738";
    public static String app_version = "1.9";
    public static String LNG = "77.3197269";
    public static String AC_YEAR_ID = "1";
    public static String GettingData = "Getting Data ...";

    public static boolean log_flag = true;

}
