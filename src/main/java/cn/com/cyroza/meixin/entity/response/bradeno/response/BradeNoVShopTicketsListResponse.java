package cn.com.cyroza.meixin.entity.response.bradeno.response;

import java.io.Serializable;

public class BradeNoVShopTicketsListResponse implements Serializable {
    private cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoVShopTicketsListResponse.DataBean data;

    public cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoVShopTicketsListResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private java.util.List batches;

        public java.util.List getBatches() {
            return batches;
        }
    }
}
