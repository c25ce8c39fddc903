package com.mx.engine.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: the one EventBus instance through which screens and view models post and
 * receive events.
 */
public class EventProxy {

    private static final EventProxy DEFAULT = new EventProxy(EventBus.getDefault());

    private final EventBus eventBus;

    private EventProxy(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public static EventProxy getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        eventBus.unregister(subscriber);
    }

    public void post(Object event) {
        eventBus.post(event);
    }
}
