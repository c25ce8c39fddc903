/*
 * Runs a two-button flow. The code button validates the phone, stores it, and asks for a bind
 * code, keeping the returned token in bindToken. The complete button needs that token and a typed
 * code; it binds the stored phone with them, then calls loginAgain, which logs in again with the
 * third-party ids from the intent. A bound result saves the user info, marks the user logged in
 * and finishes with RESULT_OK.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.mine.GetBindPhoneCheckCode;
import cn.com.cyroza.meixin.bean.mine.LoginUserInforResponse;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.view.GCommonToast;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Ties a phone number to a third-party (QQ/WeChat/Weibo) account that has none yet: the phone is
 * verified by SMS code, bound, and the third-party login ("openId", "unionId", "sns") is then
 * tried again; RESULT_OK once it logs the user in.
 */
public class RelevancePhoneActivity extends GBaseActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText codeEdit;
    /**
     * Set when a code is requested and reused by the complete step, so editing the field
     * afterwards does not change the number that gets bound.
     */
    private String phone;
    /**
     * Null until a code request succeeds; the complete button refuses to run while it is empty.
     */
    private String bindToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relevance_phone);
        phoneEdit = (EditText) findViewById(R.id.et_relevance_phone);
        codeEdit = (EditText) findViewById(R.id.et_relevance_phone_code);
        findViewById(R.id.tv_relevance_phone_get_code).setOnClickListener(this);
        findViewById(R.id.btn_relevance_phone_complete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_relevance_phone_get_code) {
            phone = phoneEdit.getText().toString().trim();
            if (phone.length() != 11) {
                GCommonToast.show(this, "请输入正确的手机号");
                return;
            }
            ServiceFactory.getInstance().getUserService().getBindPhoneCheckCode(phone).enqueue(new Callback<GetBindPhoneCheckCode>() {
                @Override
                public void onResponse(Response<GetBindPhoneCheckCode> response, Retrofit retrofit) {
                    // These calls use a plain retrofit Callback, so success needs all three: an
                    // HTTP success status, a body, and the body's own success flag.
                    if (response.isSuccess() && response.body() != null && response.body().isSuccess()) {
                        bindToken = response.body().getData().getToken();
                        GCommonToast.show(RelevancePhoneActivity.this, "已发送");
                    } else {
                        // The body's own message is preferred; a missing body falls back to the
                        // fixed text.
                        GCommonToast.show(RelevancePhoneActivity.this, response.body() != null ? response.body().getMessage() : "发送失败");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    GCommonToast.show(RelevancePhoneActivity.this, R.string.comm_request_network_unavaliable);
                }
            });
        } else if (v.getId() == R.id.btn_relevance_phone_complete) {
            // Blocks binding before any code has been sent, for example after a failed send or
            // straight after opening the screen.
            if (TextUtils.isEmpty(bindToken) || TextUtils.isEmpty(codeEdit.getText())) {
                GCommonToast.show(this, "请先获取并输入验证码");
                return;
            }
            // This dialog stays open through loginAgain and is closed in its callbacks.
            showLoadingDialog();
            ServiceFactory.getInstance().getUserService().completeBindPhone(phone, codeEdit.getText().toString().trim(), bindToken)
                    .enqueue(new Callback<MResponse>() {
                        @Override
                        public void onResponse(Response<MResponse> response, Retrofit retrofit) {
                            if (response.isSuccess() && response.body() != null && response.body().isSuccess()) {
                                loginAgain();
                            } else {
                                dismissLoadingDialog();
                                GCommonToast.show(RelevancePhoneActivity.this, response.body() != null ? response.body().getMessage() : "绑定失败");
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            dismissLoadingDialog();
                            GCommonToast.show(RelevancePhoneActivity.this, R.string.comm_request_network_unavaliable);
                        }
                    });
        }
    }

    private void loginAgain() {
        // A missing intent extra is passed as null.
        ServiceFactory.getInstance().getUserService().loginSnsV2(getIntent().getStringExtra("openId"),
                getIntent().getStringExtra("unionId"), getIntent().getStringExtra("sns")).enqueue(new Callback<LoginUserInforResponse>() {
            @Override
            public void onResponse(Response<LoginUserInforResponse> response, Retrofit retrofit) {
                dismissLoadingDialog();
                LoginUserInforResponse body = response.body();
                // Login counts only when the data says the account is bound; otherwise the phone
                // is already bound, but the user stays on this screen with a toast.
                if (response.isSuccess() && body != null && body.getData() != null && body.getData().isBound()) {
                    GomeUser.user().saveUserInfoV2(body.getData());
                    GomeUser.user().setState(GomeUser.UserState.Login);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    GCommonToast.show(RelevancePhoneActivity.this, "登录失败");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                dismissLoadingDialog();
                GCommonToast.show(RelevancePhoneActivity.this, R.string.comm_request_network_unavaliable);
            }
        });
    }
}
