/*
 * Wraps a success flag and a ShopDetailInfo payload, both read-only. The class does not tie data
 * to the flag, so data can be null either way.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class ShopDetailBean implements Serializable {
    private boolean success;
    private cn.com.cyroza.meixin.bean.shopping.ShopDetailInfo data;

    public boolean isSuccess() {
        return success;
    }

    public cn.com.cyroza.meixin.bean.shopping.ShopDetailInfo getData() {
        return data;
    }
}
