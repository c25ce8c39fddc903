/*
 * Request body with one after-sales order id, in the field afterSalesOrderId.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class ConfirmBuyerCollectionRequest implements Serializable {
    public long afterSalesOrderId;
}
