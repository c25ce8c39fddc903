/*
 * Opens a themed market screen named by the link's "name" query value; no login is checked.
 */
package list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.nearby.activity.SpecialMarketActivity;

/**
 * Opens a themed market of products ("name").
 */
public class KindProductListHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        Context context = contextOf(activityOrFragment);
        Intent intent = new Intent(context, SpecialMarketActivity.class);
        // A missing "name" is passed on as null under "MARKET_NAME".
        intent.putExtra("MARKET_NAME", uri.getQueryParameter("name"));
        context.startActivity(intent);
    }
}
