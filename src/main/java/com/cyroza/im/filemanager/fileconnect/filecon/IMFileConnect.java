/*
 * Opens a Netty socket lazily on the first send, using the host and port stored in
 * PreferenceCache, and reuses it while it stays active. sendFileMessage packs outgoing Data into a
 * Protocol frame and writes it through MessageEncoder. Incoming frames pass MessageDecoder, are
 * unpacked by toData and are delivered to the callback on the event loop thread. disConnect closes
 * the channel and the loop, and the next send builds both again.
 */
package com.cyroza.im.filemanager.fileconnect.filecon;

import android.text.TextUtils;

import com.cyroza.im.data.Data;
import com.cyroza.im.manager.base.IMCallBack;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.manager.mutils.PreferenceCache;
import com.cyroza.im.net.processor.MessageDecoder;
import com.cyroza.im.net.processor.MessageEncoder;
import com.cyroza.im.protobuf.Protocol;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

/**
 * One connection to the large-file server (the address the IM platform hands out as
 * largeFileUrl). It uses the IM socket's frame; a frame's command is the request type (116
 * upload query, 117 a chunk, 118 download query, 119 a chunk wanted) or the answer's type (30 to
 * 33), its body the JSON parameters as a 4-byte length and UTF-8 text, followed by the chunk's
 * bytes. Each answer is handed to the callback as Complete(type, Data).
 */
public class IMFileConnect {

    private static final int CONNECT_TIMEOUT_MS = 10000;

    private final IMCallBack callBack;
    private EventLoopGroup loop;
    private Channel channel;

    public IMFileConnect(IMCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Synchronized so that concurrent sends cannot open two channels or two loops.
     */
    private synchronized Channel channel() throws InterruptedException {
        if (channel != null && channel.isActive()) {
            return channel;
        }
        String host = PreferenceCache.getLargeFileUrl();
        String port = PreferenceCache.getLargeFilePort();
        // No configured server means null, which sendFileMessage turns into Error(-1).
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(port)) {
            Logger.e("IMFileConnect no large file server");
            return null;
        }
        if (loop == null) {
            // One event loop thread serves this connection's I/O and its callbacks.
            loop = new NioEventLoopGroup(1);
        }
        Bootstrap bootstrap = new Bootstrap().group(loop).channel(NioSocketChannel.class)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) throws Exception {
                        // Inbound frames go through the decoder and then the handler below; the
                        // encoder handles only outbound writes.
                        ch.pipeline().addLast(new MessageDecoder());
                        ch.pipeline().addLast(new ChannelHandlerAdapter() {
                            @Override
                            public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
                                if (msg instanceof Protocol && callBack != null) {
                                    Data data = toData((Protocol) msg);
                                    callBack.Complete(data.getType(), data);
                                }
                            }
                        });
                        ch.pipeline().addLast(new MessageEncoder());
                    }
                });
        io.netty.channel.ChannelFuture future = bootstrap.connect(host.trim(), Integer.parseInt(port.trim()));
        // Waits at most CONNECT_TIMEOUT_MS; a connection that is still pending or has failed is
        // not active, so null comes back.
        future.await(CONNECT_TIMEOUT_MS);
        channel = future.channel();
        return channel.isActive() ? channel : null;
    }

    static Data toData(Protocol protocol) {
        // The body starts with a big-endian 4-byte JSON length. For a body of 4 + 10 + 30720
        // bytes, the first 10 bytes after the length become the data string and the remaining
        // 30720 become fileContent.
        ByteBuffer body = ByteBuffer.wrap(protocol.body);
        int jsonLength = body.getInt();
        byte[] json = new byte[jsonLength];
        body.get(json);
        Data data = new Data(protocol.command);
        data.setTraceid(protocol.traceId);
        data.setData(new String(json, StandardCharsets.UTF_8));
        // An answer with no bytes after the JSON keeps fileContent null.
        if (body.hasRemaining()) {
            byte[] content = Arrays.copyOfRange(protocol.body, body.position(), protocol.body.length);
            data.setFileContent(content);
            data.setFileLength(content.length);
        }
        return data;
    }

    /**
     * Sends a request; its answer comes to the callback. Without a connection the callback hears
     * Error.
     */
    public void sendFileMessage(Data data) {
        try {
            Channel ch = channel();
            if (ch == null) {
                if (callBack != null) {
                    callBack.Error(-1, data);
                }
                return;
            }
            byte[] json = (data.getData() == null ? "" : data.getData()).getBytes(StandardCharsets.UTF_8);
            byte[] content = data.getFileContent() == null ? new byte[0] : data.getFileContent();
            // The mirror of toData: length, JSON, then any file bytes, so a request without
            // content is just 4 plus the JSON length in bytes.
            ByteBuffer body = ByteBuffer.allocate(4 + json.length + content.length);
            body.putInt(json.length).put(json).put(content);
            Protocol protocol = new Protocol();
            protocol.command = (short) data.getType();
            // The uid comes from the stored IM login, not from the Data.
            protocol.uid = PreferenceCache.getIMUid();
            protocol.traceId = data.getTraceid();
            protocol.body = body.array();
            ch.writeAndFlush(protocol);
        } catch (Exception e) {
            Logger.e("IMFileConnect send error:" + e);
            if (callBack != null) {
                callBack.Error(-1, data);
            }
        }
    }

    public synchronized void disConnect() {
        if (channel != null) {
            channel.close();
            channel = null;
        }
        if (loop != null) {
            loop.shutdownGracefully();
            loop = null;
        }
    }
}
