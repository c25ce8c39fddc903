package cn.com.cyroza.meixin.logic.shopdetail.xpop.view.shop_interface;

/**
 * The shop page hears how far a tab's list has scrolled.
 */
public interface ShopInnerScrollChangeListener {
    void onScrollChange(int scrollY);
}
