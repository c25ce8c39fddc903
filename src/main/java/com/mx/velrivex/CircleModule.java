package com.mx.velrivex;

public class CircleModule {
}
