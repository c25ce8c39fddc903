/*
 * Runs the phone-binding step of a login: the user enters a mobile number, requests a check code,
 * then submits the number, the code and a server-issued token to finish the bind. Text watchers
 * enable and disable the two buttons. The check-code callback stores the token and starts a
 * 60-second resend countdown on a shared Timer. The completion callback either finishes with
 * RESULT_OK or first opens a profile-completion screen, whose OK result is passed back the same
 * way. Leaving by the back key or the title bar clears the user profile and marks the login as
 * failed.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.mine.GetBindPhoneCheckCode;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.view.GCommonToast;

import api.client.ServiceFactory;
import app.databinding.ActivityGomeUserLoginBindPhoneBinding;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.cyroza.widget.GCommonTitleBar;

public class GomeUserLoginBindPhoneActivity extends GBaseActivity implements View.OnClickListener {

    ActivityGomeUserLoginBindPhoneBinding binding;

    /**
     * Matches 11 digits starting with 1, and matches() requires the whole string, so 13800000000
     * passes while the 10-digit 1380000000 fails.
     */
    private Pattern phonePattern = Pattern.compile("1[0-9]{10}");
    /**
     * Exactly six digits, for example 123456.
     */
    private Pattern codePattern = Pattern.compile("^\\d{6}$");


    String facePicUrl;

    String nickname;

    /**
     * Read from the "private" extra, defaulting to false; it decides whether a successful bind
     * leads to PerfectUserInforActivity.
     */
    boolean needPerfectInfo;


    /**
     * Seconds left before a code can be requested again; it is set to 60 when a code is sent and
     * decremented once per tick on the UI thread.
     */
    int countdownSeconds = 0;
    /**
     * Every successful code request schedules a new task on this single Timer.
     */
    Timer timer = new Timer();
    TimerTask countdownTask;

    /**
     * Captured when the code is requested; the completion request sends this value, not whatever
     * the phone field holds at submit time.
     */
    private String phoneNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(mContext, R.layout.activity_gome_user_login_bind_phone);
        binding.titleBar.setListener(titleBarListener);
        binding.btnComplete.setOnClickListener(this);
        binding.tvGetPhoneCode.setOnClickListener(this);
        // Stays disabled until the phone field reaches 11 characters.
        binding.tvGetPhoneCode.setEnabled(false);

        Intent intent = getIntent();
        if (intent != null) {
            facePicUrl = intent.getStringExtra("FACEPICURL");
            nickname = intent.getStringExtra("NICKNAME");
            needPerfectInfo = intent.getBooleanExtra("private", false);
        }

        binding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only lengths 11 and 0 change state; at 5 or 12 characters the buttons keep
                // whatever state they had, so the regex in onClick is the real check.
                if (s.toString().length() == 11) {
                    binding.tvGetPhoneCode.setEnabled(true);
                } else if (s.toString().length() == 0) {
                    binding.tvGetPhoneCode.setEnabled(false);
                    binding.btnComplete.setEnabled(false);
                }
            }
        });

        binding.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // All three conditions must hold: six characters, a code already sent, and an
                // 11-character trimmed phone. This runs only when the code field is edited.
                if (s.toString().length() == 6 && codeSent && binding.etPhone.getText().toString().trim().length() == 11) {
                    binding.btnComplete.setEnabled(true);
                } else {
                    binding.btnComplete.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_gome_user_phone_get_phone_code:
                // Trimmed so that leading or trailing spaces do not fail the pattern.
                phoneNumber = binding.etPhone.getText().toString().trim();

                if (phonePattern.matcher(phoneNumber).matches()) {

                    Call<GetBindPhoneCheckCode> call = ServiceFactory.getInstance().getUserService().getBindPhoneCheckCode(phoneNumber);

                    // When offline, the built call is never enqueued; only a toast is shown.
                    if (PhoneStatusUtils.isNetAvailable(mContext)) {
                        call.enqueue(getCheckCodeCallBack);
                    } else {
                        GCommonToast.show(mContext, getString(R.string.login_no_network));
                    }
                } else {
                    GCommonToast.show(this, "请输入正确的手机号");
                }
                break;

            case R.id.btn_gome_user_phone_complete:
                // An empty code gets its own message before the six-digit format check runs.
                if (TextUtils.isEmpty(binding.etCode.getText().toString())) {
                    GCommonToast.show(this, "请填写验证码");
                } else {
                    if (codePattern.matcher(binding.etCode.getText().toString()).matches()) {

                        // bindToken comes from the check-code response and stays empty if no code
                        // was ever sent successfully.
                        Call<MResponse> call = ServiceFactory.getInstance().getUserService().completeBindPhone(phoneNumber, binding.etCode.getText().toString(), bindToken);
                        if (PhoneStatusUtils.isNetAvailable(mContext)) {
                            call.enqueue(completeBindPhoneCallBack);
                        } else {
                            GCommonToast.show(mContext, getString(R.string.login_no_network));
                        }

                    } else {
                        GCommonToast.show(this, "请填写正确的验证码");
                    }
                }
                break;
        }
    }


    private GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int action, String extra) {
            // Abandons the login, the same as the back key.
            if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                GomeUser.user().cleanProfile();
                GomeUser.user().setState(GomeUser.UserState.LoginFail);
                finish();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so the default finish is replaced by the same abandon-login steps
        // the title bar uses.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GomeUser.user().cleanProfile();
            GomeUser.user().setState(GomeUser.UserState.LoginFail);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Token returned with the check code and passed to completeBindPhone.
     */
    String bindToken = "";
    /**
     * Set once a code is sent and never reset, so later code edits only need the length checks.
     */
    boolean codeSent = false;

    Callback<GetBindPhoneCheckCode> getCheckCodeCallBack = new Callback<GetBindPhoneCheckCode>() {
        @Override
        public void onResponse(Response<GetBindPhoneCheckCode> response, Retrofit info) {

            // Only HTTP 200 bodies are read; other status codes and transport failures show the
            // same service-unavailable toast.
            if (response.code() == 200) {
                GetBindPhoneCheckCode data = response.body();
                if (data.isSuccess()) {
                    codeSent = true;
                    bindToken = data.getData().getToken();
                    GCommonToast.show(GomeUserLoginBindPhoneActivity.this, "已发送");
                    // Kept disabled during the countdown; the task re-enables it when the counter
                    // runs out.
                    binding.tvGetPhoneCode.setEnabled(false);
                    countdownTask = new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // With the counter at 60 and ticks every 1000 ms starting
                                    // immediately, the label counts from 60 down to 1 over 60
                                    // ticks. The 61st tick sees 0, restores the label, enables the
                                    // button and cancels the task, leaving the counter at -1.
                                    if (countdownSeconds <= 0) {
                                        binding.tvGetPhoneCode.setText("获取验证码");
                                        binding.tvGetPhoneCode.setEnabled(true);
                                        countdownTask.cancel();
                                    } else {
                                        binding.tvGetPhoneCode.setText(countdownSeconds + "秒");
                                    }
                                    countdownSeconds--;
                                }
                            });
                        }
                    };
                    // Set before scheduling because the first tick has zero delay and must already
                    // read 60.
                    countdownSeconds = 60;
                    timer.schedule(countdownTask, 0, 1000);
                } else {
                    if (!TextUtils.isEmpty(data.getMessage())) {
                        GCommonToast.show(mContext, data.getMessage());
                    }
                }
            } else {
                GCommonToast.show(mContext, "服务暂时不可用，请稍后再试!");
            }
        }

        @Override
        public void onFailure(Throwable e) {
            GCommonToast.show(mContext, "服务暂时不可用，请稍后再试!");
        }
    };

    Callback<MResponse> completeBindPhoneCallBack = new Callback<MResponse>() {
        @Override
        public void onResponse(Response<MResponse> response, Retrofit info) {
            if (response.code() == 200) { //网络请求成功
                MResponse data = response.body();
                if (data.isSuccess()) { //请求返回成功
                    // After a successful bind, either finish now or collect profile details first
                    // under request code 1.
                    if (needPerfectInfo) {
                        Intent intent = new Intent(mContext, PerfectUserInforActivity.class);
                        intent.putExtra("FACEPICURL", facePicUrl);
                        intent.putExtra("NICKNAME", nickname);

                        startActivityForResult(intent, 1);
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    if (!TextUtils.isEmpty(data.getMessage())) {
                        GCommonToast.show(mContext, data.getMessage());
                    }
                }
            } else {
                // Non-200 responses and transport failures both report a network problem.
                GCommonToast.show(GomeUserLoginBindPhoneActivity.this, "请检查网络！");
            }
        }

        @Override
        public void onFailure(Throwable e) {
            GCommonToast.show(GomeUserLoginBindPhoneActivity.this, "请检查网络！");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK is forwarded regardless of request code; other results leave this screen
        // open so the user can retry or go back.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
