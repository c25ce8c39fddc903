/*
 * Holds a response listing the shop's product categories, with a code, a success flag and a
 * message. data is typed as an ArrayList, so callers get list methods without copying it.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 店铺的商品分类列表
 */
public class VShopProductClassify implements Serializable {
    private int code;
    private boolean success;
    private String message;
    private ArrayList<VShopProductClassifyEntity> data;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<VShopProductClassifyEntity> getData() {
        return data;
    }
}
