package cn.com.cyroza.meixin.ui.seller.shoplocated.apply;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.cyroza.common.base.GBaseActivity;

/**
 * Base of the shop settle-in form screens. It listens to the form's clicks and text changes;
 * the screens override the callbacks they need.
 */
public class SetUpShopBaseActivity extends GBaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * The text of an input field without surrounding blanks, so a field holding only spaces
     * counts as empty.
     */
    protected String getTextValue(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
