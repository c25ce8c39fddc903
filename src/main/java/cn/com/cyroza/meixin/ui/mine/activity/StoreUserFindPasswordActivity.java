/*
 * Lets a store member ask for a password reset with a card number and a mobile number. The submit
 * button checks both fields and the network, builds the UserService call, shows the loading dialog
 * and enqueues the call. Each of the three callback branches closes that dialog first. Success
 * opens a dialog that repeats the two values, and its login link ends the page with RESULT_OK.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.databinding.ActivityStoreUserFindPasswordBinding;
import app.databinding.DialogStoreUserFindPasswordSucceedBinding;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.UserService;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import com.cyroza.common.view.GCommonToast;
import com.mx.tmp.common.view.ui.GBaseActivity;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

/*门店会员密码重置*/
public class StoreUserFindPasswordActivity extends GBaseActivity {

    /**
     * Set once in onCreate; submit reads both input fields through it, so it must not run before
     * onCreate.
     */
    private ActivityStoreUserFindPasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(mContext, R.layout.activity_store_user_find_password);
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // The text is not trimmed, so input of only spaces passes the empty check and is sent as
        // typed.
        final String cardNo = binding.etCardNo.getText().toString();
        final String mobile = binding.etPhone.getText().toString();
        if (TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(mobile)) {
            GCommonToast.show(mContext, "请输入会员卡号和手机号");
            return;
        }
        // Checked before the loading dialog is shown, so a tap while offline leaves no dialog
        // open.
        if (!PhoneStatusUtils.isNetAvailable(mContext)) {
            GCommonToast.show(mContext, getString(R.string.login_no_network));
            return;
        }
        // The call is only built here and nothing is sent until enqueue. cardNo and mobile are
        // final copies, so the success dialog shows what was sent even if the fields change in the
        // meantime.
        Call<MResponse> call = ServiceFactory.getInstance().createService(UserService.class).storeUserFindPassword(cardNo, mobile);
        showLoadingDialog();
        call.enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(Response<MResponse> response, Retrofit retrofit) {
                dismissLoadingDialog();
                showSucceedDialog(cardNo, mobile);
            }

            @Override
            protected void onError(int errorCode, String errorMsg, Retrofit retrofit) {
                dismissLoadingDialog();
                // With an empty or null error message, only the loading dialog closes and the user
                // sees nothing.
                if (!TextUtils.isEmpty(errorMsg)) {
                    GCommonToast.show(mContext, errorMsg);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                dismissLoadingDialog();
                GCommonToast.show(mContext, getString(R.string.login_no_network));
            }
        });
    }

    // The new password goes to the member's mobile; "login" closes this page with RESULT_OK.
    private void showSucceedDialog(String cardNo, String mobile) {
        DialogStoreUserFindPasswordSucceedBinding dialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_store_user_find_password_succeed, null, false);
        dialogBinding.cardNoText.setText(cardNo);
        dialogBinding.phoneText.setText(mobile);
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(dialogBinding.getRoot());
        // Back presses and outside taps cannot close it, so the login link is the only way out.
        dialog.setCancelable(false);
        dialogBinding.loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The result is set before finish so that the caller receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
        dialog.show();
    }
}
