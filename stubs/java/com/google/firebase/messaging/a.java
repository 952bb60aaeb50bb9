package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for Firebase Messaging (minified name a): a() gives the instance, b(topic) subscribes,
 * recording the topic, as there is no push service to tell.
 */
public class a {
    private static final a instance = new a();
    public final Set<String> topics = new LinkedHashSet<>();

    public static a a() {
        return instance;
    }

    public void b(String topic) {
        topics.add(topic);
    }
}
