/*
 * Body of PayService.alipaySyncNofify, carrying the Alipay client's result to the server. Every
 * field is a String with a matching getter and setter, so values pass through without parsing or
 * checks. Snake-case names are kept so a converter that names keys after fields sends them as
 * written. The accessors follow the same names, as in get_input_charset.
 */
package com.mx.synorio.pay.model.bean;

import java.io.Serializable;

/**
 * Alipay client result sent back to the server (field names as Alipay gives them).
 */
public class AlipaySyncNotifyBody implements Serializable {
    private String body;
    private String channel;
    private String subject;
    /**
     * Paired with sign below; both are only stored and passed on, and no signature work happens in
     * this class.
     */
    private String sign_type;
    private String notify_url;
    /**
     * out_trade_no is carried as received; this class does not link it to any order.
     */
    private String out_trade_no;
    private String sign;
    /**
     * The leading underscore carries into the accessor names get_input_charset and
     * set_input_charset.
     */
    private String _input_charset;
    private String it_b_pay;
    /**
     * A string, not a number; no conversion to cents or any amount happens here.
     */
    private String total_fee;
    private String service;
    private String partner;
    private String seller_id;
    /**
     * Kept as text rather than a boolean, so its value is forwarded exactly as received.
     */
    private String success;
    private String payment_type;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String get_input_charset() {
        return _input_charset;
    }

    public void set_input_charset(String _input_charset) {
        this._input_charset = _input_charset;
    }

    public String getIt_b_pay() {
        return it_b_pay;
    }

    public void setIt_b_pay(String it_b_pay) {
        this.it_b_pay = it_b_pay;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

}
