/*
 * A first-level category with its second-level children, used by the category picker. The setters
 * do not notify observers, so a bound view updates only after rebinding.
 */
package cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean;

import android.databinding.BaseObservable;

import java.util.List;

/**
 * 一级类目及其二级类目
 */
public class MShopFirstCategoryViewBean extends BaseObservable {
    private long id;
    private String name;
    /**
     * The children stay null until setSecondList is called. Callers check for null before
     * iterating.
     */
    private List<MShopSecondCategoryViewBean> secondList;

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

    public List<MShopSecondCategoryViewBean> getSecondList() {
        return secondList;
    }

    public void setSecondList(List<MShopSecondCategoryViewBean> secondList) {
        this.secondList = secondList;
    }
}
