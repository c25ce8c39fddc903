/*
 * Maintains the single TCP link between the app's IM service and the IM server using Netty. The
 * constructor starts two processing queues and, through initIMSocket, a send-queue thread and a
 * bootstrap whose pipeline runs idle detection, MessageDecoder, a fresh MessageHandler and
 * MessageEncoder. connect closes any live channel, then doConnect opens a new one asynchronously,
 * attaches it to the send queue and handler, and writes a login packet. sendMessage only queues
 * data while a channel exists and the connect flag is set. disconnect either reports the
 * not-connected state or, on exit, stops the queues and the channel's event loop. Connection state
 * changes are reported to the remote side through the service binder.
 */
package com.cyroza.im.net;

import android.provider.Settings;

import com.cyroza.im.IMService;
import com.cyroza.im.binder.MsgBusiness;
import com.cyroza.im.cache.IMServiceCache;
import com.cyroza.im.constants.ConnectState;
import com.cyroza.im.data.Data;
import com.cyroza.im.db.SQLiteDB;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.XResult;
import com.cyroza.im.net.processor.MessageDecoder;
import com.cyroza.im.net.processor.MessageEncoder;
import com.cyroza.im.net.processor.MessageHandler;
import com.cyroza.im.net.processor.MessageProcessorQueue;
import com.cyroza.im.net.processor.MessageSendQueue;
import com.cyroza.im.protobuf.ProtoIM;
import com.cyroza.im.protobuf.Protocol;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import java.net.InetSocketAddress;

public class IMConnect {

	private static final String TAG = "IMConnect-";

	private static IMConnect _instance = null;

	private Bootstrap bootstrap;

	private EventLoopGroup loop;

	private IMService service;

	/**
	 * Set only after a login packet has been built on a freshly connected channel, and cleared by
	 * doConnect and disconnect; isConnect and sendMessage both require it together with a non-null
	 * channel.
	 */
	private boolean connect = false;

	private Channel channel;

	private MessageSendQueue sendQueue;

	private MessageHandler msgHandler;

	private MessageProcessorQueue processor;//IM实时消息处理线程

	private MessageProcessorQueue processorAck;//响应处理线程

	/**
	 * After 25 s without writes, MessageHandler sends a heartbeat; the reader timeout is 5 s
	 * longer, so 30 s without any inbound data forces a reconnect.
	 */
	private static final int READER_IDLE_TIME_SECONDS = 25;

	private IMConnect(final IMService imService) {

		this.sendQueue = new MessageSendQueue();

		this.msgHandler = null;

		Logger.wForWrite("init IMConnect....");

		this.service = imService;

		// Server pushes and server responses get separate consumer threads, and both queues are
		// passed to every MessageHandler built in initIMSocket.
		this.processor = new MessageProcessorQueue(imService);
		imService.runThread(this.processor);
		this.processorAck = new MessageProcessorQueue(imService);
		imService.runThread(this.processorAck);



		initIMSocket();
	}

	/**
	 * Only the first call builds the connection, so the service passed on any later call is
	 * ignored.
	 */
	public static IMConnect getInstance(IMService imService) {
		if (_instance == null) {
			_instance = new IMConnect(imService);
		}
		return _instance;
	}


	/**
	* 发送消息
	*/
	public boolean sendMessage(Data data) {
		// The data is only queued here; the write is done by the send-queue thread with the
		// channel doConnect gave it. Without a channel or a login attempt, the data is dropped and
		// false is returned.
		if (this.channel != null && connect) {
			InetSocketAddress socketAddress = (InetSocketAddress) channel.localAddress();
			Logger.wForWrite("sendMessage traceid:" + data.getTraceid() +
					" channelid:" + channel.id() + " prot:"+socketAddress.getPort());
			this.sendQueue.add(data);
			return true;
		} else {
			Logger.wForWrite("sendMessage error channel is null");
			return false;
		}
	}


	public void initIMSocket() {

		this.bootstrap = new Bootstrap();

		// Each call creates a new event loop group and starts another send-queue thread, so this
		// is run once, from the constructor.
		this.loop = new NioEventLoopGroup();

		this.bootstrap.group(loop);

		this.bootstrap.channel(NioSocketChannel.class);

		this.bootstrap.option(ChannelOption.TCP_NODELAY, true);

		this.bootstrap.option(ChannelOption.SO_KEEPALIVE, true);

		this.bootstrap.handler(new ChannelInitializer<SocketChannel>() {
								   @Override
								   protected void initChannel(SocketChannel socketChannel) throws Exception {
									   // A new handler is built for every channel, so the field
									   // always refers to the newest channel's handler, which
									   // doConnect later links to that channel.
									   msgHandler = new MessageHandler(service, processor,processorAck);
									   ChannelPipeline pipeline = socketChannel.pipeline();
									   // Reader idle fires at 30 s and writer idle at 25 s; the 0
									   // turns off the combined all-idle event.
									   pipeline.addLast(new IdleStateHandler(READER_IDLE_TIME_SECONDS + 5, READER_IDLE_TIME_SECONDS, 0));
									   pipeline.addLast(new MessageDecoder());
									   pipeline.addLast(msgHandler);
									   // The encoder is placed after the handler. Writes made with
									   // channel.writeAndFlush start at the pipeline tail and pass
									   // through it, while inbound bytes go through idle
									   // detection, then the decoder, then the handler.
									   pipeline.addLast(new MessageEncoder());
								   }
							   }
		);

		this.service.runThread(this.sendQueue);
	}


	private void doConnect() {
		try {
			// The old channel is detached before the new connect starts. The send queue then stops
			// writing to it, and the handler treats its later inactive or exception events as
			// stale.
			this.connect = false;
			this.sendQueue.setChannel(null);
			if (msgHandler!=null){
				msgHandler.setChannel(null);
			}

			// Data type 3 carries a ConnectState ordinal; the failure and not-connected notices
			// below use the same form.
			service.getBinder().sendRemoteMessage(new Data(
					3, new
					XResult(ConnectState.CONNECT_INING.ordinal(), 0)));
			Logger.wForWrite("doConnect imurl:"+IMServiceCache.getIMUrl()+" port:"+IMServiceCache.getIMPort());
			this.bootstrap.connect(IMServiceCache.getIMUrl(),
					IMServiceCache.getIMPort()).addListener(new ChannelFutureListener() {

				@Override
				public void operationComplete(ChannelFuture connectFuture)
						throws Exception {
					if (connectFuture.isSuccess()) {

						channel = connectFuture.channel();

						/**将发包通道设置到消息发送队列*/
						sendQueue.setChannel(channel);
						if (msgHandler!=null){
							msgHandler.setChannel(channel);
						}

						final Protocol loginRequest = getLoginProtocolPack();
						// A null login (no valid uid) leaves connect false and sends no failure
						// notice, so sendMessage keeps refusing.
						if (loginRequest != null) {

							// The flag is set before the login write completes, so isConnect
							// reports true once login has been sent, not once the server has
							// accepted it.
							connect = true;

							channel.writeAndFlush(loginRequest).addListener(new ChannelFutureListener() {
								@Override
								public void operationComplete(ChannelFuture future)
										throws Exception {
									if (future.isSuccess()) {
										Logger.wForWrite("向服务器发登录包成功！");
									} else {
										Logger.wForWrite("向服务器发登录包失败！");
									}
								}
							});
						}
					} else {
						Logger.wForWrite("服务器连接失败！");
						service.getBinder().sendRemoteMessage(new Data(
								3, new
								XResult(ConnectState.CONNECT_FAILED.ordinal(), 0)));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Logger.wForWrite(TAG+"doConnect error reason:" + e.getMessage());
		}
	}


	public void connect() {

		// Any channel still alive is closed first so only one link is kept; the replacement is
		// opened asynchronously by doConnect.
		if (this.isConnect() && (this.channel.isActive()
				|| this.channel.isOpen() || this.channel.isWritable())) {
			this.channel.close();
		}

		doConnect();
	}


	/**
	 * isExist true means the service is exiting: the processing and send queues are stopped and
	 * the event loop is shut down. Otherwise only the not-connected state is reported. With no
	 * channel, neither happens.
	 */
	public void disconnect(boolean isExist) {
		if (this.channel != null) {
			if (this.channel.isActive()
					|| this.channel.isOpen()
					|| this.channel.isWritable()) {
				this.channel.close();
			}
			//不是退出时，通知未连接状态
			if(!isExist){
				service.getBinder().sendRemoteMessage(new Data(
						3, new
						XResult(ConnectState.CONNECT_NOT.ordinal(), 0)));
			} else {
				//退出时停止消息处理队列与发送队列
				if (this.msgHandler != null) {
					this.msgHandler.stopMessageProcessorQueue();
				}
				this.sendQueue.stopQueue();
				channel.eventLoop().shutdownGracefully();
			}
		}
		// Cleared in every case, including when no channel was ever opened.
		this.connect = false;
	}


	public boolean isConnect() {
		if (this.channel != null && this.connect) {
			return true;
		} else {
			return false;
		}
	}


	public void getAllMessagesWhenLogin() {
		MsgBusiness.getInstance(service).pullConversationList();
	}


	private Protocol getLoginProtocolPack() {
		long uid = IMServiceCache.getIMUid();
		Protocol loginRequestProtocol = null;

		// A uid of zero or below means no user is logged in, so no login packet is built.
		if (uid <= 0) {
			//登录用户无效
			loginRequestProtocol = null;
		} else {
			// The per-user message database is selected before logging in, by formatting the uid
			// into IMService.dbPath.
			SQLiteDB.get().changeMessageDB(String.format(IMService.dbPath, uid));
			String token = IMServiceCache.getIMToken();
			byte[] app = IMServiceCache.getAppId();
			ProtoIM.UserLogin.Builder authorizeDataBuilder = ProtoIM.UserLogin.newBuilder();
			authorizeDataBuilder.setUid(uid);
			authorizeDataBuilder.setToken(token);


			// The Android ANDROID_ID setting is sent as the device id.
			String deviceId = Settings.Secure.getString(service.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

			authorizeDataBuilder.setDeviceId(deviceId);

			byte[] bodyBytes = authorizeDataBuilder.build().toByteArray();

			loginRequestProtocol = new Protocol();
			loginRequestProtocol.uid = uid;
			// Command 2 is login; MessageHandler uses 1 for heartbeats and treats 513 as message
			// pushes.
			loginRequestProtocol.command = 2;
			loginRequestProtocol.app = app;
			loginRequestProtocol.traceId = IMServiceCache.getLoginTraceId();
			Logger.d("IMConnect-getLoginProtocolPack----traceId is--"+loginRequestProtocol.traceId+"--");
			loginRequestProtocol.body = bodyBytes;
			// The cached login trace id is reset to 0 once copied into the packet, so it is used
			// by one login only.
			IMServiceCache.setLoginTraceId(0);
		}
		return loginRequestProtocol;
	}
}
