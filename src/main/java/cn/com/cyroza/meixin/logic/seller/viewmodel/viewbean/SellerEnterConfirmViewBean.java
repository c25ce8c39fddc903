/*
 * The public field has no setter and no notification, so a changed name appears only when the view
 * is rebound.
 */
package cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean;

import android.databinding.BaseObservable;

/**
 * 卖家入驻确认页的数据：推荐人名称
 */
public class SellerEnterConfirmViewBean extends BaseObservable {
    public String recommendName;
}
