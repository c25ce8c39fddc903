/*
 * Filter options sent with search results: one list of brands and one of categories. It is
 * Serializable, so writing it also needs every element type in both lists to be serializable.
 */
package cn.com.cyroza.meixin.logic.search.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果的筛选数据（品牌、分类）
 */
public class SearchProductFilterBean implements Serializable {
    private List<SearchFilterBrandBean> brands;
    private List<SearchFilterCategoryBean> categories;

    public List<SearchFilterBrandBean> getBrands() {
        return brands;
    }

    public void setBrands(List<SearchFilterBrandBean> brands) {
        this.brands = brands;
    }

    public List<SearchFilterCategoryBean> getCategories() {
        return categories;
    }

    public void setCategories(List<SearchFilterCategoryBean> categories) {
        this.categories = categories;
    }
}
