package cn.com.cyroza.meixin.ui.mine.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Every non-empty edit, typed or set by code, sends a new company query and toggles the popup.
 */
final class ManagerOrderSendOutGoodsActivity$3 implements TextWatcher {
    final ManagerOrderSendOutGoodsActivity activity;

    ManagerOrderSendOutGoodsActivity$3(ManagerOrderSendOutGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            this.activity.clearInforView.setVisibility(View.VISIBLE);
            this.activity.queryLogisticsCompanies(s.toString());
            // showView toggles, so typing in succession opens and closes the popup in turn.
            this.activity.showView(this.activity.et_search_company);
            return;
        }
        // Clearing the text hides the clear button but keeps companyId.
        this.activity.clearInforView.setVisibility(View.GONE);
    }
}
