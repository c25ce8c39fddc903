package cn.com.cyroza.meixin.logic.seller.view.activity;

import android.content.Context;
import android.content.Intent;

import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;

/**
 * The seller's shop page (an H5 page of the shop) in the app's web view.
 */
public class MShopActivity extends GWebViewActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, MShopActivity.class);
        intent.putExtra(LOAD_URL, url);
        context.startActivity(intent);
    }
}
