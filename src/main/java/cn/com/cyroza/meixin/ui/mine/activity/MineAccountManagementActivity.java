/*
 * Shows account security settings: the bound phone, whether a payment password exists, and an
 * optional open-account row, and sends taps on to the matching bind, change or password screens.
 * Two requests fill phone, maskedPhone and the payment password labels; they run from onCreate,
 * and from onStart when the shared isAccountSucceed flag is set. onClick then reads phone and the
 * payment password title text to choose the target screen and its extras. Until the bind request
 * succeeds, a tap is treated as having no bound phone.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.databinding.ActivityMineAccountManagementBinding;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.MineService;
import cn.com.cyroza.meixin.bean.mine.AccountPasswordExistenceResponse;
import cn.com.cyroza.meixin.entity.response.mine.response.PhoneEmailBindInfo;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.mx.framework2.view.DataBindingFactory;
import com.mx.tmp.common.view.ui.GBaseActivity;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import org.cyroza.widget.GCommonTitleBar;

public class MineAccountManagementActivity extends GBaseActivity implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener {
    private ActivityMineAccountManagementBinding binding;
    private String maskedPhone;
    /**
     * Bound phone from the server. It starts as "", so until loadBindState succeeds, every
     * phone-dependent tap goes to the bind-phone screen.
     */
    private String phone;
    private final String pageSource;

    public MineAccountManagementActivity() {
        this.pageSource = "Mine_account";
        this.phone = "";
        this.maskedPhone = "";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = (ActivityMineAccountManagementBinding) DataBindingFactory.setContentView(this, R.layout.activity_mine_account_management);
        this.binding.titleBar.setListener(this);
        this.binding.alertLoginPwdLayout.setOnClickListener(this);
        this.binding.alertPayPasswordLayout.setOnClickListener(this);
        this.binding.bindPhoneLayout.setOnClickListener(this);
        loadBindState();
        loadPaymentPasswordState();
        // The open-account row is visible only when the stored is_login_allow_authorize flag is
        // true. Its click listener is set either way.
        if (AppShare.getBooleanValue(this.mContext, "is_login_allow_authorize")) {
            this.binding.upOneAccountOpenLayout.setVisibility(View.VISIBLE);
        } else {
            this.binding.upOneAccountOpenLayout.setVisibility(View.GONE);
        }
        this.binding.upOneAccountOpenLayout.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both states are reloaded only when the shared isAccountSucceed flag is true, and the
        // flag is then cleared, so each time the flag is set this screen reloads once when it next
        // starts.
        if (AppShare.get("isAccountSucceed", false).booleanValue()) {
            loadBindState();
            loadPaymentPasswordState();
            AppShare.set("isAccountSucceed", false);
        }
    }

    /**
     * The loading dialog is dismissed on both callbacks. phone changes only when the HTTP call
     * succeeded, the body's own success flag is true and data is present; otherwise the old value
     * and text stay.
     */
    private void loadBindState() {
        Call<PhoneEmailBindInfo> mineAccountState = ServiceFactory.getInstance().createService(MineService.class).getMineAccountState();
        showLoadingDialog();
        mineAccountState.enqueue(new Callback<PhoneEmailBindInfo>() {
            @Override
            public void onResponse(Response<PhoneEmailBindInfo> apiResponse, Retrofit requestInfo) {
                MineAccountManagementActivity.this.dismissLoadingDialog();
                if (apiResponse.isSuccess() && apiResponse.body() != null && apiResponse.body().isSuccess() && apiResponse.body().getData() != null) {
                    MineAccountManagementActivity.this.phone = apiResponse.body().getData().getPhone();
                    // Example: for 13812345678, substring(0, 3) gives 138 and substring(7) gives
                    // 5678, so 138****5678 is shown. An empty phone leaves the text as it was.
                    if (!"".equals(MineAccountManagementActivity.this.phone)) {
                        // show only the first three and the last digits
                        MineAccountManagementActivity.this.maskedPhone = MineAccountManagementActivity.this.phone.substring(0, 3)
                                + "****" + MineAccountManagementActivity.this.phone.substring(7);
                        MineAccountManagementActivity.this.binding.phoneText.setText(MineAccountManagementActivity.this.maskedPhone);
                    }
                }
            }

            @Override
            public void onFailure(Throwable th) {
                MineAccountManagementActivity.this.dismissLoadingDialog();
                GCommonToast.show(MineAccountManagementActivity.this.mContext, MineAccountManagementActivity.this.getResources().getString(R.string.im_please_check_net_config));
            }
        });
    }

    /**
     * Runs with no loading dialog. When the password exists the labels read
     * mine_setting_alert_password and mine_is_setting. When data is missing or the password does
     * not exist they read mine_setting_pay_password and mine_not_setting. Error and failure leave
     * the labels untouched.
     */
    private void loadPaymentPasswordState() {
        ServiceFactory.getInstance().createService(MineService.class).getPaymentPasswordExistence().enqueue(new ApiCallback<AccountPasswordExistenceResponse>() {
            @Override
            protected void onSuccess(Response<AccountPasswordExistenceResponse> apiResponse, Retrofit requestInfo) {
                if (apiResponse.body() == null || apiResponse.body().getData() == null) {
                    MineAccountManagementActivity.this.binding.payPasswordTitleText.setText(MineAccountManagementActivity.this.getResources().getString(R.string.mine_setting_pay_password));
                    MineAccountManagementActivity.this.binding.payPasswordStateText.setText(MineAccountManagementActivity.this.getResources().getString(R.string.mine_not_setting));
                    return;
                }
                if (apiResponse.body().getData().isExist()) {
                    MineAccountManagementActivity.this.binding.payPasswordTitleText.setText(MineAccountManagementActivity.this.getResources().getString(R.string.mine_setting_alert_password));
                    MineAccountManagementActivity.this.binding.payPasswordStateText.setText(MineAccountManagementActivity.this.getResources().getString(R.string.mine_is_setting));
                    return;
                }
                MineAccountManagementActivity.this.binding.payPasswordTitleText.setText(MineAccountManagementActivity.this.getResources().getString(R.string.mine_setting_pay_password));
                MineAccountManagementActivity.this.binding.payPasswordStateText.setText(MineAccountManagementActivity.this.getResources().getString(R.string.mine_not_setting));
            }

            @Override
            protected void onError(int code, String message, Retrofit requestInfo) {
            }

            @Override
            public void onFailure(Throwable th) {
            }
        });
    }

    /**
     * The login password row has no network check. The payment password and bind phone rows do,
     * and show the check-network toast when offline.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_alert_login_pwd: {
                Intent intent = new Intent();
                if (this.phone.equals("")) {
                    intent.setClass(this, MineBindPhoneActivity.class);
                    intent.putExtra(MineBindPhoneActivity.BIND_PHONE_FLAG, MineBindPhoneActivity.BIND_PHONE_FLAG);
                } else {
                    intent.putExtra("BINDPHONE", this.phone);
                    intent.setClass(this, MineAlertLoginPassWordActivity.class);
                }
                startActivity(intent);
                return;
            }
            case R.id.ll_alert_pay_password:
                if (TelephoneUtil.isNetworkAvailable(this.mContext)) {
                    Intent intent = new Intent();
                    if (this.phone.equals("")) {
                        intent.setClass(this, MineBindPhoneActivity.class);
                        intent.putExtra(MineBindPhoneActivity.BIND_PHONE_FLAG, MineBindPhoneActivity.BIND_PHONE_FLAG);
                    } else {
                        intent.putExtra("BINDPHONE", this.phone);
                        intent.setClass(this, MineAlertPayPassWordActivity.class);
                        // The title label doubles as the payment password state. If it reads
                        // mine_setting_pay_password, that title is passed on. Any other text,
                        // including whatever it shows before the request returns, passes
                        // mine_setting_alert_password.
                        if (this.binding.payPasswordTitleText.getText().toString().equals(getResources().getString(R.string.mine_setting_pay_password))) {
                            intent.putExtra("PAYPWDTITLE", getResources().getString(R.string.mine_setting_pay_password));
                        } else {
                            intent.putExtra("PAYPWDTITLE", getResources().getString(R.string.mine_setting_alert_password));
                        }
                    }
                    startActivity(intent);
                    return;
                }
                GCommonToast.show(this.mContext, getResources().getString(R.string.im_please_check_net_config));
                return;
            case R.id.ll_bind_phone:
                if (TelephoneUtil.isNetworkAvailable(this.mContext)) {
                    // With the network up but no bound phone, this tap binds one, as the rows below do.
                    if (!TextUtils.isEmpty(this.phone)) {
                        Intent intent = new Intent();
                        intent.putExtra("BINDPHONE", this.phone);
                        intent.setClass(this, MineBindPhoneChangeActivity.class);
                        startActivity(intent);
                        return;
                    }
                    startActivity(new Intent(this, MineBindPhoneActivity.class).putExtra(MineBindPhoneActivity.BIND_PHONE_FLAG, MineBindPhoneActivity.BIND_PHONE_FLAG));
                } else {
                    GCommonToast.show(this.mContext, getResources().getString(R.string.im_please_check_net_config));
                    return;
                }
                break;
            case R.id.ll_up_one_account_open: {
                // The extra uses "Mine_account" as both key and value, the same text as
                // pageSource.
                Intent intent = new Intent(this.mContext, OneAccountOpenAgreementActivity.class);
                intent.putExtra("Mine_account", "Mine_account");
                startActivity(intent);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onClicked(View view, int action, String extra) {
        if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            finish();
        }
    }
}
