/*
 * Runs the second step of phone registration. The Intent brings a token, a phone number and an
 * earlier code response, and the 60-second resend countdown starts at once. The user enters a
 * password, an SMS code and an optional recommend code. One shared TextWatcher decides when the
 * complete button is enabled. A resend replaces registerResponse, and the complete request sends
 * that response's data token. On success the user info is stored, then either a profile step opens
 * for a result or the screen finishes with RESULT_OK, which onActivityResult also passes on.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.UserService;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.mine.LoginUserInforResponse;
import cn.com.cyroza.meixin.bean.mine.RegisterCompleteRequest;
import cn.com.cyroza.meixin.bean.mine.RegisterGetPhoneCodeRequest;
import cn.com.cyroza.meixin.bean.mine.RegisterGetPoneCodeResponse;
import cn.com.cyroza.meixin.utils.LoginUtils;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import app.databinding.RegisterBinding;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.http.GCookie;
import com.cyroza.common.view.GCommonToast;
import com.mx.network.MBean;
import com.mx.widget.GCommonDialog;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.HashMap;

import org.cyroza.widget.GCommonTitleBar;

public class RegisterActivity extends GBaseActivity implements View.OnClickListener {
    RegisterBinding binding;
    /**
     * One of the three conditions the input watcher checks; it starts true and the only
     * assignment, after a successful resend, sets it true again.
     */
    boolean agreementChecked = true;
    /**
     * Latest code-send response, first taken from the Intent and replaced after each successful
     * resend; the complete request sends its data token, not the Intent token.
     */
    RegisterGetPoneCodeResponse registerResponse;
    /**
     * Intent token, sent only with the resend request.
     */
    private String token;
    private String phone;
    /**
     * Epoch milliseconds of the last onPause; 0 means the screen has not been paused yet, so the
     * first onResume clears nothing.
     */
    private long lastPauseTime = 0;
    /**
     * Added only to the password and code fields, so the button is re-evaluated on their edits
     * alone.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        public final void afterTextChanged(Editable editable) {
            // Example: password "abc123" (6 chars) and code "123456" (6 digits) enable the button;
            // a 5- or 7-digit code keeps it disabled however long the password is.
            if (binding.etPassword.getText().toString().length() >= 6
                    && binding.etVerificationCode.getText().toString().length() == 6
                    && agreementChecked) {
                binding.btnRegisterComplete.setEnabled(true);
            } else {
                binding.btnRegisterComplete.setEnabled(false);
            }
        }

        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }
    };

    /**
     * 60000 ms in total with 1000 ms ticks, so the label counts down in seconds; it is started in
     * onCreate and again after each successful resend.
     */
    CountDownTimer codeTimer = new CountDownTimer(60000, 1000) {
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms left shows "59s"; the label stays disabled
            // until onFinish.
            binding.tvRegisterGetPhoneCode.setText((millisUntilFinished / 1000) + "s");
        }

        public void onFinish() {
            binding.tvRegisterGetPhoneCode.setEnabled(true);
            binding.tvRegisterGetPhoneCode.setText("获取验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding is assigned before any view is touched; the watcher, timer and listeners below
        // all read it.
        binding = DataBindingUtil.setContentView(mContext, R.layout.activity_register);

        binding.titleBar.setListener(titleBarListener);
        binding.titleBar.getButtomLine().setVisibility(View.GONE);
        //文案加粗
        binding.tvRegisterTitle.getPaint().setFakeBoldText(true);
        Intent intent = getIntent();
        if (intent != null) {
            registerResponse = (RegisterGetPoneCodeResponse) intent.getSerializableExtra("RegisterGetPoneCodeResponse");
            // The previous step has just sent a code, so resending is blocked until the
            // countdown's onFinish re-enables the label.
            binding.tvRegisterGetPhoneCode.setEnabled(false);
            codeTimer.start();
            token = intent.getStringExtra("token");
            phone = intent.getStringExtra("phone");
            // The masked number is only for display; the unmasked phone is what the complete
            // request sends as mobile.
            binding.tvSendCodeTip.setText("已发送验证码至"+LoginUtils.phoneFormatStar(phone));
        }
        //字体颜色改变
        SpannableStringBuilder style2 = new SpannableStringBuilder("填写好友推荐码，帮助好友赚收益");
        //设置部分文字的前景色
        style2.setSpan(new ForegroundColorSpan(Color.parseColor("#f66a6b")), 0, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The span above colours characters 0 to 7 (end index 8 is exclusive); EXCLUSIVE_INCLUSIVE
        // also lets text inserted at the end of that range take the colour.
        binding.tvRecommendTip.setText(style2);

        // These three views share this activity's onClick, which dispatches on the view id.
        binding.tvRegisterGetPhoneCode.setOnClickListener(this);
        binding.llRegisterWhetherShowRecommend.setOnClickListener(this);
        binding.btnRegisterComplete.setOnClickListener(this);
        //推荐码输入框失去焦点时校验推荐码
        binding.etRecommendCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public final void onFocusChange(View view, boolean hasFocus) {
                // hasFocus is the focus flag, so validation runs only when the field loses focus
                // and is not empty. A rejected code is cleared so that it is not submitted.
                if (!hasFocus && !TextUtils.isEmpty(binding.etRecommendCode.getText().toString())) {
                    final String code = binding.etRecommendCode.getText().toString();
                    UserService userService = ServiceFactory.getInstance().createService(UserService.class);
                    // When offline, the entered code stays in place and only a toast is shown.
                    if (PhoneStatusUtils.isNetAvailable(mContext)) {
                        // onSuccess does nothing, so an accepted code stays as typed; only onError
                        // clears the field.
                        userService.justRecommend(code, "simple").enqueue(new ApiCallback<MBean>() {
                            @Override
                            protected void onSuccess(Response<MBean> apiResponse, Retrofit requestInfo) {

                            }

                            @Override
                            protected void onError(int code, String message, Retrofit requestInfo) {
                                binding.etRecommendCode.setText("");
                                GCommonToast.show(mContext, "推荐人ID填写错误");
                            }

                            // A transport failure only shows a toast and leaves the code in the
                            // field.
                            public final void onFailure(Throwable th) {
                                GCommonToast.show(mContext, "服务暂时不可用，请稍后再试!");
                            }
                        });
                    } else {
                        GCommonToast.show(mContext, getString(R.string.login_no_network));
                    }
                }
            }
        });

        // Switches the password between plain and masked display.
        binding.cbShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
                } else {
                    binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());// 隐藏密码
                }
                binding.etPassword.postInvalidate();
                // Puts the cursor back at the end of the password after the display change.
                CharSequence text = binding.etPassword.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
            }
        });

        // The recommend field is not watched, so it never affects whether the button is enabled.
        binding.etVerificationCode.addTextChangedListener(inputWatcher);
        binding.etPassword.addTextChangedListener(inputWatcher);

    }

    /**
     * 返回键
     */
    private GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public final void onClicked(View view, int action, String extra) {
            // Only the left button is handled; other actions are ignored.
            switch (action) {
                case GCommonTitleBar.ACTION_LEFT_BUTTON: // 返回键
                    // Goes through onBackPressed so the title-bar back shows the same confirmation
                    // dialog as the system back key.
                    onBackPressed();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Example: paused at t and resumed at t+31000 ms gives 31000 > 30000, so all three fields
        // are cleared; at exactly 30000 nothing is cleared. Clearing the two watched fields also
        // disables the button through the watcher.
        long currentTime = System.currentTimeMillis();
        if (lastPauseTime != 0) {
            if (currentTime - lastPauseTime > 30 * 1000) {
                //超过30秒后清除已填的信息
                binding.etPassword.setText("");
                binding.etVerificationCode.setText("");
                binding.etRecommendCode.setText("");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Overwritten on every pause, so onResume measures only the latest absence.
        lastPauseTime = System.currentTimeMillis();
        Log.e("bbb", "activityPauseTime=" + lastPauseTime);
    }

    /** The agreement line under the form: the agreement page that registering accepts. */
    public void onAgreementClick(View v) {
        // The URL and title go in the two extras that RegisterAgreementHtml5Activity reads in
        // initViews.
        startActivity(new Intent(this, RegisterAgreementHtml5Activity.class)
                .putExtra(RegisterAgreementHtml5Activity.EXTRA_AGREEMENT_URL, config.UrlConfig.ABOUT_ITEM_TWO_URL)
                .putExtra(RegisterAgreementHtml5Activity.EXTRA_AGREEMENT_TOP_TITLE, getString(R.string.acct_register_agreement_title)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_get_phone_code://获取验证码
                // Disabled before the request so repeated taps send nothing more; each failure
                // path below re-enables it, while success leaves that to the countdown.
                binding.tvRegisterGetPhoneCode.setEnabled(false);
                RegisterGetPhoneCodeRequest codeRequest = new RegisterGetPhoneCodeRequest();
                codeRequest.token = this.token;
                UserService userService = ServiceFactory.getInstance().createService(UserService.class);
                Call<RegisterGetPoneCodeResponse> requestGetCodeApi = userService.registGetPhoneCheckCodeV2(codeRequest);
                if (PhoneStatusUtils.isNetAvailable(mContext)) {
                    showLoadingDialog();
                    requestGetCodeApi.enqueue(new ApiCallback<RegisterGetPoneCodeResponse>() {
                        @Override
                        protected void onSuccess(Response<RegisterGetPoneCodeResponse> apiResponse, Retrofit requestInfo) {
                            dismissLoadingDialog();
                            // A null body counts as not sent: the label is re-enabled, no toast is
                            // shown and the countdown does not start.
                            if (apiResponse.body() != null) {
                                agreementChecked = true;
                                codeTimer.start();
                                // After this, the complete request uses the token from this latest
                                // send.
                                registerResponse = apiResponse.body();
                                GCommonToast.show(mContext, "验证码发送成功");
                            } else {
                                binding.tvRegisterGetPhoneCode.setEnabled(true);
                            }
                        }

                        @Override
                        protected void onError(int code, String message, Retrofit requestInfo) {
                            dismissLoadingDialog();
                            binding.tvRegisterGetPhoneCode.setEnabled(true);
                            if (!TextUtils.isEmpty(message)) {
                                GCommonToast.show(mContext, message);
                            }
                        }

                        @Override
                        public void onFailure(Throwable th) {
                            // A transport failure re-enables the label without a toast.
                            binding.tvRegisterGetPhoneCode.setEnabled(true);
                            dismissLoadingDialog();
                        }
                    });
                } else {
                    // Offline: nothing is sent, so the label is enabled again right away.
                    binding.tvRegisterGetPhoneCode.setEnabled(true);
                    GCommonToast.show(mContext, getString(R.string.login_no_network));
                }
                break;
            case R.id.ll_register_whether_show_recommend:  //推荐人是否展现
                // Toggles the recommend block, first reporting "0" when hiding it or "1" when
                // showing it.
                if (binding.llRecommend.getVisibility() == View.VISIBLE) {
                    reportRecommend("0");
                    binding.llRecommend.setVisibility(View.GONE);
                    binding.ivRecommendSwitch.setImageResource(R.drawable.register_recommend_hide);
                } else {
                    reportRecommend("1");
                    binding.llRecommend.setVisibility(View.VISIBLE);
                    binding.ivRecommendSwitch.setImageResource(R.drawable.register_recommend_show);
                }
                break;
            case R.id.btn_register_complete://注册完成
                RegisterCompleteRequest request = new RegisterCompleteRequest();
                request.mobile = phone;
                request.password = binding.etPassword.getText().toString();
                request.verificationCode = binding.etVerificationCode.getText().toString();
                // Comes from registerResponse, which holds either the Intent value or the latest
                // resend's response.
                request.token = registerResponse.getData().getToken();
                // AppShare is read with "" as default, and activityNo is set only when non-empty;
                // the recommend code below follows the same rule, so empty values leave those
                // request fields unset.
                String activityNo = AppShare.get("login_activity_no", "");
                if (!TextUtils.isEmpty(activityNo)) {
                    request.activityNo = activityNo;
                }
                if (!TextUtils.isEmpty(binding.etRecommendCode.getText().toString())) {
                    request.membershipRefereeCode = binding.etRecommendCode.getText().toString();
                }
                userService = ServiceFactory.getInstance().createService(UserService.class);
                Call<LoginUserInforResponse> requestRegisterApi = userService.registCompleteV2(request);
                if (PhoneStatusUtils.isNetAvailable(mContext)) {
                    showLoadingDialog("注册中...");
                    requestRegisterApi.enqueue(new ApiCallback<LoginUserInforResponse>(LoginUserInforResponse.class) {
                        @Override
                        protected void onSuccess(Response<LoginUserInforResponse> apiResponse, Retrofit requestInfo) {
                            dismissLoadingDialog();
                            // With a null body only the loading dialog is dismissed and the screen
                            // stays open.
                            if (apiResponse.body() != null) {
                                LoginUserInforResponse model = apiResponse.body();
                                // The user info and Login state are stored first, because the
                                // cookie line reads the user id and token back from GomeUser;
                                // Long.parseLong throws NumberFormatException if the stored id is
                                // not numeric.
                                GomeUser.user().saveUserInfoV2(model.getData());
                                GomeUser.user().setState(GomeUser.UserState.Login);
                                GCookie.addUserInfoCookie(Long.parseLong(GomeUser.user().getUserId()), GomeUser.user().getToken(), mContext);
                                // When isNeedReset is true, PerfectUserInforActivity opens with
                                // request code 1 and onActivityResult handles the outcome;
                                // otherwise the screen finishes at once with RESULT_OK.
                                if (apiResponse.body().getData().isNeedReset()) {
                                    Intent intent = new Intent(mContext, PerfectUserInforActivity.class);
                                    startActivityForResult(intent, 1);
                                } else {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        }

                        @Override
                        protected void onResponseWithCode400(Response<LoginUserInforResponse> apiResponse, String message, Retrofit requestInfo) {
                            dismissLoadingDialog();
                            LoginUserInforResponse model = apiResponse.body();
                            // Error code "100037" clears the recommend field and shows a fixed
                            // toast; other error codes show the server's message; with no error
                            // object, the message argument is shown if it is non-empty.
                            if (model.getError() != null) {
                                if ("100037".equals(model.getError().getCode())) {
                                    GCommonToast.show(mContext, "推荐人ID填写错误");
                                    binding.etRecommendCode.setText("");
                                } else {
                                    GCommonToast.show(mContext, model.getError().getMessage());
                                }
                            } else {
                                if (!TextUtils.isEmpty(message)) {
                                    GCommonToast.show(mContext, message);
                                }
                            }
                        }

                        @Override
                        protected void onError(int code, String message, Retrofit requestInfo) {
                            dismissLoadingDialog();
                            if (!TextUtils.isEmpty(message)) {
                                GCommonToast.show(mContext, message);
                            }
                        }

                        @Override
                        public void onFailure(Throwable th) {
                            dismissLoadingDialog();
                            GCommonToast.show(mContext, "服务暂时不可用，请稍后再试!");
                        }
                    });
                } else {
                    GCommonToast.show(mContext, getString(R.string.login_no_network));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Any result other than RESULT_OK keeps this screen open,
        // with the user state already set to Login.
        dismissLoadingDialog();
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly: only the positive button finishes, with RESULT_CANCELED;
        // the negative button or a cancel keeps the screen.
        GCommonDialog.Builder builder = new GCommonDialog.Builder(mContext);
        builder.setTitle("点击\"返回\"将中断注册，是否返回?")
                .setNegativeName("取消")
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                })
                .setCancelable(true);
        builder.build().show();
    }

    /**
     * Sends one event, M000A050, with a single map holding the page name and the given state.
     */
    private void reportRecommend(String state) {
        ArrayList<HashMap<String, String>> values = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page_name", " 注册页 我有推荐人帮助好友赚取收益入口");
        map.put("states", state);
        values.add(map);
        StatisticsUtil.onEvent(mContext, "M000A050", values);
    }
}
