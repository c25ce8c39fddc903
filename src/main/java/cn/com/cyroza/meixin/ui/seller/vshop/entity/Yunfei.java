/*
 * Freight template list response in which data is a public field and code has only a getter.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 运费模板列表
 */
public class Yunfei implements Serializable {
    public ArrayList<YunfeiEntity> data;
    private int code;

    public int getCode() {
        return code;
    }
}
