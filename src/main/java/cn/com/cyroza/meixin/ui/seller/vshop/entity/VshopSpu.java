/*
 * Response wrapper that holds a result code and the list of SPU entries, both with getters only.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 类目下的 SPU 列表
 */
public class VshopSpu implements Serializable {
    private int code;
    private List<VshopSpuEntity> data;

    public int getCode() {
        return code;
    }

    public List<VshopSpuEntity> getData() {
        return data;
    }
}
