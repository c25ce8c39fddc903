/*
 * Wraps a list of CommonProductInforBeanV2 entries from the shopping package under data.list. Both
 * data and list are read-only and may be null, so callers check each before use.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class MyOrderEvaluateSucceedForRecommend implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.MyOrderEvaluateSucceedForRecommend.OrderEvaluateSucceedData data;

    public cn.com.cyroza.meixin.bean.mine.MyOrderEvaluateSucceedForRecommend.OrderEvaluateSucceedData getData() {
        return data;
    }

    public static class OrderEvaluateSucceedData implements Serializable {
        private java.util.List<cn.com.cyroza.meixin.bean.shopping.CommonProductInforBeanV2> list;

        public java.util.List<cn.com.cyroza.meixin.bean.shopping.CommonProductInforBeanV2> getList() {
            return list;
        }
    }
}
