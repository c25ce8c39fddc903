/*
 * Shows a paged, sortable list of products fetched through SearchService for the shopId and proId
 * passed to start(). onCreate wires the title bar, sort indicator, back-to-top button and
 * pull-to-refresh list, then reloadData() clears the list and calls onRefresh(), which requests
 * page 1, while onLoadMore() requests the next page. loadData() numbers each request with
 * requestSeq so that only the newest response is applied, and canLoad keeps a second refresh or
 * load-more from starting while one is pending. Results go to onProductsLoaded() or
 * onNoMoreData(), which update the shared products list, pageNo and the list's loading flags, and
 * refreshAdapter() pushes products to the adapter.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.model.api.SearchService;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchNoResultBean;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductItem;
import cn.com.cyroza.meixin.logic.search.view.widget.NewIndicator;
import cn.com.cyroza.meixin.ui.shopping.adapter.ProductListAdapter;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.widget.GCommonDefaultView;

import app.databinding.ProductSearchMoreBinding;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

public class ProductMoreActivity extends GBaseActivity implements View.OnClickListener,
        NewIndicator.OnTabReselectedListener, GCommonTitleBar.OnTitleBarListener, XListView.IXListViewListener {

    private ProductSearchMoreBinding binding;
    /**
     * Tab titles in display order; a tab's index becomes sortType when it is chosen.
     */
    private String[] tabTitles = new String[]{"综合", "销量", "价格", "新品"};
    /**
     * Handed to the indicator together with tabTitles, one entry per tab in the same order.
     */
    private int[] tabTypes = new int[]{0, 0, 1, 0};

    private ProductListAdapter adapter;

    private long shopId;
    private long proId;

    private List<SearchProductItem> products = new ArrayList<>();

    /**
     * loadMode is compared with these two values in onProductsLoaded to decide whether results
     * replace the list (modeRefresh) or are appended (modeLoadMore).
     */
    private int modeRefresh = 0;
    private int modeLoadMore = 1;
    private int loadMode;
    private boolean isSalesSort = false;

    private int pageSize = 10;
    /**
     * Last page applied to the list: set to 1 after a refresh and incremented after each non-empty
     * load-more, so the next load-more asks for pageNo + 1.
     */
    private int pageNo = 1;

    private String sortType = "0";
    /**
     * Becomes "0" when the indicator reports SORTTYPE_DOWN and "1" otherwise; it is sent unchanged
     * with every request.
     */
    private String sortOrder = "1";
    /**
     * False from the start of a request until the newest request's callback resets it; onRefresh
     * and onLoadMore return early while it is false.
     */
    private boolean canLoad = true;
    /**
     * Incremented for each request; a callback whose captured value no longer matches is stale and
     * does nothing.
     */
    private int requestSeq = 0;

    /**
     * millis is stored under the "proId" extra; reloadData only loads when it is above 0, so a
     * missing extra (read back as 0) leaves the list empty.
     */
    public static void start(Context context, long shopId, long millis) {
        Intent intent = new Intent(context, ProductMoreActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("proId", millis);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(mContext, R.layout.activity_product_search_more);

        shopId = getIntent().getLongExtra("shopId", 0);
        proId = getIntent().getLongExtra("proId", 0);

        binding.titleBar.getCenterTextView().setText("为你推荐");
        binding.titleBar.setListener(this);

        binding.indicator.setViewPager(tabTitles, tabTypes);
        binding.indicator.setOnTabReselectedListener(this);
        binding.searchUp.setOnClickListener(this);
        // Pull-up loading stays off until a non-empty page arrives and onProductsLoaded turns it
        // on.
        binding.listView.setPullLoadEnable(false);
        binding.listView.setPullRefreshEnable(true);
        binding.listView.setXListViewListener(this);
        binding.listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The back-to-top button appears once row index 4 is the first visible row:
                // firstVisibleItem 3 hides it and 4 shows it.
                binding.searchUp.setVisibility(firstVisibleItem >= 4 ? View.VISIBLE : View.GONE);
            }
        });
        reloadData();
    }

    @Override
    public void onClicked(View view, int action, String extra) {
        if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            finish();
        }
    }

    @Override
    public void onTabReselectedDirection(int direction, int position) {
        // Acts on a different tab, or on any tap of position 2, whose direction can flip when it
        // is reselected. Reselecting any other current tab is ignored; for example, sortType "1"
        // with position 1 does nothing.
        if (position != Integer.parseInt(sortType) || position == 2) {

            sortType = String.valueOf(position);
            // refreshAdapter reads this flag, and reloadData calls refreshAdapter before
            // requesting, so the adapter switches mode at once.
            isSalesSort = Integer.parseInt(sortType) == 1;

            if (direction == NewIndicator.SORTTYPE_DOWN) {
                sortOrder = "0";
            } else {
                sortOrder = "1";
            }
            reloadData();
        }

    }

    @Override
    public void onLoadMore() {
        if (!canLoad) {
            return;
        }
        canLoad = false;
        loadMode = modeLoadMore;
        // Asks for the page after the last one applied; the pageNo field only advances if the
        // response has items.
        loadData(pageNo + 1);
    }

    @Override
    public void onRefresh() {
        if (!canLoad) {
            return;
        }
        canLoad = false;
        loadMode = modeRefresh;
        // Every callback of the newest request dismisses this dialog.
        showLoadingDialog();
        loadData(1);
    }

    /**
     * The parameter shadows the field; the callbacks read the field through
     * ProductMoreActivity.this.
     */
    private void loadData(int pageNo) {
        final int seq = ++requestSeq;
        SearchService searchService = ServiceFactory.getInstance().createService(SearchService.class);
        searchService.getProductDetailMoreData("" + proId, "" + shopId, sortType, pageNo, pageSize, sortOrder).enqueue(new ApiCallback<SearchNoResultBean>() {
            @Override
            protected void onSuccess(Response<SearchNoResultBean> response, Retrofit requestInfo) {
                // A newer request has started. Returning here leaves canLoad and the dialog alone,
                // because the newer request's callback resets them.
                if (seq != requestSeq) {
                    return;
                }
                // When the body is null the list and views stay as they are, but the loading state
                // below is still reset.
                if (response.body() != null) {
                    binding.defaultView.setVisibility(View.GONE);
                    binding.listView.setVisibility(View.VISIBLE);

                    // Non-empty items are applied; an empty page means the end of the data, or an
                    // empty result on page 1.
                    if (!ListUtils.isEmpty(response.body().getData().getItems())) {
                        onProductsLoaded(response.body().getData().getItems());
                    } else {
                        onNoMoreData();
                    }
                }

                canLoad = true;
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t) {
                if (seq != requestSeq) {
                    return;
                }
                // The network error view replaces the list only when nothing has been shown yet;
                // otherwise the loaded items stay visible.
                if (ProductMoreActivity.this.pageNo == 1 && products.size() == 0) {
                    binding.listView.setVisibility(View.GONE);
                    showStatusView(true);
                }

                binding.listView.setAutoLoadEnable(false);
                binding.listView.stopLoadMore();
                binding.listView.stopRefresh();
                canLoad = true;
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int errorCode, String errorMsg, Retrofit requestInfo) {
                if (seq != requestSeq) {
                    return;
                }
                if (ProductMoreActivity.this.pageNo == 1 && products.size() == 0) {
                    binding.listView.setVisibility(View.GONE);
                    showStatusView(true);
                }

                binding.listView.setAutoLoadEnable(false);
                binding.listView.stopLoadMore();
                binding.listView.stopRefresh();
                canLoad = true;
                dismissLoadingDialog();
            }
        });
    }

    protected final void onNoMoreData() {
        // An empty first page shows the custom empty view with no retry button; an empty later
        // page only shows a toast. Either way, further loading is disabled until the next
        // successful page.
        if (pageNo == 1 && products.size() == 0) {
            binding.listView.setVisibility(View.GONE);
            showStatusView(false);
        } else {
            GCommonToast.show(mContext, "没有更多内容了", Toast.LENGTH_SHORT);
        }
        binding.listView.setAutoLoadEnable(false);
        binding.listView.setPullLoadEnable(false);
    }

    protected final void onProductsLoaded(List<SearchProductItem> datas) {
        // Example: a refresh with 10 items leaves 10 products and pageNo 1; a load-more then
        // requests page 2, and 5 more items make 15 products and pageNo 2.
        if (loadMode == modeRefresh) {
            products.clear();
            products.addAll(datas);
            binding.listView.stopRefresh();
            pageNo = 1;
        } else {
            products.addAll(datas);
            binding.listView.stopLoadMore();
            pageNo++;
        }

        refreshAdapter();

        binding.listView.setAutoLoadEnable(true);
        binding.listView.setPullLoadEnable(true);
    }

    private void reloadData() {
        // With proId 0 or below no request is sent and the list keeps its previous content.
        if (proId > 0) {
            if (products != null) {
                products.clear();
                refreshAdapter();
            }

            if (binding != null && binding.listView != null) {
                binding.listView.setAutoLoadEnable(false);
                binding.listView.setPullLoadEnable(false);
            }

            // A request still running is superseded; its response is ignored when it arrives.
            canLoad = true;
            // onRefresh goes through loadData, which raises requestSeq, so responses to earlier
            // requests are dropped.
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_up:
                binding.listView.smoothScrollToPosition(0);
                break;
        }
    }

    /**
     * true selects the network mode, whose refresh callback reloads the data; false selects the
     * custom image and title with the retry button hidden.
     */
    private void showStatusView(boolean useCustom) {
        binding.defaultView.setVisibility(View.VISIBLE);
        if (useCustom) {
            binding.defaultView.setMode(GCommonDefaultView.Mode.NETWORK);
            binding.defaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
                @Override
                public void onRetry(int i) {
                }

                @Override
                public void onRefresh(int i) {
                    reloadData();
                }
            });
        } else {
            binding.defaultView.setMode(GCommonDefaultView.Mode.CUSTOM);
            binding.defaultView.setCustomImageResource(R.drawable.default_page_shopping_cart);
            binding.defaultView.setCustomCenterTitle(getResources().getString(R.string.shop_comm_default_title));
            binding.defaultView.setRetryButtonVisiable(false);
        }
    }

    private void refreshAdapter() {
        // The first call hands the products list itself to a new adapter; later calls pass the
        // same list to refresh() along with the current isSalesSort.
        if (adapter == null) {
            adapter = new ProductListAdapter(mContext, products, isSalesSort);
            binding.listView.setAdapter(adapter);
        } else {
            adapter.isSalesSort = isSalesSort;
            adapter.refresh(products);
        }
    }
}
