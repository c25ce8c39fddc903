/*
 * Applies a pick from the freight template dialog: the entry at the clicked position of yunfeiList
 * becomes selectedYunfei, its name is shown in the form and the dialog closes. Positions match
 * because the adapter is given yunfeiList itself.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import android.view.View;
import android.widget.AdapterView;

final class PopAddOrEditProductActivityYunfeiItemClickListener implements AdapterView.OnItemClickListener {
    final PopAddOrEditProductActivity activity;

    PopAddOrEditProductActivityYunfeiItemClickListener(PopAddOrEditProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View selectedView, int position, long id) {
        activity.selectedYunfei = activity.yunfeiList.get(position);
        activity.binding.freightNameText.setText(activity.selectedYunfei.getFreightName());
        activity.yunfeiDialog.dismiss();
    }
}
