/*
 * Read-only response whose data is the list of StoreInfo entries.
 */
package cn.com.cyroza.meixin.entity.response.nearby;

import java.io.Serializable;

public class CbdAroundStoreListResponse implements Serializable {
    private java.util.List<cn.com.cyroza.meixin.bean.nearby.StoreInfo> data;

    public java.util.List<cn.com.cyroza.meixin.bean.nearby.StoreInfo> getData() {
        return data;
    }
}
