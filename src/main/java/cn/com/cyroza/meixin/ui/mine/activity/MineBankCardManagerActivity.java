/*
 * Shows the user's bank cards from MineService, switching between an empty state and a list, and
 * leads to screens for adding a card, deleting a card and reading the withdrawal rules. onCreate
 * wires the listeners and starts two independent async requests: one stores the bound phone
 * number, the other checks whether a payment password exists and offers to set one. The card list
 * is loaded in onResume, so it is fetched again every time the screen comes back to the front, for
 * example after adding or deleting a card. The phone field links the account-state reply to the
 * password dialog, so it stays null if the dialog button is pressed before that reply arrives.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.databinding.MineBankCardManagerBinding;
import app.holder.CardManagerViewHolder;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.MineService;
import cn.com.cyroza.meixin.bean.mine.AccountPasswordExistenceResponse;
import cn.com.cyroza.meixin.bean.mine.MineCardList;
import cn.com.cyroza.meixin.entity.response.mine.response.MineCardListResponse;
import cn.com.cyroza.meixin.entity.response.mine.response.PhoneEmailBindInfo;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import com.cyroza.common.base.adapter.GBaseAdapterBindingCompat;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.widget.CommonPopupWindow;
import com.cyroza.fxbim.widget.CommonPopupWindowDataBean;
import com.mx.framework2.view.DataBindingFactory;
import com.mx.tmp.common.view.ui.GBaseActivity;
import com.mx.widget.GCommonDefaultView;
import com.mx.widget.GCommonDialog;

import config.UrlConfig;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Retrofit;
import retrofit.Response;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

//银行卡管理
public class MineBankCardManagerActivity extends GBaseActivity {

    MineBankCardManagerBinding binding;
    Context context;
    /**
     * Holds the latest card list; the title-bar menu reads its size to decide whether the delete
     * item is offered.
     */
    ArrayList<MineCardList> cardList = new ArrayList<>();
    private GBaseAdapterBindingCompat cardAdapter;
    /**
     * The "from" extra this screen was started with; it is passed on to the add-card screen, and
     * the value "cash" also makes this screen close after that launch.
     */
    String entryFrom;
    CommonPopupWindow popupWindow;
    /**
     * Set only when the account-state reply carries a non-empty phone; otherwise null.
     */
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingFactory.setContentView(this, R.layout.activity_mine_bankcardmanager_layout);
        context = this;
        entryFrom = getIntent().getStringExtra("from");
        binding.defaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRefresh(int i) {
                // Checks the network again before reloading; offline, it shows a "no network
                // connection" toast and leaves the default view up.
                if (PhoneStatusUtils.isNetAvailable(context)) {
                    loadCardList();
                } else
                    GCommonToast.show(context, "无网络连接");
            }

            @Override
            public void onRetry(int i) {

            }
        });
        binding.addCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With "cash" as the source, this screen finishes, so going back from the add
                // screen skips the card list.
                startActivity(new Intent(MineBankCardManagerActivity.this, MineAddBankCardActivity.class).putExtra("from", entryFrom));
                if ("cash".equals(entryFrom))
                    finish();
            }
        });
        binding.addCardBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button is visible only when cards exist, and unlike the top button it sends
                // no "from" extra.
                startActivity(new Intent(MineBankCardManagerActivity.this, MineAddBankCardActivity.class));
            }
        });

        binding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String extra) {
                switch (action) {
                    case GCommonTitleBar.ACTION_LEFT_BUTTON:
                        finish();
                        break;
                    case GCommonTitleBar.ACTION_RIGHT_TEXT:
                        List<CommonPopupWindowDataBean> popWindowItemDatas = new ArrayList<>();
                        // The menu is rebuilt on each click: index 0 is always the withdrawal
                        // rules, and index 1 is delete only when cardList is non-empty, so
                        // position 1 can be clicked only when cards are present.
                        popWindowItemDatas.add(new CommonPopupWindowDataBean(0, getResources().getString(R.string.mine_account_withdrawal_rules)));
                        if(cardList.size() != 0)
                            popWindowItemDatas.add(new CommonPopupWindowDataBean(0, getResources().getString(R.string.mine_account_delete_card)));
                        popupWindow = new CommonPopupWindow(MineBankCardManagerActivity.this, popWindowItemDatas, false, true);
                        popupWindow.setListener(new CommonPopupWindow.MyOnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                if (position == 0) {
                                    // It starts from the application context, which is why
                                    // FLAG_ACTIVITY_NEW_TASK is set; the web page gets the rules
                                    // URL and the same title string as the menu item.
                                    startActivity(new Intent(getApplicationContext(), MyOrderDetailAndLogisticsWebviewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.WITHDRAWAL_RULES_URL)
                                            .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, getResources().getString(R.string.mine_account_withdrawal_rules)));
                                } else if (position == 1) {
                                    startActivity(new Intent(MineBankCardManagerActivity.this, MineBankCardDeleteActivity.class));
                                }
                            }
                        });
                        popupWindow.showPopupWindow(binding.titleBar.getRightTextView());
                        break;
                }
            }
        });

        // This is an untyped Call whose failures are ignored; if it fails, phone stays null and
        // the password screen receives a null BINDPHONE.
        Call call = ServiceFactory.getInstance().createService(MineService.class).getMineAccountState();
        call.enqueue(new Callback<PhoneEmailBindInfo>() {
            @Override
            public void onResponse(Response<PhoneEmailBindInfo> response, Retrofit requestInfo) {
                if (response.isSuccess() && response.body().getData() != null){
                    String mobil = response.body().getData().getPhone();
                    // An empty phone string is not stored, so phone keeps its earlier value, null
                    // at first.
                    if (!"".equals(mobil)){
                        phone = mobil;
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });

        final Call<AccountPasswordExistenceResponse> payPwdCall = ServiceFactory.getInstance().createV2Service(MineService.class).getPaymentPasswordExistence();
        // The loading dialog shown here is dismissed in each of the three callbacks below, so
        // every outcome hides it.
        showLoadingDialog();
        payPwdCall.enqueue(new ApiCallback<AccountPasswordExistenceResponse>() {
            @Override
            protected void onSuccess(Response<AccountPasswordExistenceResponse> response, Retrofit requestInfo) {
                dismissLoadingDialog();
                // The prompt appears only when the reply has data and isExist is false; "取消" just
                // closes it, and "去设置" opens the password screen with the stored phone and a
                // title.
                if (response.body() != null && response.body().getData() != null)
                    if (!response.body().getData().isExist())
                        new GCommonDialog.Builder(context)
                                .setContent("您还没有设置支付密码")
                                .setNegativeName("取消")
                                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                })
                                .setPositiveName("去设置")
                                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(context, MineAlertPayPassWordActivity.class);
                                        intent.putExtra("BINDPHONE", phone);
                                        intent.putExtra("PAYPWDTITLE",getResources().getString(R.string.mine_setting_pay_password));
                                        startActivity(intent);
                                    }
                                })
                                .build().show();
                }

            @Override
            protected void onError(int statusCode, String error, Retrofit originalCall) {
                // Errors only hide the loading dialog; no prompt or message is shown.
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable throwable) {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here covers the first display and every return from the add or delete screens.
        loadCardList();
    }

    /**
     * First hides the default view; when offline it shows that view and returns without a request,
     * leaving the retry listener to call this method again.
     */
    final void loadCardList() {
        binding.defaultView.setVisibility(View.GONE);
        if (!PhoneStatusUtils.isNetAvailable(context)) {
            binding.defaultView.setVisibility(View.VISIBLE);
            return;
        }
        final Call<MineCardListResponse> mineCardListResponseApiCall = ServiceFactory.getInstance().createService(MineService.class).getCardList();
        showLoadingDialog();
        mineCardListResponseApiCall.enqueue(new Callback<MineCardListResponse>() {
            @Override
            public void onResponse(final Response<MineCardListResponse> response, Retrofit requestInfo) {
                binding.defaultView.setVisibility(View.GONE);
                dismissLoadingDialog();
                // A non-success HTTP status or a non-zero code leaves cardList and every view
                // unchanged; only the loading dialog is dismissed.
                if (response.isSuccess())
                    if (response.body().getCode() == 0) {
                        // Clearing before addAll replaces the list instead of appending, so
                        // repeated loads in onResume never duplicate cards.
                        cardList.clear();
                        cardList.addAll(response.body().getData());
                        // Zero cards shows the empty icon, the hint and the top add button, and
                        // hides the list and the bottom button; one or more cards does the
                        // reverse.
                        if (response.body().getData().size() == 0) {
                            binding.emptyIcon.setVisibility(View.VISIBLE);
                            binding.emptyHint.setVisibility(View.VISIBLE);
                            binding.addCardButton.setVisibility(View.VISIBLE);
                            binding.addCardBottomButton.setVisibility(View.GONE);
                            binding.cardListView.setVisibility(View.GONE);
                        } else {
                            binding.cardListView.setVisibility(View.VISIBLE);
                            binding.emptyIcon.setVisibility(View.GONE);
                            binding.emptyHint.setVisibility(View.GONE);
                            binding.addCardButton.setVisibility(View.GONE);
                            binding.addCardBottomButton.setVisibility(View.VISIBLE);
                            // A new adapter is made on each load and bound to the response's list
                            // object rather than to cardList.
                            cardAdapter = new GBaseAdapterBindingCompat<MineCardList>(context, CardManagerViewHolder.class, response.body().getData());
                            binding.cardListView.setAdapter(cardAdapter);
                        }
                    }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The default view stays hidden after a failure because it was set to GONE on
                // entry, so only the toast reports the error.
                dismissLoadingDialog();
                GCommonToast.show(context, R.string.comm_request_network_unavaliable);
            }
        });
    }
}
