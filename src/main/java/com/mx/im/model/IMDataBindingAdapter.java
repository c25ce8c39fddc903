package com.mx.im.model;

public class IMDataBindingAdapter {
}
