/*
 * Plain data holder for four integer coin amounts of one account: total, usable, history and
 * withdrawable, as its field comments label them. Each amount has only a getter and setter with no
 * checks, so any int value, including a negative one, is stored as given. An amount never set
 * reads as zero.
 */
package com.mx.synorio.orderconfirm.model.bean;

public class GetAccountGomeCoinResponseV2 {

    /**
     * 国美币总额
     */
    private int gomeMoneyAmount;

    /**
     * 可用国美币
     */
    private int useableGomeMoneyAmount;
    /**
     * 历史
     */
    private int historyGomeMoneyAmount;
    /**
     * 可提现
     */
    private int withdrawableGomeMoneyAmount;

    public int getGomeMoneyAmount() {
        return gomeMoneyAmount;
    }

    public void setGomeMoneyAmount(int gomeMoneyAmount) {
        this.gomeMoneyAmount = gomeMoneyAmount;
    }

    public int getUseableGomeMoneyAmount() {
        return useableGomeMoneyAmount;
    }

    public void setUseableGomeMoneyAmount(int useableGomeMoneyAmount) {
        this.useableGomeMoneyAmount = useableGomeMoneyAmount;
    }

    public int getHistoryGomeMoneyAmount() {
        return historyGomeMoneyAmount;
    }

    public void setHistoryGomeMoneyAmount(int historyGomeMoneyAmount) {
        this.historyGomeMoneyAmount = historyGomeMoneyAmount;
    }

    public int getWithdrawableGomeMoneyAmount() {
        return withdrawableGomeMoneyAmount;
    }

    public void setWithdrawableGomeMoneyAmount(int withdrawableGomeMoneyAmount) {
        this.withdrawableGomeMoneyAmount = withdrawableGomeMoneyAmount;
    }

    @Override
    public String toString() {
        // The printed label is GetAccountGomeCoinResponse without the V2 suffix, so log lines from
        // this class carry that name.
        return "GetAccountGomeCoinResponse{" +
                "gomeMoneyAmount=" + gomeMoneyAmount +
                ", useableGomeMoneyAmount=" + useableGomeMoneyAmount +
                ", historyGomeMoneyAmount=" + historyGomeMoneyAmount +
                ", withdrawableGomeMoneyAmount=" + withdrawableGomeMoneyAmount +
                '}';
    }
}
