package com.mx.engine.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: the one EventBus instance through which screens and view models post and
 * receive events.
 */
public class EventProxy {

    private static final EventProxy DEFAULT = new EventProxy(EventBus.getDefault());

    private final EventBus eventBus;
    private Object pressedPage;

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

    /** Posts an event of the given page (a view model's own page): subscribers of other pages tell it by isFromOtherPage. */
    public void post(Object event, Object page) {
        Object pressed = pressedPage;
        pressedPage = page;
        try {
            eventBus.post(event);
        } finally {
            pressedPage = pressed;
        }
    }

    /** The page (activity) whose view is being pressed, null after the press: events posted meanwhile are that page's. */
    public void setPressedPage(Object page) {
        pressedPage = page;
    }

    /** Whether the event being delivered was posted by a press on a page other than the given one. */
    public boolean isFromOtherPage(Object ownPage) {
        return pressedPage != null && pressedPage != ownPage;
    }
}
