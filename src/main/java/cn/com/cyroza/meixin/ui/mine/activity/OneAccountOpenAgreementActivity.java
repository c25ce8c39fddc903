/*
 * Shows the account-opening agreement screen, with two links that open agreement pages in a web
 * view and an agree button. If the Mine_account extra holds the text "Mine_account", agreeing
 * calls the upgrade API directly. On success it clears a stored login flag and relaunches the main
 * screen. Otherwise agreeing starts OneAcountOpenActivity with request code 10004.
 * onActivityResult passes an OK result from that screen back to this screen's caller; any other
 * result just closes this screen.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.databinding.OneAccountOpenAgreementBinding;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.UserService;
import cn.com.cyroza.meixin.ui.MainActivity;
import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.view.GCommonToast;
import com.mx.tmp.common.view.ui.GBaseActivity;

import config.UrlConfig;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import org.cyroza.widget.GCommonTitleBar;

/*国美一帐通开通协议*/
public class OneAccountOpenAgreementActivity extends GBaseActivity implements View.OnClickListener{


    private OneAccountOpenAgreementBinding binding;
    private String mineAccount;//为“Mine_account”时直接升级账户
    /**
     * Serves both as the extra's key and as the value that selects the direct upgrade.
     */
    private final String accountExtraKey = "Mine_account";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(mContext, R.layout.activity_one_account_open_agreement);
        if(getIntent() != null){
            mineAccount = getIntent().getStringExtra(accountExtraKey);
        }
        // The title bar uses its own listener field, while this activity's onClick handles the two
        // agreement links and the agree button.
        binding.titleBar.setListener(titleBarListener);
        binding.tvGomeAgreement.setOnClickListener(this);
        binding.tvGomePayAgreement.setOnClickListener(this);
        binding.btnAgreeAgreement.setOnClickListener(this);
    }

    private GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View view, int action, String content) {
            if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed();
                setResult(RESULT_CANCELED);
            }
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_gome_agreement://国美通行证服务协议URL
                GWebViewActivity.start(mContext, UrlConfig.GOME_PASSPORT_AGREEMENT_URL, "",0);
                break;
            case R.id.tv_gome_pay_agreement://国美支付协议URL
                GWebViewActivity.start(mContext, UrlConfig.GOME_PAY_AGREEMENT_URL,"",0);
                break;
            case R.id.btn_agree_agreement://同意协议，并开通
                // The constant is on the left, so a null mineAccount gives false rather than an
                // exception and falls to the open-account flow.
                if(accountExtraKey.equals(mineAccount)){
                    // The call is built before the network check, with an empty Object as the
                    // request body.
                    final Call<MResponse> oneAccountCall = ServiceFactory.getInstance().createService(UserService.class).upOneAccountOpen(new Object());
                    // Without network no request is made and no dialog is shown, only a toast.
                    if (PhoneStatusUtils.isNetAvailable(mContext)) {
                        showLoadingDialog();
                        oneAccountCall.enqueue(new ApiCallback<MResponse>() {

                            @Override
                            protected void onSuccess(Response<MResponse> apiResponse, Retrofit requestInfo) {
                                dismissLoadingDialog();
                                GCommonToast.show(mContext, "恭喜你已成功升级国美一帐通账户");
                                // On success the flag is set to false and the main screen is
                                // relaunched; no result is set for the caller.
                                AppShare.set("is_login_allow_authorize", false);
                                MainActivity.relaunch(mContext);
                            }

                            @Override
                            protected void onError(int errorCode, String errorMsg, Retrofit requestInfo) {
                                dismissLoadingDialog();
                                // 422 gets a fixed retry message; other errors show the server
                                // text when there is any, and an empty message shows nothing.
                                if (errorCode == 422) {
                                    GCommonToast.show(mContext, "升级一账通账号失败，请重新升级");
                                }  else if (!TextUtils.isEmpty(errorMsg)) {
                                    GCommonToast.show(mContext, errorMsg);
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                dismissLoadingDialog();
                                // A transport failure shows the same no-network text as the
                                // offline branch.
                                GCommonToast.show(mContext, getString(R.string.login_no_network));
                            }
                        });
                    } else {
                        GCommonToast.show(mContext, getString(R.string.login_no_network));
                    }
                }else {//去开通一账通
                    // Request code 10004 links this launch to the check in onActivityResult.
                    startActivityForResult(new Intent(mContext, OneAcountOpenActivity.class),10004);
                }

                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for 10004 is passed on before finishing. Any other result for 10004
        // finishes with the default result, RESULT_CANCELED unless set earlier, and other request
        // codes are ignored.
        if(requestCode==10004 && resultCode==RESULT_OK){
              setResult(RESULT_OK);
              finish();
        }else if(requestCode==10004){
              finish();
        }
    }
}
