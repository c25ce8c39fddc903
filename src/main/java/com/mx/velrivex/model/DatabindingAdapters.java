package com.mx.velrivex.model;

public class DatabindingAdapters {
}
