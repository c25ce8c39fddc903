/*
 * Shows the product list for one category, sorted by the tab chosen in a four-tab indicator, and
 * pages through it with a pull-to-refresh, load-more list. onCreate wires the list, title bar and
 * indicator, then calls onRefresh. onRefresh and onLoadMore both go through loadProducts, and the
 * shared loading flag lets only one of them start a request at a time. Each request takes a token
 * from requestCounter, and its callbacks act only if no newer request has started since. A tab
 * change clears the list and asks for a fresh first page through resetAndReload.
 */
package cn.com.cyroza.meixin.ui.nearby.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.ShoppingService;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductItem;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductV2Bean;
import cn.com.cyroza.meixin.logic.search.view.SearchActivity;
import cn.com.cyroza.meixin.logic.search.view.SearchVoiceActivity;
import cn.com.cyroza.meixin.logic.search.view.widget.NewIndicator;
import cn.com.cyroza.meixin.ui.shopping.adapter.SearchProductItemHolder;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.widget.GCommonDefaultView;

import app.databinding.ActivityCategoryResultBinding;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

public class CategoryResultActivity extends GBaseActivity implements NewIndicator.OnTabReselectedListener,
        GCommonTitleBar.OnTitleBarListener, XListView.IXListViewListener {
    private ActivityCategoryResultBinding binding;
    private String[] tabTitles = new String[]{"综合", "销量", "价格", "新品"};
    private int[] tabTypes = new int[]{0, 0, 1, 0};
    private GBaseAdapter<SearchProductItem> adapter = null;
    /**
     * Last page that came back with items. Each successful refresh resets it to 1 and each
     * successful load-more raises it by one, so after a failure the next load-more asks for the
     * same page again.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private int selectedTab = 0; // 标签id 0:综合 1:销量 2:价格 3:新品
    private int sortOrder = 1; // 1:升序 0:降序
    private long categoryId;
    private boolean loading;
    /**
     * Read when the response arrives rather than captured. That stays correct because every new
     * request sets it first, and older responses are dropped by the token check.
     */
    private int requestMode;
    private int refreshMode = 0;
    private int loadMoreMode = 1;
    /**
     * Incremented once per request, so only the newest request's token equals it; any older
     * response sees a mismatch and returns before touching the list or the loading flag.
     */
    private int requestCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_category_result);
        categoryId = getIntent().getLongExtra("THIRD_CATEGORY_ID", 0);
        // 设置列表
        binding.listView.setXListViewListener(this);
        // Load-more stays off until onSuccess receives a page with items.
        binding.listView.setPullLoadEnable(false);
        binding.listView.setAutoLoadEnable(false);
        adapter = new GBaseAdapter<SearchProductItem>(mContext, SearchProductItemHolder.class);
        binding.listView.setAdapter(adapter);
        // 标题栏
        binding.titleBar.setListener(this);
        binding.titleBar.getCenterTextView().setText(R.string.category_result_search);
        // 设置标签
        binding.indicator.setOnTabReselectedListener(this);
        binding.indicator.setViewPager(tabTitles, tabTypes);
        //加载数据
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh while any request is in flight is ignored; resetAndReload clears the flag
        // first, so a tab change is never dropped.
        if (!loading) {
            loading = true;
            requestMode = refreshMode;
            showLoadingDialog();
            loadProducts(1);
        }
    }

    @Override
    public void onLoadMore() {
        if (!loading) {
            loading = true;
            requestMode = loadMoreMode;
            // With currentPage 3 this asks for page 4, and currentPage becomes 4 only if that page
            // arrives with items.
            loadProducts(currentPage + 1);
        }
    }

    private void loadProducts(int page) {
        final int requestToken = ++requestCounter;
        // The category id is narrowed to int, and the tab index and sort order go as strings, e.g.
        // "2" and "0" for price sorted downward.
        ServiceFactory.getInstance().createService(ShoppingService.class).requestThirdProductListV2((int) categoryId, "" + selectedTab, "" + sortOrder, page,
                pageSize).enqueue(new ApiCallback<SearchProductV2Bean>() {
            @Override
            protected final void onSuccess(Response<SearchProductV2Bean> response, Retrofit requestInfo) {
                if (requestToken != requestCounter) {
                    return;
                }
                // A null body changes neither the list nor the page; control falls through to
                // stopping the spinners below.
                if (response.body() != null) {
                    if (!ListUtils.isEmpty(response.body().getData().getItems())) {
                        if (requestMode == refreshMode) {
                            adapter.setItems(response.body().getData().getItems());
                            currentPage = 1;
                        } else {
                            adapter.addItems(response.body().getData().getItems());
                            currentPage++;
                        }
                        binding.listView.setAutoLoadEnable(true);
                        binding.listView.setPullLoadEnable(true);
                        binding.listView.setVisibility(View.VISIBLE);
                        binding.defaultView.setVisibility(View.GONE);
                    } else {
                        // With no rows and the page still at 1, the empty page appears; otherwise
                        // a toast reports that there is no more data.
                        if (adapter.getItems().size() == 0 && currentPage == 1) {
                            showEmptyView(false);
                        } else {
                            GCommonToast.show(mContext, "没有更多数据了");
                        }
                        binding.listView.setPullLoadEnable(false);
                    }
                }
                // Runs for every current response whatever its content, so the pull headers, the
                // dialog and the loading flag are reset after each answer.
                binding.listView.stopLoadMore();
                binding.listView.stopRefresh();
                dismissLoadingDialog();
                loading = false;
            }

            @Override
            protected void onError(int errorCode, String errorMessage, Retrofit requestInfo) {
                if (requestToken != requestCounter) {
                    return;
                }
                // Rows already on screen are kept; only a blank first page turns into the network
                // error view, and onFailure does the same.
                if (adapter.getItems().size() == 0 && currentPage == 1) {
                    showEmptyView(true);
                }
                binding.listView.stopLoadMore();
                binding.listView.stopRefresh();
                dismissLoadingDialog();
                loading = false;
            }

            @Override
            public void onFailure(Throwable t) {
                if (requestToken != requestCounter) {
                    return;
                }
                if (adapter.getItems().size() == 0 && currentPage == 1) {
                    showEmptyView(true);
                }
                binding.listView.stopLoadMore();
                binding.listView.stopRefresh();
                dismissLoadingDialog();
                loading = false;
            }
        });
    }

    private void resetAndReload() {
        // Clearing the rows and load-more before the request keeps the old sort's rows out of view
        // while the new first page loads.
        if (adapter != null) {
            adapter.removeAll();
        }
        if (binding != null) {
            binding.listView.setAutoLoadEnable(false);
            binding.listView.setPullLoadEnable(false);
        }
        // A request still loading is superseded; its response is ignored when it arrives.
        loading = false;
        onRefresh();
    }

    @Override
    public void onClicked(View view, int which, String buttonText) {
        if (which == GCommonTitleBar.ACTION_LEFT_BUTTON) { // 左边
            finish();
        } else if (which == GCommonTitleBar.ACTION_CENTER_TEXT) { // 文本搜索框
            startActivity(new Intent(this, SearchActivity.class));
        } else if (which == 7) { // 语音搜索
            startActivity(new Intent(this, SearchVoiceActivity.class));
        }
    }

    @Override
    public void onTabReselectedDirection(int direction, int selectedIndex) {
        // Choosing another tab always reloads. Tapping the selected tab again reloads only for
        // price (index 2), where the direction passed in picks the sort order.
        if (selectedIndex != selectedTab || selectedIndex == 2) {
            selectedTab = selectedIndex;
            // Price with SORTTYPE_DOWN gives sortOrder 0; any other direction gives 1.
            if (direction == NewIndicator.SORTTYPE_DOWN) {
                sortOrder = 0;
            } else {
                sortOrder = 1;
            }
            resetAndReload();
        }
    }

    /**
     * Hides the list; a later page with items makes it visible again.
     */
    private void showEmptyView(boolean isFailure) {
        binding.listView.setVisibility(View.GONE);
        binding.defaultView.setVisibility(View.VISIBLE);
        if (isFailure) {
            binding.defaultView.setMode(GCommonDefaultView.Mode.NETWORK);
            // Its onRefresh callback clears the list and reloads from page 1; onRetry does
            // nothing.
            binding.defaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {

                @Override
                public void onRetry(int mode) {

                }

                @Override
                public void onRefresh(int mode) {
                    resetAndReload();
                }
            });
        } else {
            // An empty result gets a custom picture and a no-result title, with the retry button
            // hidden, so this view goes away only when a tab change brings back items.
            binding.defaultView.setMode(GCommonDefaultView.Mode.CUSTOM);
            binding.defaultView.setCustomImageResource(R.drawable.default_page_feel_stifled);
            binding.defaultView.setCustomCenterTitle(getResources().getString(R.string.search_product_no_result));
            binding.defaultView.setRetryButtonVisiable(false);
        }
    }
}
