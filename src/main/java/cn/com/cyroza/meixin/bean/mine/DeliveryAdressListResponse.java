/*
 * Address list reply whose data part holds the consignee list as DeliveryAddressInfo entries, read
 * through public fields.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class DeliveryAdressListResponse implements Serializable {
    public cn.com.cyroza.meixin.bean.mine.DeliveryAdressListResponse.DataBean data;

    public static class DataBean implements Serializable {
        public java.util.List<cn.com.cyroza.meixin.bean.mine.DeliveryAddressInfo> consigneeInfos;
    }
}
