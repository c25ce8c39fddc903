/*
 * Searches groups by keyword inside IMSearchActivity and shows either a paged result list or the
 * stored keyword history. refreshList starts a new search: it hides the history, saves the keyword
 * to SharedPreferences and requests page 1, while onLoadMore asks for the next page.
 * downGroupSearchResultFromServer replaces or extends lsGroupSearchResults and switches between
 * the list, no-result and no-network views. The history is one comma-joined string capped at ten
 * keywords, reread every time isShowHistory(true) runs, and clearList switches back to it.
 * bIsLodingEnable keeps a second load-more from starting until the previous request has answered.
 */
package com.mx.velrivex.legacy.view.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.ui.activity.IMSearchActivity;
import com.cyroza.fxbim.ui.adapter.IMSearchHistoryListViewHolder;
import com.mx.velrivex.legacy.model.bean.GroupEntity;
import com.mx.velrivex.legacy.model.bean.SearchGroupResponse;
import com.mx.velrivex.legacy.view.holder.IMSearchGroupListViewHolder;
import com.mx.velrivex.legacy.view.ui.activity.GroupCircleHomePageActivity;
import com.mx.velrivex.model.CircleService;
import com.mx.widget.GCommonDialog;

import app.databinding.ClearHistoryLayoutBinding;
import app.databinding.CommonXlistviewLayoutBinding;

import api.client.ServiceFactory;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

public class IMSearchGroupFragment extends GBaseFragment implements View.OnClickListener, XListView.IXListViewListener {
    private CommonXlistviewLayoutBinding oBinding;
    private GBaseAdapter<GroupEntity> adpGroupEntity;
    /**
     * The adapter is built on this same list object, so results are merged here and then passed to
     * setItems.
     */
    private List<GroupEntity> lsGroupSearchResults = new ArrayList<>();
    private GBaseAdapter<String> adpGroupHistory;
    /**
     * Set only by readSearchHistory when stored history is non-empty; the history click listener
     * reads it.
     */
    private List<String> lsGroupHistory;
    /**
     * The current page, pull type and filter are remembered so the reload button can repeat the
     * last request exactly.
     */
    private int currentPage;
    private int currentPullType;
    private String currentGroupFilterStr;
    private static final int PULL_DOWM = 0;//下拉标识
    private static final int PULL_UP = 1;//上拉标识
    private static final int NUM_PER_PAGE = 10;
    private ClearHistoryLayoutBinding footerBinding;
    /**
     * Cleared when a load-more request is sent and set again in every response and failure path.
     */
    private boolean bIsLodingEnable = true;
    private final int SEARCH_GROUP_REQUEST_CODE = 10;
    /**
     * Tracks whether the history view is showing, so refreshList and clearList only switch when
     * needed.
     */
    private boolean bIsShowHistory=true;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.common_xlistview_layout;
    }

    @Override
    protected void initViews(View view) {
        oBinding = DataBindingUtil.bind(view);
        adpGroupEntity = new GBaseAdapter<GroupEntity>(getActivity(), IMSearchGroupListViewHolder.class, lsGroupSearchResults);
        oBinding.listView.setAdapter(adpGroupEntity);

        // Pull loading starts off; downGroupSearchResultFromServer turns it on only after a full
        // page arrives.
        oBinding.listView.setPullRefreshEnable(false);
        oBinding.listView.setPullLoadEnable(false);
        oBinding.listView.setAutoLoadEnable(true);
        oBinding.listView.setXListViewListener(this);
        oBinding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of lsGroupSearchResults, so position 1 opens the
                // first result.
                GroupEntity entity = lsGroupSearchResults.get(position - 1);
                Intent intent = new Intent(mContext, GroupCircleHomePageActivity.class);
                intent.putExtra("groupId", entity.getId());
                startActivity(intent);
            }
        });
        // The footer must exist before isShowHistory(true), because readSearchHistory sets the
        // footer's visibility.
        addFooterView();
        isShowHistory(true);
        oBinding.imsearchHistoryInclude.historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clear-history footer sits at position equal to the history size, so clicks
                // on it are not treated as keywords.
                if (position >= lsGroupHistory.size()) return;
                // Reruns the search for the tapped keyword and puts it into the host's search box;
                // the host must be an IMSearchActivity.
                refreshList(lsGroupHistory.get(position));
                ((IMSearchActivity) getActivity()).setSearchEditText(lsGroupHistory.get(position));
            }
        });
        oBinding.noNetworkInclude.reloadButton.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Example: with currentPage 1 the request is for page 2, and further load-more calls are
        // ignored until it answers.
        if (bIsLodingEnable) {
            getGroupSearchResult(currentGroupFilterStr, PULL_UP, ++currentPage);
            bIsLodingEnable=false;
        }
    }

    public void refreshList(String keyword) {
        StatisticsUtil.onEvent(getActivity(), "P000A012", "s-circle");
        if (bIsShowHistory){
            isShowHistory(false);
        }
        // The keyword is saved before the network check, so it enters the history even when
        // offline or when the request fails.
        saveSearchHistory(keyword);
        currentGroupFilterStr = keyword;
        currentPullType = PULL_DOWM;
        currentPage = 1;
        // Offline, no request is made and the no-network view is shown; its reload button retries
        // with the stored keyword, pull type and page.
        if (TelephoneUtil.isNetworkAvailable(mContext)) {
            oBinding.listView.setVisibility(View.VISIBLE);
            oBinding.noNetworkInclude.rootLayout.setVisibility(View.GONE);
            getGroupSearchResult(keyword, PULL_DOWM, 1);
        } else {
            oBinding.listView.setVisibility(View.GONE);
            oBinding.noNetworkInclude.rootLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empties the results, hides the no-result view, disables load-more and returns to the history
     * view.
     */
    public void clearList() {
        adpGroupEntity.removeAll();
        oBinding.noSearchResultInclude.searchResultLayout.setVisibility(View.GONE);
        oBinding.listView.setPullLoadEnable(false);
        if (!bIsShowHistory){
            isShowHistory(true);
        }
    }

    /**
     * true shows only the history and rebuilds its adapter from SharedPreferences, so newly saved
     * keywords appear; false shows only the result list.
     */
    public void isShowHistory(boolean boo) {
        bIsShowHistory=boo;
        if (boo) {
            oBinding.imsearchHistoryInclude.historyLayout.setVisibility(View.VISIBLE);
            oBinding.listView.setVisibility(View.GONE);
            oBinding.noNetworkInclude.rootLayout.setVisibility(View.GONE);
            oBinding.noSearchResultInclude.searchResultLayout.setVisibility(View.GONE);
            // readSearchHistory returns null when nothing is stored.
            adpGroupHistory = new GBaseAdapter<String>(getActivity(), IMSearchHistoryListViewHolder.class, readSearchHistory());
            oBinding.imsearchHistoryInclude.historyList.setAdapter(adpGroupHistory);

        } else {
            oBinding.listView.setVisibility(View.VISIBLE);
            oBinding.imsearchHistoryInclude.historyLayout.setVisibility(View.GONE);
            oBinding.noSearchResultInclude.searchResultLayout.setVisibility(View.GONE);
            oBinding.noNetworkInclude.rootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Moves an existing keyword to the front or inserts a new one there, then keeps the first ten;
     * for example, stored "a,b," with keyword "b" becomes "b,a,". Empty keywords are not saved.
     */
    private void saveSearchHistory(String keyword) {
        if (keyword.length() > 0) {
            List<String> lsHistory = null;
            SharedPreferences oSharedPreferences = getActivity().getSharedPreferences("search_history", Context.MODE_PRIVATE);
            String history = oSharedPreferences.getString("im_search_group_history", "");
            String[] historys = history.split(",");
            lsHistory = new ArrayList<String>(Arrays.asList(historys));
            if (lsHistory.size() > 0) {
                for (int i = 0; i < lsHistory.size(); i++) {
                    if (keyword.equals(lsHistory.get(i))) {
                        lsHistory.remove(i);
                        break;
                    }
                }
                lsHistory.add(0, keyword);
            }
            if (lsHistory.size() > 0) {
                StringBuilder strBuil = new StringBuilder();
                // At most ten entries are written, so the oldest keyword drops off once an
                // eleventh is added.
                int nTemp = lsHistory.size() > 10 ? 10 : lsHistory.size();
                for (int i = 0; i < nTemp; i++) {
                    strBuil.append(lsHistory.get(i) + ",");
                }
                oSharedPreferences.edit().putString("im_search_group_history", strBuil.toString()).commit();
            } else {
                oSharedPreferences.edit().putString("im_search_group_history", keyword + ",").commit();
            }
        }
    }

    /**
     * Besides reading, this sets the history header text and footer: with nothing stored it shows
     * "You have not searched for anything yet", hides the clear footer and returns null.
     */
    private List<String> readSearchHistory() {
        SharedPreferences oSharedPreferences = getActivity().getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String history = oSharedPreferences.getString("im_search_group_history", "");
        oBinding.imsearchHistoryInclude.historyLayout.setVisibility(View.VISIBLE);
        List<String> lsHistory = null;
        if (TextUtils.isEmpty(history)) {
            oBinding.imsearchHistoryInclude.historyEmptyText.setText("您还没有搜索过任何内容");
            footerBinding.getRoot().setVisibility(View.GONE);
        } else {
            footerBinding.getRoot().setVisibility(View.VISIBLE);
            oBinding.imsearchHistoryInclude.historyEmptyText.setText(R.string.im_search_history);
            // String.split drops the trailing empty piece left by the final comma, so "b,a,"
            // yields [b, a].
            String[] historys = history.split(",");
            lsHistory = new ArrayList<String>(Arrays.asList(historys));
            lsGroupHistory = lsHistory;
        }
        return lsHistory;
    }

    private void addFooterView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        footerBinding = DataBindingUtil.inflate(inflater, R.layout.include_clear_history_layout, null, false);
        footerBinding.clearHistoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation; only the positive button clears the history, and cancel
                // does nothing.
                GCommonDialog mDialog = new GCommonDialog.Builder(getActivity())
                        .setContent(R.string.whether_clear_search_record)
                        .setCancelable(true)
                        .setPositiveName(com.mx.pay.R.string.confirm)
                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            public void onClick(View view) {
                                clearSearchHistory();
                            }
                        })
                        .setNegativeName(com.mx.pay.R.string.cancel)
                        .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                            @Override
                            public void onClick(View view) {

                            }
                        })
                        .build();
                mDialog.show();
            }
        });
        // Added as a list footer, so the clear option appears after the last keyword.
        oBinding.imsearchHistoryInclude.historyList.addFooterView(footerBinding.getRoot());
    }

    /**
     * Hides the history layout and stores an empty string, so the next isShowHistory(true) finds
     * no history.
     */
    private void clearSearchHistory() {
        oBinding.imsearchHistoryInclude.historyLayout.setVisibility(View.GONE);
        SharedPreferences oSharedPreferences = getActivity().getSharedPreferences("search_history", Context.MODE_PRIVATE);
        oSharedPreferences.edit().putString("im_search_group_history", "").commit();
    }

    /**
     * Records the request parameters in the fields before downloading, so the reload button
     * repeats this same request.
     */
    private void getGroupSearchResult(String filterString, int pullType, int currentPage) {
        currentGroupFilterStr = filterString;
        currentPullType = pullType;
        this.currentPage = currentPage;
        downGroupSearchResultFromServer(filterString, pullType, currentPage);
    }

    private void downGroupSearchResultFromServer(final String filterString, final int pullType, final int currentPage) {
        Call<SearchGroupResponse> apiCall = ServiceFactory.getInstance().createService(CircleService.class).imSearchGroupV2(filterString, currentPage, NUM_PER_PAGE);
        showLoadingDialog(apiCall);
        apiCall.enqueue(new Callback<SearchGroupResponse>() {
            @Override
            public void onResponse(Response<SearchGroupResponse> response, Retrofit requestInfo) {
                // A 404 shows the no-result view and also re-enables loading and dismisses the
                // loading dialog.
                if (response.code() == 404) {
                    oBinding.noSearchResultInclude.searchResultLayout.setVisibility(View.VISIBLE);
                    oBinding.listView.setVisibility(View.GONE);
                    GCommonToast.show(mContext, getResources().getString(R.string.no_such_group));
                    bIsLodingEnable =true;
                    oBinding.listView.stopLoadMore();
                    dismissLoadingDialog();
                } else {
                    // Results are used only for code 200 with a non-empty group list; any other
                    // code except 404, or an empty list, falls to the else branch.
                    if (response.code() == 200 && response.body().getData() != null && !ListUtils.isEmpty(response.body().getData().getGroupList())) {
                        oBinding.noSearchResultInclude.searchResultLayout.setVisibility(View.GONE);
                        oBinding.listView.setVisibility(View.VISIBLE);
                        List<GroupEntity> lsEntity = response.body().getData().getGroupList();
                        // A first-page search replaces earlier results, while load-more appends to
                        // them.
                        if (pullType == PULL_DOWM) {
                            lsGroupSearchResults.clear();
                            IMSearchGroupFragment.this.currentPage=1;
                        }
                        lsGroupSearchResults.addAll(lsEntity);
                        adpGroupEntity.setItems(lsGroupSearchResults);
                        // A full page (10 items, more than 9) enables load-more; for example, 7
                        // items mean the last page, so load-more is turned off and a load-more
                        // request shows a "no more data" toast.
                        if (lsEntity.size() > NUM_PER_PAGE - 1) {
                            oBinding.listView.setPullLoadEnable(true);
                        } else {//数据加载完毕，不再显示加载更多
                            oBinding.listView.setPullLoadEnable(false);
                            if (pullType == PULL_UP)//提示没有更多数据
                            {
                                GCommonToast.show(mContext, mContext.getResources().getString(com.mx.pay.R.string.im_circle_no_more_data));
                            }
                        }
                    } else {                              //数据加载完毕，不再显示加载更多
                        oBinding.listView.setPullLoadEnable(false);
                        // On a first page with no results, the list is emptied and the no-result
                        // view shown; on load-more only a toast appears and existing results stay.
                        if (pullType == PULL_DOWM)//没有搜索到任何结果，显示相应提示界面
                        {
                            oBinding.noSearchResultInclude.searchResultLayout.setVisibility(View.VISIBLE);
                            oBinding.listView.setVisibility(View.GONE);
                            adpGroupEntity.removeAll();
                        } else if (pullType == PULL_UP)//提示没有更多数据
                        {
                            GCommonToast.show(mContext, mContext.getResources().getString(com.mx.pay.R.string.im_circle_no_more_data));
                        }
                    }
                    // Every non-404 response re-enables load-more, stops the footer animation and
                    // dismisses the loading dialog.
                    bIsLodingEnable =true;
                    oBinding.listView.stopLoadMore();
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                //数据加载完毕，不再显示加载更多
                oBinding.listView.setPullLoadEnable(false);
                // A failure on the first page looks the same as an empty result; on load-more it
                // shows no toast and keeps the list.
                if (pullType == PULL_DOWM)//没有搜索到任何结果，显示相应提示界面
                {
                    oBinding.noSearchResultInclude.searchResultLayout.setVisibility(View.VISIBLE);
                    oBinding.listView.setVisibility(View.GONE);
                    adpGroupEntity.removeAll();
                }
                bIsLodingEnable =true;
                oBinding.listView.stopLoadMore();
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retries the last request when the network is back; otherwise a toast asks the user
            // to check the phone's connection.
            case R.id.btn_common_reload:
                if (TelephoneUtil.isNetworkAvailable(mContext)) {
                    oBinding.listView.setVisibility(View.VISIBLE);
                    oBinding.noNetworkInclude.rootLayout.setVisibility(View.GONE);
                    downGroupSearchResultFromServer(currentGroupFilterStr, currentPullType, currentPage);
                } else {
                    GCommonToast.show(mContext, "请检查你的手机是否联网");
                }
                break;
        }
    }
}
