/*
 * Holds the response to creating a shop category: a code, a success flag, a message, and the new
 * category in the public data field, which has no getter.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.entity;

import java.io.Serializable;

/**
 * 新建店铺分类的结果；data 为新分类
 */
public class UpLoadNewClassifyEntity implements Serializable {
    public VShopProductClassifyEntity data;
    private int code;
    private boolean success;
    private String message;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
