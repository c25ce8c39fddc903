/*
 * Shows a shop's full product list under a four-tab sort indicator, fetched page by page from
 * ShopDetailService with the selected sort index and order. initViews binds the layout and reads
 * shopId; initData wires the footer, indicator and listeners once and loads page 1. Choosing a tab
 * stores sort and order and calls requestData, which clears the list, resets paging and shows a
 * loading dialog before it reloads. The shared callback appends the results or shows the error,
 * empty or end view, and dismisses the dialog in every branch, while a scroll listener drives the
 * page label, the back-to-top button and the direction events.
 */
package cn.com.cyroza.meixin.logic.shopdetail.xpop.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductItem;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductV2Bean;
import cn.com.cyroza.meixin.logic.search.view.widget.NewIndicator;
import cn.com.cyroza.meixin.logic.shopdetail.ShopDetailUtils;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.view.adpter.ShopXPOPSearchDataItemAdapter;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.view.shop_interface.ShopInnerScrollChangeListener;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.draterix.xpop.model.ShopDetailService;
import com.mx.widget.GCommonDefaultView;

import app.databinding.ShopXpopTotalProductBinding;
import app.databinding.ShopXpopListBottomViewBinding;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

/**
 * 店铺首页 全部产品页面
 */

public class ShopXPOPTotalProductFragment extends GBaseFragment implements View.OnClickListener, NewIndicator.OnTabReselectedListener, XListView.IXListViewListener {

    /**
     * Bound in initViews; most methods use it without a null check, so they must run after that.
     */
    private ShopXpopTotalProductBinding mParentBinding;
    /**
     * Footer inflated in initData that holds the default (error or empty) view and the end-of-list
     * text.
     */
    private ShopXpopListBottomViewBinding bottomBinding;

    private int[] intDicators = new int[]{0, 0, 1, 0};
    /**
     * The order of the tabs matters: a tab's index becomes the sort value sent to the server, and
     * index 2 is the only tab that reloads when reselected.
     */
    private String[] strDicators = new String[]{"综合", "销量", "价格", "上新"};

    private long shopId;

    /**
     * Gate for onLoadMore: cleared when a load-more starts and set back to true by every callback
     * branch.
     */
    private boolean bLoad = false;                //控制上拉加载
    private int pullType = 0;                      //上拉加载和下拉刷新的标记PULL_UP 1 ,PULL_DOWN 0
    private int PULL_UP = 1;
    private int PULL_DOWN = 0;
    /**
     * Reset to 1 by requestData and by each non-empty response to a pull-down; advanced only when
     * a load-more returns items.
     */
    private int pageNum = 1;                       //请求页
    /**
     * Total pages reported by the server, used only for the floating page label.
     */
    private int pageCount;                         //页数总数
    private int numPerPage = 20;                   //每页数量
    /**
     * Only updated during drags, so a fling leaves it at the position where the drag ended.
     */
    private int lastVisibleItemPosition;            //上次可见的item，来计算向上还是向下滑动
    /**
     * Makes initData's setup run only on its first call.
     */
    private boolean bRequest = true;
    /**
     * Index of the selected tab, sent as the sort argument; it starts at 0, so reselecting tab 0
     * before any other change does nothing.
     */
    private int sort;
    /**
     * 0 when the indicator reports SORTTYPE_DOWN, otherwise 1; it starts at 0.
     */
    private int order;
    private ShopXPOPSearchDataItemAdapter itemAdapter;
    private List<SearchProductItem> dataList = new ArrayList<>();
    private ShopInnerScrollChangeListener innerScrollChangeListener;
    private boolean scrollFlag = false;             //标示是否是拖拽滚动

    /**
     * Stores shopId in the arguments that initViews reads; without them getArguments returns null
     * and initViews throws.
     */
    public static ShopXPOPTotalProductFragment getInstance(long shopId) {
        ShopXPOPTotalProductFragment fragment = new ShopXPOPTotalProductFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("shopId", shopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_shop_xpop_total_product;
    }

    @Override
    protected void initViews(View view) {
        mParentBinding = DataBindingUtil.bind(view);
        shopId = getArguments().getLong("shopId");
    }

    @Override
    protected void initData() {
        if(bRequest) {
            bRequest = false;
            bottomBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_shop_xpop_list_bottom_view, null, false);

            mParentBinding.listView.addFooterView(bottomBinding.getRoot());
            // Load-more stays off until responseData has more than two items, and pull-down is
            // never enabled.
            mParentBinding.listView.setPullLoadEnable(false);
            mParentBinding.listView.setPullRefreshEnable(false); // 禁用下拉刷新
            mParentBinding.listView.setXListViewListener(this);

            // The indicator receives the labels and the int array together; its reselect callback
            // is the only place sort and order change.
            mParentBinding.indicator.setViewPager(strDicators, intDicators);
            mParentBinding.indicator.setOnTabReselectedListener(this);
            mParentBinding.scrollUpButton.setOnClickListener(this);

            mParentBinding.listView.setOnScrollListener(absListener);
            formatAdapter();

            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        pullType = PULL_DOWN;
        loadData(1);
    }

    @Override
    public void onLoadMore() {
        if (bLoad) {
            pullType = PULL_UP;
            // Asks for the page after the last one shown; a failed request leaves pageNum as it
            // was, so the next attempt asks for the same page.
            loadData(pageNum + 1);
            bLoad = false;
        }
    }

    @Override
    public void onTabReselectedDirection(int direction, int index) {
        // Reselecting the current tab is ignored unless it is tab 2. Example: with sort 1, tapping
        // tab 1 does nothing, while tapping tab 2 twice reloads twice, each time with the order
        // taken from the reported direction.
        if (index == sort && index != 2) {
            return;
        }
        sort = index;
        order = direction == NewIndicator.SORTTYPE_DOWN ? 0 : 1;
        requestData();
    }

    private void requestData(){
        // A shop id of 0 stops the reload before anything is cleared.
        if (shopId == 0)
            return;
        // Old results are removed and the empty list is shown first, because responseData appends
        // even for a pull-down.
        if (dataList != null) {
            dataList.clear();
            formatAdapter();
        }
        if (mParentBinding != null && mParentBinding.listView != null) {
            // Load-more is switched off while the new sort loads; responseData turns it back on.
            mParentBinding.listView.setAutoLoadEnable(false);
            mParentBinding.listView.setPullLoadEnable(false);
        }
        if (bottomBinding != null) {
            bottomBinding.bottomText.setVisibility(View.GONE);
        }
        pageNum = 1;
        // The dialog is dismissed in every callback branch of loadData.
        showLoadingDialog();
        onRefresh();
    }

    private void loadData(int pageNumber) {
        // Sort and order go as decimal strings, so sort 2 with order 1 sends "2" and "1"; the shop
        // id is cast to int.
        ServiceFactory.getInstance().createService(ShopDetailService.class).getShopSearchList((int)shopId, "", sort+"", order+"", pageNumber,numPerPage).enqueue(new ApiCallback<SearchProductV2Bean>() {
            @Override
            protected void onSuccess(Response<SearchProductV2Bean> response, Retrofit requestInfo) {
                // Any success hides a previously shown error or empty view.
                bottomBinding.defaultView.setVisibility(View.GONE);
                // A null body skips both branches, but the footer, dialog and load gate are still
                // reset below.
                if (response.body() != null) {
                    pageCount = response.body().getData().getPageCount();
                    if (!ListUtils.isEmpty(response.body().getData().getItems())) {
                        responseData(response.body().getData().getItems());
                    } else {
                        responseEmpty();
                    }
                }
                mParentBinding.listView.stopLoadMore();
                dismissLoadingDialog();
                bLoad = true;
            }

            @Override
            protected void onError(int i, String s, Retrofit requestInfo) {
                responseError();
                bLoad = true;
                mParentBinding.listView.stopLoadMore();
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t) {
                responseError();
                bLoad = true;
                mParentBinding.listView.stopLoadMore();
                dismissLoadingDialog();
            }
        });
    }

    private void responseError() {
        // The full error view appears only when nothing has been shown yet; otherwise the items
        // stay and a toast reports the failure.
        if (dataList.size() == 0 && pageNum == 1) {
            if (bottomBinding != null) {
                setDefaultView(true);
            }
        } else {
            GCommonToast.show(mContext, getResources().getString(R.string.shop_detail_network_error), 0);
        }
    }

    private void responseEmpty() {
        // An empty first page shows the empty-shop view, while an empty later page shows the
        // end-of-list text; load-more is switched off either way.
        if (dataList.size() == 0 && pageNum == 1) {
            setDefaultView(false);
        } else {
            bottomBinding.bottomText.setVisibility(View.VISIBLE);
        }
        mParentBinding.listView.setPullLoadEnable(false);
    }

    private void responseData(List<SearchProductItem> list) {
        // A pull-down resets pageNum but keeps dataList, so calling onRefresh directly on a filled
        // list would add page 1 again; requestData clears the list first.
        if (pullType == PULL_DOWN) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        dataList.addAll(list);
        formatAdapter();

        mParentBinding.listView.setAutoLoadEnable(true);
        // Load-more is offered only when more than two items are shown, e.g. 3 items turn it on
        // and 2 keep it off.
        mParentBinding.listView.setPullLoadEnable(dataList.size() > 2);
    }

    private void formatAdapter() {
        // The adapter is created once over dataList; later calls refresh it with the same list
        // after it changes in place.
        if (itemAdapter == null) {
            itemAdapter = new ShopXPOPSearchDataItemAdapter(mContext, dataList);
            mParentBinding.listView.setAdapter(itemAdapter);
        } else {
            itemAdapter.refresh(dataList);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scroll_up:
                // Scrolls smoothly back to the first list position.
                mParentBinding.listView.smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }

    AbsListView.OnScrollListener absListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // True only while the finger drags, so the direction events below ignore flings.
            scrollFlag = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;

            // The page label shows during drags and flings and stays hidden while the error or
            // empty view fills the footer.
            mParentBinding.pageText.setVisibility(((scrollState == OnScrollListener.SCROLL_STATE_FLING || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
                    && bottomBinding.defaultView.getVisibility() != View.VISIBLE) ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Back-to-top appears once the first visible position is 5 or more.
            mParentBinding.scrollUpButton.setVisibility(firstVisibleItem > 4 ? View.VISIBLE : View.GONE);

            // The label text comes from ShopDetailUtils, using the last visible list position
            // minus one and pageCount.
            mParentBinding.pageText.setText(ShopDetailUtils.returnPageNum(mParentBinding.listView.getLastVisiblePosition() - 1, pageCount));

            // Events fire only for drags with a listener set: a higher first position sends 1 and
            // a lower one sends 3. Example: stored 7, now 4 sends 3 and stores 4.
            if(scrollFlag) {
                if (innerScrollChangeListener != null) {
                    if (firstVisibleItem > lastVisibleItemPosition)
                        // 向上
                        innerScrollChangeListener.onScrollChange(1);
                    if (firstVisibleItem < lastVisibleItemPosition)
                        // 向下
                        innerScrollChangeListener.onScrollChange(3);
                    if (firstVisibleItem != lastVisibleItemPosition)// 如果是当前行的上滚或下滚,则不予理会,让它滚完,再进行移动
                        lastVisibleItemPosition = firstVisibleItem;
                }
            }
        }
    };

    public void setScrollChangeListener(
            ShopInnerScrollChangeListener innerScrollChangeListener) {
        this.innerScrollChangeListener = innerScrollChangeListener;
    }


    /**
     * In network mode the refresh action goes through requestData, so a retry clears the list and
     * shows the loading dialog; false shows the empty-shop image and title without a retry button.
     */
    private void setDefaultView(boolean isNetWork) {
        bottomBinding.defaultView.setVisibility(View.VISIBLE);
        if (isNetWork) {
            bottomBinding.defaultView.setMode(GCommonDefaultView.Mode.NETWORK);
            bottomBinding.defaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
                @Override
                public void onRetry(int errorCode) {

                }

                @Override
                public void onRefresh(int errorCode) {
                    requestData();
                }
            });
        } else {
            bottomBinding.defaultView.setMode(GCommonDefaultView.Mode.CUSTOM);
            bottomBinding.defaultView.setCustomImageResource(R.drawable.default_page_shopping_cart);
            bottomBinding.defaultView.setCustomCenterTitle(getResources().getString(R.string.shop_comm_default_title));
            bottomBinding.defaultView.setRetryButtonVisiable(false);
        }
    }

    /**
     * Reports whether the first visible child sits off the top edge or is not the first row, which
     * only holds once the list has children.
     */
    public boolean isIfScrollOutTopHeight() {
        // The null checks let callers ask before the layout is bound; a list with no children
        // gives false.
        if (mParentBinding != null && mParentBinding.listView != null && mParentBinding.listView.getChildCount() > 0 && (mParentBinding.listView.getChildAt(0).getTop() != 0 || mParentBinding.listView.getFirstVisiblePosition() > 0))
            return true;
        return false;
    }
}
