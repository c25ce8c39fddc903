package com.mx.im.history.model.viewbean;

public class VideoViewBean {
}
