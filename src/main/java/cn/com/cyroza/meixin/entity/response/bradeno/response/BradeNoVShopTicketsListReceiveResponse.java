package cn.com.cyroza.meixin.entity.response.bradeno.response;

import java.io.Serializable;

public class BradeNoVShopTicketsListReceiveResponse implements Serializable {
    private cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoVShopTicketsListReceiveResponse.DataBean data;

    public cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoVShopTicketsListReceiveResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private java.util.List quantities;

        public java.util.List getQuantities() {
            return quantities;
        }

        public static class QuantitieBean implements Serializable {
            private String canReceiveMaxQuantity;
            private String hasReceivedQuantity;

            public String getCanReceiveMaxQuantity() {
                return canReceiveMaxQuantity;
            }

            public String getHasReceivedQuantity() {
                return hasReceivedQuantity;
            }
        }
    }
}
