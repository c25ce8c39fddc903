/*
 * Holds an order card shared into chat with seven string fields, amount and time included. Only
 * the no-argument constructor exists, so a card is built empty and then filled through the seven
 * setters.
 */
package cn.com.cyroza.meixin.bean.share;

import java.io.Serializable;

/**
 * 分享到聊天的订单卡片
 */
public class Order implements Serializable {

    /**
     * Fixed version id; changing it makes previously serialized cards fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String extId;// 订单编号
    private String mergerId;// 合并订单编号
    private String extType;// 订单状态
    private String extUrl;// 商品图片
    private String extTime;// 下单时间
    private String amount;// 金额
    private String shopId;// 店铺编号

    /**
     * Leaves all seven fields null until set; amount and time stay strings, so no parsing or
     * formatting happens here.
     */
    public Order() {
    }


    public String getExtId() {
        return extId;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public String getMergerId() {
        return mergerId;
    }

    public void setMergerId(String mergerId) {
        this.mergerId = mergerId;
    }

    public String getExtType() {
        return extType;
    }

    public void setExtType(String extType) {
        this.extType = extType;
    }

    public String getExtUrl() {
        return extUrl;
    }

    public void setExtUrl(String extUrl) {
        this.extUrl = extUrl;
    }

    public String getExtTime() {
        return extTime;
    }

    public void setExtTime(String extTime) {
        this.extTime = extTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
