package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

import android.os.Environment;

public class CheckForSDCard {
    //Check If SD Card is present or not method
    public boolean isSDCardPresent() {

        // Only MEDIA_MOUNTED counts. A read-only mount reports a different state, so this returns
        // false for it.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
}
