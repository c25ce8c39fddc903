/*
 * Shows a shop's products as a paged list fetched from ShopDetailService with fixed sort and order
 * arguments, under a header view and above a footer that holds the error, empty and end-of-list
 * views. initViews must run first to bind the layout and read shopId; initData then wires the list
 * once and calls onRefresh, which requests page 1. Load-more requests the next page, and each
 * outcome of the callback ends the footer's loading state and sets bLoad back to true. A scroll
 * listener drives the page label, the back-to-top button and direction events for a registered
 * ShopInnerScrollChangeListener.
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
import cn.com.cyroza.meixin.logic.shopdetail.ShopDetailUtils;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.view.adpter.ShopXPOPSearchDataItemAdapter;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.view.shop_interface.ShopInnerScrollChangeListener;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.draterix.xpop.model.ShopDetailService;
import com.mx.widget.GCommonDefaultView;

import app.databinding.ShopXpopSaleVolumeProductBinding;
import app.databinding.ShopXpopListBottomViewBinding;
import app.databinding.ShopXpopSaleVolumeTopViewBinding;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

/**
 * 店铺列表  销量产品页面
 */
public class ShopXPOPSaleVolumeFragment extends GBaseFragment implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Bound in initViews; most methods use it without a null check, so they must not run before
     * that.
     */
    private ShopXpopSaleVolumeProductBinding mParentBinding;
    /**
     * Inflated in initData and holding the default (error or empty) view and the end-of-list text;
     * the network callbacks assume initData has already run.
     */
    private ShopXpopListBottomViewBinding bottomBinding;

    private long shopId;

    /**
     * Gate for onLoadMore: false until the first response arrives and cleared when a load-more
     * starts, so further load-more calls are ignored until a callback sets it back to true.
     */
    private boolean bLoad = false;                //控制上拉加载
    /**
     * Read in responseData to choose between replacing the list (PULL_DOWN) and appending while
     * advancing pageNum (PULL_UP).
     */
    private int pullType = 0;                      //上拉加载和下拉刷新的标记PULL_UP 1 ,PULL_DOWN 0
    private int PULL_UP = 1;
    private int PULL_DOWN = 0;
    /**
     * Last page successfully shown; it only advances when a load-more returns items, so a failed
     * load-more asks for the same pageNum + 1 again.
     */
    private int pageNum = 1;                       //请求页
    /**
     * Total pages reported by the server, used only for the floating page label.
     */
    private int pageCount;                         //页数总数
    private int numPerPage = 20;                   //每页数量
    /**
     * Makes initData's setup run only on its first call, so the header, footer and listeners are
     * never added twice.
     */
    private boolean bRequest = true;
    private ShopXPOPSearchDataItemAdapter itemAdapter;
    private ShopInnerScrollChangeListener innerScrollChangeListener;
    private List<SearchProductItem> dataList = new ArrayList<>();

    /**
     * Only updated during drags, so after a fling it still holds the position where the drag
     * ended.
     */
    private int lastVisibleItemPosition;            //上次可见的item，来计算向上还是向下滑动
    private boolean scrollFlag = false;             //标示是否是拖拽滚动

    /**
     * Stores shopId in the arguments bundle that initViews reads back; a fragment created any
     * other way has null arguments, and initViews would throw.
     */
    public static ShopXPOPSaleVolumeFragment getInstance(long shopId) {
        ShopXPOPSaleVolumeFragment fragment = new ShopXPOPSaleVolumeFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("shopId", shopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_shop_xpop_sale_volume_product;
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
            ShopXpopSaleVolumeTopViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                    R.layout.layout_shop_xpop_sale_volume_top_view, null, false);
            bottomBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_shop_xpop_list_bottom_view, null, false);

            // Header and footer are added before formatAdapter sets the adapter, which older
            // ListView versions require.
            mParentBinding.listView.addHeaderView(binding.getRoot());
            mParentBinding.listView.addFooterView(bottomBinding.getRoot());
            // Load-more stays off until responseData has more than two items, and pull-down is
            // disabled, so reloads come only from this call to onRefresh and from the retry
            // action.
            mParentBinding.listView.setPullLoadEnable(false);
            mParentBinding.listView.setPullRefreshEnable(false); // 禁用下拉刷新
            mParentBinding.listView.setXListViewListener(this);
            mParentBinding.listView.setOnScrollListener(absListener);

            mParentBinding.scrollUpButton.setOnClickListener(this);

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
            // Asks for the page after the last one shown; pageNum itself changes only when
            // responseData receives items.
            loadData(pageNum + 1);
            bLoad = false;
        }
    }

    private void loadData(int pageNumber) {

        // Requests pageNumber with numPerPage items, passing the shop id cast to int and the fixed
        // values "1" and "1" as the sort arguments.
        ServiceFactory.getInstance().createService(ShopDetailService.class).getShopSearchList((int)shopId, "", "1", "1", pageNumber,numPerPage).enqueue(new ApiCallback<SearchProductV2Bean>() {
            @Override
            protected void onSuccess(Response<SearchProductV2Bean> response, Retrofit requestInfo) {
                // Any success hides a previously shown error or empty view before the new result
                // is applied.
                bottomBinding.defaultView.setVisibility(View.GONE);
                // A null body skips both branches and leaves the list untouched, while load-more
                // is still re-armed below.
                if (response.body() != null) {
                    pageCount = response.body().getData().getPageCount();
                    if (!ListUtils.isEmpty(response.body().getData().getItems())) {
                        responseData(response.body().getData().getItems());
                    } else {
                        responseEmpty();
                    }
                }
                // Done for every success outcome, so the footer stops loading and onLoadMore can
                // fire again.
                mParentBinding.listView.stopLoadMore();
                bLoad = true;
            }

            @Override
            protected void onError(int i, String s, Retrofit requestInfo) {
                responseError();
                mParentBinding.listView.stopLoadMore();
                bLoad = true;

            }

            @Override
            public void onFailure(Throwable t) {
                responseError();
                mParentBinding.listView.stopLoadMore();
                bLoad = true;
            }
        });

    }

    private void responseError() {
        // The full error view appears only when nothing has been shown yet; otherwise the items
        // stay and a toast reports the failure. Example: a failed load-more after 40 items shows
        // only the toast.
        if (dataList.size() == 0 && pageNum == 1) {
            if (bottomBinding != null) {
                setDefaultView(true);
            }
        } else {
            GCommonToast.show(mContext, getResources().getString(R.string.shop_detail_network_error), 0);
        }
    }

    private void responseEmpty() {
        // An empty first page shows the empty-shop view, while an empty later page means the end
        // was reached, so the bottom text appears instead.
        if (dataList.size() == 0 && pageNum == 1) {
            setDefaultView(false);
        } else {
            bottomBinding.bottomText.setVisibility(View.VISIBLE);
        }
        // Load-more is switched off in both cases and comes back only when responseData runs
        // again.
        mParentBinding.listView.setPullLoadEnable(false);
    }

    private void responseData(List<SearchProductItem> list) {
        // PULL_DOWN replaces the list and resets to page 1, while PULL_UP appends and advances.
        // Example: with 20 items from page 1, a load-more returning 20 gives pageNum 2 and 40
        // items.
        if (pullType == PULL_DOWN) {
            dataList.clear();
            pageNum = 1;
        } else {
            pageNum++;
        }

        dataList.addAll(list);
        formatAdapter();

        mParentBinding.listView.setAutoLoadEnable(true);
        // Load-more is offered only when more than two items are shown: 2 items keep it off, 3
        // turn it on.
        mParentBinding.listView.setPullLoadEnable(dataList.size() > 2);
    }

    private void formatAdapter() {
        // The adapter is created once over dataList; later calls hand the same list, changed in
        // place, to refresh.
        if (itemAdapter == null) {
            itemAdapter = new ShopXPOPSearchDataItemAdapter(mContext, dataList);
            mParentBinding.listView.setAdapter(itemAdapter);
        } else {
            itemAdapter.refresh(dataList);
        }
    }

    /**
     * True selects network mode, whose refresh action reloads page 1 as a pull-down; false shows
     * the empty-shop image and title with no retry button.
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
                    pullType = PULL_DOWN;
                    loadData(1);
                }
            });
        } else {
            bottomBinding.defaultView.setMode(GCommonDefaultView.Mode.CUSTOM);
            bottomBinding.defaultView.setCustomImageResource(R.drawable.default_page_shopping_cart);
            bottomBinding.defaultView.setCustomCenterTitle(getResources().getString(R.string.shop_comm_default_title));
            bottomBinding.defaultView.setRetryButtonVisiable(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scroll_up:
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

            // The page label shows during drags and flings, hides when idle, and stays hidden
            // while the error or empty view fills the footer.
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

            // Events fire only for drags with a listener set: a higher first position sends 1, a
            // lower one sends 3, and an equal one sends nothing. Example: stored 3, now 5 sends 1
            // and stores 5.
            if(scrollFlag){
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

    /**
     * Until this is called, scrolling changes only the button and the page label.
     */
    public void setScrollChangeListener(
            ShopInnerScrollChangeListener innerScrollChangeListener) {
        this.innerScrollChangeListener = innerScrollChangeListener;
    }

    /**
     * True when the list has laid out children and the first one is shifted from the top edge or
     * is not the first row.
     */
    public boolean isIfScrollOutTopHeight() {
        // The null checks let callers ask before initViews has bound the layout; a list with no
        // children gives false.
        if (mParentBinding != null && mParentBinding.listView != null && mParentBinding.listView.getChildCount() > 0 && (mParentBinding.listView.getChildAt(0).getTop() != 0 || mParentBinding.listView.getFirstVisiblePosition() > 0))
            return true;
        return false;
    }
}
