package com.mx.velrivex.event;

public class GotoGroupMainEvent {
}
