package com.mx.im.history.helper;

public class CouponCentreMsgHelper {
}
