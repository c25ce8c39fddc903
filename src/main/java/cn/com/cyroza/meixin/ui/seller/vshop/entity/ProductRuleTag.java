/*
 * One candidate value of a spec property with its id; select is its only mutable field and marks
 * whether the value is chosen.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.entity;

import java.io.Serializable;

/**
 * 规格属性的一个可选值；select 为是否已选
 */
public class ProductRuleTag implements Serializable {
    private String propertyValue;
    private long propertyValueId;
    private boolean select;

    public String getPropertyValue() {
        return propertyValue;
    }

    public long getPropertyValueId() {
        return propertyValueId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
