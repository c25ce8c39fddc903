package com.cyroza.im.channel;

public class PacketConnection {
}
