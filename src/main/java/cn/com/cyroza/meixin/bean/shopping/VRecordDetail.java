/*
 * Record detail response: a data holder with shop name, contact name, phone and email strings and
 * a list of status entries, all read-only.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class VRecordDetail implements Serializable {
    private cn.com.cyroza.meixin.bean.shopping.VRecordDetail.DataBean data;

    public cn.com.cyroza.meixin.bean.shopping.VRecordDetail.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String shopName;
        private String contactName;
        private String contactPhone;
        private String contactEmail;
        /**
         * Entries are VRecordDetailBean.VRecordDetailList, each with an int status and a long
         * time. The getter returns the stored list reference.
         */
        private java.util.List<cn.com.cyroza.meixin.bean.shopping.VRecordDetailBean.VRecordDetailList> list;

        public String getShopName() {
            return shopName;
        }

        public String getContactName() {
            return contactName;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public String getContactEmail() {
            return contactEmail;
        }

        public java.util.List<cn.com.cyroza.meixin.bean.shopping.VRecordDetailBean.VRecordDetailList> getList() {
            return list;
        }
    }
}
