/*
 * Shows the user's coupon page in the shared web-view base activity and turns some of its links
 * into native screens. Opening it clears the app's red-packet reminder, and each resume records
 * order origin "008". Back always goes through onBackPressed, and the help label appears only for
 * the matching coupon title.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.AppGlobal;
import cn.com.cyroza.meixin.ui.bradeno.activity.BradeNoGetTicketCentreActivity;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

import app.router.SchemeJumpUtils;

import com.cyroza.common.utils.AppDebug;
import com.cyroza.common.utils.ParamUtils;
import com.mx.draterix.xpop.view.ui.ShopDetailActivity;
import com.obdelin.statisticslibrary.utils.OrderOrigin;

import config.UrlConfig;

// 我的-我的优惠券
public class MineAccountRedPacketH5Activity extends MyAccountH5BaseActivity {
    private Context pageContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageContext = this;
        AppGlobal.setRedPacketRemindStatus(false);
    }

    @Override
    protected WebViewClient setWebViewClient() {
        return new RedPacketWebViewClient();
    }

    @Override
    protected String setTitleRightText(String title) {
        // Any title other than the coupons title returns null, and no right label text is supplied
        // for it.
        if (title.equals(getResources().getString(R.string.mine_account_myrepackets))) {
                return getResources().getString(R.string.mine_rebate_description);
        }
        return null;
    }

    @Override
    protected void goBackClicked(WebView mView) {
        onBackPressed();
    }

    @Override
    protected void onRightClicked(TextView tvTitleBarRightStr) {
        MineAccountInstructionH5Activity.start(this, UrlConfig.RED_PACKET_DESCRIPTION_URL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        OrderOrigin.saveOrderOrigin(this, "008");
    }

    private final class RedPacketWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppDebug.e("我的优惠券--->>>", url);
            // H5SchemeUtils gets the first chance at every URL; when it reports the URL handled,
            // it is consumed here without further checks.
            if (!H5SchemeUtils.parseUrl(view, url, pageContext,null)) {
                if (url != null && url.contains("list/couponcenter")) {
                    Intent intent = new Intent(MineAccountRedPacketH5Activity.this, BradeNoGetTicketCentreActivity.class);
                    startActivity(intent);
                    return true;
                } else if (url != null && url.contains("shop/detail")) {
                    String shopId = "";
                    if (url.contains("shopId")) {
                        // shopId stays "" if the URL has no such parameter, and then no shop is
                        // opened.
                        shopId = ParamUtils.getParams(url).get("shopId");
                    }
                    if (shopId != null && !shopId.isEmpty()) {
                        ShopDetailActivity.intoShop(MineAccountRedPacketH5Activity.this, Long.parseLong(shopId));
                    }
                    // Shop-detail links are consumed even when no shopId could be read, so the web
                    // view never navigates to them.
                    return true;
                } else if(url != null && url.contains("common/localJump")) {
                    // Local-jump links are handed to the scheme router as a parsed Uri instead of
                    // being loaded in the page.
                    SchemeJumpUtils.openWebView(mContext, Uri.parse(url));
                    return true;
                }
            } else {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

}
