/*
 * Drives a phone-binding screen: the user types a number, requests a six-digit verification code,
 * then submits that code with the token the server returned for the request. Text watchers enable
 * the get-code and submit buttons from input lengths. Submit also needs an earlier get-code tap. A
 * successful code request stores the token and starts a 60-step countdown on a shared Timer, and
 * each tick is posted to the UI thread to relabel the get-code button. Leaving by back or the
 * title bar's left action clears the profile and sets LoginFail only when no login-state extra was
 * passed.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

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

    /**
     * Key read in onCreate. Whether the extra is present decides whether leaving this screen
     * resets the user; the field itself is not final.
     */
    public static String EXTRA_LOGIN_STATE = "loge_state";
    /** The account page starts this screen with this extra (as key and value); it is read as EXTRA_LOGIN_STATE. */
    public static final String BIND_PHONE_FLAG = "loge_state";
    /**
     * Null when the intent lacks the extra; a non-null value skips the profile reset on back and
     * on the title bar exit.
     */
    public String loginState;
    private GCommonTitleBar titleBar;
    private EditText codeInput;
    EditText phoneInput;
    Button getCodeButton;
    Button submitButton;
    TimerTask countDownTask;
    /**
     * Used with matches(), so the whole trimmed text must be "1" followed by ten digits:
     * "12345678901" passes, while "+8612345678901" and a ten-digit number fail.
     */
    private Pattern phonePattern = Pattern.compile("1[0-9]{10}");
    /**
     * Exactly six digits, anchored at both ends.
     */
    private Pattern codePattern = Pattern.compile("^\\d{6}$");
    /**
     * Countdown steps left. Set to 60 on each successful code request and decremented after every
     * tick.
     */
    int countDown = 0;
    /**
     * A single Timer per activity, reused for every countdown; only the TimerTask is replaced.
     */
    Timer timer = new Timer();
    /**
     * Captured at the get-code tap. Submit sends this value, not the field's current text, so
     * edits made after requesting are not sent.
     */
    private String phone = "";
    /**
     * Stays empty until a code request succeeds; it is sent as it is with the submitted code.
     */
    String verifyToken = "";
    /**
     * Set on any get-code tap, even when the number fails the pattern or the request fails;
     * CodeWatcher requires it before enabling submit.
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
        // Both buttons start disabled; the watchers turn them on.
        applyAccentButtonState(false, getCodeButton);
        submitButton = (Button) findViewById(R.id.btn_submit);
        applyPlainButtonState(false, submitButton);
        submitButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        if (getIntent() != null) {
            loginState = getIntent().getStringExtra(EXTRA_LOGIN_STATE);
        }
        phoneInput.addTextChangedListener(new PhoneWatcher(this));
        codeInput.addTextChangedListener(new CodeWatcher(this));

    }


    /**
     * Enabled gives the accent colour literal, disabled gives the gray resource colour.
     */
    final void applyAccentButtonState(boolean enabled, Button button) {
        button.setEnabled(enabled);
        button.setTextColor(enabled ? Color.parseColor("#ee2f2f") : getResources().getColor(R.color.text_white_gray));
    }

    /**
     * Only the enabled flag changes; the text colour is white in both states.
     */
    final void applyPlainButtonState(boolean enabled, Button button) {
        button.setEnabled(enabled);
        button.setTextColor(getResources().getColor(R.color.white));
    }

    private GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int action, String extra) {
            switch (action) {
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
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
                // The flag is set before validation, so a rejected number still counts as
                // requested.
                codeRequested = true;
                phone = phoneInput.getText().toString().trim();
                Matcher phoneMatcher = phonePattern.matcher(phone);
                if (phoneMatcher.matches()) {
                    // The call object is built first but only enqueued when the network is
                    // available; offline, nothing is sent.
                    Call<GetBindPhoneCheckCode> apiCall = ServiceFactory.getInstance().getUserService().getBindPhoneCheckCode(phone);
                    if (PhoneStatusUtils.isNetAvailable(mContext)) {
                        apiCall.enqueue(new CheckCodeCallback(this));
                    } else {
                        GCommonToast.show(mContext, getString(R.string.login_no_network));
                    }
                } else {
                    GCommonToast.show(this, "请输入正确的手机号");
                }
                break;
            case R.id.btn_submit:
                // An empty code gets its own message before the pattern check runs.
                if (TextUtils.isEmpty(codeInput.getText().toString())) {
                    GCommonToast.show(this, "请填写验证码");
                    return;
                }
                Matcher codeMarcher = codePattern.matcher(codeInput.getText().toString());
                if (codeMarcher.matches()) {
                    // Sends the phone stored at the last get-code tap and the token from the last
                    // successful code response.
                    Call<MResponse> apiCall = ServiceFactory.getInstance().getUserService().completeBindPhone(phone, codeInput.getText().toString(), verifyToken);
                    if (PhoneStatusUtils.isNetAvailable(mContext)) {
                        apiCall.enqueue(new BindPhoneCallback(this));
                    } else {
                        GCommonToast.show(mContext, getString(R.string.login_no_network));
                    }
                } else {
                    GCommonToast.show(this, "请填写正确的验证码");
                }
                break;
            // Cancel only finishes the screen. Unlike back and the title bar, it never clears the
            // profile, whatever loginState holds.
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
            // Keys other than back keep the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    static final class PhoneWatcher implements TextWatcher {
        final MineBindPhoneActivity activity;

        PhoneWatcher(MineBindPhoneActivity activity) {
            this.activity = activity;
        }

        public final void afterTextChanged(Editable editable) {
            // Length 11 enables get-code and length 0 disables both buttons. Other lengths change
            // nothing, so deleting from 11 to 10 characters leaves get-code enabled. The length
            // counts untrimmed text.
            if (editable.toString().length() == 11) {
                activity.applyAccentButtonState(true, activity.getCodeButton);
            } else if (editable.toString().length() == 0) {
                activity.applyAccentButtonState(false, activity.getCodeButton);
                activity.applyPlainButtonState(false, activity.submitButton);
            }
        }

        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    }

    static final class CodeWatcher implements TextWatcher {
        final MineBindPhoneActivity activity;

        CodeWatcher(MineBindPhoneActivity activity) {
            this.activity = activity;
        }

        public final void afterTextChanged(Editable editable) {
            // Submit is enabled only for a six-character code, a prior get-code tap and an
            // 11-character trimmed phone. Any other code edit disables it. Phone edits do not run
            // this check, so the button reflects the phone as it was at the last code edit.
            if (editable.toString().length() == 6 && this.activity.codeRequested && this.activity.phoneInput.getText().toString().trim().length() == 11) {
                this.activity.applyPlainButtonState(true, this.activity.submitButton);
            } else {
                this.activity.applyPlainButtonState(false, this.activity.submitButton);
            }
        }

        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    }

    static final class CheckCodeCallback
    implements Callback<GetBindPhoneCheckCode> {
        final MineBindPhoneActivity activity;

        CheckCodeCallback(MineBindPhoneActivity mineBindPhoneActivity) {
            this.activity = mineBindPhoneActivity;
        }

        @Override
        public final void onResponse(Response<GetBindPhoneCheckCode> apiResponse, Retrofit requestInfo) {
            // Only an HTTP 200 body is read. Other status codes show the same toast as onFailure.
            if (apiResponse.code() == 200) {
                GetBindPhoneCheckCode getBindPhoneCheckCode = apiResponse.body();
                if (getBindPhoneCheckCode.isSuccess()) {
                    this.activity.verifyToken = getBindPhoneCheckCode.getData().getToken();
                    GCommonToast.show(this.activity, "\u5df2\u53d1\u9001");
                    // Disabled here directly; the countdown enables it again when it reaches zero.
                    this.activity.getCodeButton.setEnabled(false);
                    // A code sent again during a countdown (the retyped number enables get-code)
                    // restarts it, so the running countdown stops first.
                    if (this.activity.countDownTask != null) {
                        this.activity.countDownTask.cancel();
                    }
                    this.activity.countDownTask = new CountDownTask(this);
                    // Set before scheduling because the zero delay can start the first tick at
                    // once, and that tick must read 60.
                    this.activity.countDown = 60;
                    this.activity.timer.schedule(this.activity.countDownTask, 0, 1000);
                } else if (!TextUtils.isEmpty(getBindPhoneCheckCode.getMessage())) {
                    GCommonToast.show(this.activity.mContext, getBindPhoneCheckCode.getMessage());
                }
            } else {
                GCommonToast.show(this.activity.mContext, "\u670d\u52a1\u6682\u65f6\u4e0d\u53ef\u7528\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5!");
            }
        }

        @Override
        public final void onFailure(Throwable e) {
            GCommonToast.show(this.activity.mContext, "\u670d\u52a1\u6682\u65f6\u4e0d\u53ef\u7528\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5!");
        }
    }

    static final class CountDownTask
    extends TimerTask {
        /**
         * The task reaches the activity through the callback that created it.
         */
        final CheckCodeCallback callback;

        CountDownTask(CheckCodeCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void run() {
            // 此处在异步线程内执行，所以需要转到主线程执行
            this.callback.activity.runOnUiThread(new CountDownButtonUpdate(this));
        }
    }

    static final class CountDownButtonUpdate implements Runnable {
        final CountDownTask task;

        CountDownButtonUpdate(CountDownTask task) {
            this.task = task;
        }

        public final void run() {
            // Trace: at 60 the label shows 60 plus the suffix and the counter drops to 59. At 1 it
            // shows 1 and drops to 0. The next tick sees 0, restores the label, enables the button
            // and cancels the task, leaving the counter at -1. That gives 61 ticks about a second
            // apart.
            if (this.task.callback.activity.countDown <= 0) {
                this.task.callback.activity.getCodeButton.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                this.task.callback.activity.applyAccentButtonState(true, this.task.callback.activity.getCodeButton);
                // Cancels whatever task the activity currently holds, which stops later runs of
                // the timer.
                this.task.callback.activity.countDownTask.cancel();
            } else {
                this.task.callback.activity.getCodeButton.setText(String.valueOf(this.task.callback.activity.countDown) + "\u79d2");
                // The accent colour is set even though the button stays disabled during the
                // countdown.
                this.task.callback.activity.getCodeButton.setTextColor(Color.parseColor("#ee2f2f"));
            }
            this.task.callback.activity.countDown = this.task.callback.activity.countDown - 1;
        }
    }

    static final class BindPhoneCallback
    implements Callback<MResponse> {
        final MineBindPhoneActivity activity;

        BindPhoneCallback(MineBindPhoneActivity mineBindPhoneActivity) {
            this.activity = mineBindPhoneActivity;
        }

        @Override
        public final void onResponse(Response<MResponse> apiResponse, Retrofit requestInfo) {
            // As with the code request, only a 200 body is read, and a server failure with an
            // empty message shows nothing.
            if (apiResponse.code() == 200) {
                MResponse mResponse = apiResponse.body();
                if (mResponse.isSuccess()) {
                    // Tells the caller the phone was bound.
                    this.activity.setResult(RESULT_OK);
                    // the account page reloads the bound phone when it shows again
                    com.cyroza.common.config.AppShare.set("isAccountSucceed", true);
                    this.activity.finish();
                } else if (!TextUtils.isEmpty(mResponse.getMessage())) {
                    GCommonToast.show(this.activity.mContext, mResponse.getMessage());
                }
            } else {
                // Non-200 responses and transport failures show the same toast.
                GCommonToast.show(this.activity, "\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
            }
        }

        @Override
        public final void onFailure(Throwable e) {
            GCommonToast.show(this.activity, "\u8bf7\u68c0\u67e5\u7f51\u7edc\uff01");
        }
    }
}
