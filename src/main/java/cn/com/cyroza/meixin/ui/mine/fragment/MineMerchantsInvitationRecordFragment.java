/*
 * Shows the current user's invitation records as a list fetched 10 per page from
 * SellerEnterService for the chosen listType. Pull-refresh reloads page 1 and replaces the list,
 * while load-more asks for pageNumber + 1 and appends, with canLoadMore letting only one such
 * request run at a time. A back-to-top button appears once the list is scrolled past its eighth
 * row and jumps back to the first row when tapped.
 */
package cn.com.cyroza.meixin.ui.mine.fragment;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.AbsListView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import app.databinding.MineMerchantsInvitationRecordFragmentBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.SellerEnterService;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.entity.response.mine.entity.MineInvationRecord;
import cn.com.cyroza.meixin.entity.response.mine.response.MineInvationRecordResponse;
import cn.com.cyroza.meixin.ui.mine.adapter.InvationRecordHolder;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

/**
 * mine invitation record fragment
 */

public class MineMerchantsInvitationRecordFragment extends GBaseFragment implements View.OnClickListener, AbsListView.OnScrollListener,
        XListView.IXListViewListener {

    MineMerchantsInvitationRecordFragmentBinding binding;
    GBaseAdapter<MineInvationRecord> adapter;
    List<MineInvationRecord> invitations;

    /**
     * Last page merged into the list; reset to 1 on refresh.
     */
    private int pageNumber = 1;
    /**
     * False until the first response arrives, so early load-more triggers are ignored.
     */
    private boolean canLoadMore = false;

    /**
     * Sent with every request; it must be set before initViews runs to affect the first load.
     */
    public int listType = 0;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_mine_merchants_invitation_record;
    }

    @Override
    protected void initViews(View view) {
        binding = DataBindingUtil.bind(view);
        invitations = new ArrayList<>();
        binding.listView.setPullRefreshEnable(true);
        binding.listView.setPullLoadEnable(true);
        // Load-more runs only when triggered from the footer, not automatically at the list end.
        binding.listView.setAutoLoadEnable(false);
        binding.listView.setFooterDividersEnabled(false);
        binding.listView.setXListViewListener(this);
        binding.listView.setOnScrollListener(this);
        binding.backToTop.setOnClickListener(this);
        //先加载页面
        showLoadingDialog();
        loadInvitations(0, 1);
    }

    @Override
    protected void initData() {

    }

    private void loadInvitations(final int mode, final int page) {
        // The user id must parse as a long, otherwise parsing throws before any request is sent.
        ServiceFactory.getInstance().createService(SellerEnterService.class).getInviteList(Long.parseLong(GomeUser.user().getUserId()), listType, page, 10, 1).enqueue(new ApiCallback<MineInvationRecordResponse>() {

            @Override
            protected void onSuccess(Response<MineInvationRecordResponse> response, Retrofit requestInfo) {
                dismissLoadingDialog();
                if (response != null && response.body() != null && response.isSuccess()) {
                    // An empty result shows the empty view only for page 1; for later pages the
                    // loaded rows stay and load-more is turned off.
                    if (response.body().getData() == null || ListUtils.isEmpty(response.body().getData().getList())) {
                        if (page == 1) {
                            binding.emptyView.setVisibility(View.VISIBLE);
                        }
                        binding.listView.setPullLoadEnable(false);
                    } else {
                        binding.emptyView.setVisibility(View.GONE);
                        // A full page of 10 means more may follow; 9 or fewer marks the last page.
                        if (response.body().getData().getList().size() > 9) {
                            binding.listView.setPullLoadEnable(true);
                        } else {
                            binding.listView.setPullLoadEnable(false);
                        }
                        if (mode == 0) {
                            //下拉刷新操作
                            invitations.clear();
                            invitations.addAll(response.body().getData().getList());
                            binding.listView.stopRefresh();
                            pageNumber = 1;
                        } else {
                            invitations.addAll(response.body().getData().getList());
                            binding.listView.stopLoadMore();
                            pageNumber++;
                        }
                        // The adapter is created on the first non-empty page and shares the
                        // invitations list.
                        if (adapter == null) {
                            adapter = new GBaseAdapter<>(getActivity(), InvationRecordHolder.class, invitations);
                            binding.listView.setAdapter(adapter);
                        } else {
                            adapter.setItems(invitations);
                        }
                    }
                    binding.listView.stopRefresh();
                    binding.listView.stopLoadMore();
                    // Re-arms load-more once this response has been merged.
                    canLoadMore = true;
                }
            }

            @Override
            protected void onError(int code, String msg, Retrofit requestInfo) {
                dismissLoadingDialog();
                binding.listView.stopRefresh();
                binding.listView.stopLoadMore();
                canLoadMore = true;
                // An error on the first page shows the empty view; errors on later pages keep the
                // rows already shown.
                if (page == 1) {
                    binding.emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                dismissLoadingDialog();
                binding.listView.stopRefresh();
                binding.listView.stopLoadMore();
                canLoadMore = true;
                // The toast appears only when the device is offline; other failures just end the
                // loading UI.
                if (!TelephoneUtil.isNetworkAvailable(getActivity())){
                    GCommonToast.show(getActivity(),getString(R.string.login_no_network));
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        if (canLoadMore) {
            loadInvitations(1, pageNumber + 1);
            canLoadMore = false;
        }
    }

    @Override
    public void onRefresh() {
        loadInvitations(0, 1);
    }

    @Override
    public void onClick(View v) {
        binding.listView.setSelection(0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The button shows once the first visible row index reaches 8, for example when row 8 is
        // at the top, and hides again below that.
        if (firstVisibleItem >= 8) {
            binding.backToTop.setVisibility(View.VISIBLE);
        } else {
            binding.backToTop.setVisibility(View.GONE);
        }
    }
}
