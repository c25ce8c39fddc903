package cn.com.cyroza.meixin.entity.response.bradeno.response;

import java.io.Serializable;

public class BradeNoVTicketsResponse implements Serializable {
    private cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoVTicketsResponse.DataBean data;

    public cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoVTicketsResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoVTicketsResponse.DataBean.PlatformBatchBean platformBatch;
        private String shops;

        public cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoVTicketsResponse.DataBean.PlatformBatchBean getPlatformBatch() {
            return platformBatch;
        }

        public String getShops() {
            return shops;
        }

        public static class PlatformBatchBean implements Serializable {
            private int totalQuantity;
            private String batches;

            public int getTotalQuantity() {
                return totalQuantity;
            }

            public String getBatches() {
                return batches;
            }
        }
    }
}
