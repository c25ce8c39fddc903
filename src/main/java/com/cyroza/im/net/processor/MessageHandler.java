/*
 * Handles decoded server packets, liveness checks and reconnects for one channel. Heartbeat
 * replies reset the unanswered-heartbeat counter. Message pushes (command 513 with ack 0) go to
 * the message queue, and every other packet goes to the response queue. Writer-idle events send up
 * to two heartbeats before forcing a reconnect, and reader-idle, inactive and exception events
 * also reconnect through the binder. Inactive and exception events are acted on only for the
 * channel that IMConnect linked with setChannel.
 */
package com.cyroza.im.net.processor;

import com.cyroza.im.IMService;
import com.cyroza.im.cache.IMServiceCache;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.protobuf.ProtoIM;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.utils.Utils;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.net.InetSocketAddress;

/**
 * <p>Protobuf信道映射器 </p>
 */

public class MessageHandler extends ChannelHandlerAdapter {

    private static final String TAG = "MessageHandler-";

    private IMService service;

    private MessageProcessorQueue processor;//IM实时消息处理线程

    private MessageProcessorQueue processorAck;//响应处理线程

    private int heartbeatIndex = 0;//已发送但未收到回应的心跳数，达到上限后重连

    /**
     * Set by IMConnect after a successful connect and cleared before each new connect; the
     * stale-channel checks and heartbeat writes use it.
     */
    private Channel channel = null;

    public MessageHandler(IMService service,MessageProcessorQueue processor,MessageProcessorQueue processorAck) {
        this.service = service;
        this.processor = processor;
        this.processorAck = processorAck;
    }

    public void setChannel(Channel channel){
        this.channel = channel;
    }

    /**
     * 接受到了消息 Protobuf
     */
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg)
            throws Exception {
        if (msg instanceof Protocol) { // 收到服务器消息
            Protocol protocolPack = (Protocol) msg;
            // Any heartbeat reply clears the unanswered count, which prevents the reconnect in
            // userEventTriggered.
            if (protocolPack.command == 1) { // 如果是心跳包返回
                heartbeatIndex=0;
                Logger.d("收到心跳包反馈"+protocolPack.traceId);
            } else {
                Logger.wForWrite("MessageHandler-" + "protocol.ack : " + protocolPack.ack + " protocol command :" + protocolPack.command +
                        " result:" +protocolPack.result+" traceId: "+protocolPack.traceId);

                // Only command 513 with ack 0 counts as a server push; 513 with a non-zero ack and
                // all other commands are treated as responses.
                if (protocolPack.command == 513 && protocolPack.ack == 0) {
                    //服务器推送的消息
                    processor.add(protocolPack);
                } else {
                    //服务器响应
                    processorAck.add(protocolPack);

                }
            }
        }else{
            Logger.e("未知的消息体");
        }
    }

    /**
     * 与服务器断开连接时重连
     */
    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        // The link of an earlier connect, which the engine has already replaced (doConnect clears
        // this handler's channel), goes quietly: tearing down "the" connection here would close
        // the new link, and with it messages the server had just handed to it.
        if (ctx.channel() != channel) {
            return;
        }

        InetSocketAddress socketAddress = (InetSocketAddress) ctx.channel().localAddress();

        // With the flag off, userEventTriggered ignores idle events, so no heartbeat or idle
        // reconnect runs until it is set again elsewhere.
        IMServiceCache.setIsSendHeartbeat(false);//服务器连接关闭的情况下是不需要发送的

        Logger.wForWrite(TAG+"channelInactive----连接被断开 but never disconnect,ChannelId="+ctx.channel().id()+"--ChannelPort="+socketAddress.getPort());
        // The binder is asked to disconnect and then reconnect, so the old link is torn down
        // before a new one is opened.
        service.getBinder().disconnect();
        service.getBinder().reConnect();
    }

    /**
     * 连接异常时重连
     */
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause)
            throws Exception {
        // The super call passes the exception on along the pipeline before the stale-channel
        // check.
        super.exceptionCaught(ctx, cause);
        if (ctx.channel() != channel) {
            return;
        }

        InetSocketAddress socketAddress = (InetSocketAddress) ctx.channel().localAddress();

       IMServiceCache.setIsSendHeartbeat(false);//服务器连接关闭的情况下是不需要发送的

        Logger.wForWrite(TAG+"exceptionCaught----服务器连接断开 but never disconnect,ChannelId="+
                ctx.channel().id()+"--ChannelPort="+socketAddress.getPort()+"--ExceptionCause="
                +(cause.getCause() != null ? cause.getCause() : cause).getMessage());
        service.getBinder().disconnect();
        service.getBinder().reConnect();

    }

    public void stopMessageProcessorQueue() {
        this.processor.stop();
        this.processorAck.stop();
    }

    /**
     * This method will be called when the Channel is idle.
     */
    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {

        try {

            Logger.d("userEventTriggered:1 issend:"+IMServiceCache.IsSendHeartbeat());

            // Idle events are acted on only while heartbeats are enabled in the cache.
            if (IMServiceCache.IsSendHeartbeat() && evt instanceof IdleStateEvent) {
                Logger.d("userEventTriggered:2");

                IdleStateEvent evt1 = (IdleStateEvent) evt;

                if (evt1.state() == IdleState.WRITER_IDLE) {
                    Logger.d("userEventTriggered:3");

                    // Example: the first writer-idle event sends a heartbeat (count 0 to 1) and
                    // the second sends another (1 to 2). If no reply resets the count, the third
                    // triggers a reconnect. A null or inactive channel goes straight to the
                    // reconnect.
                    if (heartbeatIndex < 2 && channel != null && channel.isActive()) {
                        InetSocketAddress socketAddress = (InetSocketAddress) channel.localAddress();
                        Logger.d("发送" + (heartbeatIndex + 1) + "个心跳 channelid:" + channel.id() + " prot:"+socketAddress.getPort());
                        Protocol heartbeat = getHeartbeatPack();
                        channel.writeAndFlush(heartbeat).addListener(new ChannelFutureListener() {
                            @Override
                            public void operationComplete(ChannelFuture future)
                                    throws Exception {
                                if (future.isSuccess()) {
                                    Logger.d("客户端发心跳包成功！");
                                } else {
                                    Logger.d("客户端发心跳包失败！");
                                }
                            }
                        });
                        heartbeatIndex++;
                    } else {
                        heartbeatIndex = 0;
                        Logger.e("多次心跳没有返回,连接被断开");
                        service.getBinder().disconnect();
                        service.getBinder().reConnect();
                    }
                } else if (evt1.state() == IdleState.READER_IDLE) {
                    // 30 s with no inbound data, heartbeat replies included, means the link is
                    // treated as dead.
                    Logger.e("userEventTriggered IdleState.READER_IDLE:" + IdleState.READER_IDLE);
                    service.getBinder().disconnect();
                    service.getBinder().reConnect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.wForWrite("userEventTriggered error:"+e.toString());
        }
    }


    /**
     * Builds a command-1 packet whose body is a protobuf Heartbeat carrying the cached uid, with a
     * new trace id from Utils.
     */
    public Protocol getHeartbeatPack() {

        long uid = IMServiceCache.getIMUid();
        byte[] app = IMServiceCache.getAppId();
        ProtoIM.Heartbeat.Builder mb = ProtoIM.Heartbeat.newBuilder();
        mb.setUid(uid);
        byte[] bodyBytes = mb.build().toByteArray();
        Protocol heartbeatRequestProtocol = new Protocol();
        heartbeatRequestProtocol.uid = uid;
        heartbeatRequestProtocol.command = 1;
        heartbeatRequestProtocol.app = app;
        heartbeatRequestProtocol.traceId = Utils.getPBTraceId();
        heartbeatRequestProtocol.body = bodyBytes;
        Logger.d("心跳 traceid:" + heartbeatRequestProtocol.traceId);
        return heartbeatRequestProtocol;
    }
}
