package cn.com.cyroza.meixin.ui.mine.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class MineBindPhoneActivity$1 implements TextWatcher {
    final MineBindPhoneActivity activity;

    MineBindPhoneActivity$1(MineBindPhoneActivity activity) {
        this.activity = activity;
    }

    /**
     * Get-code is enabled at exactly 11 characters, and clearing the field disables both buttons.
     * Other lengths change nothing, so a shortened number leaves get-code enabled.
     */
    public final void afterTextChanged(Editable editable) {
        if (editable.toString().length() == 11) {
            activity.applyAccentButtonState(true, activity.getCodeButton);
        } else if (editable.toString().length() == 0) {
            activity.applyAccentButtonState(false, activity.getCodeButton);
            activity.applyPlainButtonState(false, activity.submitButton);
        }
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
