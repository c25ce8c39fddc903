package cn.com.cyroza.meixin.entity.response.bradeno.entity;

import java.io.Serializable;

public class CommonTicketsQuantity implements Serializable {
    private int allQuantity;
    private int receiveQuantity;
    private int givenQuantity;

    public int getAllQuantity() {
        return allQuantity;
    }

    public void setAllQuantity(int allQuantity) {
        this.allQuantity = allQuantity;
    }

    public int getReceiveQuantity() {
        return receiveQuantity;
    }

    public void setReceiveQuantity(int receiveQuantity) {
        this.receiveQuantity = receiveQuantity;
    }

    public void setGivenQuantity(int givenQuantity) {
        this.givenQuantity = givenQuantity;
    }
}
