/*
 * Read-side view of a seller application. Its data holder has an id, company and contact strings,
 * an invite code, two long category ids and a nested secondary category with a name. It mirrors
 * SellerEnterInformationNoId, which can only be written, and adds the id and the category object.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class VSellerEnterInformation implements Serializable {
    private cn.com.cyroza.meixin.bean.shopping.VSellerEnterInformation.DataBean data;

    public cn.com.cyroza.meixin.bean.shopping.VSellerEnterInformation.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * id is a String here, unlike the long category ids below.
         */
        private String id;
        private String componyName;
        private String contactsName;
        private String contactsMobile;
        private String contactsEmail;
        private String inviteCode;
        /**
         * Sits beside secondaryCategoryId, and the class does not check that both name the same
         * category. getSecondaryCategory returns null unless filled.
         */
        private cn.com.cyroza.meixin.bean.shopping.VSellerEnterInformation.DataBean.SecondaryCategoryBean secondaryCategory;
        private long topCategoryId;
        private long secondaryCategoryId;

        public String getId() {
            return id;
        }

        public String getComponyName() {
            return componyName;
        }

        public String getContactsName() {
            return contactsName;
        }

        public String getContactsMobile() {
            return contactsMobile;
        }

        public String getContactsEmail() {
            return contactsEmail;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public cn.com.cyroza.meixin.bean.shopping.VSellerEnterInformation.DataBean.SecondaryCategoryBean getSecondaryCategory() {
            return secondaryCategory;
        }

        public long getTopCategoryId() {
            return topCategoryId;
        }

        public long getSecondaryCategoryId() {
            return secondaryCategoryId;
        }

        public static class SecondaryCategoryBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
