/*
 * Backs the product page's title bar. onResume reloads the unread message count and notifies
 * bindings, and two flags derived from that string choose between a number badge and a dot. The
 * message command opens the main screen on its IM tab. The share command puts the product's shop,
 * product and kid ids into a share request and starts the share menu.
 */
package com.mx.talrovo.viewmodel;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.cyroza.meixin.ui.MainActivity;
import cn.com.cyroza.meixin.ui.other.activity.ShareMenuActivity;

import com.cyroza.fxbim.utils.UnReadCountUtils;
import com.cyroza.share.entity.ShareReq;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.talrovo.viewmodel.viewbean.SimpleProduct;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;

/**
 * Title bar of the product page: messages with the unread count, and sharing the product.
 */
public class ProductDetailTitleViewModel extends GBaseLifecycleViewModel {

    private SimpleProduct product;
    /**
     * Starts empty, so neither badge shows until the first onResume.
     */
    private String unreadMsgNum = "";

    public void setProduct(SimpleProduct product) {
        this.product = product;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so coming back from the messages screen updates the badge.
        unreadMsgNum = UnReadCountUtils.ifShowUnReadCount();
        notifyChange();
    }

    public String getUnreadMsgNum() {
        return unreadMsgNum;
    }

    /** A count shows as a number; "100" (more than 99) shows only the dot, as the other badges do. */
    public boolean isShowMsgNumView() {
        // Example: "5" shows the number and hides the dot; an empty string shows neither.
        return !TextUtils.isEmpty(unreadMsgNum) && !UnReadCountUtils.MANY.equals(unreadMsgNum);
    }

    public boolean isShowMsgDotView() {
        return UnReadCountUtils.MANY.equals(unreadMsgNum);
    }

    public OnClickCommand getMsgClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int id) {
                MainActivity.startWithImTab(getContext());
            }
        };
    }

    public OnClickCommand getShareClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int id) {
                // With no product set, the click does nothing.
                if (product == null) {
                    return;
                }
                ShareReq req = new ShareReq(false);
                req.put("type", 3);
                req.put("shopId", product.getShopId());
                req.put("prodId", product.getProductId());
                // kid is null when the product was built without one.
                req.put("kid", product.getkId());
                Intent intent = new Intent(getContext(), ShareMenuActivity.class);
                intent.putExtra("extra_req", req);
                startActivity(intent);
            }
        };
    }
}
