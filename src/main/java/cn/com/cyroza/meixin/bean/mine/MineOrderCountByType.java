/*
 * Holds four read-only per-state order counters (pending comment, penddeliver, payment and
 * receive); any count missing from the loaded data reads as 0.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class MineOrderCountByType implements Serializable {
    private int pendComment;
    private int penddeliver;
    private int pendPayment;
    private int pendReceive;

    public int getPendComment() {
        return pendComment;
    }

    public int getPenddeliver() {
        return penddeliver;
    }

    public int getPendPayment() {
        return pendPayment;
    }

    public int getPendReceive() {
        return pendReceive;
    }
}
