/*
 * Wraps a data object holding one int, the user's remaining available quantity; a missing data
 * object leaves getData() null, and the count defaults to 0.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class BradeNoTicketsReceiveStatus implements Serializable {
    private cn.com.cyroza.meixin.bean.shopping.BradeNoTicketsReceiveStatus.DataBean data;

    public cn.com.cyroza.meixin.bean.shopping.BradeNoTicketsReceiveStatus.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int userRemainingAvailableQuantity;

        public int getUserRemainingAvailableQuantity() {
            return userRemainingAvailableQuantity;
        }
    }
}
