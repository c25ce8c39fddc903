package cn.com.cyroza.meixin.entity.response.shopping;

import java.io.Serializable;

public class OrderAvaliableCouponResponse implements Serializable {
    private String coupons;

    public String getCoupons() {
        return coupons;
    }
}
