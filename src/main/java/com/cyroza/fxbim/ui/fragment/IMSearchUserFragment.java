/*
 * Searches users through a paged service call and keeps a local history of past queries in
 * SharedPreferences. The layout switches between a history panel and a result XListView.
 * refreshList saves the query, shows the result panel and fetches page 1, and onLoadMore fetches
 * the next page of 10. Results build up in lsContactSarchResults, which the adapter and the item
 * click handler share. currentPage and bIsLodingEnable are shared with the async callbacks, which
 * reopen loading and step the page back when a load-more fails. History is stored as one
 * comma-joined string of at most 10 entries, newest first.
 */
package com.cyroza.fxbim.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import app.databinding.ClearHistoryLayoutBinding;
import app.databinding.CommonXlistviewLayoutBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.IMService;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.UserEntity4Search;
import com.cyroza.fxbim.domain.response.SearchUserResponse;
import com.cyroza.fxbim.ui.activity.IMSearchActivity;
import com.cyroza.fxbim.ui.adapter.IMSearchHistoryListViewHolder;
import com.cyroza.fxbim.ui.adapter.IMUserSearchListViewHolder;
import com.mx.router.Router;
import com.mx.widget.GCommonDialog;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

public class IMSearchUserFragment extends GBaseFragment implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Used both as the page size sent to the server and as the cap on stored history entries.
     */
    private static final int NUM_PER_PAGE = 10;
    private final int SEARCH_USER_REQUEST_CODE = 30;
    /**
     * PULL_DOWM marks a first-page request that replaces the results; PULL_UP marks a load-more
     * request that appends to them.
     */
    private static final int PULL_DOWM = 0;
    private static final int PULL_UP = 1;
    private CommonXlistviewLayoutBinding oBinding;
    /**
     * isShowHistory keeps this in step with the visible panel, and clearList reads it so it
     * rebuilds the history adapter only when history is not already shown.
     */
    public boolean bIsShowHistory = true;//是否显示搜索历史
    private GBaseAdapter<UserEntity4Search> adpContactBean;
    /**
     * Backs the result adapter and is indexed by the item click handler, so the two must hold the
     * same items in the same order.
     */
    private List<UserEntity4Search> lsContactSarchResults = new ArrayList<UserEntity4Search>();
    private GBaseAdapter<String> adpUserHistory;
    private String currentUserFilterStr;
    private int currentPullType;
    /**
     * The last page requested; onLoadMore raises it before sending, and failed load-more requests
     * lower it again.
     */
    private int currentPage;
    private boolean bIsLodingEnable = true;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.common_xlistview_layout;
    }

    @Override
    protected void initViews(View view) {
        oBinding = DataBindingUtil.bind(view);
        //搜索结果
        adpContactBean = new GBaseAdapter<UserEntity4Search>(getActivity(), IMUserSearchListViewHolder.class, lsContactSarchResults);
        oBinding.listView.setAdapter(adpContactBean);
        // Pull-to-refresh stays off; load-more is switched on in onSuccess only after a full page
        // arrives.
        oBinding.listView.setPullRefreshEnable(false);
        oBinding.listView.setPullLoadEnable(false);
        oBinding.listView.setAutoLoadEnable(true);
        oBinding.listView.setXListViewListener(this);
        //点击用户事件
        oBinding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are offset by one from lsContactSarchResults, so the tapped user
                // is at position - 1.
                UserEntity4Search oUserEntity = lsContactSarchResults.get(position - 1);
                Router.getDefault().newRoute()
                        .from(view.getContext())
                        .uri("user/userHomePagerOpen")
                        .appendParameter("userId", oUserEntity.getUserId())
                        .buildAndRoute();
            }
        });
        //添加 footer
        addFooterView();
        //加载历史记录
        isShowHistory(true);
        //历史记录点击查询
        oBinding.imsearchHistoryInclude.historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clear-history footer sits after the last entry at index
                // lsUserHistory.size(), so a tap on it is ignored here.
                if (position >= lsUserHistory.size()) return;
                refreshList(lsUserHistory.get(position));
                //如果是点击的历史搜索记录,向用户EditText赋值
                ((IMSearchActivity) getActivity()).setSearchEditText(lsUserHistory.get(position));
            }
        });
        ClearHistoryLayoutBinding footerBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.include_clear_history_layout, null, false);
        footerBinding.clearHistoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchHistory();
            }
        });

        //无网络时重新加载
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
        // The flag lets only one load-more request run at a time. onSuccess, onError and onFailure
        // set it back to true.
        if (bIsLodingEnable) {
            // The pre-increment asks for the page after the last one loaded, e.g. page 2 after the
            // first search; onError and onFailure undo it so a retry asks for the same page.
            downUserSearchResultFromServer(currentUserFilterStr, PULL_UP, ++currentPage);
            bIsLodingEnable = false;

        }
    }

    private List<String> lsUserHistory;
    private ClearHistoryLayoutBinding footerBinding;

    /**
     * 刷新列表
     */
    public void refreshList(String searchString) {
        // Logs an analytics event for every search, including ones made offline.
        StatisticsUtil.onEvent(getActivity(), "P000A012", "s-expert");
        isShowHistory(false);
        // The query is saved before the network check, so it enters history even when no request
        // is sent.
        saveSearchHistory(searchString);

        currentUserFilterStr = searchString;
        if (TelephoneUtil.isNetworkAvailable(mContext)) {
            oBinding.listView.setVisibility(View.VISIBLE);
            oBinding.noNetworkInclude.rootLayout.setVisibility(View.GONE);
            // The page is passed as 1, but currentPage is reset to 1 only when this request
            // returns users.
            downUserSearchResultFromServer(currentUserFilterStr, PULL_DOWM, 1);
        } else {
            oBinding.listView.setVisibility(View.GONE);
            oBinding.noNetworkInclude.rootLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清除列表
     */
    public void clearList() {
        adpContactBean.removeAll();
        oBinding.noSearchResultInclude.searchResultLayout.setVisibility(View.GONE);
        // Turns load-more off so the emptied list cannot trigger paging of the old query.
        oBinding.listView.setPullLoadEnable(false);
        if (!bIsShowHistory) isShowHistory(true);
    }

    /***
     * 设置显示历史记录或搜索结果
     */
    public void isShowHistory(boolean bIsShow) {
        bIsShowHistory = bIsShow;
        if (bIsShowHistory) {//显示历史记录
            oBinding.imsearchHistoryInclude.historyLayout.setVisibility(View.VISIBLE);
            oBinding.listView.setVisibility(View.GONE);
            oBinding.noNetworkInclude.rootLayout.setVisibility(View.GONE);
            oBinding.noSearchResultInclude.searchResultLayout.setVisibility(View.GONE);
            // A new adapter is built from SharedPreferences on each call, so the panel shows the
            // latest saved queries.
            adpUserHistory = new GBaseAdapter<String>(getActivity(), IMSearchHistoryListViewHolder.class, readSearchHistory());
            oBinding.imsearchHistoryInclude.historyList.setAdapter(adpUserHistory);
        } else {//显示搜索结果
            oBinding.imsearchHistoryInclude.historyLayout.setVisibility(View.GONE);
            oBinding.noNetworkInclude.rootLayout.setVisibility(View.GONE);
            oBinding.noSearchResultInclude.searchResultLayout.setVisibility(View.GONE);
            oBinding.listView.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 保存搜索历史记录
     */
    private void saveSearchHistory(String searchHistory) {
        // Empty queries are never stored.
        if (searchHistory.length() > 0) {
            SharedPreferences preference = getActivity().getSharedPreferences("search_history", Context.MODE_PRIVATE);
            String historyStr = preference.getString("im_search_user_history", "");
            // The stored string ends with a comma, and split drops trailing empty strings, so
            // "b,a," gives [b, a].
            String[] history = historyStr.split(",");
            ArrayList<String> hisArrays = new ArrayList<String>(Arrays.asList(history));
            //没有历史记录时不保留空的条目
            if (historyStr.isEmpty()) hisArrays.clear();

            if (hisArrays.size() > 0) {
                // Drops an earlier copy of the same query so it is not listed twice.
                for (int i = 0; i < hisArrays.size(); i++) {
                    if (searchHistory.equals(hisArrays.get(i))) {
                        hisArrays.remove(i);
                        break;
                    }
                }
                // Trace: with "b,a," stored and query "a", the list goes [b, a] to [b] to [a, b]
                // and is written as "a,b,".
                hisArrays.add(0, searchHistory);
            }
            if (hisArrays.size() > 0) {
                StringBuilder sbHisString = new StringBuilder();
                // Writes at most NUM_PER_PAGE entries, so when an eleventh query is added the
                // oldest one is dropped.
                for (int i = 0; i < (hisArrays.size() > NUM_PER_PAGE ? NUM_PER_PAGE : hisArrays.size()); i++) {
                    sbHisString.append(hisArrays.get(i) + ",");
                }
                preference.edit().putString("im_search_user_history", sbHisString.toString()).commit();
            } else {
                // Reached only when nothing was stored yet, and saves the query as the single
                // entry.
                preference.edit().putString("im_search_user_history", searchHistory + ",").commit();
            }
        }
    }

    /***
     * 读取搜索历史记录
     */
    private List<String> readSearchHistory() {
        SharedPreferences pref = getActivity().getSharedPreferences("search_history", Context.MODE_PRIVATE);
        // Stays null when nothing is stored, so the caller gets null and lsUserHistory keeps
        // whatever it held before.
        ArrayList<String> hisArrays = null;
        //历史检索
        String strHistory = pref.getString("im_search_user_history", "");
        oBinding.imsearchHistoryInclude.historyLayout.setVisibility(View.VISIBLE);
        //如果没有历史记录
        if (TextUtils.isEmpty(strHistory)) {
            oBinding.imsearchHistoryInclude.historyEmptyText.setText("您还没有搜索过任何内容");
            // footerBinding must already be inflated here, so addFooterView has to run before the
            // first isShowHistory(true).
            footerBinding.getRoot().setVisibility(View.GONE);
        } else {
            //如果有历史记录
            footerBinding.getRoot().setVisibility(View.VISIBLE);
            oBinding.imsearchHistoryInclude.historyEmptyText.setText(R.string.im_search_history);
            oBinding.imsearchHistoryInclude.historyLayout.setVisibility(View.VISIBLE);
            // Splitting drops the trailing empty piece left by the final comma.
            String[] temp = strHistory.split(",");
            hisArrays = new ArrayList<String>(Arrays.asList(temp));
            lsUserHistory = hisArrays;
        }

        return hisArrays;
    }

    /**
     * 底部添加清除搜索历史
     */
    private void addFooterView() {

        // Inflated once and attached as the history list footer; readSearchHistory later shows or
        // hides it depending on whether history exists.
        footerBinding = (ClearHistoryLayoutBinding) DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.include_clear_history_layout, null, false);
        footerBinding.clearHistoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing needs the user to confirm; the negative callback does nothing, so
                // cancelling leaves history unchanged.
                new GCommonDialog.Builder(getActivity()).setContent(R.string.whether_clear_search_record).setCancelable(true).
                        setPositiveName(com.mx.pay.R.string.confirm).setPositiveCallBack(new GCommonDialog.PositiveCallBack() {

                    @Override
                    public void onClick(View v) {
                        clearSearchHistory();
                    }
                }).setNegativeName(com.mx.pay.R.string.cancel).setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View view) {

                    }
                }).build().show();
            }
        });
        // Appended after the history rows, which is why the footer's position equals the number of
        // history entries.
        oBinding.imsearchHistoryInclude.historyList.addFooterView(footerBinding.getRoot());
    }

    /***
     * 清除搜索历史记录
     */
    private void clearSearchHistory() {
        // Hides the whole history panel at once instead of rebuilding the adapter.
        oBinding.imsearchHistoryInclude.historyLayout.setVisibility(View.GONE);
        SharedPreferences sp = getActivity().getSharedPreferences("search_history", Context.MODE_PRIVATE);
        // Saving the empty string makes readSearchHistory take its no-history branch the next time
        // history is shown.
        sp.edit().putString("im_search_user_history", "").commit();
    }

    /**
     * Sets the query, pull type and page fields before fetching; this is the only place that
     * writes currentPullType.
     */
    private void getUserSearchResult(String searchString, int pullType, int inputPage) {
        currentUserFilterStr = searchString;
        currentPullType = pullType;
        currentPage=inputPage;
        downUserSearchResultFromServer(currentUserFilterStr, currentPullType, currentPage);
    }

    private void downUserSearchResultFromServer(final String searchString, final int pullType, int inputPage) {

        // Requests page inputPage with NUM_PER_PAGE users per page for the given query.
        Call<SearchUserResponse> call = ServiceFactory.getInstance().createService(IMService.class).imSearchUserV2(searchString, inputPage, NUM_PER_PAGE);
        // The loading dialog is tied to this call, and each of the three callbacks dismisses it.
        showLoadingDialog(call);
        call.enqueue(new ApiCallback<SearchUserResponse>() {
            @Override
            protected void onSuccess(Response<SearchUserResponse> response, Retrofit requestInfo) {
                // A response counts as results only with HTTP 200, a body and a non-empty user
                // list; anything else goes to the no-result branch.
                if (response.code() == 200 && response.body() != null && !ListUtils.isEmpty(response.body().getData().getUsers())) {
                    oBinding.noSearchResultInclude.searchResultLayout.setVisibility(View.GONE);
                    oBinding.listView.setVisibility(View.VISIBLE);

                    List<UserEntity4Search> oContactEntities = response.body().getData().getUsers();
                    // A first-page load replaces the old results instead of appending to them.
                    if (pullType == PULL_DOWM) {
                        lsContactSarchResults.clear();
                        currentPage = 1;
                    }

                    lsContactSarchResults.addAll(oContactEntities);
                    // The whole accumulated list is handed back to the adapter, not just the new
                    // page.
                    adpContactBean.setItems(lsContactSarchResults);

                    // More than 9 users means a full page of 10, so another page may exist; e.g.
                    // 10 users turn load-more on, while 7 turn it off and, on a load-more, show
                    // the no-more-data toast.
                    if (oContactEntities.size() > 9)//填充满一页
                        oBinding.listView.setPullLoadEnable(true);
                    else {
                        oBinding.listView.setPullLoadEnable(false);
                        if (pullType == PULL_UP) {
                            GCommonToast.show(mContext, mContext.getResources().getString(com.mx.pay.R.string.im_circle_no_more_data));
                        }
                    }
                } else {
                    // An empty or failed first page shows the no-result panel and empties the
                    // adapter; an empty later page only shows a toast, and currentPage keeps the
                    // raised value.
                    oBinding.listView.setPullLoadEnable(false);
                    if (pullType == PULL_DOWM) {
                        oBinding.noSearchResultInclude.searchResultLayout.setVisibility(View.VISIBLE);
                        oBinding.listView.setVisibility(View.GONE);
                        adpContactBean.removeAll();
                    } else if (pullType == PULL_UP) {
                        GCommonToast.show(mContext, mContext.getResources().getString(com.mx.pay.R.string.im_circle_no_more_data));
                    }
                }
                // Every branch reopens loading and stops the load-more spinner; without this,
                // onLoadMore would stay blocked after the first request.
                bIsLodingEnable = true;
                oBinding.listView.stopLoadMore();
                dismissLoadingDialog();
            }

            /**
             * 请求失败回调
             */
            @Override
            protected void onError(int code, String message, Retrofit requestInfo) {
                GCommonToast.show(mContext, message);
                if (pullType == PULL_UP) {
                    // Only load-more requests step the page back; the panels stay as they were and
                    // the error message is shown.
                    currentPage--;
                }
                bIsLodingEnable = true;
                oBinding.listView.stopLoadMore();
                dismissLoadingDialog();
            }

            /**
             * 请求异常回调
             */
            @Override
            public void onFailure(Throwable throwable) {
                // A first-page failure is shown the same way as an empty result; a load-more
                // failure keeps the rows already loaded.
                if (pullType == PULL_DOWM) {
                    oBinding.noSearchResultInclude.searchResultLayout.setVisibility(View.VISIBLE);
                    oBinding.listView.setVisibility(View.GONE);
                    adpContactBean.removeAll();
                } else if (pullType == PULL_UP) {
                    currentPage--;
                }
                bIsLodingEnable = true;
                oBinding.listView.stopLoadMore();
                dismissLoadingDialog();
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Only the reload button is handled; it repeats the last query from page 1 when the
        // network is available.
        switch (v.getId()) {
            case R.id.btn_common_reload://重新加载
                if (TelephoneUtil.isNetworkAvailable(mContext)) {
                    oBinding.listView.setVisibility(View.VISIBLE);
                    oBinding.noNetworkInclude.rootLayout.setVisibility(View.GONE);
                    downUserSearchResultFromServer(currentUserFilterStr, PULL_DOWM, 1);
                } else {
                    GCommonToast.show(mContext, "请检查你的手机是否联网");
                }
                break;
        }
    }


}
