package cn.com.cyroza.meixin.entity.response.mine.entity;

import java.io.Serializable;

public class MineConfimGoodRecommendDataResponse implements Serializable {
    private java.util.List<cn.com.cyroza.meixin.bean.shopping.CommonProductInforBean> data;

    public java.util.List<cn.com.cyroza.meixin.bean.shopping.CommonProductInforBean> getData() {
        return data;
    }
}
