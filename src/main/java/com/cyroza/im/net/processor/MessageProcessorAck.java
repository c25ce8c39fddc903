/*
 * Consumes Protocol packets from a blocking queue on its own thread. For message pushes (command
 * 513) it parses the protobuf body, unpacks it for the current user and sends the result to the
 * remote side through the binder. add feeds the queue, and stop ends the loop by clearing the run
 * flag and queuing an empty packet to wake the blocked take.
 */
package com.cyroza.im.net.processor;

import com.cyroza.im.IMService;
import com.cyroza.im.cache.IMServiceCache;
import com.cyroza.im.data.Data;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.protobuf.ProtoIM;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.UnpackFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * <p>IM基础处理队列：接受推送消息，解析消息等操作</p>
 */
public class MessageProcessorAck implements Runnable {

	private final String TAG = "MessageProcessorAck***";

	private IMService service;

	private boolean run;

	private BlockingQueue<Protocol> list = new LinkedBlockingQueue<Protocol>();

	public MessageProcessorAck(IMService service) {
		this.service = service;
	}

	@Override
	public void run() {
		this.run = true;
		// take blocks while the queue is empty, so the thread sleeps between packets instead of
		// spinning.
		while (run) {
			if (this.run) {
				try {
					Protocol protocol = list.take();
					// This check makes the empty packet queued by stop end the loop without being
					// processed.
					if (this.run) {
						switch (protocol.command) {
							// Only command 513 is handled; packets with any other command are
							// taken and dropped.
							case 513://消息推送

								ProtoIM.ImMsg mesg = ProtoIM.ImMsg.parseFrom(protocol.body);

								Data messages = null;

								messages = UnpackFactory.getMessage(protocol,
										mesg, IMServiceCache.getIMUid());
								Logger.e(TAG + "-CMD_IM_SEND_MSG——" +
										"receive=" + (int) protocol.result + " ack=" +
										(int) protocol.ack + " XMessage=" + mesg);

								// A null result from UnpackFactory is skipped, so nothing is sent
								// for that packet.
								if (messages != null) {
									service.getBinder().sendRemoteMessage(messages);
								}
								break;
						}
					}
				} catch (Exception e) {
					// A failing packet is logged and skipped, and the loop goes on with the next
					// one.
					e.printStackTrace();
				}
			}
		}
		this.run = false;
	}

	public void add(Protocol item) {
		list.add(item);
	}

	public void stop() {
		this.run = false;
		// The empty packet wakes a take blocked on an empty queue, so the thread can see the
		// cleared flag and exit.
		list.add(new Protocol());
	}
}
