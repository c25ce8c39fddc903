/*
 * Sends queued Data through a Netty channel on its own thread, converting each item with
 * PacketFactory just before it is written. setChannel may set the channel to null. While it is
 * null, the loop waits on this object's monitor until setChannel or stopQueue calls notifyAll.
 * stopQueue clears the flag, wakes that wait and queues an empty Data so a blocked take returns.
 */
package com.cyroza.im.net.processor;

import com.cyroza.im.data.Data;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.protobuf.PacketFactory;
import com.cyroza.im.protobuf.Protocol;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import io.netty.channel.Channel;

/**
 * The IM socket's send thread: each queued Data is turned into its packet (PacketFactory) and
 * written to the current channel. Data queued while there is no channel waits for the next one.
 */
public class MessageSendQueue implements Runnable {

    private final BlockingQueue<Data> queue = new LinkedBlockingQueue<Data>();
    /**
     * Volatile and also written under the monitor, so a waiting sender sees a new channel as soon
     * as it is notified.
     */
    private volatile Channel channel;
    private volatile boolean run;

    public void setChannel(Channel channel) {
        synchronized (this) {
            this.channel = channel;
            notifyAll();
        }
    }

    public void add(Data data) {
        queue.add(data);
    }

    @Override
    public void run() {
        run = true;
        while (run) {
            try {
                Data data = queue.take();
                if (!run) {
                    break;
                }
                Channel ch;
                // The item already taken is held during the wait, so Data queued while there is no
                // channel is written to the next channel set.
                synchronized (this) {
                    while (run && channel == null) {
                        wait();
                    }
                    ch = channel;
                }
                // Here the channel is null only when stopQueue ended the wait; the held item is
                // dropped and the thread exits.
                if (ch == null) {
                    break;
                }
                Protocol protocol = PacketFactory.getProtocolPack(data);
                if (protocol == null) {
                    // A Data type that PacketFactory cannot pack is logged and skipped; the loop
                    // does not stop.
                    Logger.e("MessageSendQueue no packet for type " + data.getType());
                    continue;
                }
                ch.writeAndFlush(protocol);
            } catch (InterruptedException e) {
                break;
            } catch (Exception e) {
                Logger.e("MessageSendQueue send error:" + e);
            }
        }
        run = false;
    }

    public void stopQueue() {
        run = false;
        synchronized (this) {
            notifyAll();
        }
        // Queued after the flag is cleared, so the take that returns this item sees run false and
        // breaks before packing it.
        queue.add(new Data());
    }
}
