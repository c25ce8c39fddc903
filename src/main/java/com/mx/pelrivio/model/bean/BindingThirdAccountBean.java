/*
 * Request body that UserService.bindingThirdAccount sends with its PUT.
 */
package com.mx.pelrivio.model.bean;

/**
 * 绑定第三方账号的请求体；thirdPartyType 3 为微博
 */
public class BindingThirdAccountBean {
    public long userId;
    public int thirdPartyType;
    public String thirdPartyId;
}
