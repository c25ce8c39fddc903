/*
 * Request body that carries only the id of one order item.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class AfterSaleTypeRequest implements Serializable {
    public long orderItemId;
}
