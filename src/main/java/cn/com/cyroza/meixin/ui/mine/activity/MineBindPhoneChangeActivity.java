/*
 * Runs a two-step flow that changes the bound phone number inside one activity. In step one, a
 * code is sent to the currently bound number and then checked. In step two, a code is sent to a
 * new number and submitted with it. Each server reply carries a token that the next request needs:
 * verifyToken goes to the first check, which returns newPhoneToken for requesting the new-number
 * code, whose reply gives newPhoneVerifyToken for the final submit. Both "get code" buttons share
 * one Timer, one countdown field and one countdownTask slot, while text watchers and the
 * codeSent/newCodeSent flags decide when each submit button turns on.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.MineService;
import cn.com.cyroza.meixin.bean.mine.MineAccountGetToken;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.cyroza.widget.GCommonTitleBar;

/**
 * Handles all four button clicks itself, dispatching by view id, and takes title bar events so the
 * left button can step back from step two instead of closing.
 */
public class MineBindPhoneChangeActivity extends GBaseActivity implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener {

    private GCommonTitleBar titleBar;
    LinearLayout containerOne;
    LinearLayout containerTwo;
    private TextView bindingPhoneText;
    private EditText codeInputOne;
    private EditText codeInputTwo;
    EditText phoneInput;
    Button getCodeButtonOne, getCodeButtonTwo, submitButtonOne, submitButtonTwo;
    /**
     * Holds whichever cooldown task is currently running for either step; it is cancelled before
     * being replaced, when step one succeeds, and when the final submit succeeds.
     */
    TimerTask countdownTask;
    /**
     * Used with matches(), so the whole input must be a 1 followed by exactly ten digits; an
     * 11-character string starting with 2, or any length other than 11, is rejected.
     */
    private Pattern phonePattern = Pattern.compile("1[0-9]{10}");
    /**
     * 验证码输入框输入验证
     */
    private Pattern codePattern = Pattern.compile("^\\d{6}$");
    /**
     * Read from the intent extra "BINDPHONE" and used only to build maskedPhone for display.
     */
    private String bindPhone = "";
    /**
     * Captured from the phone field when step two's "get code" is pressed and reused by the final
     * submit, so edits made to the field afterwards are not what gets submitted.
     */
    private String newPhone = "";

    /**
     * 原手机号的校验token
     */
    String verifyToken = "";
    /**
     * 新手机号的处理token
     */
    String newPhoneToken = "";
    /**
     * 新手机号的校验token
     */
    String newPhoneVerifyToken = "";
    /**
     * Stays empty when no bound number was passed, so the label then shows only its prefix.
     */
    private String maskedPhone = "";
    /**
     * Seconds left in the running cooldown, shared by both steps; it is set to 60 just after a new
     * task is built and decremented once per tick on the UI thread.
     */
    int countdown = 0;
    /**
     * One timer thread runs every cooldown task; tasks are cancelled one by one and the timer
     * itself is reused.
     */
    Timer timer = new Timer();
    /**
     * Becomes true only after the old-number code request returns a token, and is reset on any
     * failure; submit one cannot be enabled by typing until it is true.
     */
    boolean codeSent = false;
    /**
     * Same role as codeSent for the new-number code; the step-two watcher checks it on every edit.
     */
    boolean newCodeSent = false;
    /**
     * 步骤
     */
    int step = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_change);
        titleBar = findViewById(R.id.titlebar_mine_manage_account_phone);
        titleBar.setListener(this);
        // 获取绑定手机号并处理
        bindPhone = getIntent().getStringExtra("BINDPHONE");
        if (!TextUtils.isEmpty(bindPhone)) {
            // Keeps the first three characters and everything from index 7 on, with four asterisks
            // in between; for an 11-digit number abcdefghijk the label shows abc****hijk. The
            // number needs at least seven characters or substring throws.
            maskedPhone = bindPhone.substring(0, 3) + "****" + bindPhone.substring(7);
        }
        containerOne = findViewById(R.id.container_one);
        containerTwo = findViewById(R.id.container_two);
        // 页面一内容
        bindingPhoneText = findViewById(R.id.tv_binding_phone);
        bindingPhoneText.setText("已绑定手机号：" + maskedPhone);
        codeInputOne = findViewById(R.id.ed_code_num_one);
        getCodeButtonOne = findViewById(R.id.btn_get_code_one);
        submitButtonOne = findViewById(R.id.btn_submit_one);
        // Submit one starts disabled and is enabled only by the code watcher once a code has been
        // sent and six characters are typed.
        setSubmitButtonState(false, submitButtonOne);
        // 页面二内容
        phoneInput = findViewById(R.id.ed_phone_num);
        codeInputTwo = findViewById(R.id.ed_code_num_two);
        getCodeButtonTwo = findViewById(R.id.btn_get_code_two);
        submitButtonTwo = findViewById(R.id.btn_submit_two);
        // Step two's "get code" stays disabled until the phone field reaches exactly 11
        // characters.
        setLinkButtonState(false, getCodeButtonTwo);
        setSubmitButtonState(false, submitButtonTwo);
        // 页面一验证码输入的状态监听
        codeInputOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only lengths 0 and 6 change the button; deleting from 6 down to 5 leaves it
                // enabled, so the click handler's six-digit regex check is what blocks a short
                // code.
                if (s.toString().length() == 0) {
                    //验证码为空，下一步置灰
                    setSubmitButtonState(false, submitButtonOne);
                } else if (s.toString().length() == 6 && codeSent) {
                    //下一步可点击
                    setSubmitButtonState(true, submitButtonOne);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 手机号改变
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Lengths 1 to 10 leave the button as it was, so shortening from 11 to 10 keeps it
                // enabled; phonePattern in the click handler rejects those values.
                if (s.toString().length() == 11) {
                    //获取验证码按钮可点击
                    setLinkButtonState(true, getCodeButtonTwo);
                } else if (s.toString().length() == 0) {
                    //获取验证码按钮置灰
                    setLinkButtonState(false, getCodeButtonTwo);
                    // Clearing the phone also disables submit two, since a code without a number
                    // cannot be submitted.
                    setSubmitButtonState(false, submitButtonTwo);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 页面二验证码输入的状态监听
        codeInputTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the step-one watcher, this recomputes the state after every edit: six
                // characters, a trimmed phone of exactly 11 characters, and a sent code are all
                // needed, and anything else disables submit two.
                if (s.toString().length() == 6 && phoneInput.getText().toString().trim().length() == 11 && newCodeSent) {
                    //下一步可点击
                    setSubmitButtonState(true, submitButtonTwo);
                } else {
                    setSubmitButtonState(false, submitButtonTwo);
                }
            }
        });
        // All four buttons share this activity's onClick, which tells them apart by view id.
        submitButtonOne.setOnClickListener(this);
        getCodeButtonOne.setOnClickListener(this);
        submitButtonTwo.setOnClickListener(this);
        getCodeButtonTwo.setOnClickListener(this);
    }

    /**
     * Style for the small "get code" buttons: enabled uses a fixed hex text color, disabled uses
     * the gray color resource.
     */
    final void setLinkButtonState(boolean enabled, Button button) {
        button.setEnabled(enabled);
        button.setTextColor(enabled ? Color.parseColor("#ee2f2f") : getResources().getColor(R.color.text_white_gray));
    }

    /**
     * Style for the submit buttons: white text when enabled, the same gray resource as the link
     * buttons when disabled.
     */
    final void setSubmitButtonState(boolean enabled, Button button) {
        button.setEnabled(enabled);
        button.setTextColor(enabled ? getResources().getColor(R.color.white) : getResources().getColor(R.color.text_white_gray));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code_one:
                // Each request is preceded by this connectivity check, which shows a toast and
                // sends nothing when it fails.
                if (!TelephoneUtil.isNetworkAvailable(mContext)) {
                    GCommonToast.show(mContext, getResources().getString(R.string.im_please_check_net_config));
                    return;
                }
                Call<MineAccountGetToken> sendCodeOneCall = ServiceFactory.getInstance()
                        .createService(MineService.class)
                        .getMineChangeBindPhoneCodeOne();
                sendCodeOneCall.enqueue(new Callback<MineAccountGetToken>() {
                    @Override
                    public void onResponse(Response<MineAccountGetToken> response, Retrofit requestInfo) {
                        // The outer check is the HTTP-level result, the inner one is the server's
                        // own success flag in the body; both must pass and a non-empty token must
                        // be present before the code counts as sent.
                        if (response.isSuccess()) {
                            if (response.body().isSuccess()) {
                                if (response.body() != null && response.body().getData() != null && !TextUtils.isEmpty(response.body().getData().getToken())) {
                                    codeSent = true;
                                    verifyToken = response.body().getData().getToken();
                                    GCommonToast.show(MineBindPhoneChangeActivity.this, "已发送");
                                    // The button stays disabled until the countdown task reaches
                                    // zero and re-enables it.
                                    getCodeButtonOne.setEnabled(false);
                                    // Both countdowns share the single countdown field and the
                                    // single timer, so a running task is cancelled before a new
                                    // one starts. The task is created before countdown is reset
                                    // to 60, and the field is read only on the UI thread through
                                    // runOnUiThread.
                                    if (null != countdownTask) {
                                        countdownTask.cancel();
                                    }
                                    countdownTask = new TimerTask() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Trace: countdown is 60 at the first tick, which
                                                    // runs at once and shows "60秒"; later ticks show 59
                                                    // down to 1, and the tick that sees 0, about 60
                                                    // seconds later, restores the label, re-enables the
                                                    // button and stops the task, leaving countdown at
                                                    // -1.
                                                    if (countdown <= 0) {
                                                        getCodeButtonOne.setEnabled(true);
                                                        getCodeButtonOne.setText("获取验证码");
                                                        // Cancels through the field, which still refers to
                                                        // this task, because a newer task is only assigned
                                                        // after the current one has been cancelled.
                                                        countdownTask.cancel();
                                                    } else {
                                                        getCodeButtonOne.setText(countdown + "秒");
                                                    }
                                                    countdown--;
                                                }
                                            });
                                        }
                                    };
                                    countdown = 60;
                                    // Delay 0 and a 1000 ms period give the first label update
                                    // immediately and one update per second after it.
                                    timer.schedule(countdownTask, 0, 1000);
                                }
                            } else if (null != response.body()) {
                                // A server-level rejection clears the sent flag and shows the
                                // server's message followed by "!".
                                codeSent = false;
                                GCommonToast.show(MineBindPhoneChangeActivity.this, response.body().getMessage() + "!");
                            }
                        } else {
                            codeSent = false;
                            GCommonToast.show(MineBindPhoneChangeActivity.this, "请检查网络!");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A transport failure only clears the flag, with no toast.
                        codeSent = false;
                    }
                });
                return;
            case R.id.btn_submit_one:
                // Checks run in order: empty code, then exactly six digits, then network; the
                // first failure shows its toast and stops.
                if (TextUtils.isEmpty(codeInputOne.getText().toString())) {
                    GCommonToast.show(this, "请填写验证码");
                    return;
                }
                if (!(codePattern.matcher(codeInputOne.getText().toString()).matches())) {
                    GCommonToast.show(this, "请填写正确的验证码");
                    return;
                }
                if (!TelephoneUtil.isNetworkAvailable(mContext)) {
                    GCommonToast.show(mContext, getResources().getString(R.string.im_please_check_net_config));
                    return;
                }
                Call<MineAccountGetToken> sendCodeTwoCall = ServiceFactory.getInstance()
                        .createService(MineService.class)
                        .checkMineChangeBindPhoneCodeTwo(codeInputOne.getText().toString(), verifyToken);
                // The loading dialog is shown before enqueueing, and each reply branch below
                // dismisses it.
                showLoadingDialog();
                sendCodeTwoCall.enqueue(new Callback<MineAccountGetToken>() {
                    @Override
                    public void onResponse(Response<MineAccountGetToken> response, Retrofit requestInfo) {
                        if (response.isSuccess()) {
                            if (response.body().isSuccess()) {
                                if (response.body() != null && response.body().getData() != null && !TextUtils.isEmpty(response.body().getData().getToken())) {
                                    // Success moves to step two and stores the token that the
                                    // new-number code request needs.
                                    step = 2;
                                    dismissLoadingDialog();
                                    newPhoneToken = response.body().getData().getToken();
                                    containerOne.setVisibility(View.GONE);
                                    containerTwo.setVisibility(View.VISIBLE);
                                    // Stops the step-one cooldown so its ticks no longer update
                                    // button one while step two is shown.
                                    if (null != countdownTask) {
                                        countdownTask.cancel();
                                    }
                                }
                            } else {
                                dismissLoadingDialog();
                                if (null != response.body()) {
                                    GCommonToast.show(MineBindPhoneChangeActivity.this, response.body().getMessage() + "!");
                                }
                            }
                        } else {
                            dismissLoadingDialog();
                            GCommonToast.show(MineBindPhoneChangeActivity.this, "请检查网络!");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        dismissLoadingDialog();
                    }
                });
                return;
            case R.id.btn_get_code_two:
                // The number is validated with phonePattern before the network check, so a
                // malformed number never reaches the server.
                newPhone = phoneInput.getText().toString();
                if (!(phonePattern.matcher(newPhone).matches())) {
                    GCommonToast.show(this, "请正确输入11位手机号");
                    return;
                }
                if (!TelephoneUtil.isNetworkAvailable(mContext)) {
                    GCommonToast.show(mContext, getResources().getString(R.string.im_please_check_net_config));
                    return;
                }
                Call<MineAccountGetToken> sendNewCodeOneCall = ServiceFactory.getInstance()
                        .createService(MineService.class)
                        .getMineChangeBindNewPhoneCodeOne(newPhone, newPhoneToken);
                sendNewCodeOneCall.enqueue(new Callback<MineAccountGetToken>() {
                    @Override
                    public void onResponse(Response<MineAccountGetToken> response, Retrofit requestInfo) {
                        if (response.isSuccess()) {
                            if (response.body().isSuccess()) {
                                if (response.body() != null && response.body().getData() != null && !TextUtils.isEmpty(response.body().getData().getToken())) {
                                    newCodeSent = true;
                                    newPhoneVerifyToken = response.body().getData().getToken();
                                    GCommonToast.show(MineBindPhoneChangeActivity.this, "已发送");
                                    // Only disables here; each tick sets the countdown label and
                                    // color explicitly, and setLinkButtonState restores normal
                                    // styling at zero.
                                    getCodeButtonTwo.setEnabled(false);
                                    if (null != countdownTask) {
                                        countdownTask.cancel();
                                    }
                                    countdownTask = new TimerTask() {
                                        @Override
                                        public void run() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (countdown <= 0) {
                                                        getCodeButtonTwo.setText("获取验证码");
                                                        // Restores both enabled state and link color in one
                                                        // call, unlike step one, which only re-enables.
                                                        setLinkButtonState(true, getCodeButtonTwo);
                                                        countdownTask.cancel();
                                                    } else {
                                                        getCodeButtonTwo.setText(countdown + "秒");
                                                        getCodeButtonTwo.setTextColor(Color.parseColor("#ee2f2f"));
                                                    }
                                                    countdown--;
                                                }
                                            });
                                        }
                                    };
                                    // Sets the shared counter after the old task is cancelled and
                                    // before scheduling, so the new task starts from 60.
                                    countdown = 60;
                                    timer.schedule(countdownTask, 0, 1000);
                                }
                            } else if (null != response.body()) {
                                newCodeSent = false;
                                GCommonToast.show(MineBindPhoneChangeActivity.this, response.body().getMessage() + "!");
                            }
                        } else {
                            newCodeSent = false;
                            GCommonToast.show(MineBindPhoneChangeActivity.this, "请检查网络！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        newCodeSent = false;
                        dismissLoadingDialog();
                    }
                });
                return;
            case R.id.btn_submit_two:
                if (TextUtils.isEmpty(codeInputTwo.getText().toString())) {
                    GCommonToast.show(this, "请填写验证码");
                    return;
                }
                if (!(codePattern.matcher(codeInputTwo.getText().toString()).matches())) {
                    GCommonToast.show(this, "请填写正确的验证码");
                    return;
                }
                if (!TelephoneUtil.isNetworkAvailable(mContext)) {
                    GCommonToast.show(mContext, getResources().getString(R.string.im_please_check_net_config));
                    return;
                }
                Call<MResponse> changeBindNewPhoneCall = ServiceFactory.getInstance()
                        .createService(MineService.class)
                        .checkMineChangeBindNewPhoneCodeTwo(newPhone, newPhoneVerifyToken, codeInputTwo.getText().toString());
                showLoadingDialog();
                changeBindNewPhoneCall.enqueue(new Callback<MResponse>() {
                    @Override
                    public void onResponse(Response<MResponse> response, Retrofit requestInfo) {
                        if (response.isSuccess()) {
                            if (response.body().isSuccess()) {
                                // Success needs the body's success flag and also a message equal
                                // to the literal success text; only then is the flow finished.
                                if (response.body() != null && response.body().getMessage().equals("成功")) {
                                    dismissLoadingDialog();
                                    GCommonToast.show(MineBindPhoneChangeActivity.this, "绑定成功!");
                                    // Stores a true value under "isAccountSucceed" through
                                    // AppShare before the activity closes.
                                    AppShare.set("isAccountSucceed", true);
                                    if (null != countdownTask) {
                                        countdownTask.cancel();
                                    }
                                    // Finishing ends the flow; the countdown task was cancelled
                                    // just above so it does not keep ticking into a closed screen.
                                    finish();
                                }
                            } else {
                                dismissLoadingDialog();
                                if (null != response.body()) {
                                    GCommonToast.show(MineBindPhoneChangeActivity.this, response.body().getMessage() + "!");
                                }
                            }
                        } else {
                            dismissLoadingDialog();
                            GCommonToast.show(MineBindPhoneChangeActivity.this, "请检查网络！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        dismissLoadingDialog();
                    }
                });
                return;
            default:
                // Clicks from any other view are ignored.
                return;
        }
    }

    @Override
    public void onClicked(View view, int action, String text) {
        // From step two this goes back to the step-one container without finishing the
        // activity. From step one, the activity finishes.
        switch (action) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                if (step == 2) {
                    containerOne.setVisibility(View.VISIBLE);
                    containerTwo.setVisibility(View.GONE);
                    // Resetting step means the next left-button press finishes the activity; the
                    // step-one fields keep what they held before.
                    step = 1;
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
