/*
 * Shows a shop's products page by page in an XListView through ShopItemAdapter. initData runs
 * once: it wires listeners and requests page 1. onRefresh and onLoadMore set pullType before
 * loadData, and responseData uses it to replace or extend dataList and set pageNum. formatAdapter
 * then creates the adapter on the first data and refreshes it after that. bLoad limits load-more
 * to one outstanding request: onLoadMore clears it and each of the three callbacks sets it again.
 * The scroll listener toggles the scroll-to-top button and reports drag direction to an optional
 * ShopInnerScrollChangeListener.
 */
package cn.com.cyroza.meixin.logic.shopdetail.beautiful.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import app.databinding.ShopBeautyProductListFragmentBinding;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.ShoppingService;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductItem;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductV2Bean;
import cn.com.cyroza.meixin.logic.shopdetail.beautiful.view.adpter.ShopItemAdapter;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.view.shop_interface.ShopInnerScrollChangeListener;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

/**
 * 商品列表
 */

public class ShopDetailBeautyProductListFragment extends GBaseFragment implements View.OnClickListener, XListView.IXListViewListener {

    private ShopBeautyProductListFragmentBinding mParentBinding;
    private long shopId;
    private ShopItemAdapter itemAdapter;
    /**
     * Stays false until the first response of any kind arrives, so load-more gestures before page
     * 1 returns are ignored.
     */
    private boolean bLoad = false;
    private int pullType = 0;
    private int PULL_UP = 1;
    private int PULL_DOWN = 0;
    /**
     * Last page appended. Only responseData changes it, so a failed load-more retries the same
     * next page.
     */
    private int pageNum = 1;
    private int numPerPage = 10;
    private boolean bRequest = true;
    /**
     * The adapter receives this same list on creation and on every refresh. It is cleared only on
     * a pull-down response.
     */
    private List<SearchProductItem> dataList = new ArrayList<>();

    public static ShopDetailBeautyProductListFragment getInstance(long id) {
        ShopDetailBeautyProductListFragment f = new ShopDetailBeautyProductListFragment();
        Bundle b = new Bundle();
        b.putLong("shopId", id);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_shop_beauty_product_list;
    }

    @Override
    protected void initViews(View rootView) {
        mParentBinding = DataBindingUtil.bind(rootView);
        shopId = getArguments().getLong("shopId");
    }

    @Override
    protected void initData() {
        if (bRequest) {
            bRequest = false;
            mParentBinding.xlvShopBeautyProductList.setPullLoadEnable(false);//加载更多
            mParentBinding.xlvShopBeautyProductList.setPullRefreshEnable(false);//刷新
            mParentBinding.xlvShopBeautyProductList.setXListViewListener(this);
            mParentBinding.xlvShopBeautyProductList.setOnScrollListener(absListener);
            mParentBinding.ivScrollUp.setOnClickListener(this);

            loadData(1);
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        pullType = PULL_DOWN;
        loadData(1);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Skips the request while a previous one is still pending. Clearing bLoad here blocks
        // repeated triggers until a callback sets it back.
        if (bLoad) {
            pullType = PULL_UP;
            loadData(pageNum+1);
            bLoad = false;
        }
    }

    /**
     * 请求数据
     */
    private void loadData(final int pageNum) {
        ServiceFactory.getInstance().createService(ShoppingService.class)
                .requestShopBeautySearchProductListV2("", "0", "1", pageNum, numPerPage, (int) shopId)
                .enqueue(new ApiCallback<SearchProductV2Bean>() {
                    @Override
                    protected void onSuccess(Response<SearchProductV2Bean> res, Retrofit requestInfo) {
                        if (res.body() != null) {
                            if (!ListUtils.isEmpty(res.body().getData().getItems())) {
                                responseData(res.body().getData().getItems());
                            } else {
                                responseEmpty();
                            }
                        }
                        // Runs whether or not the body was null, so the indicator always stops and
                        // load-more is unblocked.
                        mParentBinding.xlvShopBeautyProductList.stopLoadMore();
                        bLoad = true;
                    }

                    @Override
                    protected void onError(int code, String message, Retrofit httpAPIRequest) {
                        // If the first page fails while nothing is held, only the list is hidden.
                        // Otherwise the current rows stay.
                        if (dataList.size() == 0 && pageNum == 1) {
                            mParentBinding.xlvShopBeautyProductList.setVisibility(View.GONE);
                        }
                        mParentBinding.xlvShopBeautyProductList.stopLoadMore();
                        bLoad = true;
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (dataList.size() == 0 && pageNum == 1) {
                            mParentBinding.xlvShopBeautyProductList.setVisibility(View.GONE);
                        }
                        mParentBinding.xlvShopBeautyProductList.stopLoadMore();
                        bLoad = true;
                    }
                });
    }

    /**
     * 数据为空
     */
    private void responseEmpty() {
        // Uses the field pageNum, the last page appended. The default view replaces the list only
        // when nothing was ever loaded. Otherwise a toast is shown. Load-more is disabled in both
        // cases.
        if (dataList.size() == 0 && pageNum == 1) {
            mParentBinding.xlvShopBeautyProductList.setVisibility(View.GONE);
            mParentBinding.commDefaultView.setVisibility(View.VISIBLE);
        } else {
            GCommonToast.show(mContext, "没有更多商品了", 0);
        }
        mParentBinding.xlvShopBeautyProductList.setPullLoadEnable(false);
    }

    /**
     * 有数据
     */
    private void responseData(List<SearchProductItem> items) {
        // Example: with pageNum 1 and 10 items, a successful load-more of page 2 sets pageNum to 2
        // and grows the list to 20. A refresh response clears the list and resets to 1.
        if (pullType == PULL_DOWN) {
            dataList.clear();
            pageNum = 1;
        } else {
            pageNum++;
        }
        dataList.addAll(items);
        formatAdapter();
        mParentBinding.xlvShopBeautyProductList.setAutoLoadEnable(true);
        // Any non-empty page enables load-more. The next empty page turns it off again through
        // responseEmpty.
        mParentBinding.xlvShopBeautyProductList.setPullLoadEnable(true);
    }

    private void formatAdapter() {
        // Created lazily, so the list has no adapter until the first non-empty response arrives.
        if (null == itemAdapter) {
            itemAdapter = new ShopItemAdapter(mContext, dataList, shopId);
            mParentBinding.xlvShopBeautyProductList.setAdapter(itemAdapter);
        } else {
            itemAdapter.refresh(dataList);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scroll_up://点击滚到顶部
                mParentBinding.xlvShopBeautyProductList.smoothScrollToPosition(0);
                ((ShopDetailBeautyActivity) getActivity()).scrollTop();
                break;
        }
    }

    /**
     * Holds the first visible index seen at the previous drag event. It is only updated while
     * scrollFlag is set.
     */
    private int lastVisibleItemPosition;
    private boolean scrollFlag = false;// 标记是否滑动
    private ShopInnerScrollChangeListener innerScrollChangeListener;

    AbsListView.OnScrollListener absListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only a finger drag sets the flag. Fling and idle clear it, so flings report no
            // direction.
            if (scrollState == 1) {//AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                scrollFlag = true;// 设置标记为true
            } else {
                scrollFlag = false;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // 当firstVisibleItem 大于等于4时显示滚到顶部的视图
            if (firstVisibleItem >= 4) {
                mParentBinding.ivScrollUp.setVisibility(View.VISIBLE);
            } else {
                mParentBinding.ivScrollUp.setVisibility(View.GONE);
            }
            if (scrollFlag && innerScrollChangeListener != null) {// 判断滚动方向
                // Example: last 2, now 5 reports 1 and stores 5. A drop from 5 to 3 reports 3, and
                // an equal index reports nothing.
                if (firstVisibleItem > lastVisibleItemPosition) {
                    innerScrollChangeListener.onScrollChange(1);
                }
                if (firstVisibleItem < lastVisibleItemPosition) {
                    innerScrollChangeListener.onScrollChange(3);
                }
                if (firstVisibleItem != lastVisibleItemPosition) {
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }
        }
    };

    public void setScrollChangeListener(ShopInnerScrollChangeListener l) {
        this.innerScrollChangeListener = l;
    }

    /**
     * Returns true when the first visible child's top is not at 0 or it is not the first row,
     * meaning the list is not resting at its very top.
     */
    public boolean isIfScrollOutTopHeight() {
        // An empty list has no child views, so it also yields false and counts as at the top.
        if(null != mParentBinding && null != mParentBinding.xlvShopBeautyProductList && mParentBinding.xlvShopBeautyProductList.getChildCount()>0
                && (mParentBinding.xlvShopBeautyProductList.getChildAt(0).getTop() != 0
                || mParentBinding.xlvShopBeautyProductList.getFirstVisiblePosition() > 0)){
            return true;
        }else{
            return false;
        }
    }
}
