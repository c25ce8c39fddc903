/*
 * Wraps a list of ShopSearchDetail hits under data; the list is null rather than empty when never
 * filled.
 */
package cn.com.cyroza.meixin.bean.search;

import java.io.Serializable;

public class ShopSearchDetailList implements Serializable {
    private java.util.List<cn.com.cyroza.meixin.bean.search.ShopSearchDetail> data;

    public java.util.List<cn.com.cyroza.meixin.bean.search.ShopSearchDetail> getData() {
        return data;
    }
}
