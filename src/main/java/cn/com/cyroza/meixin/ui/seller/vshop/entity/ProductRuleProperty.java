/*
 * Holds a response listing the spec properties of a product type, with a numeric code for the
 * request status. Each entry carries a property id and name, its candidate values as
 * ProductRuleTag items, a skuImage flag, and a select flag.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品类型的规格属性（最多两项），每项带可选的属性值；skuImage 为 "0" 时该属性不配图
 */
public class ProductRuleProperty implements Serializable {
    private int code;
    private List<ProductRulePropertyEntity> data;

    public int getCode() {
        return code;
    }

    public List<ProductRulePropertyEntity> getData() {
        return data;
    }

    public static class ProductRulePropertyEntity implements Serializable {
        private long propertyId;
        private String propertyName;
        private List<ProductRuleTag> propertyValueList;
        private String skuImage;
        /**
         * select is the only field with a setter, so it is the one piece of state that changes
         * after loading.
         */
        private boolean select;

        public long getPropertyId() {
            return propertyId;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public List<ProductRuleTag> getPropertyValueList() {
            return propertyValueList;
        }

        public String getSkuImage() {
            return skuImage;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
