/*
 * Shows the user's Gome-dollar balance above a paged list of account deals, and sends taps on to
 * the withdraw, earn and deal-detail screens. onCreate adds a header view to the pull-to-refresh
 * list, starts one request for the balance and calls loadDeals for page 1. onRefresh then asks
 * loadDeals for page 1 again and onLoadMore for the next page. The network callbacks write the
 * balance string and the shared dealList shown by the adapter, and onClick and the item listener
 * read them.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.databinding.ActivityAccountGomeDollarBinding;
import app.databinding.IncludeHeaderAccountGomeDollarBinding;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.MineService;
import cn.com.cyroza.meixin.bean.mine.AccountAvailableWithdrawResponse;
import cn.com.cyroza.meixin.bean.mine.AccountDealListResponse;
import cn.com.cyroza.meixin.entity.response.mine.response.MineCardListResponse;
import cn.com.cyroza.meixin.ui.bradeno.activity.BradeNoMainActivity;
import cn.com.cyroza.meixin.ui.mine.adapter.AccountDealViewHolder;

import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.mx.framework2.view.DataBindingFactory;
import com.mx.tmp.common.view.ui.GBaseActivity;

import config.UrlConfig;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.ArrayList;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

public class MineAccountGomeDollarActivity extends GBaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    private ActivityAccountGomeDollarBinding binding;
    /**
     * Formatted yuan amount from the assets call. It stays "0" until that call returns data, so a
     * withdraw tap made earlier, or after a failed call, gets the no-balance toast.
     */
    String balance = "0";
    private GBaseAdapter<AccountDealListResponse.AccountDealListData.AccountDealListBean> dealAdapter;
    /**
     * Backing list for the adapter. Page 1 replaces its contents and later pages append to it, so
     * the item listener can index it by list position.
     */
    ArrayList<AccountDealListResponse.AccountDealListData.AccountDealListBean> dealList = new ArrayList<>();
    IncludeHeaderAccountGomeDollarBinding headerBinding;
    /**
     * Last page that returned at least one deal. It starts at 0 and is set only on a non-empty
     * response, so after an empty or failed page, onLoadMore asks for the same next page again.
     */
    private int pageIndex;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = (ActivityAccountGomeDollarBinding) DataBindingFactory.setContentView(this, R.layout.activity_account_gome_dollar);
        this.binding.titleBar.setListener(this.titleBarListener);
        this.headerBinding = (IncludeHeaderAccountGomeDollarBinding) DataBindingFactory.inflate(this.mContext, R.layout.include_header_account_gome_dollar);
        // The header is added with no data and as not selectable, so it sits above the deals
        // without being treated as a deal row.
        this.binding.listView.addHeaderView(this.headerBinding.getRoot(), null, false);
        this.headerBinding.withdrawView.setOnClickListener(this);
        this.headerBinding.accountEarnView.setOnClickListener(this);
        // Pull-to-refresh is on from the start, but load-more stays off until loadDeals sees a
        // full page of 10 deals.
        this.binding.listView.setPullRefreshEnable(true);
        this.binding.listView.setPullLoadEnable(false);
        this.binding.listView.setAutoLoadEnable(true);
        this.binding.listView.setXListViewListener(this);
        // The adapter builds each row with AccountDealViewHolder. After every change, loadDeals
        // hands the same dealList back through setItems.
        this.dealAdapter = new GBaseAdapter<>(this.mContext, AccountDealViewHolder.class, this.dealList);
        this.binding.listView.setAdapter(this.dealAdapter);
        this.binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // two header rows come before the first deal
                AccountDealListResponse.AccountDealListData.AccountDealListBean accountDealListBean = MineAccountGomeDollarActivity.this.dealList.get(i - 2);
                Intent intent = new Intent(MineAccountGomeDollarActivity.this.mContext, MineAccountDealDetailActivity.class);
                intent.putExtra("detailId", accountDealListBean.getId());
                intent.putExtra("type", accountDealListBean.getType());
                MineAccountGomeDollarActivity.this.mContext.startActivity(intent);
            }
        });
        // The balance request runs once per onCreate behind a loading dialog, and each of the
        // three callback paths dismisses that dialog.
        Call<AccountAvailableWithdrawResponse> accountAssets = ServiceFactory.getInstance().createService(MineService.class).getAccountAssets();
        showLoadingDialog();
        accountAssets.enqueue(new ApiCallback<AccountAvailableWithdrawResponse>() {
            @Override
            protected void onSuccess(Response<AccountAvailableWithdrawResponse> apiResponse, Retrofit requestInfo) {
                MineAccountGomeDollarActivity.this.dismissLoadingDialog();
                // A null body leaves the header balance unchanged. A body without data shows the
                // server's message instead.
                if (apiResponse.body() != null) {
                    if (apiResponse.body().getData() != null) {
                        // The formatted amount is both stored and shown because onClick parses the
                        // stored string to decide whether a withdrawal can start.
                        MineAccountGomeDollarActivity.this.balance = apiResponse.body().getData().getGomeMoneyAmount().getYuanFormat(2);
                        MineAccountGomeDollarActivity.this.headerBinding.balanceText.setText(MineAccountGomeDollarActivity.this.balance);
                        return;
                    }
                    GCommonToast.show(MineAccountGomeDollarActivity.this.mContext, apiResponse.body().getMessage());
                }
            }

            @Override
            protected void onError(int code, String message, Retrofit requestInfo) {
                MineAccountGomeDollarActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable th) {
                MineAccountGomeDollarActivity.this.dismissLoadingDialog();
            }
        });
        loadDeals(1);
    }

    /**
     * The field initializer runs at construction, before onCreate registers this listener with the
     * title bar. The left button closes the screen and the right text opens the instruction page
     * at the configured URL; any other action is ignored.
     */
    private GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public final void onClicked(View view, int action, String extra) {
            switch (action) {
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    MineAccountGomeDollarActivity.this.finish();
                    break;
                case GCommonTitleBar.ACTION_RIGHT_TEXT:
                    MineAccountInstructionH5Activity.start(MineAccountGomeDollarActivity.this.mContext, UrlConfig.GOME_DOLLAR_INSTRUCTION_URL);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        loadDeals(1);
    }

    @Override
    public void onLoadMore() {
        // Before any page has loaded, pageIndex is 0, so this asks for page 1.
        loadDeals(this.pageIndex + 1);
    }

    /**
     * Handles the two header views. The earn view opens BradeNoMainActivity, and the withdraw view
     * checks the balance, then the network, then asks for the user's cards. Any other id is
     * ignored.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.tv_account_earn) {
            if (id != R.id.tv_withdraw) {
                return;
            }
            // Example: a balance of "0" or "0.00" parses to 0.0 and shows the no-balance toast,
            // while "12.50" goes on to the network check.
            if (TextUtils.isEmpty(this.balance) || Double.parseDouble(this.balance) == 0.0d) {
                GCommonToast.show(this.mContext, "暂时没有可提现国美币");
            } else if (TelephoneUtil.isNetworkAvailable(this.mContext)) {
                // No loading dialog is shown for this request, and onFailure is empty, so a failed
                // card request shows nothing to the user.
                ServiceFactory.getInstance().createService(MineService.class).getAccountCardList().enqueue(new Callback<MineCardListResponse>() {
                    @Override
                    public void onResponse(Response<MineCardListResponse> apiResponse, Retrofit requestInfo) {
                        // With no cards (null response, null body or empty list) the user goes to
                        // the bank card manager with from=cash. With at least one card, the user
                        // goes straight to the withdraw screen.
                        if (apiResponse == null || apiResponse.body() == null || ListUtils.isEmpty(apiResponse.body().getData())) {
                            MineAccountGomeDollarActivity mineAccountGomeDollarActivity = MineAccountGomeDollarActivity.this;
                            mineAccountGomeDollarActivity.startActivity(new Intent(mineAccountGomeDollarActivity.mContext, MineBankCardManagerActivity.class).putExtra("from", "cash"));
                            return;
                        }
                        Intent intent = new Intent(MineAccountGomeDollarActivity.this.mContext, MineAccountWithdrawActivity.class);
                        MineAccountGomeDollarActivity.this.startActivity(intent);
                    }

                    @Override
                    public void onFailure(Throwable th) {
                    }
                });
            } else {
                GCommonToast.show(this.mContext, getResources().getString(R.string.comm_request_network_unavaliable));
            }
        } else {
            startActivity(new Intent(this, BradeNoMainActivity.class));
        }
    }

    /**
     * Fetches page i of the deal list, 10 per page, and updates the list, the header's deal title
     * and the load-more switch. Every outcome stops the list's refresh and load-more indicators.
     * Error, failure and no network also turn load-more off and show a toast.
     */
    private void loadDeals(final int i) {
        if (TelephoneUtil.isNetworkAvailable(this.mContext)) {
            ServiceFactory.getInstance().createService(MineService.class).getBalanceDetails(i, 10).enqueue(new ApiCallback<AccountDealListResponse>() {
                @Override
                protected void onSuccess(Response<AccountDealListResponse> apiResponse, Retrofit requestInfo) {
                    MineAccountGomeDollarActivity.this.binding.listView.stopRefresh();
                    MineAccountGomeDollarActivity.this.binding.listView.stopLoadMore();
                    // An empty page only turns load-more off. The list, the header and pageIndex
                    // keep their previous state.
                    if (apiResponse == null || apiResponse.body() == null || apiResponse.body().getData() == null || ListUtils.isEmpty(apiResponse.body().getData().getBalanceDetails())) {
                        MineAccountGomeDollarActivity.this.binding.listView.setPullLoadEnable(false);
                        return;
                    }
                    // Only a non-empty page advances pageIndex. Page 1 clears the old deals first,
                    // so a refresh replaces the list instead of appending duplicates, and it makes
                    // the deal title and divider visible.
                    MineAccountGomeDollarActivity.this.pageIndex = i;
                    if (MineAccountGomeDollarActivity.this.pageIndex == 1) {
                        MineAccountGomeDollarActivity.this.dealList.clear();
                        MineAccountGomeDollarActivity.this.headerBinding.dealTitleView.setVisibility(View.VISIBLE);
                        MineAccountGomeDollarActivity.this.headerBinding.dealDividerView.setVisibility(View.VISIBLE);
                    }
                    MineAccountGomeDollarActivity.this.dealList.addAll(apiResponse.body().getData().getBalanceDetails());
                    MineAccountGomeDollarActivity.this.dealAdapter.setItems(MineAccountGomeDollarActivity.this.dealList);
                    // A full page means more may follow. Example: page 1 returns 10 deals, so
                    // load-more turns on. onLoadMore then asks for page 2, which returns 4, so
                    // dealList holds 14 and load-more turns off.
                    if (apiResponse.body().getData().getBalanceDetails().size() >= 10) {
                        MineAccountGomeDollarActivity.this.binding.listView.setPullLoadEnable(true);
                    } else {
                        MineAccountGomeDollarActivity.this.binding.listView.setPullLoadEnable(false);
                    }
                }

                @Override
                protected void onError(int code, String message, Retrofit requestInfo) {
                    MineAccountGomeDollarActivity.this.binding.listView.setPullLoadEnable(false);
                    MineAccountGomeDollarActivity.this.binding.listView.stopRefresh();
                    MineAccountGomeDollarActivity.this.binding.listView.stopLoadMore();
                    GCommonToast.show(MineAccountGomeDollarActivity.this.mContext, message);
                }

                @Override
                public void onFailure(Throwable th) {
                    MineAccountGomeDollarActivity.this.binding.listView.setPullLoadEnable(false);
                    MineAccountGomeDollarActivity.this.binding.listView.stopRefresh();
                    MineAccountGomeDollarActivity.this.binding.listView.stopLoadMore();
                    GCommonToast.show(MineAccountGomeDollarActivity.this.mContext, "请求失败");
                }
            });
            return;
        }
        // Without a network no request is sent, but the refresh and load-more indicators are still
        // stopped, so a pull that triggered this call is ended.
        this.binding.listView.setPullLoadEnable(false);
        this.binding.listView.stopRefresh();
        this.binding.listView.stopLoadMore();
        GCommonToast.show(this.mContext, getResources().getString(R.string.comm_request_network_unavaliable));
    }
}
