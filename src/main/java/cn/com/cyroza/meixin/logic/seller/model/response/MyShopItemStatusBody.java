/*
 * Write-only request body holding one shelf status. The setter stores any int as given and does
 * not check for 1 or -1.
 */
package cn.com.cyroza.meixin.logic.seller.model.response;

import java.io.Serializable;

/**
 * 请求体：商品上下架状态，1 上架，-1 下架
 */
public class MyShopItemStatusBody implements Serializable {
    private int status;

    public void setStatus(int status) {
        this.status = status;
    }
}
