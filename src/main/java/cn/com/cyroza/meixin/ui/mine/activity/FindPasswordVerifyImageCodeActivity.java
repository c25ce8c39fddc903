/*
 * Runs the first step of password recovery. The user enters a mobile number and the characters of
 * a server-issued image code, and Next is enabled only when both pass the text watcher's checks.
 * Pressing Next chains two requests: the image-code check returns a token, and that token is sent
 * to request a phone code. The second reply decides whether to open StoreUserFindPasswordActivity
 * or FindPasswordActivity with the mobile, user id and both tokens. Each follow-up page is started
 * with request code 1, and its result either closes this page or fetches a new image code.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.UserService;
import cn.com.cyroza.meixin.bean.mine.FindPassWordCheckImageVerifitionResponse;
import cn.com.cyroza.meixin.bean.mine.FindPassWordGetPhoneCodeRequst;
import cn.com.cyroza.meixin.bean.mine.FindPassWordGetPhoneCodeResponse;
import cn.com.cyroza.meixin.bean.mine.LoginImageVerifitionResponse;
import cn.com.cyroza.meixin.bean.mine.RegisterCheckImageVerifitionRequest;
import cn.com.cyroza.meixin.utils.LoginUtils;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.view.GCommonToast;
import com.mx.tmp.common.view.ui.GBaseActivity;

import app.databinding.ActivityFindPasswordVerifyImageCodeBinding;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.HashMap;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 校验图片验证码界面
 *
 */
public class FindPasswordVerifyImageCodeActivity extends GBaseActivity {
    /**
     * Assigned in onCreate before any listener is attached; every callback reads and writes the
     * views through it.
     */
    ActivityFindPasswordVerifyImageCodeBinding binding;
    /**
     * Time in milliseconds of the latest onPause; 0 means the page has not been paused yet, which
     * lets onResume skip clearing on first display.
     */
    private long lastPauseTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and creates the binding; all later binding accesses depend on this
        // running first.
        binding = DataBindingUtil.setContentView(mContext, R.layout.activity_find_password_verify_image_code);
        binding.tvTitle.getPaint().setFakeBoldText(true);
        binding.titleBar.setListener(titleBarListener);
        binding.titleBar.getButtomLine().setVisibility(View.GONE);
        binding.tvStoreUserReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a one-entry list holding a single map with the page name, the argument
                // shape passed to StatisticsUtil.onEvent here.
                ArrayList<HashMap<String, String>> list = new ArrayList<>();
                HashMap<String, String> map = new HashMap<>();
                map.put("page_name", "重置密码页面 门店会员密码重置");
                list.add(map);
                StatisticsUtil.onEvent(FindPasswordVerifyImageCodeActivity.this, "B000A075", list);
                Intent intent = new Intent(mContext, StoreUserFindPasswordActivity.class);
                // Request code 1 is used for every follow-up page; onActivityResult reacts only to
                // the result code.
                startActivityForResult(intent, 1);
            }
        });
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both typed values are sent as plain strings; the only checks are the ones that
                // enabled the button.
                RegisterCheckImageVerifitionRequest request = new RegisterCheckImageVerifitionRequest();
                request.mobile = binding.etPhone.getText().toString();
                request.imageVerifition = binding.etImageCode.getText().toString();
                // The call is built before the network check, so with no network it is created but
                // never enqueued.
                Call<FindPassWordCheckImageVerifitionResponse> mApiCall = ServiceFactory.getInstance().createService(UserService.class).findPassWordCheckImageVerifitionCode(request);
                if (PhoneStatusUtils.isNetAvailable(mContext)) {
                    mApiCall.enqueue(new ApiCallback<FindPassWordCheckImageVerifitionResponse>() {
                        @Override
                        protected void onSuccess(Response<FindPassWordCheckImageVerifitionResponse> stringApiResponse, Retrofit requestInfo) {
                            FindPassWordCheckImageVerifitionResponse response = stringApiResponse.body();
                            // With a null body nothing else happens: no toast, no new image, no
                            // navigation.
                            if (response != null) {
                                // Declared final so the inner callback can later forward this
                                // token as imageVerifyToken.
                                final FindPassWordGetPhoneCodeRequst phoneCodeRequst = new FindPassWordGetPhoneCodeRequst();
                                phoneCodeRequst.token = response.getData().getToken();
                                Call<FindPassWordGetPhoneCodeResponse> getPhoneCodeResponseApiCall = ServiceFactory.getInstance().createService(UserService.class).getSecureFindPassWordPhoneCede(phoneCodeRequst);
                                if (PhoneStatusUtils.isNetAvailable(mContext)) {
                                    getPhoneCodeResponseApiCall.enqueue(new ApiCallback<FindPassWordGetPhoneCodeResponse>() {
                                        @Override
                                        protected void onSuccess(Response<FindPassWordGetPhoneCodeResponse> stringApiResponse, Retrofit requestInfo) {
                                            FindPassWordGetPhoneCodeResponse response = stringApiResponse.body();
                                            // The store-user branch starts its page without any
                                            // extras.
                                            if (response.getData().isStoreUser()) {
                                                //门店客用户
                                                Intent intent = new Intent(mContext, StoreUserFindPasswordActivity.class);
                                                startActivityForResult(intent, 1);
                                            } else {
                                                GCommonToast.show(mContext, "验证码已发送");
                                                Intent intent = new Intent(mContext, FindPasswordActivity.class);
                                                // The extra keys, including the spelling
                                                // onlingUserId, are the exact strings a receiving
                                                // page must read.
                                                intent.putExtra("mobileOrEmail", response.getData().getMobile());
                                                intent.putExtra("onlingUserId", response.getData().getOnlineUserId());
                                                intent.putExtra("token", response.getData().getToken());
                                                // Two tokens travel on: the one returned by the
                                                // phone-code step and the one from the image-code
                                                // check.
                                                intent.putExtra("imageVerifyToken", phoneCodeRequst.token);
                                                startActivityForResult(intent, 1);
                                            }

                                        }

                                        @Override
                                        protected void onError(int i, String s, Retrofit requestInfo) {
                                            // Only a non-empty message shows a toast and reloads
                                            // the image; an empty message leaves the page
                                            // unchanged.
                                            if (!TextUtils.isEmpty(s)) {
                                                GCommonToast.show(mContext, s);
                                                loadImageCode();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Throwable throwable) {
                                            // A new image is requested, and its arrival clears the
                                            // typed code, so the user must enter the new one.
                                            loadImageCode();
                                            GCommonToast.show(mContext, "服务暂时不可用，请稍后再试!");
                                        }
                                    });
                                } else {
                                    loadImageCode();
                                    GCommonToast.show(mContext, getString(R.string.login_no_network));
                                }
                            }
                        }

                        @Override
                        protected void onError(int i, String s, Retrofit requestInfo) {
                            // Closes any loading dialog, toasts a non-empty message, and reloads
                            // the image whether or not a message came back.
                            dismissLoadingDialog();
                            if (!TextUtils.isEmpty(s)) {
                                GCommonToast.show(mContext, s);
                            }
                            loadImageCode();
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // On a transport failure at this stage only a toast is shown; the
                            // current image and typed code remain.
                            GCommonToast.show(mContext, "服务暂时不可用，请稍后再试!");
                        }
                    });
                } else {
                    GCommonToast.show(mContext, getString(R.string.login_no_network));
                }
            }
        });
        binding.etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //失去焦点时判断，获取焦点时不处理
                if (!hasFocus && !TextUtils.isEmpty(binding.etPhone.getText().toString()) && !LoginUtils.isMobileNum(binding.etPhone.getText().toString())) {
                    GCommonToast.show(mContext, "请输入正确手机号");
                }
            }
        });
        // Both fields share one watcher, so a change in either re-evaluates whether Next is
        // enabled.
        binding.etPhone.addTextChangedListener(textWatcher);
        binding.etImageCode.addTextChangedListener(textWatcher);
        binding.ivImageCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //图片验证码刷新
                loadImageCode();
            }
        });
        // Fetches the first image as soon as the views are ready.
        loadImageCode();
    }

    /**
     * 输入框监听
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: a number accepted by isMobileNum with code ab12 enables Next, as does any
            // longer code; a three-character code disables it regardless of the number.
            if (LoginUtils.isMobileNum(binding.etPhone.getText().toString())
                    && binding.etImageCode.getText().toString().length() >= 4) {
                binding.btnNext.setEnabled(true);
            } else {
                binding.btnNext.setEnabled(false);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        long currTime = System.currentTimeMillis();
        // Example: a pause at time t followed by a resume at t+45000 gives 45000 > 30000, so both
        // fields are cleared; a gap of exactly 30000 keeps them. Clearing also fires the watcher,
        // which disables Next.
        if (lastPauseTime != 0 && currTime - lastPauseTime > 30000L) {
            binding.etImageCode.setText("");
            binding.etPhone.setText("");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause overwrites the previous timestamp, so only the latest pause counts.
        lastPauseTime = System.currentTimeMillis();
    }

    /**
     * Neither requestCode nor data is inspected, so results from the store-user page and from
     * FindPasswordActivity are handled the same way.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a follow-up page returns RESULT_OK, this page closes too. RESULT_CANCELED loads a
        // fresh image code. Any other result code leaves the page unchanged.
        if (resultCode == RESULT_OK) {
            finish();
        } else if (resultCode == RESULT_CANCELED) {
            loadImageCode();
        }
    }

    /**
     * titleBar的监听实现
     */
    private GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View view, int action, String title) {
            // Only the left button action is handled; other title bar actions are ignored.
            switch (action) {
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    finish();
                    break;
            }
        }
    };

    /**
     * 获取图片验证码
     */
    final void loadImageCode() {
        // A new service and call are created on every invocation, because each request needs its
        // own call.
        Call<LoginImageVerifitionResponse> loginImageCodeApiCall = ServiceFactory.getInstance().createService(UserService.class).getImageVerifition();
        if (PhoneStatusUtils.isNetAvailable(mContext)) {
            // The dialog is shown only when the call is enqueued, and each of the three callbacks
            // dismisses it.
            showLoadingDialog("正在获取图片验证码...");
            loginImageCodeApiCall.enqueue(new ApiCallback<LoginImageVerifitionResponse>() {
                @Override
                protected void onSuccess(Response<LoginImageVerifitionResponse> stringApiResponse, Retrofit requestInfo) {
                    dismissLoadingDialog();
                    LoginImageVerifitionResponse response = stringApiResponse.body();
                    if (response != null) {
                        // Clearing the typed code keeps an answer to the old image from being
                        // submitted, and through the watcher it also disables Next.
                        binding.etImageCode.setText("");
                        // The image string is decoded once for this check and again for display;
                        // if decoding yields null, the previous image stays.
                        if (LoginUtils.stringtoBitmap(response.getData().getImage()) != null) {
                            binding.ivImageCode.setImageBitmap(LoginUtils.stringtoBitmap(response.getData().getImage()));
                        }
                    }
                }

                @Override
                protected void onError(int i, String s, Retrofit requestInfo) {
                    dismissLoadingDialog();
                    if (!TextUtils.isEmpty(s)) {
                        GCommonToast.show(mContext, s);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    dismissLoadingDialog();
                    GCommonToast.show(mContext, "服务暂时不可用，请稍后再试!");
                }
            });
        } else {
            // With no network no dialog is shown and no request is made; only the no-network toast
            // appears.
            GCommonToast.show(mContext, getString(R.string.login_no_network));
        }
    }

}
