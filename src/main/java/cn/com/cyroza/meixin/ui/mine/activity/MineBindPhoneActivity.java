package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.mine.GetBindPhoneCheckCode;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import com.cyroza.common.view.GCommonToast;

import api.client.ServiceFactory;
import retrofit.Call;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cyroza.core.base.UIBaseActivity;
import org.cyroza.widget.GCommonTitleBar;

/**
 * 绑定手机号
 */
public class MineBindPhoneActivity extends UIBaseActivity implements View.OnClickListener {

    public static String EXTRA_LOGIN_STATE = "loge_state";
    /** The account page starts this screen with this extra (as key and value); it is read as EXTRA_LOGIN_STATE. */
    public static final String BIND_PHONE_FLAG = "loge_state";
    public String loginState;
    private GCommonTitleBar titleBar;
    private EditText codeInput;
    EditText phoneInput;
    Button getCodeButton;
    Button submitButton;
    TimerTask countDownTask;
    /**
     * Matched with matches(), so the whole trimmed input must be a 1 followed by exactly ten
     * digits, 11 characters in all. This is the same length the text watchers check.
     */
    private Pattern phonePattern = Pattern.compile("1[0-9]{10}");
    /**
     * The code must be exactly six digits and nothing else.
     */
    private Pattern codePattern = Pattern.compile("^\\d{6}$");
    /**
     * Seconds left before get-code is re-enabled. It is set to 60 when a code is sent and lowered
     * once per timer tick.
     */
    int countDown = 0;
    Timer timer = new Timer();
    private String phone = "";
    /**
     * Token returned with the check code and sent back on submit. It stays empty until a code
     * request succeeds.
     */
    String verifyToken = "";
    /**
     * Set on every get-code tap, even when the number is rejected. The code watcher needs it
     * before enabling submit.
     */
    boolean codeRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        titleBar = (GCommonTitleBar) findViewById(R.id.topbar);
        titleBar.setListener(titleBarListener);
        codeInput = (EditText) findViewById(R.id.ed_code_num);
        phoneInput = (EditText) findViewById(R.id.ed_phone_num);
        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        // Both buttons start disabled. The text watchers enable them once the inputs reach the
        // needed lengths.
        applyAccentButtonState(false, getCodeButton);
        submitButton = (Button) findViewById(R.id.btn_submit);
        applyPlainButtonState(false, submitButton);
        submitButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        if (getIntent() != null) {
            loginState = getIntent().getStringExtra(EXTRA_LOGIN_STATE);
        }
        phoneInput.addTextChangedListener(new MineBindPhoneActivity$1(this));
        codeInput.addTextChangedListener(new MineBindPhoneActivity$2(this));

    }


    final void applyAccentButtonState(boolean enabled, Button button) {
        button.setEnabled(enabled);
        button.setTextColor(enabled ? Color.parseColor("#ee2f2f") : getResources().getColor(R.color.text_white_gray));
    }

    /**
     * Only the enabled flag changes here; the text stays white in both states.
     */
    final void applyPlainButtonState(boolean enabled, Button button) {
        button.setEnabled(enabled);
        button.setTextColor(getResources().getColor(R.color.white));
    }

    private GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int action, String extra) {
            switch (action) {
                case 2:
                    // Leaving through this title bar action counts as a failed login (not when the
                    // account page opened it). The profile is cleared before finishing, the same as the back key.
                    if (loginState == null) {
                        GomeUser.user().cleanProfile();
                        GomeUser.user().setState(GomeUser.UserState.LoginFail);
                    }
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                codeRequested = true;
                // Stored in a field because submit sends this value, not whatever the phone input
                // holds at submit time.
                phone = phoneInput.getText().toString().trim();
                Matcher phoneMatcher = phonePattern.matcher(phone);
                if (phoneMatcher.matches()) {
                    Call<GetBindPhoneCheckCode> apiCall = ServiceFactory.getInstance().getUserService().getBindPhoneCheckCode(phone);
                    if (PhoneStatusUtils.isNetAvailable(mContext)) {
                        apiCall.enqueue(new MineBindPhoneActivity$3(this));
                    } else {
                        GCommonToast.show(mContext, getString(R.string.login_no_network));
                    }
                } else {
                    GCommonToast.show(this, "请输入正确的手机号");
                }
                break;
            case R.id.btn_submit:
                // An empty code gets its own message before the six-digit check runs.
                if (TextUtils.isEmpty(codeInput.getText().toString())) {
                    GCommonToast.show(this, "请填写验证码");
                    return;
                }
                Matcher codeMarcher = codePattern.matcher(codeInput.getText().toString());
                if (codeMarcher.matches()) {
                    Call<MResponse> apiCall = ServiceFactory.getInstance().getUserService().completeBindPhone(phone, codeInput.getText().toString(), verifyToken);
                    if (PhoneStatusUtils.isNetAvailable(mContext)) {
                        apiCall.enqueue(new MineBindPhoneActivity$4(this));
                    } else {
                        GCommonToast.show(mContext, getString(R.string.login_no_network));
                    }
                } else {
                    GCommonToast.show(this, "请填写正确的验证码");
                }
                break;
            case R.id.tv_cancel:
                Intent intent = new Intent();
                if (getIntent() != null && getIntent().getExtras() != null) {
                    intent.putExtras(getIntent().getExtras());
                }
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back aborts binding by clearing the profile and marking LoginFail, unless the account
            // page (a signed-in user) opened it. The key is consumed so the default back handling does not also run.
            if (loginState == null) {
                GomeUser.user().cleanProfile();
                GomeUser.user().setState(GomeUser.UserState.LoginFail);
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
