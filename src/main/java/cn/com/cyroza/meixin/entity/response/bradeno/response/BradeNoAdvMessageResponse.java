package cn.com.cyroza.meixin.entity.response.bradeno.response;

import java.io.Serializable;

public class BradeNoAdvMessageResponse implements Serializable {
    public cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoAdvMessageResponse.DataBean data;

    public static class DataBean implements Serializable {
        private java.util.List<cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoAdvMessageResponse.DataBean.ItemBean> list;

        public java.util.List<cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoAdvMessageResponse.DataBean.ItemBean> getList() {
            return list;
        }

        public static class ItemBean implements Serializable {
            private java.util.List<cn.com.cyroza.meixin.bean.shopping.RebateAdvBean> itemData;

            public java.util.List<cn.com.cyroza.meixin.bean.shopping.RebateAdvBean> getItemData() {
                return itemData;
            }
        }
    }
}
