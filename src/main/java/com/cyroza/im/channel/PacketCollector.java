package com.cyroza.im.channel;

import com.cyroza.im.data.Data;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Waits for the answers whose trace id is this collector's filter id: processPacket queues a
 * matching Data, nextResult takes it (null after the timeout), cancel unregisters the collector.
 */
public class PacketCollector {

    private final int filterid;
    private final PacketConnection connection;
    private final LinkedBlockingQueue<Data> results = new LinkedBlockingQueue<Data>();

    PacketCollector(PacketConnection connection, int filterid) {
        this.connection = connection;
        this.filterid = filterid;
    }

    public int getFilterid() {
        return filterid;
    }

    public void processPacket(Data data) {
        if (data != null && data.getTraceid() == filterid) {
            results.add(data);
        }
    }

    public Data nextResult(long timeout) {
        try {
            return results.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    public void cancel() {
        connection.removePacketCollector(this);
    }
}
