package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Firebase Messaging: subscribing to a topic records it, as there is no push service
 * to tell.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    public final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /**
     * It only records the topic and returns no Task.
     */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
