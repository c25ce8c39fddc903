/*
 * Holds a response whose data object carries a single url string; both levels are Serializable and
 * expose getters only.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class WeipiaoAddress implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.WeipiaoAddress.Address data;

    public cn.com.cyroza.meixin.bean.mine.WeipiaoAddress.Address getData() {
        return data;
    }

    public static class Address implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
