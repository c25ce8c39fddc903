/*
 * Request body holding only one delivery address id.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class DefaultDeliveryAddressRequest implements Serializable {
    public long id;
}
