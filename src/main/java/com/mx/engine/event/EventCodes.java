package com.mx.engine.event;

/**
 * Codes posted on the event bus as plain events.
 */
public class EventCodes {

    /** Posted after the user follows another user. */
    public static final String FOLLOW_SUCCESS = "FOLLOW_SUCCESS";
}
