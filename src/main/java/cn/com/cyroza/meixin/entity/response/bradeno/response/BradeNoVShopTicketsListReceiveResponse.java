package cn.com.cyroza.meixin.entity.response.bradeno.response;

import java.io.Serializable;

public class BradeNoVShopTicketsListReceiveResponse implements Serializable {
    private cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoVShopTicketsListReceiveResponse.DataBean data;

    public cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoVShopTicketsListReceiveResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private java.util.List<QuantitieBean> quantities;

        public java.util.List<QuantitieBean> getQuantities() {
            return quantities;
        }

        public static class QuantitieBean implements Serializable {
            private int canReceiveMaxQuantity;
            private int hasReceivedQuantity;

            public int getCanReceiveMaxQuantity() {
                return canReceiveMaxQuantity;
            }

            public int getHasReceivedQuantity() {
                return hasReceivedQuantity;
            }
        }
    }
}
