/*
 * Opens the selected-products list screen; no login is checked.
 */
package list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.lifestyle.activity.SelectedProductActivity;

/**
 * Opens the selected products list.
 */
public class ShoppingListHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        Context context = contextOf(activityOrFragment);
        // A plain intent with no extras; nothing from the link's query is passed on.
        Intent intent = new Intent(context, SelectedProductActivity.class);
        context.startActivity(intent);
    }
}
