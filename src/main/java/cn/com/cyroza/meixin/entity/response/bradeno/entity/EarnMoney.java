package cn.com.cyroza.meixin.entity.response.bradeno.entity;

import java.io.Serializable;

public class EarnMoney implements Serializable {
    private String name;
    private Double curPrice;
    private Double proPrice;
    private double commission;
    private String imgUrl;
    private int shareMark;
    private String showNum;
    private long shopId;
    private long id;

    public String getName() {
        return name;
    }

    public Double getCurPrice() {
        return curPrice;
    }

    public Double getProPrice() {
        return proPrice;
    }

    public double getCommission() {
        return commission;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getShareMark() {
        return shareMark;
    }

    public String getShowNum() {
        return showNum;
    }

    public long getShopId() {
        return shopId;
    }

    public long getId() {
        return id;
    }
}
