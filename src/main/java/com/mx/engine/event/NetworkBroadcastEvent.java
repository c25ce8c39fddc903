package com.mx.engine.event;

/**
 * Posted when the device's network connectivity changes.
 */
public class NetworkBroadcastEvent {

    private final boolean connected;

    public NetworkBroadcastEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
