/*
 * Sends the account-opening request on one button tap. The button calls open(), which checks the
 * network, sends the request with an empty object as its body, and shows a loading dialog that
 * each callback branch closes. On success it shows a toast, returns RESULT_OK to the caller and
 * finishes. Errors show the server's message or a no-network text.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.databinding.ActivityOneAcountOpenBinding;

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

/*开通国美一帐通: a successful opening is passed back as RESULT_OK*/
public class OneAcountOpenActivity extends GBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityOneAcountOpenBinding binding = DataBindingUtil.setContentView(mContext, R.layout.activity_one_acount_open);
        binding.btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });
    }

    private void open() {
        // With no network the request is never built and no dialog is shown.
        if (!PhoneStatusUtils.isNetAvailable(mContext)) {
            GCommonToast.show(mContext, getString(R.string.login_no_network));
            return;
        }
        Call<MResponse> call = ServiceFactory.getInstance().createService(UserService.class).upOneAccountOpen(new Object());
        showLoadingDialog();
        call.enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(Response<MResponse> response, Retrofit retrofit) {
                dismissLoadingDialog();
                GCommonToast.show(mContext, "恭喜你已成功开通国美一帐通账户");
                // The response body is not inspected; any onSuccess counts as opened.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onError(int errorCode, String errorMsg, Retrofit retrofit) {
                dismissLoadingDialog();
                // An empty error message closes the dialog without any toast.
                if (!TextUtils.isEmpty(errorMsg)) {
                    GCommonToast.show(mContext, errorMsg);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                dismissLoadingDialog();
                // Transport failures reuse the same no-network text as the offline check.
                GCommonToast.show(mContext, getString(R.string.login_no_network));
            }
        });
    }
}
