package com.cyroza.im.protobuf;

/**
 * One frame of the IM socket: the fixed header that MessageEncoder writes and MessageDecoder
 * reads (start tag, length, command, uid, client fields, result, time, receive id, ip, port,
 * trace id, ack, 32-byte app id, 15 supply bytes), the protobuf body and the end tag.
 */
public class Protocol {

    public static final byte START_TAG = 0x02;
    public static final byte END_TAG = 0x03;

    public byte start = START_TAG;
    public short length;
    public short command;
    public long uid;
    public byte clientId;
    public byte version;
    public byte clientType;
    public byte result;
    public long time;
    public long receiveId;
    public long ip;
    public int port;
    public int traceId;
    public byte ack;
    public byte[] app = new byte[32];
    public byte[] supply = new byte[15];
    public byte[] body = new byte[0];
    public int bodyLength;
    public byte end = END_TAG;

    public int getTraceId() {
        return traceId;
    }

    public long getTime() {
        return time;
    }
}
