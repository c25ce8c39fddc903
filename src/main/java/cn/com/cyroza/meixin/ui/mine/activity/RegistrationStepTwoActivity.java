/*
 * Runs the second step of registration, where a user whose mobile number arrives in the launching
 * intent picks a nickname and may enter an invite code, which can be typed, passed in as an extra
 * or read from a scanned QR code. The nickname and invite code are checked with the user service
 * when their fields lose focus, and the code is checked again before submitting. The pendingSubmit
 * flag links the invite-code check to the submit: the check's success callback submits only while
 * the flag is set. A successful submit, or the title bar's skip action, finishes with RESULT_OK.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.Login;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.UserService;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;
import cn.com.cyroza.meixin.zxing.activity.CaptureActivity;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.view.GCommonToast;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import org.cyroza.widget.DeleteEditText;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Handles its own button clicks and title bar actions, so the layout's button ids and the title
 * bar action constants pick the branch in the two click handlers.
 */
public class RegistrationStepTwoActivity extends GBaseActivity implements
        View.OnClickListener, GCommonTitleBar.OnTitleBarListener {

    private GCommonTitleBar titleBar;
    /**
     * Mobile number from the launching intent; it is sent unchanged as the account key in
     * submitRegistration.
     */
    private String mobile;
    /**
     * When this is non-empty, the nickname is prefilled as "GM_" plus this id at creation and
     * after a rejected nickname or submit.
     */
    private String recommendId; //推荐人id
    DeleteEditText nicknameEdit; // 昵称
    DeleteEditText inviteCodeEdit; // 邀请码
    private Button getCodeButton;// 识别二维码
    private Button sureButton;// 完成

    /**
     * Set only by the sure button when an invite code is present, so that a successful code check
     * goes on to submitRegistration. Each failure path in checkRecommendId and submitRegistration
     * clears it, so a later check after a focus change does not submit on its own.
     */
    private boolean pendingSubmit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration2);
        // topbar
        titleBar = (GCommonTitleBar) findViewById(R.id.topbar);
        titleBar.setListener(this);

        mobile = getIntent().getStringExtra("mobile");
        // The extra key is spelled "recommondId" and must match what the caller puts in the
        // intent.
        recommendId = getIntent().getStringExtra("recommondId");
        nicknameEdit = (DeleteEditText) findViewById(R.id.ed_name);
        inviteCodeEdit = (DeleteEditText) findViewById(R.id.ed_code_num);
        getCodeButton = (Button) findViewById(R.id.btn_get_code);
        sureButton = (Button) findViewById(R.id.btn_sure);
        nicknameEdit.setDeleteIcon(R.drawable.clean_edittext);
        // A recommended user starts with a generated nickname, for example "GM_" plus "123" giving
        // "GM_123", which they may then edit.
        if(!TextUtils.isEmpty(recommendId)) {
            prefillNickname("GM_");
        }
        // 昵称失去焦点时验证
        nicknameEdit
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            // 验证昵称
                            if (!TextUtils.isEmpty(nicknameEdit.getText()
                                    .toString())) {
                                // Checks availability as soon as the user leaves the field; a
                                // rejected nickname is replaced with the prefill if one applies.
                                checkNickname(nicknameEdit.getText().toString());
                            } else {
                                GCommonToast.show(mContext, "昵称不能为空");
                            }
                        }
                    }
                });
        inviteCodeEdit.setDeleteIcon(R.drawable.clean_edittext);
        inviteCodeEdit
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {// 验证
                            // 验证推荐码是否正确
                            if (!TextUtils.isEmpty(inviteCodeEdit.getText()
                                    .toString())) {
                                // An empty code is not checked, because the invite code is
                                // optional and submitRegistration then sends an empty string.
                                checkRecommendId(inviteCodeEdit.getText().toString());
                            }
                        }
                    }
                });

        sureButton.setOnClickListener(this);
        sureButton.setEnabled(true);
        getCodeButton.setOnClickListener(this);

        // A code passed in by the caller is only placed in the field; setText does not fire the
        // focus listener, so the code is first validated when the sure button is pressed.
        String referralCode = getIntent().getStringExtra("referralCode");
        if(!TextUtils.isEmpty(referralCode)) {
            inviteCodeEdit.setText(referralCode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code://扫码
                Intent intent = new Intent();
                intent.setClass(this, CaptureActivity.class);
                intent.putExtra("otherFlag", "1");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 1 is not compared in onActivityResult, which reacts to any returned
                // intent that carries a "result" string.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_sure:
                // 注册
                if (TextUtils.isEmpty(nicknameEdit.getText().toString())) {
                    GCommonToast.show(RegistrationStepTwoActivity.this, "昵称不能为空");
                    return;
                }
                // With no invite code there is nothing to validate, so registration is sent at
                // once. Otherwise the flag makes the check's success callback do the submit.
                if (TextUtils.isEmpty(inviteCodeEdit.getText().toString())) {
                    submitRegistration();
                } else {
                    pendingSubmit = true;
                    checkRecommendId(inviteCodeEdit.getText().toString());
                }
                break;
        }
    }

    /**
     * 扫码返回结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        回传的数据包
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String result = data.getStringExtra("result");
            if (result != null) {
                // Only a scan whose text holds the user id marker is accepted; anything else is
                // reported as a wrong invite code.
                if (result.contains("onlineUserId")) {
                    // The offset 13 is the length of "onlineUserId=", so the id is everything
                    // after it. For example "x?onlineUserId=4567" gives "4567".
                    String id = result.substring(result.indexOf("onlineUserId=") + 13, result.length());
                    inviteCodeEdit.setText(id);
                } else {
                    GCommonToast.show(RegistrationStepTwoActivity.this, "错误的推荐码");
                }
            }
        }
    }

    /**
     * Validates an invite code, and on success submits only if pendingSubmit is set. The call is
     * created before the network check but is enqueued only when a network is available.
     */
    final void checkRecommendId(String recommendUserId) {
        UserService userService = ServiceFactory.getInstance().getUserService();
        Call<MResponse> call = userService.checkUserRecommondId(recommendUserId);
        if (PhoneStatusUtils.isNetAvailable(mContext)) {
            // The dialog is dismissed at the top of both callbacks, so each path that shows it
            // also hides it.
            showLoadingDialog();
            call.enqueue(new Callback<MResponse>() {

                @Override
                public void onResponse(Response<MResponse> response,
                                       Retrofit retrofit) {
                    dismissLoadingDialog();
                    // response.code() is compared with 200 as the HTTP status; any other status is
                    // shown as a service error and cancels a pending submit.
                    if (response.code() == 200) {
                        MResponse mResponse = response.body();
                        // Success alone does not clear pendingSubmit; it stays set while
                        // submitRegistration runs and is cleared there on failure.
                        if (mResponse.isSuccess() == true) {
                            if(pendingSubmit) {
                                submitRegistration();
                            }
                        } else {
                            pendingSubmit = false;
                            // The rejected code is erased so that it cannot be sent with a later
                            // submit.
                            inviteCodeEdit.setText("");
                            GCommonToast.show(mContext, "推荐人ID填写错误");
                        }

                    } else {
                        pendingSubmit = false;
                        GCommonToast.show(mContext, "服务暂时不可用，请稍后再试!");
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    pendingSubmit = false;

                    dismissLoadingDialog();
                    GCommonToast.show(mContext, "服务暂时不可用，请稍后再试!");
                }
            });
        } else {
            pendingSubmit = false;
            GCommonToast.show(mContext, getString(R.string.login_no_network));
        }
    }

    /**
     * Overwrites whatever the user typed with the prefix plus recommendId; if recommendId is empty
     * the text is left as it is.
     */
    final void prefillNickname(String prefex) {
        if (TextUtils.isEmpty(recommendId)) {
            return;
        }
        nicknameEdit.setText(prefex + recommendId);
    }

    /**
     * Sends mobile, nickname and invite code to complete the profile. It reads the fields at call
     * time, so when reached through checkRecommendId it uses the current text, not the text
     * present when the sure button was pressed.
     */
    private void submitRegistration() {
        UserService userService = ServiceFactory.getInstance().getUserService();
        String mobileEdt = mobile;
        String nicknameEdt = nicknameEdit.getText().toString();
        // Without an invite code an empty string is sent rather than null.
        String codeEdt = "";
        if (!TextUtils.isEmpty(inviteCodeEdit.getText().toString())) {
            codeEdt = inviteCodeEdit.getText().toString();
        }
        Call<Login> registPerfectInfor = userService.registPerfectInfor(
                mobileEdt, nicknameEdt, codeEdt);
        if (PhoneStatusUtils.isNetAvailable(mContext)) {
            showLoadingDialog();
            registPerfectInfor
                    .enqueue(new Callback<Login>() {
                        @Override
                        public void onResponse(Response<Login> response,
                                               Retrofit requestInfo) {
                            dismissLoadingDialog();
                            if (response.code() == 200) {
                                Login login = response.body();
                                if (login.isSuccess()) {
                                    //保存新设置的昵称
                                    AppShare.set("NICKNAME",login.getData().getNickName());

                                    // RESULT_OK tells the caller that this step is complete.
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    if (!TextUtils.isEmpty(login.getMessage())) {
                                        GCommonToast.show(RegistrationStepTwoActivity.this, login.getMessage());
                                    }
                                    // After a rejected registration, a recommended user's nickname
                                    // is reset to the generated one, and the flag is cleared so
                                    // that a later code check won't resubmit.
                                    prefillNickname("GM_");
                                    pendingSubmit = false;
                                }
                            } else {
                                pendingSubmit = false;
                                GCommonToast.show(mContext, "服务暂时不可用，请稍后再试!");
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            pendingSubmit = false;
                            dismissLoadingDialog();
                            GCommonToast.show(mContext, "服务暂时不可用，请稍后再试!");
                        }
                    });

        } else {
            pendingSubmit = false;
            GCommonToast.show(mContext, getString(R.string.login_no_network));
        }
    }

    @Override
    public void onClicked(View v, int what, String tag) {
        switch (what) {
            // Back closes the screen without setting a result, so the caller receives its default
            // cancelled result.
            case GCommonTitleBar.ACTION_LEFT_BUTTON:// 返回
                finish();
                break;
            case GCommonTitleBar.ACTION_RIGHT_TEXT:// 跳过
                // Skip reports RESULT_OK just as a finished registration does, so the caller
                // cannot tell the two apart by result code.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Asks the server whether the nickname is acceptable. A successful reply is silent, and it
     * never touches pendingSubmit, so it cannot block or start a submit.
     */
    private void checkNickname(String nickname) {
        UserService userService = ServiceFactory.getInstance().getUserService();
        Call<MResponse> nickNametApiCall = userService.checkUserNickName(nickname);
        if (PhoneStatusUtils.isNetAvailable(mContext)) {
            showLoadingDialog();
            nickNametApiCall.enqueue(new Callback<MResponse>() {
                @Override
                public void onResponse(Response<MResponse> apiResponse, Retrofit requestInfo) {
                    dismissLoadingDialog();
                    if (apiResponse.code() == 200) {
                        MResponse mResponse = apiResponse.body();
                        if (!mResponse.isSuccess()) {
                            // A rejected nickname is replaced with "GM_" plus recommendId when one
                            // exists; otherwise the text stays and only the server's message, if
                            // any, is shown.
                            prefillNickname("GM_");
                            if (!TextUtils.isEmpty(mResponse.getMessage())) {
                                GCommonToast.show(mContext, mResponse.getMessage());
                            }
                        }
                    } else {
                        GCommonToast.show(mContext, "服务暂时不可用，请稍后再试!");
                    }
                }

                // Network failure dismisses the loading dialog and shows a toast, like the other
                // calls.
                @Override
                public void onFailure(Throwable throwable) {
                    dismissLoadingDialog();
                    GCommonToast.show(mContext, "服务暂时不可用，请稍后再试!");
                }
            });
        } else {
            GCommonToast.show(mContext, getString(R.string.login_no_network));
        }
    }
}
