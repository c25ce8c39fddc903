/*
 * Shows a shop's products as a list grouped by the day they went on shelf, fetched page by page
 * from the shop search service. initData sets the list up once and triggers onRefresh. onRefresh
 * and onLoadMore record the pull direction and call loadData, whose callback passes the result to
 * responseData, responseEmpty or responseError. responseData accumulates raw items in itemList,
 * and formatData rebuilds beanList from all of them as day header rows followed by product rows. A
 * scroll listener toggles a scroll-to-top button and reports the direction of touch-driven
 * scrolling to an optional ShopInnerScrollChangeListener.
 */
package cn.com.cyroza.meixin.logic.shopdetail.xpop.view;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductItem;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductV2Bean;
import cn.com.cyroza.meixin.logic.shopdetail.ShopDetailUtils;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.view.adpter.ShopXPOPNewPageListAdapter;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.view.shop_interface.ShopInnerScrollChangeListener;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.viewmodel.bean.ShopXPOPNewPageBean;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.base.adapter.GBaseAdapterBindingCompat;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.draterix.xpop.model.ShopDetailService;
import com.mx.draterix.xpop.model.bean.ShopDetailSearchDoubleBean;
import com.mx.widget.GCommonDefaultView;

import app.databinding.FragmentShopXpopNewPageProductBinding;
import app.databinding.ShopXpopListBottomViewBinding;

import retrofit.Response;
import retrofit.Retrofit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

public class ShopXPOPNewPageFragment extends GBaseFragment implements View.OnClickListener, XListView.IXListViewListener {

    private ShopInnerScrollChangeListener innerScrollChangeListener;

    /**
     * Decides how responseData treats the arriving page: PULL_DOWN replaces itemList and PULL_UP
     * appends to it.
     */
    private int pullType = 0;// 0=下啦刷新，1=上滑加载更多
    private int PULL_UP = 1;
    private int PULL_DOWN = 0;
    /**
     * Last page that loaded successfully; only responseData changes it, so a failed load more asks
     * for the same next page again.
     */
    private int pageNum = 1;
    private int numPerPage = 10;
    /**
     * Guards initData so that list setup and the first request run at most once per instance.
     */
    private boolean bRequest = true;
    private FragmentShopXpopNewPageProductBinding mParentBinding;
    private ShopXpopListBottomViewBinding bottomBinding;
    private long shopId;

    private GBaseAdapterBindingCompat<ShopXPOPNewPageBean> itemAdapter;
    /**
     * itemList holds every raw product loaded so far; beanList is the derived row list the adapter
     * shows, rebuilt from itemList on each load.
     */
    private List<SearchProductItem> itemList = new ArrayList<>();
    private List<ShopXPOPNewPageBean> beanList = new ArrayList<>();

    public static ShopXPOPNewPageFragment getInstance(long shopId) {
        ShopXPOPNewPageFragment fragment = new ShopXPOPNewPageFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("shopId", shopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_shop_xpop_new_page_product;
    }

    @Override
    protected void initViews(View view) {
        mParentBinding = DataBindingUtil.bind(view);
        // Expects the fragment to have been created through getInstance, which stores the id under
        // this key.
        shopId = getArguments().getLong("shopId");
    }

    @Override
    protected void initData() {
        if (bRequest) {
            bRequest = false;
            // The footer holds the default view and the no-more text used by responseEmpty and
            // responseError; it is added before setAdapter, which ListView required before Android
            // 4.4.
            bottomBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_shop_xpop_list_bottom_view, null, false);
            mParentBinding.xListView.addFooterView(bottomBinding.getRoot());
            // Both pull gestures start off; responseData turns on load more once data arrives.
            mParentBinding.xListView.setPullLoadEnable(false);
            mParentBinding.xListView.setPullRefreshEnable(false);
            mParentBinding.xListView.setXListViewListener(this);
            mParentBinding.scrollUpView.setOnClickListener(this);

            itemAdapter = new GBaseAdapterBindingCompat<>(mContext, ShopXPOPNewPageListAdapter.class, beanList);
            mParentBinding.xListView.setAdapter(itemAdapter);
            mParentBinding.xListView.setOnScrollListener(absListener);
            onRefresh();
        }
    }

    @Override public void onRefresh() {
        pullType = PULL_DOWN;
        // Always asks for page 1; pageNum is reset only when that page succeeds.
        loadData(1);
    }

    @Override public void onLoadMore() {
        pullType = PULL_UP;
        // Example: after pages 1 and 2 have loaded, pageNum is 2, so this requests page 3.
        loadData(pageNum + 1);
    }

    /**
     * Gathers every on-shelf timestamp and sorts them newest first by swapping any later value
     * forward. It then turns each into a day string and keeps only the first occurrence, giving
     * distinct days in descending order. E.g. times on days D2, D1, D2 sort to D2, D2, D1 and
     * become days D2, D1. beanList is then cleared, and each day gets one group built from its
     * matching items in itemList order.
     */
    private void formatData() {
        if (!ListUtils.isEmpty(itemList)) {
            long noRepeat[] = new long[itemList.size()];
            for (int i = 0; i < itemList.size(); i++) {
                noRepeat[i] = itemList.get(i).getOnShelfAt();
            }

            long temp;
            int length = noRepeat.length;
            for (int i = 0; i < length; i++) {
                for (int j = i; j < length; j++) {
                    if (noRepeat[i] < noRepeat[j]) {
                        temp = noRepeat[i];
                        noRepeat[i] = noRepeat[j];
                        noRepeat[j] = temp;
                    }
                }
            }

            ArrayList<String> al = new ArrayList<>();
            for (int i = 0; i < noRepeat.length; i++) {
                if (!al.contains(convert(noRepeat[i]))) {
                    al.add(convert(noRepeat[i]));
                }
            }
            beanList.clear();
            long shelfAt;
            for (String timeStr : al) {
                List<SearchProductItem> data = new ArrayList<>();
                // Ends as the timestamp of the last item matching the day; it only feeds the
                // header's shelf time, and every item of that day converts to the same day string.
                shelfAt = 0;
                for (SearchProductItem item : itemList) {
                    if (timeStr.equals(convert(item.getOnShelfAt()))) {
                        data.add(item);
                        shelfAt = item.getOnShelfAt();
                    }
                }
                addGroupView(shelfAt, data);
            }
        }
    }

    /**
     * Appends one header row (type 1) carrying the shelf time, then one row (type 0) for each
     * element that ShopDetailUtils.formatShopSearchItemToDouble returns for the day's items. The
     * adapter is handed the whole list again after each group.
     */
    private void addGroupView(long shelfAt, List<SearchProductItem> data) {
        ShopXPOPNewPageBean groupBean = new ShopXPOPNewPageBean();
        groupBean.setShopId(shopId);
        groupBean.setType(1);
        groupBean.setShelfTime(shelfAt);
        beanList.add(groupBean);
        List<ShopDetailSearchDoubleBean> doubleBeans = ShopDetailUtils.formatShopSearchItemToDouble(data);
        for (int i = 0; i < doubleBeans.size(); i++) {
            ShopXPOPNewPageBean itemBean = new ShopXPOPNewPageBean();
            itemBean.setShopId(shopId);
            itemBean.setType(0);
            itemBean.setDoubleBean(doubleBeans.get(i));
            beanList.add(itemBean);
        }
        itemAdapter.setItems(beanList);
    }

    /**
     * 获取响应
     *
     * @param pageNum  页码
     */
    private void loadData(int pageNum) {
        ShopDetailService shopDetailService = ServiceFactory.getInstance().createService(ShopDetailService.class);
        // Sends shopId narrowed to int, fixed values for the other query fields, and numPerPage
        // items per page.
        shopDetailService.getShopSearchList((int) shopId, "", "3", "1", pageNum, numPerPage)
                .enqueue(new ApiCallback<SearchProductV2Bean>() {
                    @Override protected void onSuccess(Response<SearchProductV2Bean> response, Retrofit requestInfo) {
                        // Hides any earlier default view on every success; with a null body,
                        // nothing else changes except stopping the load-more indicator.
                        bottomBinding.defaultView.setVisibility(View.GONE);
                        if (response.body() != null) {
                            if (!ListUtils.isEmpty(response.body().getData().getItems())) {
                                responseData(response.body().getData().getItems());
                            } else {
                                responseEmpty();
                            }
                        }
                        mParentBinding.xListView.stopLoadMore();
                    }

                    @Override protected void onError(int code, String message, Retrofit requestInfo) {
                        responseError();
                        mParentBinding.xListView.stopLoadMore();
                    }

                    @Override public void onFailure(Throwable t) {
                        responseError();
                        mParentBinding.xListView.stopLoadMore();
                    }
                });
    }

    private void responseError() {
        // The error page with a retry appears only when nothing is shown yet and pageNum is still
        // 1; otherwise the list stays and a toast reports the failure.
        if (itemAdapter.getCount() == 0 && pageNum == 1) {
            if (bottomBinding != null) {
                setDefaultView(true);
            }
        } else {
            GCommonToast.show(mContext, getResources().getString(R.string.shop_detail_network_error), 0);
        }
    }

    private void responseEmpty() {
        // An empty first page shows the empty-shop default view, and an empty later page shows the
        // bottom text instead. Either way load more is turned off until the next successful
        // responseData.
        if (itemAdapter.getCount() == 0 && pageNum == 1) {
            setDefaultView(false);
        } else {
            bottomBinding.bottomText.setVisibility(View.VISIBLE);
        }
        mParentBinding.xListView.setPullLoadEnable(false);
    }

    private void responseData(List<SearchProductItem> data) {
        // A refresh discards earlier items and restarts paging at 1; a load more advances pageNum
        // only now that its page has arrived.
        if (pullType == PULL_DOWN) {
            itemList.clear();
            pageNum = 1;
        } else {
            pageNum++;
        }
        itemList.addAll(data);
        formatData();

        mParentBinding.xListView.setAutoLoadEnable(true);
        // Load more is offered once more than two products are held, e.g. a first page of 10
        // enables it and a single product does not.
        mParentBinding.xListView.setPullLoadEnable(itemList.size() > 2);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_scroll_up:
            mParentBinding.xListView.smoothScrollToPosition(0);
            break;
        }
    }

    /**
     * Formats a millisecond timestamp as a year-month-day string in the device's default time
     * zone; items on the same calendar day give equal strings, which formatData relies on for
     * grouping. It returns an empty string if formatting throws.
     */
    public String convert(long time) {
        String format = "";
        Date d = new Date(time);
        try {
            long now = d.getTime();
            long current = System.currentTimeMillis();
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            format = sdf.format(d);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return format;
    }

    private void setDefaultView(boolean bNetworkError) {
        bottomBinding.defaultView.setVisibility(View.VISIBLE);
        if (bNetworkError) {
            bottomBinding.defaultView.setMode(GCommonDefaultView.Mode.NETWORK);
            // onRetry does nothing; onRefresh restarts from page 1 the same way a pull-down does.
            bottomBinding.defaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
                @Override public void onRetry(int type) {
                }

                @Override public void onRefresh(int type) {
                    pullType = PULL_DOWN;
                    loadData(1);
                }
            });
        } else {
            bottomBinding.defaultView.setMode(GCommonDefaultView.Mode.CUSTOM);
            // Custom mode shows the empty image and title with no retry button.
            bottomBinding.defaultView.setCustomImageResource(R.drawable.default_page_shopping_cart);
            bottomBinding.defaultView.setCustomCenterTitle(getResources().getString(R.string.shop_comm_default_title));
            bottomBinding.defaultView.setRetryButtonVisiable(false);
        }
    }

    /**
     * Optional; without it, the scroll listener only manages the scroll-up button.
     */
    public void setScrollChangeListener(ShopInnerScrollChangeListener scrollChangeListener) {
        this.innerScrollChangeListener = scrollChangeListener;
    }

    /**
     * True when the list is empty of nothing and its first visible child is not flush with the
     * top or is not the first row.
     */
    public boolean isIfScrollOutTopHeight() {
        return mParentBinding != null && mParentBinding.xListView != null && mParentBinding.xListView.getChildCount() > 0
                && (mParentBinding.xListView.getChildAt(0).getTop() != 0 || mParentBinding.xListView.getFirstVisiblePosition() > 0);
    }

    /**
     * True only while a finger drags the list, so direction is reported during drags and not
     * during flings or programmatic scrolls such as smoothScrollToPosition.
     */
    private boolean scrollFlag = false;

    /**
     * First visible row at the last reported change; it is updated only while scrollFlag is true.
     */
    private int lastVisibleItemPosition;
    AbsListView.OnScrollListener absListener = new AbsListView.OnScrollListener() {
        @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
            scrollFlag = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
        }

        @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // 当第一个可看到的条目数 >=4时就显示
            mParentBinding.scrollUpView.setVisibility(firstVisibleItem >= 4 ? View.VISIBLE : View.GONE);

            if (scrollFlag && innerScrollChangeListener != null) {
                // 1: 上滑, 3: 下滑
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
}
