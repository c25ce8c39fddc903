/*
 * Reports which after-sale kinds, exchange and return, are open for an item, as two independent
 * booleans under the data part.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class AfterSaleTypeResponse implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.AfterSaleTypeResponse.DataBean data;

    public cn.com.cyroza.meixin.bean.mine.AfterSaleTypeResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Both flags default to false, so both may be false at once.
         */
        private boolean hasExchangeType;
        private boolean hasReturnType;

        public boolean isHasExchangeType() {
            return hasExchangeType;
        }

        public boolean isHasReturnType() {
            return hasReturnType;
        }
    }
}
