package com.mx.brivotra.model.bean;

import java.io.Serializable;

/**
 * The new six-digit payment password (encrypted when the app encrypts).
 */
public class ModifyPayPasswordBean implements Serializable {
    public String paymentPassword;
}
