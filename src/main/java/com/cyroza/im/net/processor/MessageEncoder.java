/*
 * Serialises an outbound Protocol into the same frame layout MessageDecoder reads: start tag,
 * total length, fixed header fields, body and end tag. The result goes into a new unpooled buffer.
 */
package com.cyroza.im.net.processor;

import com.cyroza.im.protobuf.Protocol;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToMessageEncoder;

import java.util.List;

/**
* <p>Protobuf编码处理器</p>
*/

public class MessageEncoder extends
        MessageToMessageEncoder<Protocol> {
    @Override
    protected void encode(ChannelHandlerContext ctx,
                          Protocol protocol, List<Object> out) throws Exception {

        // 数据包-包头 序列化
        ByteBuf buffer = Unpooled.buffer();
        buffer.writeByte(Protocol.START_TAG); // 第1个字节，写入startTag
        // The length is the body plus 98 bytes of framing, so a 10-byte body writes 108. The field
        // holds 16 bits, so the body must stay within 65,437 bytes for the decoder's unsigned read
        // to match.
        buffer.writeShort(protocol.body.length + 96 + 2); // 第2、3个字节，写入包大小
        buffer.writeShort((int) protocol.command); // 第4、5个字节，写入服务命令码
        buffer.writeLong(protocol.uid); // 第6、7、8、9、10、11、12、13个字节，写入用户ID
        buffer.writeByte(protocol.clientId); // 第14个字节，写入clientId
        buffer.writeByte(protocol.version); // 第15个字节，写入版本号
        buffer.writeByte(protocol.clientType); // 第16个字节，写入客户端类型
        buffer.writeByte(protocol.result); //17 byte ..
        buffer.writeLong(protocol.time); //18byte ...
        buffer.writeLong(protocol.receiveId); //26
        buffer.writeLong(protocol.ip); //34
        buffer.writeInt(protocol.port); //42
        buffer.writeInt(protocol.traceId); //46
        buffer.writeByte(protocol.ack); //50
        // app must be exactly 32 bytes, or every later field shifts and the decoder's length
        // arithmetic no longer lines up.
        buffer.writeBytes(protocol.app); //51 - 82
        // The 15 reserved bytes are always zeros; protocol.supply is not written.
        buffer.writeBytes(new byte[15]); //83 - 97

        // 数据区
        buffer.writeBytes(protocol.body);

        buffer.writeByte(Protocol.END_TAG);


        out.add(buffer);
    }
}
