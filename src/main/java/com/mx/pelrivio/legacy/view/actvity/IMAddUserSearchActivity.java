/*
 * Searches users by keyword on the server and lists the matches page by page, ten per page. A
 * submit from the title bar, or a refresh from the default view, checks the network, reads the
 * search field and calls filterData_Contact, which stores the keyword and requests page 1.
 * onLoadMore asks for currentPage + 1 with that stored keyword. The success callback replaces the
 * list for page 1, appends for later pages, and turns load-more on only when a full page came
 * back. bIsLodingEnable blocks a second load-more until one of the three callbacks clears it.
 */
package com.mx.pelrivio.legacy.view.actvity;

import android.app.Service;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import app.databinding.ActivityImaddCommonSearchBinding;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.IMService;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.UserEntity4Search;
import com.cyroza.fxbim.domain.response.SearchUserResponse;
import com.cyroza.fxbim.ui.adapter.IMUserSearchListViewHolder;
import com.cyroza.fxbim.utils.Constant;
import com.mx.widget.GCommonDefaultView;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

/**
 * 添加联系人搜索界面
 */

public class IMAddUserSearchActivity extends GBaseActivity implements AdapterView.OnItemClickListener,
        XListView.IXListViewListener {
    private ActivityImaddCommonSearchBinding oBinding;
    private List<UserEntity4Search> lsContactSearchResults = new ArrayList<UserEntity4Search>();
    private GBaseAdapter<UserEntity4Search> adpContactBean;
    /**
     * Last page that loaded successfully; only the success callback sets it.
     */
    private int currentPage;
    /**
     * Passed as pullType: PULL_DOWM starts a fresh search, and PULL_UP appends the next page.
     */
    public static final int PULL_DOWM = 0;
    public static final int PULL_UP = 1;
    public static final int NUM_PER_PAGE = 10;//每页返回的条数
    private boolean bIsLodingEnable = true;//是否可以加载
    /**
     * Keyword of the last submitted search. Load-more reuses it even if the field has been edited
     * since.
     */
    private String sContactFilterStr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding = DataBindingUtil.setContentView(this, R.layout.activity_imadd_common_search);
        initView();
    }

    /**
     * 初始化views
     */
    private void initView() {
        oBinding.searchTitleBar.getRightTextView().setText("取消");
        oBinding.searchTitleBar.setListener(titleBarListener);
        //延时半秒弹出输入框
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                //自动弹出键盘
                InputMethodManager inputManager = (InputMethodManager) IMAddUserSearchActivity.this.getSystemService(Service.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(oBinding.searchTitleBar.getCenterSearchEditText(), 0);
            }
        }, 500);
        // Load-more stays off until a search returns a full page.
        oBinding.resultList.setPullRefreshEnable(false);
        oBinding.resultList.setPullLoadEnable(false);
        oBinding.resultList.setAutoLoadEnable(true);
        oBinding.resultList.setXListViewListener(this);
        oBinding.resultList.setFooterDividersEnabled(false);
        adpContactBean = new GBaseAdapter<>(mContext,
                IMUserSearchListViewHolder.class, lsContactSearchResults);
        oBinding.resultList.setAdapter(adpContactBean);
        oBinding.resultList.setOnItemClickListener(this);
        oBinding.defaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int mode) {

            }

            @Override
            public void onRefresh(int mode) {
                //判断网络是否可用
                if (TelephoneUtil.isNetworkAvailable(IMAddUserSearchActivity.this)) {
                    oBinding.defaultView.setMode(GCommonDefaultView.Mode.CUSTOM);
                    oBinding.defaultView.setVisibility(View.GONE);
                    oBinding.resultList.setVisibility(View.VISIBLE);
                    String sQueryStrFromWeb = oBinding.searchTitleBar.getCenterSearchEditText().getText().toString();
                    // Whitespace-only input is rejected, but non-blank input is sent untrimmed, so
                    // ' ann ' is searched with its spaces.
                    if (!TextUtils.isEmpty(sQueryStrFromWeb.trim())) {
                        filterData_Contact(sQueryStrFromWeb);
                        hideSoftInputKeyboard();
                    } else {
                        GCommonToast.show(mContext, "请输入搜索内容");
                    }
                }
            }
        });


    }

    /**
     * Listviw的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Data starts at list position 1, so the position is shifted down by one.
        UserEntity4Search imContact = lsContactSearchResults.get(position - 1);
        if(imContact!=null){
            String userId = "b_" + imContact.getUserId();
            // The id is prefixed with b_ to compare it with the customer service id; that entry
            // opens nothing.
            if(!Constant.SUPER_ID_CUSTOMER_SERVICE.equals(userId)) {
                // Only results that carry a user object open a profile, and they use that object's
                // id rather than getUserId.
                if (imContact.getUser() != null) {
                    //跳转到用户信息的Activity
                    UserHomePageActivity.intoPersonHomePage(mContext, imContact.getUser().getId());
                }
            }
        }
    }

    /**
     * 下拉刷新，IxListener
     */
    @Override
    public void onRefresh() {
    }

    /**
     * 上拉加载，IxListener
     */
    @Override
    public void onLoadMore() {
        // After page 2 has loaded, currentPage is 2, so this asks for page 3 and blocks further
        // calls until a callback resets the flag.
        if (bIsLodingEnable) {
            downSearchContactResultFromServer(sContactFilterStr, PULL_UP, currentPage + 1);
            bIsLodingEnable = false;
        }
    }

    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View view, int action, String title) {
            // Clearing the search field also empties the results.
            switch (action) {
                case GCommonTitleBar.ACTION_RIGHT_TEXT:
                    // The right text is the cancel button; it closes the screen.
                    finish();
                    break;
                case GCommonTitleBar.ACTION_SEARCH_SUBMIT:
                    //判断网络是否可用
                    if (!TelephoneUtil.isNetworkAvailable(IMAddUserSearchActivity.this)) {
                        // With no network, the default view is shown in network mode instead of
                        // the list, and no request is made.
                        oBinding.defaultView.setMode(GCommonDefaultView.Mode.NETWORK);
                        oBinding.defaultView.setVisibility(View.VISIBLE);
                        oBinding.resultList.setVisibility(View.GONE);
                    } else {
                        oBinding.defaultView.setMode(GCommonDefaultView.Mode.CUSTOM);
                        oBinding.defaultView.setVisibility(View.GONE);
                        oBinding.resultList.setVisibility(View.VISIBLE);
                        String sQueryStrFromWeb = oBinding.searchTitleBar.getCenterSearchEditText().getText().toString();
                        if (!TextUtils.isEmpty(sQueryStrFromWeb.trim())) {
                            filterData_Contact(sQueryStrFromWeb);
                            hideSoftInputKeyboard();
                        } else {
                            GCommonToast.show(mContext, "请输入搜索内容");
                        }
                    }
                    break;
                case GCommonTitleBar.ACTION_SEARCH_DELETE:
                    oBinding.defaultView.setVisibility(View.GONE);
                    oBinding.resultList.setVisibility(View.VISIBLE);
                    adpContactBean.removeAll();
                    // Load-more is turned off too, so no later page is requested for the cleared
                    // keyword.
                    oBinding.resultList.setPullLoadEnable(false);
                    break;
            }
        }
    };

    /**
     * 过滤搜索输入的user
     */
    private void filterData_Contact(String keyword) {
        // An empty keyword clears the adapter without a request and keeps the old stored keyword.
        if (TextUtils.isEmpty(keyword)) {
            //移除搜索列表中的数据
            adpContactBean.removeAll();
        } else {
            sContactFilterStr = keyword;
            //显示加载框
            showLoadingDialog();
            downSearchContactResultFromServer(keyword, PULL_DOWM,1);
        }
        hideSoftInputKeyboard();
    }

    /**
     * 搜索用户
     */
    private void downSearchContactResultFromServer(String keyStr, int pullType, int pageIndex) {
        // The page number moves on only once the page has come in, so a failed load-more asks for
        // the same page again.
        ServiceFactory.getInstance().createService(IMService.class)
                .imSearchUserV2(keyStr, pageIndex, NUM_PER_PAGE).enqueue(new ApiCallback<SearchUserResponse>() {
                    @Override
                    protected void onSuccess(Response<SearchUserResponse> response, Retrofit requestInfo) {
                        dismissLoadingDialog();
                        currentPage = pageIndex;
                        // A missing data object or an empty user list is handled as no result.
                        if (response.body().getData() != null && !ListUtils.isEmpty(response.body().getData().getUsers())) {
                            oBinding.defaultView.setVisibility(View.GONE);
                            oBinding.resultList.setVisibility(View.VISIBLE);
                            List<UserEntity4Search> users = response.body().getData().getUsers();
                            // A fresh search replaces the rows; a load-more appends to them.
                            if (pullType == PULL_DOWM) {
                                lsContactSearchResults.clear();
                            }
                            lsContactSearchResults.addAll(users);
                            adpContactBean.setItems(lsContactSearchResults);
                            // A page counts as full at NUM_PER_PAGE users: 10 users turn load-more
                            // on, and 9 turn it off as the last page.
                            if (users.size() > NUM_PER_PAGE - 1) {
                                oBinding.resultList.setPullLoadEnable(true);
                                oBinding.resultList.setLoadMoreTextVisable(true);
                            } else {
                                oBinding.resultList.setPullLoadEnable(false);
                                oBinding.resultList.setLoadMoreTextVisable(false);
                            }
                        } else {
                            oBinding.resultList.setPullLoadEnable(false);
                            oBinding.resultList.setLoadMoreTextVisable(false);
                            // An empty first page shows the default view, while an empty later
                            // page leaves the rows already loaded on screen.
                            if (pullType == PULL_DOWM) {
                                oBinding.defaultView.setVisibility(View.VISIBLE);
                                oBinding.resultList.setVisibility(View.GONE);
                                adpContactBean.removeAll();
                            }
                        }
                        // Reopens load-more and ends the list's loading footer whichever branch
                        // ran.
                        bIsLodingEnable = true;
                        oBinding.resultList.stopLoadMore();
                    }

                    @Override
                    protected void onError(int code, String message, Retrofit requestInfo) {
                        dismissLoadingDialog();
                        // Errors keep currentPage and the current rows; they only end the loading
                        // state and show the server message.
                        bIsLodingEnable = true;
                        oBinding.resultList.stopLoadMore();
                        GCommonToast.show(mContext, message);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissLoadingDialog();
                        bIsLodingEnable = true;
                        oBinding.resultList.stopLoadMore();
                        // Transport failures show the fixed network hint instead of a server
                        // message.
                        GCommonToast.show(mContext, R.string.comm_network_unavaliable_hint);
                    }
                });
    }
}
