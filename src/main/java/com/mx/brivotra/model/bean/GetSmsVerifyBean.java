package com.mx.brivotra.model.bean;

import com.mx.network.MBean;

import java.io.Serializable;

/**
 * Answer to a request for an SMS code to the bound phone: the token the code is checked against.
 */
public class GetSmsVerifyBean extends MBean {
    public Data data;

    public static class Data implements Serializable {
        public String verifyToken;
    }
}
