/*
 * Pages through the products of one shop category. onCreate reads the shop and category details
 * from the intent, and initView calls onRefresh for page 1. onLoadMore asks for pageNum + 1. bLoad
 * allows only one onRefresh or onLoadMore request at a time, and pullType tells the response
 * whether to replace or extend dataList before formatAdapter creates or refreshes the adapter.
 * When the first page is empty, the list is replaced by a no-data view; when it fails, a network
 * view with a refresh action is shown instead.
 */
package cn.com.cyroza.meixin.logic.shopdetail.xpop.view;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import app.databinding.ShopDetailItemListBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.view.adpter.ShopCategoryListAdapter;
import cn.com.cyroza.meixin.utils.Constant;

import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.draterix.xpop.model.ShopDetailService;
import com.mx.draterix.xpop.model.bean.ShopDetailCategoryItemInfo;
import com.mx.draterix.xpop.model.bean.ShopDetailCategoryListBean;
import com.mx.draterix.xpop.view.ui.ShopBaseActivity;
import com.mx.widget.GCommonDefaultView;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

/**
 * 店铺详情 ->商品 二级模块
 */
public class ShopDetailCategoryListActivity extends ShopBaseActivity implements GCommonTitleBar.OnTitleBarListener, XListView.IXListViewListener {
    private ShopDetailItemListBinding itemListBinding;
    private ShopCategoryListAdapter itemAdapter;
    /**
     * The last page loaded successfully. It is reset to 1 by a refresh and raised by 1 only when a
     * load-more returns items.
     */
    private int pageNum = 1;
    /**
     * Page size, cast to int when sent in the request.
     */
    private long numPerPage = 10;
    private long categoryId = 0;
    private String categoryName = "";
    private List<ShopDetailCategoryItemInfo> dataList = new ArrayList<>();
    /**
     * True when no onRefresh or onLoadMore request is pending. Those two methods clear it, and
     * every callback path sets it back to true.
     */
    private boolean bLoad = true;
    /**
     * PULL_DOWN means the response replaces dataList; PULL_UP means it is appended.
     */
    private int pullType = 0;
    private int PULL_UP = 1;
    private int PULL_DOWN = 0;

    /**
     * The Intent gets no SHOPDISCOUNTS extra, so onCreate reads shopDiscount as false for launches
     * made through this method.
     */
    public static void gotoCategoryActivity(Context context, long shopId, long categoryId, String categoryName, String shopNmae, String shopAdvet, String shopLogo, boolean shopCoupons) {
        Intent intent = new Intent(context, ShopDetailCategoryListActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("categoryName", categoryName);
        intent.putExtra("SHOPNMAE", shopNmae);
        intent.putExtra("SHOPADVET", shopAdvet);
        intent.putExtra("SHOPLOGO", shopLogo);
        intent.putExtra("SHOPCOUPONS", shopCoupons);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemListBinding = DataBindingUtil.setContentView(ShopDetailCategoryListActivity.this, R.layout.activity_shop_detail_item_list);

        shopId = getIntent().getLongExtra("shopId", 0);
        categoryId = getIntent().getLongExtra("category_id", 0);
        categoryName = getIntent().getStringExtra("categoryName");
        // Defaults to 1 when the ROLE_TYPE_VIEW_SHOP extra is absent; gotoCategoryActivity does
        // not put it.
        shopType = getIntent().getIntExtra(Constant.ROLE_TYPE_VIEW_SHOP,
                1);

        shopName = getIntent().getStringExtra("SHOPNMAE");
        shopAdvet = getIntent().getStringExtra("SHOPADVET");
        shopLogo = getIntent().getStringExtra("SHOPLOGO");

        shopDiscount = getIntent().getBooleanExtra("SHOPDISCOUNTS",false);
        shopCoupons  = getIntent().getBooleanExtra("SHOPCOUPONS",false);

        initView();
    }

    private void initView() {
        itemListBinding.titleBar.setListener(this);
        // This activity receives the list's refresh and load-more callbacks.
        itemListBinding.itemList.setXListViewListener(this);
        //不允许默认加载更多
        itemListBinding.itemList.setPullLoadEnable(false);
        //监听手势
        itemListBinding.itemList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The back-to-top button shows once the first visible position is 4 or more.
                // Positions 0 to 3 hide it.
                if (firstVisibleItem >= 4) {
                    itemListBinding.ivScrollUp.setVisibility(View.VISIBLE);
                } else {
                    itemListBinding.ivScrollUp.setVisibility(View.GONE);
                }
            }
        });
        itemListBinding.ivScrollUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListBinding.itemList.smoothScrollToPosition(0);
            }
        });
        // The title bar keeps its layout text when the category name is null or empty.
        if (!TextUtils.isEmpty(categoryName)) {
            itemListBinding.titleBar.getCenterTextView().setText(categoryName);
        }
        // The first load goes through onRefresh, so it sets bLoad and pullType and shows the
        // loading dialog like a manual refresh.
        onRefresh();

    }

    private void requestData(int nextPage) {
        // nextPage is sent as requested; pageNum changes only when the response has items.
        Call<ShopDetailCategoryListBean> apiCall = ServiceFactory.getInstance().createService(ShopDetailService.class).getShopCategoryListV2(shopId, categoryId, categoryName, nextPage, (int) numPerPage);
        apiCall.enqueue(new ApiCallback<ShopDetailCategoryListBean>() {
            @Override
            protected void onSuccess(Response<ShopDetailCategoryListBean> response, Retrofit requestInfo) {
                // The default view is hidden on every success, including one with a null body.
                itemListBinding.defaultView.setVisibility(View.GONE);
                if (response.body() != null && response.body().getData() != null) {
                    if (!ListUtils.isEmpty(response.body().getData().getItems())) {
                        // On refresh, the list is cleared and pageNum goes back to 1. On
                        // load-more, pageNum + 1 matches the page onLoadMore asked for: after page
                        // 1, it asks for 2, and success sets pageNum to 2.
                        if (pullType == PULL_DOWN) {
                            dataList.clear();
                            pageNum = 1;
                        } else {
                            pageNum += 1;
                        }
                        dataList.addAll(response.body().getData().getItems());
                        formatAdapter();
                        // Load-more is enabled only after a page with items arrives.
                        itemListBinding.itemList.setAutoLoadEnable(true);
                        itemListBinding.itemList.setPullLoadEnable(true);
                    } else {
                        // An empty result with nothing loaded and pageNum 1 means the category has
                        // no products, so the no-data view replaces the list. Otherwise the user
                        // is told there are no more products.
                        if (dataList.size() == 0 && pageNum == 1) {
                            itemListBinding.rlList.setVisibility(View.GONE);
                            setDefaultView(false);
                        } else {
                            GCommonToast.show(mContext, "没有更多商品了", 0);
                        }
                        // Turning off pull-load stops further onLoadMore calls from the list after
                        // an empty page.
                        itemListBinding.itemList.setPullLoadEnable(false);
                    }
                }
                // Both spinners are stopped, since this callback serves both refresh and
                // load-more, also when the body is empty.
                itemListBinding.itemList.stopLoadMore();
                itemListBinding.itemList.stopRefresh();
                // Releases the guard so the next onRefresh or onLoadMore can run.
                bLoad = true;
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int errorCode, String errorDesc, Retrofit requestInfo) {
                // responseError uses the same first-page test to choose between the network view
                // and a toast.
                responseError();
                bLoad = true;
                itemListBinding.itemList.stopLoadMore();
                itemListBinding.itemList.stopRefresh();
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t) {
                responseError();
                bLoad = true;
                itemListBinding.itemList.stopLoadMore();
                itemListBinding.itemList.stopRefresh();
                dismissLoadingDialog();
            }
        });
    }

    private void responseError() {
        // Nothing has loaded yet, so a full-screen network view with a refresh action replaces the
        // list.
        if (dataList.size() == 0 && pageNum == 1) {
            setDefaultView(true);
        } else {
            GCommonToast.show(mContext, getResources().getString(R.string.shop_detail_network_error), 0);
        }

    }

    /**
     * 设置默认页面    /网络未连接默认页面
     * isNetwork true:网络未连接默认页面
     * false:无数据默认页面
     */
    private void setDefaultView(boolean isNetwork) {
        itemListBinding.defaultView.setVisibility(View.VISIBLE);
        if (isNetwork) {
            //网络未连接默认页面
            itemListBinding.defaultView.setMode(GCommonDefaultView.Mode.NETWORK);
            // onRetry does nothing; the refresh action reloads page 1 as a pull-down.
            itemListBinding.defaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
                @Override
                public void onRetry(int statusCode) {
                }

                @Override
                public void onRefresh(int statusCode) {
                    //手动刷新的是第1页数据
                    pullType = PULL_DOWN;
                    showLoadingDialog();
                    requestData(1);
                }
            });
        } else {
            // The no-data mode uses a custom image and title and hides the retry button, so this
            // view offers no reload.
            itemListBinding.defaultView.setMode(GCommonDefaultView.Mode.CUSTOM);
            itemListBinding.defaultView.setCustomImageResource(R.drawable.default_page_shopping_cart);
            itemListBinding.defaultView.setCustomCenterTitle(getResources().getString(R.string.shop_comm_default_title));
            itemListBinding.defaultView.setRetryButtonVisiable(false);
        }
    }


    /**
     * Adapter 格式化
     */
    private void formatAdapter() {
        // The first page with items creates the adapter. Later pages pass the same dataList to
        // refresh.
        if (itemAdapter == null) {
            itemAdapter = new ShopCategoryListAdapter(mContext, dataList);
            itemListBinding.itemList.setAdapter(itemAdapter);
        } else {
            itemAdapter.refresh(dataList);
        }
    }

    @Override
    public void onClicked(View v, int what, String extra) {
        // The left button closes the screen; the right button opens the popup from
        // ShopBaseActivity.
        if (what == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            finish();
        } else if (what == GCommonTitleBar.ACTION_RIGHT_BUTTON) {
            showPopup(v);
        }
    }


    /**
     * 下拉刷新方法
     */
    @Override
    public void onRefresh() {
        // Ignored while another request is pending, so repeated pulls never start overlapping
        // page-1 loads.
        if (bLoad) {
            bLoad = false;
            //1,设置下拉刷新
            pullType = PULL_DOWN;
            showLoadingDialog();
            requestData(1);
        }
    }


    /**
     * 上拉加载方法
     */
    @Override
    public void onLoadMore() {
        // Skipped while a request is pending, so one page is never requested twice at the same
        // time.
        if (bLoad) {
            bLoad = false;
            pullType = PULL_UP;
            //2,加载下一页
            requestData(pageNum + 1);
        }
    }
}
