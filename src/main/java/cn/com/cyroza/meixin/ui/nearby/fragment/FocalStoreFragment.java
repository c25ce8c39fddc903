/*
 * Shows a paged list of recommended shops near the stored coordinates in an XListView with
 * pull-to-refresh and load-more, filtered by the public shopCategory and sortType fields. Every
 * request goes through loadShops. Its callback either replaces the list (loadMode 0) or appends to
 * it (loadMode 1), then updates the shared page counter, the adapter and the footer flags.
 * canLoadMore is cleared when a load-more starts and set again by each callback, so only one
 * load-more runs at a time. A scroll listener separately shows or hides a back-to-top image as the
 * user drags the list or it comes to rest.
 */
package cn.com.cyroza.meixin.ui.nearby.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.ShoppingService;
import cn.com.cyroza.meixin.bean.nearby.StoreInfoV2;
import cn.com.cyroza.meixin.ui.nearby.adapter.FocalStoreListAdapter;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.ScreenUtils;
import com.cyroza.common.view.GCommonToast;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

/**
 * frg to load store nature list
 */
public class FocalStoreFragment extends GBaseFragment implements XListView.IXListViewListener {
    private XListView listView;
    private FocalStoreListAdapter adapter = null;
    /**
     * Backing list handed to the adapter; a refresh-mode reply clears and refills it, and a
     * load-more reply appends to it.
     */
    private List<StoreInfoV2.ShopNature> shopList = new ArrayList<StoreInfoV2.ShopNature>();
    /**
     * Last page loaded; onLoadMore asks for page + 1, and the counter advances only after a
     * non-empty load-more reply.
     */
    private int page = 1;
    private int pageSize = 10;
    private int categoryId = 1000001;
    public int shopCategory = 0;
    public int sortType = 0;
    private double latitude;
    private double longitude;
    private boolean canLoadMore = true;
    //快速返回到列表顶部按钮
    private ImageView qualityImage;
    //用户是否正在触摸滑动列表
    private boolean isScrolling;
    //刚开始是第一行
    private int lastFirstVisible = 0;
    /**
     * 0 means the next reply replaces the list and 1 means it is appended; onRefresh and
     * onLoadMore set it before each request, and the first load runs with its default of 0.
     */
    private int loadMode;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_store_more_goodstorefrag;
    }

    @Override
    protected void initViews(final View view) {
        // The coordinates are copied once here, so later changes to AppShare do not reach requests
        // from this fragment.
        latitude = AppShare.latitude;
        longitude = AppShare.longitude;

        listView = (XListView) view.findViewById(R.id.comm_listView);
        qualityImage = (ImageView) view.findViewById(R.id.iv_quality_shop);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING://滑动
                        // A fling clears the flag, so onScroll tracks direction only while a
                        // finger is dragging the list.
                        isScrolling = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://触摸滑动
                        isScrolling = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://滑动停止
                        isScrolling = false;
                        // When the list comes to rest on its last row, the back-to-top image
                        // appears. If the first row is visible too, because everything fits on
                        // screen, the check below hides it again.
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            qualityImage.setVisibility(View.VISIBLE);
                        }
                        if (view.getFirstVisiblePosition() == 0) {//滑动到最顶端
                            qualityImage.setVisibility(View.GONE);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //判断滚动方向
                if (isScrolling) {
                    // Direction tracking runs only when the list is at least half the screen tall,
                    // e.g. 960 px or more on a display 1920 px high.
                    if (view.getHeight() >= ScreenUtils.getDisplayMetrics(mContext).heightPixels / 2) {
                        // Comparing with the previous first visible row gives the drag direction;
                        // lastFirstVisible changes only when the row does, so an equal value
                        // leaves the image as it is.
                        if (firstVisibleItem > lastFirstVisible) {
                            //上滑
                            qualityImage.setVisibility(View.VISIBLE);
                            lastFirstVisible = firstVisibleItem;
                        } else if (firstVisibleItem < lastFirstVisible) {
                            //下滑
                            qualityImage.setVisibility(View.GONE);
                            lastFirstVisible = firstVisibleItem;
                        }
                    }
                }
            }
        });
        qualityImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the first row and hides the image at once, without waiting for
                // the idle scroll state.
                listView.setSelection(0);
                qualityImage.setVisibility(View.GONE);
            }
        });
        loadShops(1);
    }

    @Override
    protected void initData() {
        listView.setXListViewListener(this);
        //默认没有更多数据
        listView.setPullLoadEnable(false);
        //默认不自动加载数据
        listView.setAutoLoadEnable(false);
    }

    private void loadShops(final int page) {
        Call<StoreInfoV2> shopsCall = ServiceFactory.getInstance().createV2Service(ShoppingService.class)
                .getRecommendatoryShops(pageSize, page, shopCategory, sortType, longitude, latitude);
        // Only the first page of a visible fragment shows the blocking dialog; load-more pages
        // load without it.
        if (page == 1 && getUserVisibleHint()) {
            showLoadingDialog(shopsCall);
        }

        shopsCall.enqueue(new ApiCallback<StoreInfoV2>() {
            @Override
            public void onFailure(Throwable error) {
                listView.stopLoadMore();
                listView.stopRefresh();

                canLoadMore = true;
                dismissLoadingDialog();
            }

            @Override
            protected void onSuccess(Response<StoreInfoV2> response, Retrofit requestInfo) {
                // A null body or an empty shop list counts as no more data, for a refresh and a
                // load-more alike.
                if (response.body() != null && !ListUtils.isEmpty(response.body().getData().getShops())) {
                    // The shop count also decides auto-loading: a full page, e.g. 10 with pageSize
                    // 10, keeps auto-load on, while a short page such as 7 turns it off and leaves
                    // manual pull-to-load enabled.
                    List<StoreInfoV2.ShopNature> shops = response.body().getData().getShops();
                    if (loadMode == 0) {
                        shopList.clear();
                        shopList.addAll(shops);
                        // The page parameter shadows the field, so the outer class name is needed
                        // to write the stored page.
                        FocalStoreFragment.this.page = 1; // 下拉刷新，将分页重置为第一页
                    } else {
                        shopList.addAll(shops);
                        FocalStoreFragment.this.page++; // 加载更多，将分页+1
                    }
                    //根据返回条目是否满条判断是否能够继续加载
                    listView.setAutoLoadEnable(response.body().getData().getShops().size() == pageSize);
                    //能够加载更多
                    listView.setPullLoadEnable(true);
                    // The adapter is created on the first non-empty reply and reused afterwards,
                    // each time receiving the whole list.
                    if (adapter == null) {
                        adapter = new FocalStoreListAdapter(mContext, shopList);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.refresh(shopList);
                    }
                } else {
                    GCommonToast.show(mContext, "没有更多店铺了");
                    listView.setPullLoadEnable(false);
                }

                listView.stopRefresh();
                listView.stopLoadMore();

                // Reset in every callback, including failures, so a failed or empty load-more
                // never blocks the next one.
                canLoadMore = true;
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int errCode, String viewDesc, Retrofit info) {
                listView.stopRefresh();
                listView.stopLoadMore();

                canLoadMore = true;
                dismissLoadingDialog();

                // The server message is shown only when it is non-empty; onFailure shows none.
                if (!TextUtils.isEmpty(viewDesc)) {
                    GCommonToast.show(mContext, viewDesc);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        loadMode = 0;
        loadShops(1);
    }

    @Override
    public void onLoadMore() {
        if (canLoadMore) {
            loadMode = 1;
            loadShops(page + 1);
            // Cleared right after the request starts, so repeated load-more triggers are ignored
            // until a callback sets it back.
            canLoadMore = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
