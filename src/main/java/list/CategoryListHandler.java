/*
 * Opens the category result screen for the link's category; no login is needed.
 */
package list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.nearby.activity.CategoryResultActivity;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

/**
 * Lists the products of a category ("categoryId").
 */
public class CategoryListHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        Context context = contextOf(activityOrFragment);
        Intent intent = new Intent(context, CategoryResultActivity.class);
        // "categoryId" is read as a long and passed on under "THIRD_CATEGORY_ID".
        intent.putExtra("THIRD_CATEGORY_ID", H5SchemeUtils.getLongParam(uri, "categoryId"));
        context.startActivity(intent);
    }
}
