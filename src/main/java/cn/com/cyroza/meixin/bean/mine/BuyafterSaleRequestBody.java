/*
 * Request body holding only the id of one after-sale order.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class BuyafterSaleRequestBody implements Serializable {
    public long afterSaleOrderId;
}
