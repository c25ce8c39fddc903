/*
 * Entry confirmation screen for sellers. The agreement checkbox gates the enter button, tapping
 * the agreement text toggles that checkbox, and entering opens the shop application carrying the
 * referrer id.
 */
package cn.com.cyroza.meixin.logic.seller.viewmodel;

import android.content.Intent;
import android.view.View;

import cn.com.cyroza.meixin.logic.GBaseIncludeViewModel;
import cn.com.cyroza.meixin.ui.seller.shoplocated.apply.SetUpPopShopOneActivity;

import app.databinding.SellerEnterBinding;

/**
 * 卖家入驻确认页：同意协议后进入开店申请，推荐人编号随之带入申请页。
 */
public class SellerEnterConfirmViewModel extends GBaseIncludeViewModel<SellerEnterBinding> {

    /**
     * 进入开店申请；未勾选协议时不动作。
     */
    public void onBtnEnterClick(View view) {
        // An unchecked agreement makes the tap silently do nothing; no message is shown.
        if (!getDataBinding().agreementCheckBox.isChecked()) {
            return;
        }
        Intent intent = new Intent(getContext(), SetUpPopShopOneActivity.class);
        // The referrer id is copied from the intent that opened this activity. When that intent
        // has no such extra, null is passed on.
        intent.putExtra("recommendID", getActivity().getIntent().getStringExtra("recommendID"));
        getContext().startActivity(intent);
    }

    /**
     * 点击协议文字，切换协议勾选。
     */
    public void onTextClick(View view) {
        // Tapping the text flips the checkbox state, just as tapping the box itself would.
        getDataBinding().agreementCheckBox.toggle();
    }
}
