/*
 * Second step of password recovery: the user enters the SMS code already sent to the phone or
 * email passed in the Intent, plus a new password, and can ask for a new code. Tapping complete
 * sends the code with the stored onlineUserId and token to checkFindPassWordPhoneCede. The
 * onlineUserId and token in that response feed resetPassword, which sets RESULT_OK and closes the
 * screen. Resending uses imageVerifyToken and, when it succeeds, replaces onlineUserId and token,
 * so a later check uses the newest pair. A 60-second CountDownTimer blocks resending, and the
 * fields are cleared after a long pause.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.UserService;
import cn.com.cyroza.meixin.bean.mine.FindPassWordGetPhoneCodeRequst;
import cn.com.cyroza.meixin.bean.mine.FindPassWordGetPhoneCodeResponse;
import cn.com.cyroza.meixin.bean.mine.FindPasswordCheckPhoneCodeRequst;
import cn.com.cyroza.meixin.bean.mine.FindPasswordCheckPhoneCodeResponse;
import cn.com.cyroza.meixin.bean.mine.FindPasswordResetRequset;
import cn.com.cyroza.meixin.utils.LoginUtils;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.view.GCommonToast;
import com.mx.network.MBean;
import com.mx.widget.GCommonDialog;

import app.databinding.ActivityFindPasswordBinding;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 验证手机号
 */
public class FindPasswordActivity extends GBaseActivity implements View.OnClickListener {

    ActivityFindPasswordBinding binding;
    /**
     * Read from the code field on each complete tap; used only to skip the request when the field
     * is empty.
     */
    private String verificationCode;
    private String mobileOrEmail;
    /**
     * Comes from the Intent extra "onlingUserId" at start and is replaced after each successful
     * resend; the code check needs it to be non-empty.
     */
    String onlineUserId;
    String token;
    /**
     * Zero means the activity has not been paused yet, so onResume skips the stale-input check on
     * first show.
     */
    private long lastPauseTime = 0;
    /**
     * Sent as the token of every resend request and never replaced.
     */
    private String imageVerifyToken;

    /**
     * Added to both the code field and the password field, so an edit in either one re-evaluates
     * the complete button.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String codeStr = binding.etPhoneCode.getText().toString().trim();
            // Both fields need at least 6 characters. Only the code is trimmed, so spaces in the
            // password count. Example: code "123456" with password "abc12" (5 chars) keeps the
            // button disabled, and one more character enables it.
            if (binding.etNewPassword.getText().toString().length() >= 6 && codeStr.length() >= 6) {
                setViewEnabled(true, binding.btnFindPasswordComplete);
            } else {
                setViewEnabled(false, binding.btnFindPasswordComplete);
            }
        }
    };

    /**
     * Runs for 60000 ms and ticks every 1000 ms. The resend label starts disabled and only
     * onFinish enables it again.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            // Integer division truncates the remaining milliseconds, e.g. 59999 ms shows "59s".
            binding.tvFindPasswordGetPhoneCode.setText((l / 1000) + "s");
        }

        @Override
        public void onFinish() {
            binding.tvFindPasswordGetPhoneCode.setEnabled(true);
            binding.tvFindPasswordGetPhoneCode.setText("获取验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(mContext, R.layout.activity_find_password);
        // Starts the countdown right away because the tip text tells the user a code was already
        // sent before this screen opened.
        countDownTimer.start();
        Intent intent = getIntent();
        if (intent != null) {
            mobileOrEmail = intent.getStringExtra("mobileOrEmail");
            // The extra key is spelled "onlingUserId", and callers have to use that exact key.
            onlineUserId = intent.getStringExtra("onlingUserId");
            token = intent.getStringExtra("token");
            imageVerifyToken = intent.getStringExtra("imageVerifyToken");
        }
        binding.cbShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The value is inverted and then tested negated, which is the same as isChecked:
                // checked shows the password in plain text, unchecked masks it.
                boolean checked = !isChecked;
                if (!checked) {
                    //显示密码
                    binding.etNewPassword.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    //隐藏密码
                    binding.etNewPassword.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                // Forces a redraw so the new transformation shows at once.
                binding.etNewPassword.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = binding.etNewPassword.getText();
                // Selection.setSelection needs Spannable text, which is why the cursor is moved
                // only in that case.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
            }
        });
        binding.tvTitle.getPaint().setFakeBoldText(true);
        binding.titleBar.setListener(titleBarListener);
        binding.titleBar.getButtomLine().setVisibility(View.GONE);

        binding.tvFindPasswordGetPhoneCode.setOnClickListener(this);
        binding.btnFindPasswordComplete.setOnClickListener(this);
        // Both buttons start disabled: complete waits for the text watcher, and resend waits for
        // the countdown's onFinish.
        setViewEnabled(false, binding.btnFindPasswordComplete);
        setViewEnabled(false, binding.tvFindPasswordGetPhoneCode);
        binding.etPhoneCode.addTextChangedListener(textWatcher);
        binding.etNewPassword.addTextChangedListener(textWatcher);
        binding.tvPhoneCodeTip.setText("已发送验证码至" + LoginUtils.phoneFormatStar(mobileOrEmail));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the activity was in the background for more than 30 seconds (e.g. paused for 45000
        // ms), both fields are cleared. Through the text watcher, that also disables the complete
        // button again.
        if (lastPauseTime != 0) {
            if ((System.currentTimeMillis() - lastPauseTime) > 30 * 1000) {
                binding.etPhoneCode.setText("");
                binding.etNewPassword.setText("");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        lastPauseTime = System.currentTimeMillis();
    }

    private static void setViewEnabled(boolean enabled, View view) {
        view.setEnabled(enabled);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child activity that returns RESULT_OK closes this screen as well, whatever the
        // requestCode.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_find_password_complete://判断验证码
                verificationCode = binding.etPhoneCode.getText().toString();
                // An empty code does nothing at all. A missing onlineUserId or token shows a hint
                // to request a code first, because the check request cannot be built without them.
                if (!TextUtils.isEmpty(verificationCode)) {
                    if (!TextUtils.isEmpty(onlineUserId) && !TextUtils.isEmpty(token)) {
                        final FindPasswordCheckPhoneCodeRequst requst = new FindPasswordCheckPhoneCodeRequst();
                        requst.verificationCode = binding.etPhoneCode.getText().toString().trim();
                        requst.onlineUserId = onlineUserId;
                        requst.token = token;
                        Call<FindPasswordCheckPhoneCodeResponse> call;
                        // The call is built before the network check, and when offline it is
                        // simply never enqueued.
                        call = ServiceFactory.getInstance().createService(UserService.class).checkFindPassWordPhoneCede(requst);
                        if (PhoneStatusUtils.isNetAvailable(mContext)) {
                            call.enqueue(new ApiCallback<FindPasswordCheckPhoneCodeResponse>() {
                                @Override
                                protected void onSuccess(Response<FindPasswordCheckPhoneCodeResponse> gomeResponse, Retrofit requestInfo) {
                                    FindPasswordCheckPhoneCodeResponse checkPhoneCodeResponse = gomeResponse.body();
                                    // A null body skips the reset with no message. Otherwise the
                                    // onlineUserId and token from the check response, not the ones
                                    // sent, authorise the reset.
                                    if (checkPhoneCodeResponse != null) {
                                        FindPasswordResetRequset resetRequest = new FindPasswordResetRequset();
                                        resetRequest.mobile = requst.mobile;
                                        // The password is sent untrimmed, the same value the text
                                        // watcher measured.
                                        resetRequest.newPassword = binding.etNewPassword.getText().toString();
                                        resetRequest.onlineUserId = checkPhoneCodeResponse.getData().getOnlineUserId();
                                        resetRequest.token = checkPhoneCodeResponse.getData().getToken();
                                        resetPassword(resetRequest);
                                    }
                                }

                                @Override
                                protected void onError(int errorCode, String errorMessage, Retrofit requestInfo) {
                                    if (!TextUtils.isEmpty(errorMessage)) {
                                        GCommonToast.show(FindPasswordActivity.this, errorMessage);
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    GCommonToast.show(FindPasswordActivity.this, "服务暂时不可用，请稍后再试!");
                                }
                            });
                        } else {
                            GCommonToast.show(mContext, getString(R.string.login_no_network));
                        }
                    } else {
                        GCommonToast.show(this, "您获取验证码失败，请先尝试获取验证码");
                    }
                }
                break;
            case R.id.tv_find_password_get_phone_code: {//重新获取验证码
                // Disabled before the request goes out so repeated taps cannot start parallel
                // resends. Error, failure and no-network paths each enable it again.
                binding.tvFindPasswordGetPhoneCode.setEnabled(false);
                binding.etPhoneCode.requestFocus();
                FindPassWordGetPhoneCodeRequst requst = new FindPassWordGetPhoneCodeRequst();
                requst.token = imageVerifyToken;
                Call<FindPassWordGetPhoneCodeResponse> call;
                call = ServiceFactory.getInstance().createService(UserService.class).getSecureFindPassWordPhoneCede(requst);
                if (PhoneStatusUtils.isNetAvailable(mContext)) {
                    call.enqueue(new ApiCallback<FindPassWordGetPhoneCodeResponse>() {
                        @Override
                        protected void onSuccess(Response<FindPassWordGetPhoneCodeResponse> gomeResponse, Retrofit requestInfo) {
                            FindPassWordGetPhoneCodeResponse findPassWordGetPhoneCodeResponse = gomeResponse.body();
                            // The countdown restarts and the credentials are replaced only when
                            // isStoreUser() is false. Otherwise nothing changes and the label
                            // stays disabled.
                            if (!findPassWordGetPhoneCodeResponse.getData().isStoreUser()) {
                                countDownTimer.start();
                                GCommonToast.show(FindPasswordActivity.this, "验证码已发送");
                                // Overwrites the pair used by the complete button, so the next
                                // check is tied to this latest code.
                                onlineUserId = findPassWordGetPhoneCodeResponse.getData().getOnlineUserId();
                                token = findPassWordGetPhoneCodeResponse.getData().getToken();
                            }
                        }

                        @Override
                        protected void onError(int errorCode, final String errorMessage, Retrofit requestInfo) {
                            binding.tvFindPasswordGetPhoneCode.setEnabled(true);
                            if (!TextUtils.isEmpty(errorMessage)) {
                                GCommonToast.show(mContext, errorMessage);
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            binding.tvFindPasswordGetPhoneCode.setEnabled(true);
                            GCommonToast.show(mContext, "服务暂时不可用，请稍后再试!");
                        }
                    });
                } else {
                    binding.tvFindPasswordGetPhoneCode.setEnabled(true);
                    GCommonToast.show(mContext, getString(R.string.login_no_network));
                }
                break;
            }
        }
    }

    /**
     * Last step of the flow, called only from the successful code check. On success it returns
     * RESULT_OK with the extra "SUCCESS" and finishes. Errors show the server message if there is
     * one, or a generic message on failure, and the user stays on the screen.
     */
    public final void resetPassword(final FindPasswordResetRequset resetRequest) {
        Call<MBean> call = ServiceFactory.getInstance().createService(UserService.class).resetPassWord(resetRequest);
        if (PhoneStatusUtils.isNetAvailable(mContext)) {
            call.enqueue(new ApiCallback<MBean>() {
                @Override
                protected void onSuccess(Response<MBean> gomeResponse, Retrofit requestInfo) {
                    GCommonToast.show(mContext, "修改成功");
                    Intent intent = new Intent();
                    intent.putExtra("SUCCESS", "success");
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                protected void onError(int errorCode, String errorMessage, Retrofit requestInfo) {
                    if (!TextUtils.isEmpty(errorMessage)) {
                        GCommonToast.show(mContext, errorMessage);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    GCommonToast.show(mContext, "服务暂时不可用，请稍后再试!");
                }
            });
        } else {
            GCommonToast.show(mContext, getString(R.string.login_no_network));
        }

    }

    /**
     * Only the left title-bar button is handled, and it goes to onBackPressed so it asks the same
     * confirmation as the system back key.
     */
    private GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int action, String extra) {
            switch (action) {
                // 标题栏左侧返回按钮
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    onBackPressed();
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Leaving needs confirmation in a dialog. Only the positive button sets RESULT_CANCELED
        // and finishes. Cancel or dismiss keeps the user on the screen with the inputs intact.
        new GCommonDialog.Builder(mContext).setTitle("点击\"返回\"将中断重设密码，是否返回?")
                .setNegativeName("取消")
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }).setCancelable(true)
                .build().show();
    }
}
