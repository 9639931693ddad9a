// Stand-in for Firebase Cloud Messaging: a received message, the sender ("from") and its data pairs.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String mFrom;
    private final Map<String, String> mData = new HashMap<>();

    /** A message as delivered: "from" names the sender (e.g. "/topics/global"), the other string extras are the data. */
    public RemoteMessage(Bundle bundle) {
        mFrom = bundle.getString("from");
        for (String key : bundle.keySet()) {
            // Only "from" is dropped here; the library also drops reserved keys such as
            // "collapse_key".
            String value = "from".equals(key) ? null : bundle.getString(key);
            if (value != null) mData.put(key, value);
        }
    }

    public String getFrom() { return mFrom; }

    public Map<String, String> getData() { return Collections.unmodifiableMap(mData); }
}
