/*
 * Holds one bank card entry as plain fields with accessors. Every field except bankCode and
 * cardType has a setter, so those two keep their loaded value or stay null.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class MineCardList implements Serializable {
    private String bank;
    private String cardNo;
    private int cardId;
    private String tailNumber;
    /**
     * Selection flag, false until setCheck is called. No other field depends on it.
     */
    private boolean check;
    private String bankCode;
    private String cardType;

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public String getTailNumber() {
        return tailNumber;
    }

    public void setTailNumber(String tailNumber) {
        this.tailNumber = tailNumber;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Has no setter, so it stays null unless something writes the field directly, such as
     * deserialization or reflection.
     */
    public String getBankCode() {
        return bankCode;
    }

    public String getCardType() {
        return cardType;
    }
}
