package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.view.GCommonToast;
import com.mx.widget.GCommonDialog;

import org.cyroza.widget.ContainsEmojiEditText;

/**
 * Positive button of the new-category dialog; it reads the name only when the button is pressed.
 */
final class PopAddOrEditProductActivityClosure8 implements GCommonDialog.PositiveCallBack {
    final PopAddOrEditProductActivity activity;
    final ContainsEmojiEditText nameEdit;
    final String vshopId;

    PopAddOrEditProductActivityClosure8(PopAddOrEditProductActivity activity, ContainsEmojiEditText nameEdit, String vshopId) {
        this.activity = activity;
        this.nameEdit = nameEdit;
        this.vshopId = vshopId;
    }

    @Override
    public final void onClick(View view) {
        String name = nameEdit.getText().toString();
        // An empty name shows a toast and sends no request; the dialog is left to the caller to
        // close.
        if (TextUtils.isEmpty(name)) {
            GCommonToast.show(activity, activity.mContext.getResources().getString(R.string.category_name_cannot_be_empty));
        } else {
            // The name is passed as typed; length and characters are only checked by the name
            // watcher.
            PopAddOrEditProductActivity.access$23100(activity, vshopId, name);
        }
    }
}
