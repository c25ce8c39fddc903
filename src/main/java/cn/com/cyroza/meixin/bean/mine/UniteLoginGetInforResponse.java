/*
 * Holds third-party login data under data: a type string, the third-party id and user name, and a
 * union id, all read-only Strings.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class UniteLoginGetInforResponse implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.UniteLoginGetInforResponse.DataBean data;

    public cn.com.cyroza.meixin.bean.mine.UniteLoginGetInforResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String type;
        private String thirdPartyId;
        private String thirdPartyUserName;
        /**
         * unionId is a separate field from thirdPartyId, and either may be null on its own.
         */
        private String unionId;

        public String getType() {
            return type;
        }

        public String getThirdPartyId() {
            return thirdPartyId;
        }

        public String getThirdPartyUserName() {
            return thirdPartyUserName;
        }

        public String getUnionId() {
            return unionId;
        }
    }
}
