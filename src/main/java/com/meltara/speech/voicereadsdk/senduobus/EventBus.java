/*
 * Holds one default bus whose subscriber list is copy-on-write, so post can iterate while others
 * register without a ConcurrentModificationException. Subscribers run on the posting thread, in
 * registration order.
 */
package com.meltara.speech.voicereadsdk.senduobus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's in-process event bus: post hands an event to every registered subscriber.
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Subscriber subscriber) {
        // A subscriber already in the list, by equals, is not added a second time.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void post(Object event) {
        for (Subscriber subscriber : subscribers) {
            subscriber.onEvent(event);
        }
    }

    public interface Subscriber {
        void onEvent(Object event);
    }
}
