/*
 * Read-only ad response: data holds a list of ads, and each Ads object holds a list of Materials
 * with src, lp and impl strings.
 */
package cn.com.cyroza.meixin.entity.response.shopping;

import java.io.Serializable;

public class CheapGoodsAdBean implements Serializable {
    private cn.com.cyroza.meixin.entity.response.shopping.CheapGoodsAdBean.DataBean data;

    public cn.com.cyroza.meixin.entity.response.shopping.CheapGoodsAdBean.DataBean getData() {
        return data;
    }

    public static class Ads implements Serializable {
        private java.util.List<cn.com.cyroza.meixin.entity.response.shopping.CheapGoodsAdBean.Materials> materials;

        public java.util.List<cn.com.cyroza.meixin.entity.response.shopping.CheapGoodsAdBean.Materials> getMaterials() {
            return materials;
        }
    }

    public static class DataBean implements Serializable {
        /**
         * Raw List: the compiler knows no element type, so code that reads an entry as Ads must
         * cast it, and a wrong cast fails only at runtime.
         */
        private java.util.List ads;

        public java.util.List getAds() {
            return ads;
        }
    }

    public static class Materials implements Serializable {
        private String src;
        private String lp;
        private String impl;

        public String getSrc() {
            return src;
        }

        public String getLp() {
            return lp;
        }

        public String getImpl() {
            return impl;
        }
    }
}
