package com.db.nascorp.dpssv.AdaptorClasses;

import android.os.Environment;

/**
 * Reports whether shared external storage can be used right now.
 */
public class CheckForSDCard {
    //Check If SD Card is present or not method
    public boolean isSDCardPresent() {
        // Only MEDIA_MOUNTED counts as present; a read-only mount also returns false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
}
