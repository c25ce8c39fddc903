/*
 * Starts and sets up a web view screen for order pages. The two static starters put the page
 * address, a title and the order or after-sale ids into the intent. onCreate reads them back,
 * turns the order extras into query parameters with pageUrl, and sets the resulting URL and title
 * before the base class runs. Back walks the web view's history and closes the screen only when
 * none is left.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import config.UrlConfig;

/**
 * H5 page of an order: its detail, a merged order's detail, or the logistics of an order or an
 * after-sale order. The page address is EXTRA_URL; the order extras given are handed to the page
 * as query parameters under their own names.
 */
public class MyOrderDetailAndLogisticsWebviewActivity extends MyAccountH5BaseActivity {

    public static final String EXTRA_URL = URL_KEY;
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ORDER_ID = "orderId";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_ORDER_TYPE = "orderType";
    public static final String EXTRA_AFTER_SALE_ID = "afterSaleId";
    public static final String EXTRA_AFTER_SALE_ORDER_ID = "afterSaleOrderId";
    public static final String EXTRA_FLAG = "flag";
    public static final String EXTRA_MERGER_ID = "mergerId";
    public static final String EXTRA_ORDER_IDS = "orderIds";

    /**
     * The KEY_ names are aliases of the matching EXTRA_ keys and hold the same strings.
     */
    public static final String KEY_URL = EXTRA_URL;
    public static final String KEY_TITLE = EXTRA_TITLE;
    public static final String KEY_ORDER_ID = EXTRA_ORDER_ID;
    public static final String KEY_ID = EXTRA_ID;
    public static final String KEY_TYPE = EXTRA_TYPE;

    /**
     * The order of this array fixes the order of query parameters in the page URL; an extra not
     * listed here is never sent to the page.
     */
    private static final String[] PAGE_PARAMS = {EXTRA_ORDER_ID, EXTRA_ID, EXTRA_TYPE, EXTRA_ORDER_TYPE,
            EXTRA_AFTER_SALE_ID, EXTRA_AFTER_SALE_ORDER_ID, EXTRA_FLAG, EXTRA_MERGER_ID, EXTRA_ORDER_IDS};

    public static void startOrderDetail(Context context, long orderId) {
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
        context.startActivity(new Intent(context, MyOrderDetailAndLogisticsWebviewActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_URL, UrlConfig.ORDER_DETAIL_URL)
                .putExtra(EXTRA_TITLE, "订单详情")
                .putExtra(EXTRA_ORDER_ID, orderId));
    }

    public static void startAfterSaleDetail(Context context, String afterSaleId, String afterSaleType) {
        context.startActivity(new Intent(context, MyOrderDetailAndLogisticsWebviewActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_URL, UrlConfig.ORDER_DETAIL_URL)
                .putExtra(EXTRA_TITLE, "售后详情")
                .putExtra(EXTRA_AFTER_SALE_ID, afterSaleId)
                .putExtra(EXTRA_TYPE, afterSaleType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no URL extra the page address is not set at all, and the extras are not read for
        // query parameters.
        if (!TextUtils.isEmpty(url)) {
            setUrl(pageUrl(url, getIntent().getExtras()));
        }
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // The URL and title are set before the base class's onCreate runs, so they are already in
        // place when it starts.
        super.onCreate(savedInstanceState);
    }

    /** The page address with each order extra present appended as a query parameter. */
    static String pageUrl(String url, Bundle extras) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (String key : PAGE_PARAMS) {
            // A null bundle gives null for every key, so the page URL then gets no parameters.
            Object value = extras == null ? null : extras.get(key);
            // A long array, such as orderIds {12, 34}, is joined into 12,34; appendQueryParameter
            // then encodes the comma, giving orderIds=12%2C34. An empty array still yields the
            // parameter with an empty value.
            if (value instanceof long[]) {
                StringBuilder ids = new StringBuilder();
                for (long id : (long[]) value) {
                    ids.append(ids.length() == 0 ? "" : ",").append(id);
                }
                value = ids;
            }
            if (value != null) {
                // Any other value goes through String.valueOf, so a long orderId of 5 becomes
                // orderId=5.
                builder.appendQueryParameter(key, String.valueOf(value));
            }
        }
        return builder.build().toString();
    }

    @Override
    protected WebViewClient setWebViewClient() {
        return null;
    }

    @Override
    protected String setTitleRightText(String title) {
        return null;
    }

    @Override
    protected void goBackClicked(WebView webView) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onRightClicked(TextView textView) {
    }
}
