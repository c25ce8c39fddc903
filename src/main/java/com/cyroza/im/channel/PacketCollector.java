package com.cyroza.im.channel;

public class PacketCollector {
}
