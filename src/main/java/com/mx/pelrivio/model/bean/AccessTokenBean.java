package com.mx.pelrivio.model.bean;

import com.mx.network.MBean;

/**
 * 当前用户的访问令牌，H5 通过 getAccessToken 取用
 */
public class AccessTokenBean extends MBean {
    public String accessToken;
    public long expiresIn;
}
