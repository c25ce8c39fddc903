package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class VSellerEnterStatus implements Serializable {
    private cn.com.cyroza.meixin.bean.shopping.VSellerEnterStatus.DataBean data;

    public cn.com.cyroza.meixin.bean.shopping.VSellerEnterStatus.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
