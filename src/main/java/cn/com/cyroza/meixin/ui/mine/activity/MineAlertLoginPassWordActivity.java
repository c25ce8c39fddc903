package cn.com.cyroza.meixin.ui.mine.activity;

/**
 * Changes the login password from the account-security page. The change runs through the same
 * steps as a forgotten password: the phone and image captcha are checked, an SMS code is sent
 * and the new password is set with it (FindPasswordActivity).
 */
public class MineAlertLoginPassWordActivity extends FindPasswordVerifyImageCodeActivity {

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((org.cyroza.widget.GCommonTitleBar) findViewById(cn.com.cyroza.meixin.R.id.title_bar)).getCenterTextView().setText(cn.com.cyroza.meixin.R.string.acct_security_login_password);
    }
}
