/*
 * Response of the binding check; UserUseCase hands only data to its caller, whose private fields
 * are read through isBound and getThirdPartyId.
 */
package com.mx.pelrivio.model.bean;

import com.mx.network.MBean;

/**
 * 第三方账号是否已关联本应用账号
 */
public class Check3rdAccountBindingBean extends MBean {
    public Check3rdAccountBindingData data;

    public static class Check3rdAccountBindingData {
        private boolean isBound;
        /** 形如 prefix_uid */
        private String thirdPartyId;

        public boolean isBound() {
            return isBound;
        }

        public String getThirdPartyId() {
            return thirdPartyId;
        }
    }
}
