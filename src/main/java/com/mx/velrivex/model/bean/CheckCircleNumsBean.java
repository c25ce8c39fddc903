/*
 * Response of the group count check: a nested Data object whose single int, quantity, reads 0
 * until set.
 */
package com.mx.velrivex.model.bean;

/**
 * 我创建的圈子数
 */
public class CheckCircleNumsBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private int quantity;

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
