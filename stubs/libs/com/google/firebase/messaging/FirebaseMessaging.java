// Stand-in for Firebase Cloud Messaging: topic subscriptions, kept here in place of the push server's record.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> mTopics = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static FirebaseMessaging getInstance() { return INSTANCE; }

    /** The device gets the messages sent to this topic from now on. */
    public void subscribeToTopic(String topic) {
        // Unlike the library, this stub does not strip a "/topics/" prefix before the check, so
        // such a name throws.
        if (topic == null || !topic.matches("[a-zA-Z0-9-_.~%]{1,900}"))
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        mTopics.add(topic);
    }

    public void unsubscribeFromTopic(String topic) { mTopics.remove(topic); }

    /** The topics this device is subscribed to, as the push server would hold them. */
    public Set<String> getSubscribedTopics() { return Collections.unmodifiableSet(new LinkedHashSet<>(mTopics)); }
}
