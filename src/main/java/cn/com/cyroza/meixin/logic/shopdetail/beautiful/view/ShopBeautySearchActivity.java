package cn.com.cyroza.meixin.logic.shopdetail.beautiful.view;

import android.content.Context;
import android.content.Intent;

import cn.com.cyroza.meixin.logic.shopdetail.xpop.view.ShopDetailSearchActivity;

/**
 * Search results inside a beauty shop; the same results page as a self-run shop's.
 */
public class ShopBeautySearchActivity extends ShopDetailSearchActivity {

    public static void intoShopSearch(Context activity, long shopId, String searchStr) {
        Intent intent = new Intent(activity, ShopBeautySearchActivity.class);
        intent.putExtra(SHOP_SEARCH_SHOPID, shopId);
        intent.putExtra(SHOP_SEARCH_STR, searchStr);
        activity.startActivity(intent);
    }
}
