/*
 * Shows the shop's products in a swipeable list with auto load-more, fetching ten per page with -1
 * as the request's second argument. It mirrors the on-sale fragment in the same package except for
 * that argument, a plainer empty state and silent failures. initViews hands one products list to
 * the adapter; responses clear or extend that list in place before refreshAdapter notifies the
 * adapter. Page 1 is reloaded on resume, on becoming visible and on adapter list changes, and
 * onLoadMore requests page + 1. The page counter advances only after a non-empty load-more
 * response.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.fragment;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.model.api.SellerService;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopProductsResponse;
import cn.com.cyroza.meixin.ui.seller.vshop.adapter.ShopProductListAdapter;
import cn.com.cyroza.meixin.utils.Vshop;

import app.databinding.ShopProductManagerOutSaleFragmentBinding;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.network.MApi;
import com.widget.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyShopProductManagerOutSaleFragment extends GBaseFragment implements
        ShopProductListAdapter.OnListChangedListener, XListView.IXListViewListener {
    private ShopProductListAdapter adapter = null;
    ShopProductManagerOutSaleFragmentBinding binding;
    /**
     * Last page loaded: reset to 1 by first-page results and incremented only by non-empty
     * load-more results.
     */
    private int page;
    /**
     * Mode of the latest request; responses read their own request's mode, not this field.
     */
    private int loadMode;
    /**
     * Given to the adapter in initViews; responses mutate it in place and refreshAdapter then
     * notifies the adapter.
     */
    private List<MShopProductsResponse.SellerMShopProductsBean.SellerMShopProduct> products = null;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_shop_product_manager_out_sale;
    }

    @Override
    protected void initViews(View contentView) {
        // Bound before any other view access; setUserVisibleHint relies on binding being non-null
        // to know this has happened.
        binding = DataBindingUtil.bind(contentView);
        products = new ArrayList<>();
        binding.lsvManagerShop.setXListViewListener(this);
        binding.lsvManagerShop.setAutoLoadEnable(true);
        // Load-more stays off until a response brings items; pull-to-refresh remains disabled.
        binding.lsvManagerShop.setPullLoadEnable(false);
        binding.lsvManagerShop.setPullRefreshEnable(false);
        adapter = new ShopProductListAdapter(mContext, products, swipeListener);
        binding.lsvManagerShop.setAdapter(adapter);
        // Lets adapter-side list changes trigger a reload of page 1.
        adapter.listener = this;
    }

    @Override
    protected void initData() {

    }

    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new ShopProductListAdapter(mContext, products, swipeListener);
            binding.lsvManagerShop.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 得到已下架商品
     *
     * @param mode 加载类型 0 First page 1loadMore
     * @param page 页数
     */
    private void loadProducts(final int mode, final int page) {
        loadMode = mode;
        // The shop id string must parse as a long, or Long.parseLong throws before the request is
        // queued.
        MApi.instance().getServiceV2(SellerService.class)
                .getItemsManagementInShop(Long.parseLong(Vshop.getInstacne().getVshopInfo().getVshopId()), -1, page,
                        10)
                .enqueue(new Callback<MShopProductsResponse>() {
                    @Override
                    public void onResponse(Call<MShopProductsResponse> call, Response<MShopProductsResponse> response) {
                        dismissLoadingDialog();
                        // A missing response, body or data, or an empty item list, counts as no
                        // results.
                        if (response == null || response.body() == null || response.body().getData() == null || ListUtils.isEmpty(response.body().getData().getItems())) {
                            // Decided by the requested page. An empty page 1 clears the list and
                            // shows the empty view. An empty later page disables load-more and
                            // keeps page as it was.
                            if (page == 1) {
                                products.clear();
                                MyShopProductManagerOutSaleFragment.this.page = 1;
                                refreshAdapter();
                                // Unlike the on-sale list, this only shows the view and does not
                                // set its mode, title, image or retry button.
                                binding.viewNoProduct.setVisibility(View.VISIBLE);
                            } else {
                                binding.lsvManagerShop.setPullLoadEnable(false);
                                GCommonToast.show(mContext, mContext.getResources()
                                        .getString(R.string.no_more_products_off_the_shelf));
                            }
                        } else {
                            binding.viewNoProduct.setVisibility(View.GONE);
                            List<MShopProductsResponse.SellerMShopProductsBean.SellerMShopProduct> temp = response.body().getData().getItems();
                            // Example: with page at 1, a load-more asks for page 2, appends its
                            // items and sets page to 2. A mode-0 result replaces everything and
                            // resets page to 1.
                            if (mode == 0) {
                                products.clear();
                                products.addAll(temp);
                                binding.lsvManagerShop.stopRefresh();
                                MyShopProductManagerOutSaleFragment.this.page = 1;
                            } else {
                                products.addAll(temp);
                                binding.lsvManagerShop.stopLoadMore();
                                MyShopProductManagerOutSaleFragment.this.page++;
                            }
                            refreshAdapter();
                            // Reaching this branch means items were returned, so load-more is
                            // re-enabled.
                            if (temp.size() > 0){
                                binding.lsvManagerShop.setPullLoadEnable(true);
                            }else {
                                binding.lsvManagerShop.setPullLoadEnable(false);
                            }
                        }
                        // Stops both indicators after every response, whatever the branch.
                        binding.lsvManagerShop.stopLoadMore();
                        binding.lsvManagerShop.stopRefresh();
                    }

                    @Override
                    public void onFailure(Call<MShopProductsResponse> call, Throwable t) {
                        // Failures close the dialog and stop both indicators; the list keeps its
                        // previous contents and no message is shown.
                        dismissLoadingDialog();
                        binding.lsvManagerShop.stopLoadMore();
                        binding.lsvManagerShop.stopRefresh();
                    }
                });
    }

    /**
     * Allows only one row to be swiped open at a time by closing the others when one opens.
     */
    private SwipeLayout.SwipeListener swipeListener = new SwipeLayout.SwipeListener() {
        @Override
        public void onStartOpen(SwipeLayout swipeLayout) {

        }

        @Override
        public void onOpen(SwipeLayout swipeLayout) {
            // Walks only the rows currently attached to the list.
            for (int i = 0; i < binding.lsvManagerShop.getChildCount(); i++) {
                SwipeLayout sl = (SwipeLayout) binding.lsvManagerShop.getChildAt(i).findViewById(R.id.swipe_layout); // the list's header and footer are no ViewGroups
                if (sl != swipeLayout && sl != null)
                    sl.close(true);
            }
        }

        @Override
        public void onStartClose(SwipeLayout swipeLayout) {

        }

        @Override
        public void onClose(SwipeLayout swipeLayout) {

        }

        @Override
        public void onUpdate(SwipeLayout swipeLayout, int leftOffset, int topOffset) {

        }

        @Override
        public void onHandRelease(SwipeLayout swipeLayout, float v, float v1) {

        }
    };

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page; page is updated only after that page returns items.
        loadProducts(1, page + 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the loading dialog before the page-1 request; onResponse and onFailure both
        // dismiss it.
        showLoadingDialog();
        loadProducts(0, 1);
    }

    @Override
    public void onListChanged() {
        // Reloads from page 1, so earlier appended pages are replaced.
        loadProducts(0, 1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && binding != null) {
            // Skipped until initViews has bound the view; onResume loads page 1 once it is bound.
            loadProducts(0, 1);
        }
    }
}
