package cn.com.cyroza.meixin.logic.shopdetail.xpop.viewmodel.bean;

import com.mx.draterix.xpop.model.bean.ShopDetailSearchDoubleBean;

/**
 * A row of a shop's new arrivals: a day title (type 1, shelfTime in ms) or a product pair (type 0).
 */
public class ShopXPOPNewPageBean {
    private long shopId;
    private int type;
    private long shelfTime;
    private ShopDetailSearchDoubleBean doubleBean;

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getShelfTime() {
        return shelfTime;
    }

    public void setShelfTime(long shelfTime) {
        this.shelfTime = shelfTime;
    }

    public ShopDetailSearchDoubleBean getDoubleBean() {
        return doubleBean;
    }

    public void setDoubleBean(ShopDetailSearchDoubleBean doubleBean) {
        this.doubleBean = doubleBean;
    }

}
