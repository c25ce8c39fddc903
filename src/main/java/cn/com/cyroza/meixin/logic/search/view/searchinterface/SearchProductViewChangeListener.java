/*
 * Callback that receives an int code for the product list's display style.
 */
package cn.com.cyroza.meixin.logic.search.view.searchinterface;

/**
 * 商品列表切换大图/列表显示
 */
public interface SearchProductViewChangeListener {
    void changeShowType(int type);
}
