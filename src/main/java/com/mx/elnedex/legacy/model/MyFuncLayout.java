package com.mx.elnedex.legacy.model;

public class MyFuncLayout {
}
