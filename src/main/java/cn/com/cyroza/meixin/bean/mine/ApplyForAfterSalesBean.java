/*
 * Request body for an after-sale application: item id, numeric type, reason and free memo text.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class ApplyForAfterSalesBean implements Serializable {
    public long orderItemId;
    public int type;
    public String reason;
    public String memo;
}
