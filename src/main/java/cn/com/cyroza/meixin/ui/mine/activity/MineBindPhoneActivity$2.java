package cn.com.cyroza.meixin.ui.mine.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class MineBindPhoneActivity$2 implements TextWatcher {
    final MineBindPhoneActivity activity;

    MineBindPhoneActivity$2(MineBindPhoneActivity activity) {
        this.activity = activity;
    }

    /**
     * Submit is enabled only with a six-character code, after a get-code tap, and with an
     * 11-character trimmed phone. Any other edit disables it.
     */
    public final void afterTextChanged(Editable editable) {
        if (editable.toString().length() == 6 && this.activity.codeRequested && this.activity.phoneInput.getText().toString().trim().length() == 11) {
            this.activity.applyPlainButtonState(true, this.activity.submitButton);
        } else {
            this.activity.applyPlainButtonState(false, this.activity.submitButton);
        }
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
