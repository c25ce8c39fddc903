package com.mx.im.history.model.viewbean;

import com.cyroza.im.model.XMessage;

/**
 * A row the app makes itself, not sent by anyone.
 */
public class NativeViewBean extends BaseViewBean {

    public NativeViewBean(XMessage message) {
        super(message);
    }
}
