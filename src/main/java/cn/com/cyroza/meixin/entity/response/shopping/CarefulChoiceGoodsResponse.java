/*
 * Response with a public success flag and a read-only list of CarefulChoiceGoods under data.
 */
package cn.com.cyroza.meixin.entity.response.shopping;

import java.io.Serializable;

public class CarefulChoiceGoodsResponse implements Serializable {
    public boolean success;
    private java.util.List<cn.com.cyroza.meixin.bean.shopping.CarefulChoiceGoods> data;

    public java.util.List<cn.com.cyroza.meixin.bean.shopping.CarefulChoiceGoods> getData() {
        return data;
    }
}
