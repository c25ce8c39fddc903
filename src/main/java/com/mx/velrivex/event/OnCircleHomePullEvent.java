package com.mx.velrivex.event;

public class OnCircleHomePullEvent {
}
