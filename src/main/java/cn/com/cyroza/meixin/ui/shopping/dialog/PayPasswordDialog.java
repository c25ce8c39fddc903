/*
 * Builds its layout in code: a title, a masked numeric field, and confirm and cancel buttons.
 * Confirm is the only path to pwdConfirmListener, and it closes the dialog before calling it;
 * cancel closes without calling anything.
 */
package cn.com.cyroza.meixin.ui.shopping.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

/**
 * Asks for the six-digit pay password before an order that uses store coins is submitted. It shows
 * itself when created; callers keep it and call resetInput() and show() for later checks. The
 * password typed is handed to pwdConfirmListener on confirm; nothing is checked here.
 */
public class PayPasswordDialog extends Dialog {

    public interface PwdConfirmListener {
        void onPwdConform(String pwd);
    }

    private static final int PASSWORD_LENGTH = 6;

    public PwdConfirmListener pwdConfirmListener;
    /**
     * Kept as a field so resetInput() can clear it between checks.
     */
    private final EditText passwordInput;

    public PayPasswordDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(R.string.pay_password_input_title);
        root.addView(title);
        passwordInput = new EditText(activity);
        passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter stops input at six characters and the confirm check rejects fewer, so
        // exactly six are ever passed on.
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        root.addView(passwordInput);
        Button confirm = new Button(activity);
        confirm.setText(R.string.comm_conform);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = passwordInput.getText().toString();
                // With five digits, e.g. 12345, a tap does nothing: the dialog stays open and no
                // callback runs.
                if (TextUtils.isEmpty(pwd) || pwd.length() < PASSWORD_LENGTH) {
                    return;
                }
                dismiss();
                if (pwdConfirmListener != null) {
                    pwdConfirmListener.onPwdConform(pwd);
                }
            }
        });
        root.addView(confirm);
        Button cancel = new Button(activity);
        cancel.setText(R.string.comm_cancle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        setContentView(root);
        show();
    }

    /**
     * Digits typed before a dismiss stay in the field, because dismissing keeps the views; callers
     * clear them here before showing the dialog again.
     */
    public void resetInput() {
        passwordInput.setText("");
    }
}
