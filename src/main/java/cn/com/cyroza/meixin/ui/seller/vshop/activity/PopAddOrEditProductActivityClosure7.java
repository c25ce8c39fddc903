package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import android.text.Editable;
import android.text.TextWatcher;

import org.cyroza.widget.ContainsEmojiEditText;

final class PopAddOrEditProductActivityClosure7 implements TextWatcher {
    final PopAddOrEditProductActivity activity;
    final ContainsEmojiEditText nameEdit;

    PopAddOrEditProductActivityClosure7(PopAddOrEditProductActivity activity, ContainsEmojiEditText nameEdit) {
        this.activity = activity;
        this.nameEdit = nameEdit;
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String input = editable.toString();
        String filtered = PopAddOrEditProductActivity.stripNonAlphanumeric(input);
        if (!input.equals(filtered)) {
            // setText replaces the whole text, so the cursor may move after a filtered character
            // is dropped.
            nameEdit.setText(filtered);
        }
    }
}
