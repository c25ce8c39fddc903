/*
 * Searches the topics of the group given by the "groupId" intent extra. Submitting text in the
 * title bar runs filterData_Contact, which stores the query and requests page 1. Reaching the list
 * bottom calls onLoadMore, which requests the next page for the same stored query. Results
 * accumulate in lsTopicSarchResults, the list backing the adapter, and tapping a row opens
 * TopicDetailActivity for that topic. bIsLodingEnable keeps load-more requests one at a time, and
 * each of the three callbacks sets it back to true.
 */
package com.mx.elnedex.legacy.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.ui.adapter.IMSearchTopicListViewHolder;
import com.mx.elnedex.legacy.model.TopicService1;
import com.mx.elnedex.legacy.model.bean1.SearchTopicResponse;
import com.mx.elnedex.legacy.model.bean1.TopicEntity4Search;
import com.mx.widget.GCommonDefaultView;

import app.databinding.ActivityImaddCommonSearchBinding;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cyroza.core.base.UIBaseActivity;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

public class TopicSearchInGroupActivity extends UIBaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private ActivityImaddCommonSearchBinding oBinding;
    private GBaseAdapter<TopicEntity4Search> adpTopicEntity;
    /**
     * Shared by the adapter and onItemClick, so row positions map directly to indexes in this
     * list.
     */
    private List<TopicEntity4Search> lsTopicSarchResults = new ArrayList<TopicEntity4Search>();

    private String groupId;

    /**
     * Cleared when a load-more request is sent and set again by every callback, so repeated
     * bottom-of-list events send only one request at a time.
     */
    private boolean bIsLodingEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding = DataBindingUtil.setContentView(this,R.layout.activity_imadd_common_search);
        groupId = getIntent().getStringExtra("groupId");
        initView();
    }

    private void initView() {
        oBinding.titleBar.getRightTextView().setText("取消");
        oBinding.titleBar.setListener(titleBarListener);
        // Asks for the soft keyboard on the search field 500 ms after setup; the TimerTask runs on
        // the Timer's own thread, not the UI thread.
        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(oBinding.titleBar.getCenterSearchEditText(), 0);

            }
        }, 500);

        // Pull-to-refresh stays off, matching the empty onRefresh; pull-to-load starts off and is
        // only enabled once a page arrives with more than 9 results.
        oBinding.xListView.setPullRefreshEnable(false);
        oBinding.xListView.setPullLoadEnable(false);
        oBinding.xListView.setAutoLoadEnable(true);
        oBinding.xListView.setXListViewListener(this);
        oBinding.xListView.setFooterDividersEnabled(false);
        adpTopicEntity = new GBaseAdapter<TopicEntity4Search>(this,
                IMSearchTopicListViewHolder.class, lsTopicSarchResults);
        oBinding.xListView.setAdapter(adpTopicEntity);
        oBinding.xListView.setOnItemClickListener(this);
        oBinding.defaultView
                .setRetryListener(new GCommonDefaultView.OnRetryListener() {

                    @Override
                    public void onRetry(int requestCode) {
                    }

                    // When the network is back, this only swaps the error view for the list; it
                    // does not resend the search.
                    @Override
                    public void onRefresh(int requestCode) {
                        if (TelephoneUtil.isNetworkAvailable(TopicSearchInGroupActivity.this)) {
                            oBinding.defaultView
                                    .setMode(GCommonDefaultView.Mode.CUSTOM);
                            oBinding.defaultView.setVisibility(View.GONE);
                            oBinding.xListView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * With the header offset, tapping the first result row (position 1) reads index 0 of the
     * results list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list view's header takes position 0
        TopicEntity4Search topicEntity = lsTopicSarchResults.get(position - 1);
        Intent intent = new Intent(mContext, TopicDetailActivity.class);
        intent.putExtra("topicId", topicEntity.getTopic().getId());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Without this guard, every scroll to the bottom during a pending request would send
        // another request for the same page.
        if (bIsLodingEnable) {
            // pullType 1 means append. currentPage is not advanced here; onSuccess raises it only
            // when the page returns topics, so a failed or empty page can be requested again.
            getSearchTopicResult(sContactFilterStr, 1, currentPage + 1);
            bIsLodingEnable = false;
        }
    }

    /**
     * The last submitted query; onLoadMore reuses it so later pages match the results already
     * shown.
     */
    private String sContactFilterStr;

    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {

        @Override
        public void onClicked(View v, int action, String extra) {
            switch (action) {
                // cancel
                case GCommonTitleBar.ACTION_RIGHT_TEXT:
                    finish();
                    break;
                // Without a network, the error view replaces the list and no request is made.
                case GCommonTitleBar.ACTION_SEARCH_SUBMIT:
                    if (!TelephoneUtil.isNetworkAvailable(TopicSearchInGroupActivity.this)) {
                        oBinding.defaultView.setMode(GCommonDefaultView.Mode.NETWORK);
                        oBinding.defaultView.setVisibility(View.VISIBLE);
                        oBinding.xListView.setVisibility(View.GONE);
                    } else {
                        oBinding.defaultView.setMode(GCommonDefaultView.Mode.CUSTOM);
                        String contactStr = oBinding.titleBar.getCenterSearchEditText().getText()
                                .toString();
                        // Blank or whitespace-only input gets a toast. Other input is sent
                        // untrimmed, so surrounding spaces reach the search.
                        if (!TextUtils.isEmpty(contactStr.trim())) {
                            filterData_Contact(contactStr);
                            hideSoftInputKeyboard();
                        } else {
                            GCommonToast.show(mContext, "请输入搜索内容");
                        }
                    }
                    break;
                // Clearing the search box empties the results and turns off load-more until a new
                // search returns a full page.
                case GCommonTitleBar.ACTION_SEARCH_DELETE:
                    oBinding.defaultView.setVisibility(View.GONE);
                    adpTopicEntity.removeAll();
                    oBinding.xListView.setPullLoadEnable(false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The submit handler only passes text that is non-blank after trimming, so from there it
     * always takes the search branch.
     */
    private void filterData_Contact(String contactStr) {
        if (TextUtils.isEmpty(contactStr)) {
            adpTopicEntity.removeAll();
        } else {
            this.sContactFilterStr = contactStr;
            // pullType 0 marks a new search starting at page 1.
            getSearchTopicResult(contactStr, 0, 1);
        }
        hideSoftInputKeyboard();
    }

    /**
     * Requests 10 topics per page; pullType 0 replaces the results and any other value appends
     * them.
     */
    private void getSearchTopicResult(String searchStr, final int pullType, int currentPage) {
        ServiceFactory.getInstance().createService(TopicService1.class)
                .imSearchTopicV2(searchStr, currentPage, 10, groupId)
                .enqueue(new ApiCallback<SearchTopicResponse>() {
                    @Override
                    protected void onSuccess(Response<SearchTopicResponse> resp, Retrofit requestInfo) {
                        // resp.body() is read without a null check; only the data and its topic
                        // list are tested.
                        if (resp.body().getData() != null && !ListUtils.isEmpty(resp.body().getData().getTopics())) {
                            oBinding.defaultView.setVisibility(View.GONE);
                            oBinding.xListView.setVisibility(View.VISIBLE);
                            List<TopicEntity4Search> arrays = resp.body().getData().getTopics();

                            // A new search discards earlier results and resets currentPage to 1,
                            // while an appended page moves currentPage forward by one.
                            if (pullType == 0) {
                                lsTopicSarchResults.clear();
                                TopicSearchInGroupActivity.this.currentPage = 1;
                            } else {
                                TopicSearchInGroupActivity.this.currentPage++;
                            }

                            lsTopicSarchResults.addAll(arrays);
                            adpTopicEntity.setItems(lsTopicSarchResults);
                            // A full page of 10 keeps load-more on; for example, a page with 7
                            // topics means the end was reached and load-more turns off.
                            if (arrays.size() > 9) {
                                oBinding.xListView.setPullLoadEnable(true);
                            } else {
                                oBinding.xListView.setPullLoadEnable(false);
                            }
                        } else {
                            oBinding.xListView.setPullLoadEnable(false);
                            // An empty new search clears the list, while an empty load-more page
                            // leaves the results already shown.
                            if(pullType == 0) {
                                oBinding.defaultView.setVisibility(View.GONE);
                                adpTopicEntity.removeAll();
                            }
                        }

                        // Runs after both the success and the empty branch so the guard and the
                        // footer spinner are always released.
                        bIsLodingEnable = true;
                        oBinding.xListView.stopLoadMore();
                    }

                    @Override
                    protected void onError(int errCode, String errMsg, Retrofit requestInfo) {
                        bIsLodingEnable = true;
                        oBinding.xListView.stopLoadMore();
                        GCommonToast.show(mContext, errMsg);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        bIsLodingEnable = true;
                        oBinding.xListView.stopLoadMore();
                        GCommonToast.show(mContext, "请求失败");
                    }
                });
    }
}
