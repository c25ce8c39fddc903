package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class MyOrderEvaluateSucceedForRecommend implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.MyOrderEvaluateSucceedForRecommend.OrderEvaluateSucceedData data;

    public cn.com.cyroza.meixin.bean.mine.MyOrderEvaluateSucceedForRecommend.OrderEvaluateSucceedData getData() {
        return data;
    }

    public static class OrderEvaluateSucceedData implements Serializable {
        private String list;

        public String getList() {
            return list;
        }
    }
}
