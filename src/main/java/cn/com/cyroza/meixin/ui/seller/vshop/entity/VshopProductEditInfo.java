/*
 * Response wrapper for the product edit request that holds a result code, a success flag and the
 * product payload, all of them read-only here.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.entity;

import java.io.Serializable;

/**
 * 待编辑商品的信息
 */
public class VshopProductEditInfo implements Serializable {
    private int code;
    private boolean success;
    private VshopProductEditInfoEntity data;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public VshopProductEditInfoEntity getData() {
        return data;
    }
}
