package cn.com.cyroza.meixin.ui.mine.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picking a company stores its id and puts its name in the search field.
 */
final class ManagerOrderSendOutGoodsActivity$2 implements AdapterView.OnItemClickListener {
    final ManagerOrderSendOutGoodsActivity activity;

    ManagerOrderSendOutGoodsActivity$2(ManagerOrderSendOutGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.companyId = this.activity.logisticInfos.get(position).getId();
        // Setting the text triggers the text watcher, which queries again and toggles the popup;
        // the dismiss that follows closes it.
        this.activity.et_search_company.setText(this.activity.logisticInfos.get(position).getName());
        this.activity.companySelected = true;
        this.activity.popupWindow.dismiss();
    }
}
