package com.mx.velrivex.event;

public class GotoGroupH5ShareEvent {
}
