/*
 * Shows a shop's products grouped by the local calendar day they went on shelf, fetched page by
 * page from ShoppingService into an XListView. initData runs once: it wires the list, adapter and
 * scroll listener, then requests page 1. onRefresh and onLoadMore set pullType before calling
 * loadData, and responseData reads it to replace or extend itemList and move pageNum. formatData
 * then rebuilds beanList from the whole of itemList, with one header row per day followed by that
 * day's product rows. The scroll listener toggles the scroll-to-top button and reports drag
 * direction to an optional ShopInnerScrollChangeListener.
 */
package cn.com.cyroza.meixin.logic.shopdetail.beautiful.view;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import app.databinding.ShopBeautyNewPageFragmentBinding;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.ShoppingService;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductItem;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductV2Bean;
import cn.com.cyroza.meixin.logic.shopdetail.ShopDetailDoubleBean;
import cn.com.cyroza.meixin.logic.shopdetail.ShopDetailUtils;
import cn.com.cyroza.meixin.logic.shopdetail.beautiful.view.adpter.ShopBeautyNewPagerItemAdapter;
import cn.com.cyroza.meixin.logic.shopdetail.beautiful.view.bean.ShopBeautyNewPageBean;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.view.shop_interface.ShopInnerScrollChangeListener;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.base.adapter.GBaseAdapterBindingCompat;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

/**
 * 新品上架
 */

public class ShopDetailBeautyNewPageFragment extends GBaseFragment implements View.OnClickListener, XListView.IXListViewListener {

    private long shopId;
    private ShopBeautyNewPageFragmentBinding mParentBinding;
    private GBaseAdapterBindingCompat<ShopBeautyNewPageBean> itemAdapter;
    /**
     * Set by onRefresh or onLoadMore just before a request and read by responseData when the
     * answer arrives, so a response is handled by whichever pull was set last.
     */
    private int pullType = 0;
    private int PULL_UP = 1;
    private int PULL_DOWN = 0;
    /**
     * Last page appended. Only responseData changes it, so a failed load-more leaves it unchanged
     * and the next attempt asks for the same page again.
     */
    private int pageNum = 1;
    private int numPerPage = 10;
    /**
     * Guards initData so the list setup and the first request run only once, even if initData is
     * called again.
     */
    private boolean bRequest = true;
    /**
     * itemList holds every raw product fetched so far. beanList is the flattened row list the
     * adapter shows, and formatData rebuilds it from itemList.
     */
    private List<SearchProductItem> itemList = new ArrayList<SearchProductItem>();
    private List<ShopBeautyNewPageBean> beanList = new ArrayList<ShopBeautyNewPageBean>();

    /**
     * Stores the id under "shopId", which initViews reads back, so the fragment must be created
     * through this method.
     */
    public static ShopDetailBeautyNewPageFragment getInstance(long id) {
        ShopDetailBeautyNewPageFragment f = new ShopDetailBeautyNewPageFragment();
        Bundle b = new Bundle();
        b.putLong("shopId", id);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_shop_beauty_new_page;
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
            // Both pull gestures start disabled. responseData turns load-more on once more than
            // two products are held.
            mParentBinding.xlvShopBeautyProductNewPage.setPullLoadEnable(false);
            mParentBinding.xlvShopBeautyProductNewPage.setPullRefreshEnable(false);
            mParentBinding.xlvShopBeautyProductNewPage.setXListViewListener(this);
            mParentBinding.ivScrollUp.setOnClickListener(this);

            itemAdapter = new GBaseAdapterBindingCompat<>(mContext, ShopBeautyNewPagerItemAdapter.class, beanList);
            mParentBinding.xlvShopBeautyProductNewPage.setAdapter(itemAdapter);

            mParentBinding.xlvShopBeautyProductNewPage.setOnScrollListener(absListener);
            loadData(1);
        }
    }

    @Override
    public void onRefresh() {
        pullType = PULL_DOWN;
        loadData(1);
    }

    @Override
    public void onLoadMore() {
        pullType = PULL_UP;
        // Asks for the page after the last one appended. pageNum itself advances only when that
        // page arrives with items.
        loadData(pageNum+1);
    }

    /**
     * Copies the on-shelf timestamps, sorts them newest first and turns them into day strings,
     * keeping first occurrences. This gives the group order. Example: stamps 300, 500 and 100,
     * where 300 and 100 fall on day D1 and 500 on D2, sort to 500, 300, 100, so the groups are D2
     * then D1.
     */
    private void formatData() {
        if (!ListUtils.isEmpty(itemList)) {
            long[] timeInt = new long[itemList.size()];
            for (int i = 0; i < itemList.size(); i++) {
                timeInt[i] = itemList.get(i).getOnShelfAt();
            }
            for (int i = 0; i < timeInt.length; i++) {
                // Swap sort: after pass i, timeInt[i] holds the largest remaining value, which
                // gives descending order.
                for (int j = i; j < timeInt.length; j++) {
                    if (timeInt[i] < timeInt[j]) {
                        long k = timeInt[i];
                        timeInt[i] = timeInt[j];
                        timeInt[j] = k;
                    }
                }
            }
            List<String> timeList = new ArrayList<>();
            for (int i = 0; i < timeInt.length; i++) {
                if (!timeList.contains(convert(timeInt[i]))) {
                    timeList.add(convert(timeInt[i]));
                }
            }
            // Rows are rebuilt from scratch on every response rather than appended, so groups stay
            // correct when a new page adds items to an existing day.
            beanList.clear();
            for (String time : timeList) {
                //分组
                List<SearchProductItem> itemList1 = new ArrayList<>();
                for (SearchProductItem productItem : itemList) {
                    // Each product is matched by its own day string, so it lands in exactly one
                    // group. Within a group, items keep their fetch order.
                    if (time.equals(convert(productItem.getOnShelfAt()))) {
                        itemList1.add(productItem);
                    }
                }
                addGroupView(time, itemList1);
            }
        }
    }

    /**
     * 添加分组
     */
    private void addGroupView(String time, List<SearchProductItem> itemList) {
        // A type 1 row is a day header carrying the formatted day. The type 0 rows that follow
        // each carry one ShopDetailDoubleBean built by ShopDetailUtils.formatShopItemToDouble from
        // this day's products.
        ShopBeautyNewPageBean groupBean = new ShopBeautyNewPageBean();
        groupBean.setShopId(shopId);
        groupBean.setType(1);
        groupBean.setShelfTime(time);
        beanList.add(groupBean);

        List<ShopDetailDoubleBean> doubleItemList = ShopDetailUtils.formatShopItemToDouble(itemList);
        for (int i = 0; i < doubleItemList.size(); i++) {
            ShopBeautyNewPageBean itemBean = new ShopBeautyNewPageBean();
            itemBean.setShopId(shopId);
            itemBean.setType(0);
            itemBean.setDoubleBean(doubleItemList.get(i));
            beanList.add(itemBean);
        }
        // Called after each group is added. The call made for the last group hands the adapter the
        // complete rebuilt list.
        itemAdapter.setItems(beanList);
    }

    /**
     * 请求数据
     */
    private void loadData(int page) {
        // shopId is narrowed to int for the request. A non-empty item list goes to responseData.
        // An empty list, an HTTP error or a transport failure goes to responseEmpty. A null body
        // skips both and only stops the load-more indicator.
        ServiceFactory.getInstance().createService(ShoppingService.class)
                .requestShopBeautySearchProductListV2("", "3", "1", page, numPerPage, (int) shopId)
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
                        mParentBinding.xlvShopBeautyProductNewPage.stopLoadMore();
                    }

                    @Override
                    protected void onError(int code, String message, Retrofit httpAPIRequest) {
                        responseEmpty();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        responseEmpty();
                    }
                });
    }

    private void responseEmpty() {
        // The empty-state layout replaces the list only when the adapter has no rows and no page
        // beyond the first was appended. Otherwise a "no more products" toast is shown. Either way
        // load-more is switched off until a later responseData turns it back on.
        if (itemAdapter.getCount() == 0 && pageNum == 1) {
            mParentBinding.xlvShopBeautyProductNewPage.setVisibility(View.GONE);
            mParentBinding.llShopDetailNewResultNo.setVisibility(View.VISIBLE);
        } else {
            GCommonToast.show(mContext, "没有更多商品了", 0);
        }
        mParentBinding.xlvShopBeautyProductNewPage.setPullLoadEnable(false);
    }

    /**
     * A pull down replaces the items and resets pageNum to 1. A pull up appends them and advances
     * it. Example: with pageNum 1, load-more requests page 2, and on success pageNum becomes 2.
     * The whole list is then regrouped.
     */
    private void responseData(List<SearchProductItem> items) {
        if (pullType == PULL_DOWN) {
            itemList.clear();
            itemList.addAll(items);
            pageNum = 1;
        } else {
            itemList.addAll(items);
            pageNum++;
        }
        formatData();
        mParentBinding.xlvShopBeautyProductNewPage.setAutoLoadEnable(true);
        // Example: a first page holding only 2 products leaves load-more disabled, while 3 or more
        // enable it.
        mParentBinding.xlvShopBeautyProductNewPage.setPullLoadEnable(itemList.size() > 2 ? true : false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scroll_up://点击滚到顶部
                mParentBinding.xlvShopBeautyProductNewPage.smoothScrollToPosition(0);
                ((ShopDetailBeautyActivity) getActivity()).scrollTop();
                break;
        }
    }

    /**
     * Treats time as epoch milliseconds and formats it with the device's default time zone.
     * Grouping compares these strings, so two products share a group exactly when they fall on the
     * same local day. If formatting throws, it returns "".
     */
    public String convert(long time) {
        Date date = new Date(time);
        String result = "";
        try {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日");
            result = f.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Holds the first visible index seen at the previous drag event. It is only updated while a
     * drag is in progress.
     */
    private int lastVisibleItemPosition;
    private boolean scrollFlag = false;// 标记是否滑动
    private ShopInnerScrollChangeListener innerScrollChangeListener;

    AbsListView.OnScrollListener absListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Flinging and idle states clear the flag, so direction is reported only while the
            // finger drags the list.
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
                // A growing first index means the content moved up and reports 1. A shrinking one
                // reports 3, and an unchanged one reports nothing. Example: last 2, now 5 reports
                // 1 and stores 5.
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

    /**
     * Passing null stops direction reporting. The button visibility still updates.
     */
    public void setScrollChangeListener(ShopInnerScrollChangeListener l) {
        this.innerScrollChangeListener = l;
    }

    /**
     * Returns true when the first visible child is not flush with the top or is not the first row.
     * That covers being scrolled past row 0 as well as a partially scrolled first row. It returns
     * false before the view binding exists.
     */
    public boolean isIfScrollOutTopHeight() {
        // An empty list with no child views also yields false, so it counts as resting at the top.
        if(null != mParentBinding && null != mParentBinding.xlvShopBeautyProductNewPage && mParentBinding.xlvShopBeautyProductNewPage.getChildCount()>0
                && (mParentBinding.xlvShopBeautyProductNewPage.getChildAt(0).getTop() != 0
                || mParentBinding.xlvShopBeautyProductNewPage.getFirstVisiblePosition() > 0)){
            return true;
        }else{
            return false;
        }
    }
}
