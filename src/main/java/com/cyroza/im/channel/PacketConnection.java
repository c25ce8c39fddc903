/*
 * Keeps one shared list of PacketCollector objects. A caller registers a collector for a trace id
 * before sending. Whoever receives answers walks getPacketCollectors and offers each Data to every
 * collector, and cancel removes the collector again.
 */
package com.cyroza.im.channel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The collectors waiting for answers from the IM service, one per trace id in flight.
 */
public class PacketConnection {

    private static final PacketConnection instance = new PacketConnection();

    private final CopyOnWriteArrayList<PacketCollector> collectors = new CopyOnWriteArrayList<PacketCollector>();

    public static PacketConnection getInstance() {
        return instance;
    }

    public PacketCollector CreateAddPacketCollector(int traceId) {
        PacketCollector collector = new PacketCollector(this, traceId);
        collectors.add(collector);
        return collector;
    }

    public List<PacketCollector> getPacketCollectors() {
        // Returns the live list itself, not a copy.
        return collectors;
    }

    void removePacketCollector(PacketCollector collector) {
        collectors.remove(collector);
    }
}
