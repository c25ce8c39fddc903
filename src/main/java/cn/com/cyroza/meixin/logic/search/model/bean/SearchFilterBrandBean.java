/*
 * Holds one brand filter choice, also used for the rebate and discount options, with a select flag
 * for its checked state. clone is a field copy from Object.clone. Because the fields are an int,
 * an immutable String and a boolean, a clone's select flag can change without touching the
 * original.
 */
package cn.com.cyroza.meixin.logic.search.model.bean;

import java.io.Serializable;

/**
 * 筛选项：品牌（也用于返利/直降两个优惠选项）
 */
public class SearchFilterBrandBean implements Serializable, Cloneable {
    private int id;
    private String name;
    private boolean select;

    public SearchFilterBrandBean() {
    }

    public SearchFilterBrandBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public SearchFilterBrandBean clone() throws CloneNotSupportedException {
        return (SearchFilterBrandBean) super.clone();
    }
}
