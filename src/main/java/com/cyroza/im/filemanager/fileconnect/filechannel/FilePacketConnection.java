/*
 * Holds the shared registry of FilePacketCollector objects for the file server. A downloader
 * registers one per trace id before sending, the connection callback offers every answer to all of
 * them, and cancel takes each one out.
 */
package com.cyroza.im.filemanager.fileconnect.filechannel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The File collectors waiting for answers from the IM service, one per trace id in flight.
 */
public class FilePacketConnection {

    private static final FilePacketConnection instance = new FilePacketConnection();

    /**
     * Copy-on-write, so the dispatch loop iterates a snapshot while other threads add or remove
     * collectors.
     */
    private final CopyOnWriteArrayList<FilePacketCollector> collectors = new CopyOnWriteArrayList<FilePacketCollector>();

    public static FilePacketConnection getInstance() {
        return instance;
    }

    public FilePacketCollector CreateAddPacketCollector(int traceId) {
        FilePacketCollector collector = new FilePacketCollector(this, traceId);
        collectors.add(collector);
        return collector;
    }

    public List<FilePacketCollector> getPacketCollectors() {
        return collectors;
    }

    void removePacketCollector(FilePacketCollector collector) {
        collectors.remove(collector);
    }
}
