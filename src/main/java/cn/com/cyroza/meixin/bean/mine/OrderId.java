/*
 * Carries two public long ids, id and orderId, both 0 until assigned.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class OrderId implements Serializable {
    public long id;
    public long orderId;
}
