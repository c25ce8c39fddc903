/*
 * Turns inbound bytes into Protocol objects for a fixed binary frame: a start tag, a 16-bit total
 * length, 95 bytes of header fields, the body, then an end tag. A frame is read only when the
 * whole declared length is buffered. A wrong start or end tag closes the connection, and any
 * exception is logged with nothing emitted.
 */
package com.cyroza.im.net.processor;

import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.protobuf.Protocol;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

/**
 * <p>Protobuf解码处理器</p>
 */
public class MessageDecoder extends ByteToMessageDecoder {

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf bytebuf,
                          List<Object> out) throws Exception {
        try {

            Protocol protocol = null;
            int packsize = bytebuf.readableBytes();
            // 98 bytes is the smallest frame: 97 bytes of start tag and header plus the end tag,
            // with an empty body.
            if (packsize >= 98) {
                // The mark lets a partial frame be rewound, so the length can be read again when
                // more bytes arrive.
                bytebuf.markReaderIndex();// 标记一下当前的readIndex的位置
                byte startTag = bytebuf.readByte(); // 第1个字节 - 读取出包头开始标识

                if (startTag == Protocol.START_TAG) {

                    short packetLength = bytebuf.readShort(); // 第2、3个字节 - 读取出包大小
                    int frameLength = packetLength & 0xFFFF;
                    // Waits for more bytes when the declared length exceeds what is buffered; the
                    // length is read as an unsigned 16-bit value, so frames up to 65535 bytes are
                    // handled.
                    if (frameLength > packsize) {

                        bytebuf.resetReaderIndex(); // 还原当前指针到mark的位置
                        return;
                    } else {
                        short cmdClass = bytebuf.readShort(); // 第4、5个字节 - 读取出命令代码
                        long userId = bytebuf.readLong(); // 第6、7、8、9、10、11、12、13个字节 - 读取出用户ID

                        byte clientId = bytebuf.readByte(); // 第14个字节 - 读取出clientId
                        byte version = bytebuf.readByte(); // 第15个字节 - 读取出版本号
                        byte clientType = bytebuf.readByte(); // 第16个字节 - 读取出客户端类型

                          byte result = bytebuf.readByte(); //17个字节客户端状态

                          long time = bytebuf.readLong(); //18个字节开始读取发送毫秒数

                         long receiveId =  bytebuf.readLong(); //26

                          long ip = bytebuf.readLong(); //34

                          int port = bytebuf.readInt(); //42
                         int traceId = bytebuf.readInt(); //46

                          byte ack = bytebuf.readByte(); //50
                          byte[] app = new byte[32]; //51 - 82
                          bytebuf.readBytes(app);

                          byte[] supply = new byte[15]; //83 - 97
                          bytebuf.readBytes(supply);

                        // The length covers the whole frame, so the body is the length minus 98.
                        // For example, a declared length of 108 gives a 10-byte body.
                        int dataSize = frameLength - 96 - 2;

                        byte[] data = new byte[dataSize]; // data - 数据区
                        bytebuf.readBytes(data);

                        byte endTag = bytebuf.readByte(); // 最后1个字节 - 读取出包尾标志

                        // A mismatched end tag means the frame boundaries are lost, so the
                        // connection is closed rather than resynchronised.
                        if (endTag != Protocol.END_TAG) { // 如果结尾不是包尾标志，则认为包错误，关闭连接
                            ctx.close();
                            return;
                        } else {
                            protocol = new Protocol();
                            protocol.start = startTag;
                            protocol.length = packetLength;
                            protocol.command = cmdClass;
                            protocol.uid = userId;
                            protocol.clientId = clientId;
                            protocol.version = version;
                            protocol.clientType = clientType;
                            protocol.result = result;
                            protocol.time = time;
                            protocol.receiveId = receiveId;
                            protocol.ip = ip;
                            protocol.port = port;
                            protocol.traceId = traceId;
                            protocol.ack = ack;
                            protocol.app = app;
                            protocol.supply = supply;
                            protocol.body = data;
                            protocol.bodyLength = dataSize;
                            protocol.end = endTag;
                        }
                    }
                } else {
                    // Any first byte other than the start tag closes the connection.
                    ctx.close();
                    return;
                }
            } else {
                // Nothing is consumed, so ByteToMessageDecoder calls decode again once more bytes
                // arrive.
                return;
            }

            // One frame is produced per call; ByteToMessageDecoder keeps calling decode while
            // bytes remain, so several frames in one read are all delivered.
            out.add(protocol); // 将结果写入传递下一个处理器
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(" exception e: "+e.toString());
        }
    }
}
