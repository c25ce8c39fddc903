package cn.com.cyroza.meixin.entity.response.bradeno.response;

import java.io.Serializable;

public class BradeNoVTicketsResponse implements Serializable {
    private cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoVTicketsResponse.DataBean data;

    public cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoVTicketsResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private cn.com.cyroza.meixin.entity.response.bradeno.entity.PlatTicketsBean platformBatch;
        private java.util.List<cn.com.cyroza.meixin.entity.response.bradeno.entity.ShopTicketsBean> shops;

        public cn.com.cyroza.meixin.entity.response.bradeno.entity.PlatTicketsBean getPlatformBatch() {
            return platformBatch;
        }

        public java.util.List<cn.com.cyroza.meixin.entity.response.bradeno.entity.ShopTicketsBean> getShops() {
            return shops;
        }

        public static class PlatformBatchBean implements Serializable {
            private int totalQuantity;
            private java.util.List<?> batches;

            public int getTotalQuantity() {
                return totalQuantity;
            }

            public java.util.List<?> getBatches() {
                return batches;
            }
        }
    }
}
