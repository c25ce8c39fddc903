/*
 * Shows a paged product list from the shopping service, with pull-to-refresh, automatic load-more
 * and a floating back-to-top button. initViews wires the list, its scroll listener and the button,
 * then bindAdapter builds the adapter once over the shared products list. initData loads page 1
 * behind a loading dialog. onRefresh and onLoadMore set loadType before calling loadProducts, and
 * its callback uses that flag to either replace or append to products before re-binding.
 * canLoadMore blocks a second load-more until the pending reply arrives.
 */
package cn.com.cyroza.meixin.ui.bradeno.fragment;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.ShoppingService;
import cn.com.cyroza.meixin.bean.shopping.CommonProductInforBean;
import cn.com.cyroza.meixin.entity.response.shopping.NewPreferentialResponse;
import cn.com.cyroza.meixin.ui.shopping.adapter.CommonProductListAdapter;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.utils.ScreenUtils;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

public class BradeNoProductFragment extends GBaseFragment implements XListView.IXListViewListener {

    private XListView listView;
    private ImageView scrollToTopView;
    private List<CommonProductInforBean> products;
    private CommonProductListAdapter adapter;
    /**
     * Read only when the adapter is first built, so setSortFlag must run before initViews for it
     * to take effect.
     */
    private boolean isNewest;
	/**
	 * Sent as the last argument of every request; public so a caller can set it before the first
	 * load.
	 */
	public String sourceType = "1";

    private String sortFlag = "0";
    private int viewType = 1;
    /**
     * Last page requested: onLoadMore pre-increments it and a refresh result resets it to 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int categoryCode = 1000001;
    /**
     * loadType starts at 0, which equals refreshType, so the first load from initData is handled
     * as a refresh and replaces the list.
     */
    private int loadMoreType = 1;
    private int refreshType = 0;
    private int loadType;
    /**
     * First visible position seen on the previous touch-scroll event, used to tell the scroll
     * direction.
     */
    private int lastFirstVisibleItem = 0;
    private boolean isTouchScrolling;
    /**
     * Cleared when a load-more is sent and set again by either callback, so overlapping load-more
     * requests are dropped.
     */
    private boolean canLoadMore = true;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_find_cheap_product;
    }

    @Override
    protected void initViews(View inflate) {
        listView = (XListView) inflate.findViewById(R.id.lv_find_cheap_product);
        scrollToTopView = (ImageView) inflate.findViewById(R.id.iv_find_cheap_product);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);
        listView.setFooterDividersEnabled(false);
        listView.setXListViewListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_FLING:
                        isTouchScrolling = false;
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        isTouchScrolling = true;
                        break;
                    case SCROLL_STATE_IDLE:
                        isTouchScrolling = false;
                        // When the list is short enough that the first and last rows are both
                        // visible, the second check runs last and the button stays hidden.
                        if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                            scrollToTopView.setVisibility(View.VISIBLE);
                        }
                        if (view.getFirstVisiblePosition() == 0) {
                            scrollToTopView.setVisibility(View.GONE);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Direction is tracked only while a finger drags the list, and only when the list
                // is at least half the screen tall, e.g. 960 px on a 1920 px screen; scrolling
                // down shows the button and scrolling up hides it.
                if (isTouchScrolling && view.getHeight() >= ScreenUtils.getDisplayMetrics(mContext).heightPixels / 2) {
                    if (firstVisibleItem > lastFirstVisibleItem) {
                        scrollToTopView.setVisibility(View.VISIBLE);
                    } else if (firstVisibleItem < lastFirstVisibleItem) {
                        scrollToTopView.setVisibility(View.GONE);
                    }
                    lastFirstVisibleItem = firstVisibleItem;
                }
            }
        });
        scrollToTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Smooth scrolling is used from API level 8; older versions jump to the top at
                // once.
                if (Build.VERSION.SDK_INT >= 8) {
                    listView.smoothScrollToPosition(0);
                } else {
                    listView.setSelection(0);
                }
            }
        });
        bindAdapter();
    }

    @Override
    protected void initData() {
        loadProducts(1, true);
    }

    /**
     * 排序方式
     *
     * @param sortFlag "1" 为最新上架
     */
    public final void setSortFlag(String sortFlag) {
        // A null sortFlag throws NullPointerException here.
        isNewest = sortFlag.equals("1");
        this.sortFlag = sortFlag;
    }

    private void bindAdapter() {
        if (adapter == null) {
            products = new ArrayList<>();
            adapter = new CommonProductListAdapter(mContext, products, viewType, isNewest);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadProducts(int pageNo, boolean isShowDialog) {
        // The pageNo argument, not the field, is sent, with a fixed page size of 10 and category
        // 1000001.
        Call<NewPreferentialResponse> call = ServiceFactory.getInstance().createService(ShoppingService.class).getNewPreferentialResponse(pageSize, pageNo, categoryCode, sortFlag, sourceType);
        if (isShowDialog) {
            // Only the initial load shows the dialog; pull gestures rely on the list's own
            // indicators.
            showLoadingDialog(call);
        }
        call.enqueue(new Callback<NewPreferentialResponse>() {
            @Override
            public void onResponse(Response<NewPreferentialResponse> response, Retrofit requestInfo) {
                if (response.isSuccess()) {
                    if (response.body() != null) {
                        final List<CommonProductInforBean> data = response.body().getData();
                        if (data.size() > 0) {
                            // A short page is taken as the last one: e.g. 7 items disables
                            // pull-load, and exactly 10 keeps it on.
                            if (data.size() < 10) {
                                listView.setPullLoadEnable(false);
                            } else {
                                listView.setPullLoadEnable(true);
                            }
                            // A refresh replaces the whole list; a load-more appends to it.
                            if (loadType == refreshType) {
                                products.clear();
                                products.addAll(data);
                                BradeNoProductFragment.this.pageNo = 1;
                            } else {
                                products.addAll(data);
                            }
                            bindAdapter();
                        } else {
                            // An empty page disables pull-load and leaves the current list
                            // unchanged.
                            listView.setPullLoadEnable(false);
                        }
                    }
                }
                // This cleanup runs for every reply, including error statuses and a null body, so
                // the list indicators and dialog never stay stuck.
                canLoadMore = true;
                listView.stopLoadMore();
                listView.stopRefresh();
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t) {
                canLoadMore = true;
                listView.stopLoadMore();
                listView.stopRefresh();
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onRefresh() {
        loadType = refreshType;
        // Pull-load is re-enabled because an earlier short page may have switched it off.
        listView.setPullLoadEnable(true);
        loadProducts(1, false);
    }

    @Override
    public void onLoadMore() {
        if (canLoadMore) {
            loadType = loadMoreType;
            // pageNo advances before the request is sent, e.g. from 1 to 2 on the first load-more.
            loadProducts(++pageNo, false);
            canLoadMore = false;
        }
    }
}
