/*
 * Callback called with the brand bean whose selection changed in a brand list.
 */
package cn.com.cyroza.meixin.logic.search.view.searchinterface;

import cn.com.cyroza.meixin.logic.search.model.bean.SearchFilterBrandBean;

/**
 * 品牌列表中某个品牌被选中或取消
 */
public interface SearchFilterBrandChangeListener {
    void brandChange(SearchFilterBrandBean bean);
}
