package cn.com.cyroza.meixin.entity.response.bradeno.response;

import java.io.Serializable;

public class BradeNoVShopTicketsListResponse implements Serializable {
    private cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoVShopTicketsListResponse.DataBean data;

    public cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoVShopTicketsListResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private java.util.List<cn.com.cyroza.meixin.entity.response.bradeno.entity.CommonTicketsBean> batches;

        public java.util.List<cn.com.cyroza.meixin.entity.response.bradeno.entity.CommonTicketsBean> getBatches() {
            return batches;
        }
    }
}
