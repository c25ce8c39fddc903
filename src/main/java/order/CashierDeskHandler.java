/*
 * Turns a cashier link into a StartPayInfo and opens the cashier screen with it. The merger id
 * comes from mergerId, the order ids are split from the comma-separated orderIds, and the price is
 * payPrice divided by 100.
 */
package order;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.utils.H5SchemeUtils;

import com.mx.synorio.pay.view.activity.CashierDeskActivity;
import com.mx.synorio.pay.viewmodel.viewbean.StartPayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the cashier for orders ("mergerId", "orderIds" comma separated, "payPrice" in fen).
 */
public class CashierDeskHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        StartPayInfo payInfo = new StartPayInfo();
        payInfo.setMergerId(H5SchemeUtils.getLongParam(uri, "mergerId"));
        List<Long> orderIds = new ArrayList<>();
        String ids = uri.getQueryParameter("orderIds");
        // An absent or empty orderIds leaves the id list empty instead of failing.
        if (!TextUtils.isEmpty(ids)) {
            for (String id : ids.split(",")) {
                // Pieces are trimmed, so "1, 2" gives [1, 2], and split drops trailing empties, so
                // "1,2," gives [1, 2]. An inner empty piece, as in "1,,2", makes Long.parseLong
                // throw.
                orderIds.add(Long.parseLong(id.trim()));
            }
        }
        payInfo.setOrderIds(orderIds);
        // The amount comes in fen, e.g. 12345 is paid as 123.45.
        payInfo.setPayPrice(H5SchemeUtils.getLongParam(uri, "payPrice") / 100D);
        CashierDeskActivity.to(contextOf(activityOrFragment), payInfo);
    }
}
