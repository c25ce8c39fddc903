/*
 * Shows topic search results for the IM search screen and keeps a search history for it. A term
 * arrives through refreshList, which hides the history panel, stores the term in SharedPreferences
 * and requests page 1. onLoadMore requests later pages, and the enqueued Retrofit callback either
 * replaces or appends to lsTopicSarchResults depending on the pull type. The current term, pull
 * type and page are kept in fields so the reload button can repeat the last request. clearList and
 * isShowHistory switch back to the history panel, which is rebuilt from preferences each time it
 * is shown.
 */
package com.cyroza.fxbim.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.ui.activity.IMSearchActivity;
import com.cyroza.fxbim.ui.adapter.IMSearchHistoryListViewHolder;
import com.cyroza.fxbim.ui.adapter.IMSearchV2TopicListViewHolder;
import com.mx.elnedex.legacy.model.TopicService1;
import com.mx.elnedex.legacy.model.bean1.SearchTopicResponse;
import com.mx.elnedex.legacy.model.bean1.TopicEntity4Search;
import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivity;
import com.mx.widget.GCommonDialog;

import app.databinding.ClearHistoryLayoutBinding;
import app.databinding.CommonXlistviewLayoutBinding;

import api.client.ServiceFactory;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

/**
 * 搜索侧，话题搜索结果
 */
public class IMSearchTopicFragment extends GBaseFragment implements View.OnClickListener, XListView.IXListViewListener {
    private CommonXlistviewLayoutBinding oBinding;
    /**
     * Backing list shared with adpTopicEntity; a first page replaces its contents and later pages
     * are appended to it.
     */
    private List<TopicEntity4Search> lsTopicSarchResults = new ArrayList<>();
    private GBaseAdapter<TopicEntity4Search> adpTopicEntity;

    /**
     * Page size sent to the server; it also caps how many history terms are kept.
     */
    private static final int NUM_PER_PAGE = 10;
    /**
     * Pull types: PULL_DOWM replaces the results with a first page, PULL_UP appends a following
     * page.
     */
    private static final int PULL_DOWM = 0;
    private static final int PULL_UP = 1;
    /**
     * The last request's pull type, term and page, reused by the reload button in onClick.
     */
    private int currentPullType;
    private String currentTopicFilterStr;
    private int currentPage;
    /**
     * Blocks a second load-more request until the pending request's callback sets it back to true.
     */
    private boolean bIsLodingEnable = true;

    private final int SEARCH_TOPIC_REQUEST_CODE = 20;

    private boolean bIsShowHistory = true;
    private ClearHistoryLayoutBinding footerBinding;
    /**
     * Terms shown in the history list; only reassigned by readSearchHistory when stored history is
     * non-empty, and read by the history click handler.
     */
    private List<String> lsTopicHistory;
    private GBaseAdapter<String> adpTopicHistory;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.common_xlistview_layout;
    }

    @Override
    protected void initViews(View view) {
        oBinding = DataBindingUtil.bind(view);

        adpTopicEntity = new GBaseAdapter<>(getActivity(),IMSearchV2TopicListViewHolder.class,lsTopicSarchResults);
        oBinding.listView.setAdapter(adpTopicEntity);
        // Pull-to-refresh stays off, and load-more is only switched on once a full page arrives in
        // onSuccess.
        oBinding.listView.setPullRefreshEnable(false);
        oBinding.listView.setPullLoadEnable(false);
        oBinding.listView.setAutoLoadEnable(true);
        oBinding.listView.setXListViewListener(this);
        oBinding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of lsTopicSarchResults indices, so tapping position
                // 1 opens the first topic.
                TopicEntity4Search oTopicSearch = lsTopicSarchResults.get(position - 1);

                Intent it = new Intent(mContext,TopicDetailActivity.class);
                it.putExtra("topicId",oTopicSearch.getTopic().getId());
                startActivity(it);
            }
        });


        // The footer must exist before isShowHistory(true) runs, because readSearchHistory shows
        // or hides footerBinding.
        addFooterView();

        //显示历史记录
        isShowHistory(true);
        oBinding.imsearchHistoryInclude.historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clear-history footer sits after the last term, so its position equals the
                // list size; it is ignored here because the footer has its own click listener.
                if (position >= lsTopicHistory.size()) {
                    return;
                }
                // Reruns the search for the tapped term and copies it into the host's search box,
                // which requires the host to be IMSearchActivity.
                refreshList(lsTopicHistory.get(position));
                ((IMSearchActivity) getActivity()).setSearchEditText(lsTopicHistory.get(position));
            }
        });

        // 清除搜索历史
        ClearHistoryLayoutBinding oClearHistoryLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),R.layout.include_clear_history_layout,null,false);
        oClearHistoryLayoutBinding.clearHistoryText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                clearSearchHistory();
            }
        });


        // The reload button in the no-network view is handled by onClick below.
        oBinding.noNetworkInclude.reloadButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Left empty because pull-to-refresh is disabled in initViews.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // currentPage is incremented before the request, and onFailure decrements it again, so a
        // failed page is retried on the next load-more. The literal 1 equals PULL_UP.
        if (bIsLodingEnable) {
            getTopicSearchResult(currentTopicFilterStr, 1, ++currentPage);
            bIsLodingEnable = false;
        }
    }

    /**
     * 刷新列表
     */
    public void refreshList(String strTopicFilter) {
        // 搜索话题
        StatisticsUtil.onEvent(getActivity(),"P000A012","s-topic");

        //隐藏历史
        if(bIsShowHistory) {
            isShowHistory(false);
        }

        //保存搜索记录
        saveSearchHistory(strTopicFilter);

        // The paging state is reset even when offline, so the reload button later asks for page 1
        // of this term.
        currentTopicFilterStr = strTopicFilter;
        currentPullType = PULL_DOWM;
        currentPage = 1;

        if (TelephoneUtil.isNetworkAvailable(mContext)) {
            oBinding.listView.setVisibility(View.VISIBLE);
            oBinding.noNetworkInclude.rootLayout.setVisibility(View.GONE);

            getTopicSearchResult(currentTopicFilterStr, PULL_DOWM, 1);
        } else {
            oBinding.listView.setVisibility(View.GONE);
            oBinding.noNetworkInclude.rootLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empties the results and returns to the history panel; load-more is disabled so the emptied
     * list cannot request a next page.
     */
    public void clearList() {
        adpTopicEntity.removeAll();
        oBinding.noSearchResultInclude.searchResultLayout.setVisibility(View.GONE);
        oBinding.listView.setPullLoadEnable(false);

        if(!bIsShowHistory) {
            isShowHistory(true);
        }
    }


    /**
     * 搜索历史
     */
    public void isShowHistory(boolean bIsShow){
        bIsShowHistory = bIsShow;
        if(bIsShow){
            oBinding.imsearchHistoryInclude.historyLayout.setVisibility(View.VISIBLE);
            oBinding.listView.setVisibility(View.GONE);
            oBinding.noNetworkInclude.rootLayout.setVisibility(View.GONE);
            oBinding.noSearchResultInclude.searchResultLayout.setVisibility(View.GONE);

            // A new adapter is built on every show so that terms saved by recent searches appear;
            // readSearchHistory returns null when nothing is stored.
            adpTopicHistory = new GBaseAdapter<>(getActivity(),IMSearchHistoryListViewHolder.class,readSearchHistory());
            oBinding.imsearchHistoryInclude.historyList.setAdapter(adpTopicHistory);
        }else {
            oBinding.imsearchHistoryInclude.historyLayout.setVisibility(View.GONE);
            oBinding.noNetworkInclude.rootLayout.setVisibility(View.GONE);
            oBinding.noSearchResultInclude.searchResultLayout.setVisibility(View.GONE);
            oBinding.listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 保存搜索记录到SharedPreferences
     */
    private void saveSearchHistory(String strWords){
        // Empty terms are never stored. The stored value is a comma-joined list with a trailing
        // comma, newest first.
        if(strWords.length() > 0){
            SharedPreferences prefs = getActivity().getSharedPreferences("search_history",Context.MODE_PRIVATE);
            String record = prefs.getString("im_search_topic_history","");
            // With nothing stored, split yields one empty entry, so saving "x" writes "x,,"; split
            // drops trailing empty strings, so a later read gives just [x].
            String recordArr[] = record.split(",");
            ArrayList<String> recordList = new ArrayList<>(Arrays.asList(recordArr));
            if(recordList.size() > 0){
                // Removes an earlier copy of the term so it moves to the front instead of
                // appearing twice; for example, stored "a,b," plus the term b becomes "b,a,".
                for (int i = 0;i < recordList.size();i++){
                    if(strWords.equals(recordList.get(i))) {
                        recordList.remove(i);
                        break;
                    }
                }
                recordList.add(0,strWords);
            }
            if(recordList.size() > 0){
                StringBuilder builderAllHis = new StringBuilder();
                // Keeps at most NUM_PER_PAGE (10) terms, so with 11 entries after the insert the
                // oldest one is dropped.
                int recordNum = (recordList.size() > NUM_PER_PAGE) ? NUM_PER_PAGE:recordList.size();
                for(int i = 0; i < recordNum; i++ ){
                    builderAllHis.append(recordList.get(i) + ",");
                }
                // commit writes synchronously before returning, so a following readSearchHistory
                // sees the new list.
                prefs.edit().putString("im_search_topic_history",builderAllHis.toString()).commit();
            }else {
                prefs.edit().putString("im_search_topic_history",strWords + ",").commit();
            }
        }
    }

    /**
     * 从SharedPreferences读取该模块历史搜索词条
     */
    private List<String> readSearchHistory(){
        // Besides reading, this sets the panel's title text and footer visibility to match whether
        // any history exists.
        SharedPreferences prefs = getActivity().getSharedPreferences("search_history",Context.MODE_PRIVATE);
        String strHistory = prefs.getString("im_search_topic_history","");
        // The history layout is shown even when empty, so historyEmptyText can tell the user no searches
        // exist.
        oBinding.imsearchHistoryInclude.historyLayout.setVisibility(View.VISIBLE);
        ArrayList<String> recordList = null;
        // No history returns null and leaves lsTopicHistory as it was.
        if(TextUtils.isEmpty(strHistory)){
            oBinding.imsearchHistoryInclude.historyEmptyText.setText("您还没有搜索过任何内容");
            footerBinding.getRoot().setVisibility(View.GONE);
        }else {
            // The clear-history footer is only visible when there is something to clear.
            footerBinding.getRoot().setVisibility(View.VISIBLE);
            oBinding.imsearchHistoryInclude.historyEmptyText.setText(R.string.im_search_history);
            String []strArr = strHistory.split(",");
            recordList = new ArrayList<>(Arrays.asList(strArr));
            lsTopicHistory = recordList;
        }
        return recordList;
    }

    /**
     * Builds the clear-history footer once; clearing goes through a confirmation dialog whose
     * negative callback is empty.
     */
    private void addFooterView() {
        // 清除搜索历史
        footerBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),R.layout.include_clear_history_layout,null,false);
        footerBinding.clearHistoryText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                new GCommonDialog.Builder(getActivity())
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
                        .setNegativeCallBack(new GCommonDialog.NegativeCallBack(){
                            @Override
                            public void onClick(View view) {

                            }
                        }).build().show();
            }
        });
        oBinding.imsearchHistoryInclude.historyList.addFooterView(footerBinding.getRoot());
    }


    /**
     * Hides the whole history panel and stores an empty string, which readSearchHistory treats as
     * no history the next time it runs.
     */
    private void clearSearchHistory(){
        oBinding.imsearchHistoryInclude.historyLayout.setVisibility(View.GONE);
        SharedPreferences prefs = getActivity().getSharedPreferences("search_history",Context.MODE_PRIVATE);
        prefs.edit().putString("im_search_topic_history","").commit();
    }

    /**
     * Records the request parameters before sending, so the reload button in onClick can repeat
     * exactly this request.
     */
    private void getTopicSearchResult(String strTopicFilter, int nPullType, int nCurrentPage) {
        currentTopicFilterStr = strTopicFilter;
        currentPullType = nPullType;
        currentPage = nCurrentPage;

        downTopicSearchResultFromServer(currentTopicFilterStr, currentPullType, currentPage);
    }

    /**
     * 服务端拉取话题搜索结果
     */
    private void downTopicSearchResultFromServer(final String strTopicFilter,
                                                 final int nPullType, int nCurrentPage) {

        // Requests page nCurrentPage of results for the term, with NUM_PER_PAGE topics per page.
        Call<SearchTopicResponse> call = ServiceFactory.getInstance()
                .createService(TopicService1.class)
                .imSearchTopicV2(strTopicFilter,nCurrentPage,NUM_PER_PAGE,"");

        // The loading dialog is dismissed on every callback path below.
        showLoadingDialog(call);
        call.enqueue(new ApiCallback<SearchTopicResponse>() {
            @Override
            public void onFailure(Throwable t) {
                // A failed first page shows the no-result view; a failed later page rolls
                // currentPage back so the next load-more asks for the same page again.
                if (nPullType == PULL_DOWM) {
                    adpTopicEntity.removeAll();
                    oBinding.noSearchResultInclude.searchResultLayout.setVisibility(View.VISIBLE);
                    oBinding.listView.setVisibility(View.GONE);
                } else if (nPullType == PULL_UP) {
                    currentPage--;
                }
                // Reopens load-more and ends the list's loading state whatever the outcome.
                bIsLodingEnable = true;
                oBinding.listView.stopLoadMore();
                dismissLoadingDialog();
            }

            @Override
            protected void onSuccess(Response<SearchTopicResponse> response, Retrofit requestInfo) {

                // Only a 200 response with at least one topic counts as results; anything else
                // goes to the no-result handling below.
                if (response.code() == 200 && !ListUtils.isEmpty(response.body().getData().getTopics())) {
                    oBinding.noSearchResultInclude.searchResultLayout.setVisibility(View.GONE);
                    oBinding.listView.setVisibility(View.VISIBLE);

                    List<TopicEntity4Search> lsAContent = response.body().getData().getTopics();

                    if (nPullType == PULL_DOWM) {
                        lsTopicSarchResults.clear();
                        currentPage = 1;
                    }

                    lsTopicSarchResults.addAll(lsAContent);
                    adpTopicEntity.setItems(lsTopicSarchResults);

                    // 是否可以加载更多
                    if (lsAContent.size() > (NUM_PER_PAGE - 1)) {
                        // A full page (10 items, since size > 9) suggests more may exist, so
                        // load-more stays enabled; a page of 7 turns it off and, when appending,
                        // shows a no-more-data toast.
                        oBinding.listView.setPullLoadEnable(true);
                    } else {
                        oBinding.listView.setPullLoadEnable(false);
                        if (nPullType == PULL_UP) {
                            GCommonToast.show(mContext, mContext.getResources().getString(com.mx.pay.R.string.im_circle_no_more_data));
                        }
                    }

                } else {
                    // An empty or non-200 answer ends paging for this term.
                    oBinding.listView.setPullLoadEnable(false);

                    if (nPullType == PULL_DOWM) {
                        adpTopicEntity.removeAll();
                        oBinding.noSearchResultInclude.searchResultLayout.setVisibility(View.VISIBLE);
                        oBinding.listView.setVisibility(View.GONE);
                    } else if (nPullType == PULL_UP) {
                        GCommonToast.show(mContext, mContext.getResources().getString(com.mx.pay.R.string.im_circle_no_more_data));
                    }
                }

                bIsLodingEnable = true;
                oBinding.listView.stopLoadMore();
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int code, String msg, Retrofit requestInfo) {
                // Server errors are handled as failures, so a PULL_UP error also rolls currentPage
                // back.
                onFailure(null);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reload reuses the stored term, pull type and page rather than restarting at page 1,
            // so it repeats whichever request was last set up.
            case R.id.btn_common_reload:
                if (TelephoneUtil.isNetworkAvailable(mContext)) {
                    oBinding.listView.setVisibility(View.VISIBLE);
                    oBinding.noNetworkInclude.rootLayout.setVisibility(View.GONE);

                    downTopicSearchResultFromServer(currentTopicFilterStr, currentPullType, currentPage);
                } else {
                    GCommonToast.show(mContext, "请检查你的手机是否联网");
                }
                break;
        }
    }

}
