/*
 * A second-level category shown in the picker's grid. The setters do not notify observers, so
 * changes reach bound views only on rebind.
 */
package cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean;

import android.databinding.BaseObservable;

/**
 * 二级类目
 */
public class MShopSecondCategoryViewBean extends BaseObservable {
    private long id;
    private String name;
    /**
     * The logo is kept as a plain string; nothing here loads or checks it.
     */
    private String logo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
