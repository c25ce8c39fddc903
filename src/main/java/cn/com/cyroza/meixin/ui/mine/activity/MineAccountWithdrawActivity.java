/*
 * Shows the coin balance and submits a withdrawal of up to that amount. onCreate binds the layout,
 * wires the button to withdraw and starts loadBalance. The loaded balance is stored in a field
 * that withdraw later uses as the upper limit. withdraw checks the typed amount and the network,
 * shows a loading dialog and sends the request. Success closes the screen with RESULT_OK; an error
 * or failure dismisses the dialog and shows a toast.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.databinding.ActivityAccountWithdrawBinding;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.MineService;
import cn.com.cyroza.meixin.bean.mine.AccountAvailableWithdrawResponse;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import com.cyroza.common.view.GCommonToast;
import com.mx.tmp.common.view.ui.GBaseActivity;

import retrofit.Response;
import retrofit.Retrofit;

/*国美币提现: shows the balance and withdraws an amount up to it to the bound card*/
public class MineAccountWithdrawActivity extends GBaseActivity {

    private ActivityAccountWithdrawBinding binding;
    /**
     * Balance text as shown, for example "12.50"; it stays null until loadBalance succeeds, and
     * while it is null withdraw checks only that the amount is positive.
     */
    private String balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(mContext, R.layout.activity_account_withdraw);
        binding.btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdraw();
            }
        });
        loadBalance();
    }

    private void loadBalance() {
        ServiceFactory.getInstance().createService(MineService.class).getAccountAssets().enqueue(new ApiCallback<AccountAvailableWithdrawResponse>() {
            @Override
            protected void onSuccess(Response<AccountAvailableWithdrawResponse> response, Retrofit retrofit) {
                if (response.body() != null && response.body().getData() != null) {
                    // The same string is shown and later parsed by withdraw with
                    // Double.parseDouble as the limit, so it must stay a plain number that call
                    // accepts.
                    balance = response.body().getData().getGomeMoneyAmount().getYuanFormat(2);
                    binding.tvAvailable.setText(balance);
                }
            }

            @Override
            protected void onError(int errorCode, String errorMsg, Retrofit retrofit) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    GCommonToast.show(mContext, errorMsg);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On a network failure the balance stays null, so the upper limit is not enforced.
                GCommonToast.show(mContext, getString(R.string.login_no_network));
            }
        });
    }

    private void withdraw() {
        String amount = binding.etAmount.getText().toString();
        double value;
        // Empty or non-numeric input becomes 0, so it is rejected by the check below; for example
        // "" or "abc" gives 0 and the toast.
        try {
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            value = 0;
        }
        // Rejects zero, negative amounts and amounts above the balance. With balance "100.00",
        // "150" is refused and "100" passes.
        if (value <= 0 || (!TextUtils.isEmpty(balance) && value > Double.parseDouble(balance))) {
            GCommonToast.show(mContext, "请输入正确的提现金额");
            return;
        }
        if (!PhoneStatusUtils.isNetAvailable(mContext)) {
            GCommonToast.show(mContext, getString(R.string.login_no_network));
            return;
        }
        showLoadingDialog();
        // The text exactly as typed is sent, not the parsed double, so "10.0" goes out as "10.0".
        ServiceFactory.getInstance().createService(MineService.class).accountWithdraw(amount).enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(Response<MResponse> response, Retrofit retrofit) {
                // The dialog is dismissed in each of the three callbacks so it never outlives the
                // request.
                dismissLoadingDialog();
                GCommonToast.show(mContext, "提现申请已提交");
                // Tells the caller a withdrawal was submitted so it can refresh.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onError(int errorCode, String errorMsg, Retrofit retrofit) {
                dismissLoadingDialog();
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
}
