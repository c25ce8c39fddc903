/*
 * Shows the shop's product list in a swipeable list with auto load-more, fetching ten items per
 * request. initViews binds the layout and hands one products list to the adapter; each response
 * clears or extends that list in place, then refreshAdapter notifies the adapter. Page 1 is
 * reloaded on resume, when the fragment becomes visible and when the adapter reports a list
 * change, while onLoadMore asks for page + 1. The page field advances only after a non-empty
 * load-more response, so a failed or empty request leaves it unchanged. An empty first page shows
 * a custom empty-state view instead of the list.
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

import app.databinding.ShopProductManagerSaleFragmentBinding;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.mx.network.MApi;
import com.widget.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyShopProductManagerFragment extends GBaseFragment implements
        ShopProductListAdapter.OnListChangedListener, XListView.IXListViewListener {
    /**
     * Created in initViews, so refreshAdapter normally just notifies it and only builds a new one
     * if it is still null.
     */
    private ShopProductListAdapter adapter = null;
    ShopProductManagerSaleFragmentBinding binding;
    /**
     * Last page loaded: reset to 1 by any first-page result and incremented by each non-empty
     * load-more result.
     */
    private int page;
    /**
     * Mode of the most recent request; responses read their own request's mode, not this field.
     */
    private int loadMode;

    /**
     * Passed to the adapter at construction; responses only clear and refill it, and
     * refreshAdapter then notifies the adapter instead of passing a new list.
     */
    private List<MShopProductsResponse.SellerMShopProductsBean.SellerMShopProduct> products = null;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_shop_product_manager_sale;
    }

    @Override
    protected void initViews(View contentView) {
        // Everything below reads binding, so it is bound first; setUserVisibleHint checks binding
        // for the same reason.
        binding = DataBindingUtil.bind(contentView);
        products = new ArrayList<>();
        binding.lsvManagerShop.setXListViewListener(this);
        binding.lsvManagerShop.setAutoLoadEnable(true);
        // Load-more starts disabled and is turned on only once a response brings items;
        // pull-to-refresh stays disabled.
        binding.lsvManagerShop.setPullLoadEnable(false);
        binding.lsvManagerShop.setPullRefreshEnable(false);
        adapter = new ShopProductListAdapter(mContext, products, swipeListener);
        binding.lsvManagerShop.setAdapter(adapter);
        // Registers this fragment so that the adapter's list-change callback reloads page 1.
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
     * 得到已上架商品
     *
     * @param mode 加载类型 0 First page 1loadMore
     * @param page 页数
     */
    private void loadProducts(int mode, int page) {
        // Each response is read with the mode of its own request, not with the newer loadMode.
        loadMode = mode;
        // Requests ten items of the given page with 1 as the second argument. The shop id string
        // must parse as a long, or Long.parseLong throws before any request is sent.
        MApi.instance().getServiceV2(SellerService.class)
                .getItemsManagementInShop(Long.parseLong(Vshop.getInstacne().getVshopInfo().getVshopId()), 1, page, 10)
                .enqueue(new Callback<MShopProductsResponse>() {
                    @Override
                    public void onResponse(Call<MShopProductsResponse> call, Response<MShopProductsResponse> response) {
                        dismissLoadingDialog();
                        // A null response, body or data, or an empty item list, all count as no
                        // results.
                        if (response == null || response.body() == null || response.body().getData() == null || ListUtils.isEmpty(response.body().getData().getItems())) {
                            // Branches on the requested page, not on the mode. An empty page 1
                            // empties the list and shows the empty state. An empty later page
                            // disables load-more and leaves page unchanged.
                            if (page == 1) {
                                products.clear();
                                MyShopProductManagerFragment.this.page = 1;
                                refreshAdapter();
                                binding.viewNoProduct.setMode(com.mx.widget.GCommonDefaultView.Mode.CUSTOM);
                                binding.viewNoProduct.setCustomCenterTitle(mContext.getString(R.string.mshop_no_onsale_product_tip));
                                binding.viewNoProduct.setCustomImageResource(R.drawable.mshop_no_product_icon);
                                binding.viewNoProduct.setRetryButtonVisiable(false);
                                binding.viewNoProduct.setVisibility(View.VISIBLE);
                            } else {
                                binding.lsvManagerShop.setPullLoadEnable(false);
                                GCommonToast.show(mContext, mContext.getResources().getString(R.string.no_more_products));
                            }
                        } else {
                            binding.viewNoProduct.setVisibility(View.GONE);
                            List<MShopProductsResponse.SellerMShopProductsBean.SellerMShopProduct> temp = response.body().getData().getItems();
                            // Example: with page at 2, a load-more requests page 3, appends its
                            // items and sets page to 3. A first-page result replaces the list and
                            // resets page to 1.
                            if (mode == 0) {
                                binding.lsvManagerShop.stopRefresh();
                                products.clear();
                                products.addAll(temp);
                                MyShopProductManagerFragment.this.page = 1;
                            } else {
                                binding.lsvManagerShop.stopLoadMore();
                                products.addAll(temp);
                                MyShopProductManagerFragment.this.page++;
                            }
                            refreshAdapter();
                            // Items are non-empty in this branch, so this re-enables load-more.
                            if (temp.size() > 0){
                                binding.lsvManagerShop.setPullLoadEnable(true);
                            }else {
                                binding.lsvManagerShop.setPullLoadEnable(false);
                            }
                        }
                        // Both indicators are stopped after every response, whichever branch ran.
                        binding.lsvManagerShop.stopRefresh();
                        binding.lsvManagerShop.stopLoadMore();
                    }

                    @Override
                    public void onFailure(Call<MShopProductsResponse> call, Throwable t) {
                        dismissLoadingDialog();
                        // A toast appears only when the device has no network. Other failures stop
                        // the indicators and keep the current list.
                        if (!TelephoneUtil.isNetworkAvailable(mContext)) {
                            GCommonToast.show(mContext, mContext.getResources().getString(R.string.please_check_the_network));
                        }
                        binding.lsvManagerShop.stopRefresh();
                        binding.lsvManagerShop.stopLoadMore();
                    }
                });
    }

    /**
     * Keeps at most one row swiped open: opening a row closes every other visible one.
     */
    private SwipeLayout.SwipeListener swipeListener = new SwipeLayout.SwipeListener() {
        @Override
        public void onStartOpen(SwipeLayout swipeLayout) {

        }

        @Override
        public void onOpen(SwipeLayout swipeLayout) {
            // Only rows currently attached to the list are checked.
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
        // Requests the page after the last one loaded; page itself advances only when that
        // response brings items.
        loadProducts(1, page + 1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loading dialog is shown only here; every response or failure dismisses it.
        showLoadingDialog();
        loadProducts(0, 1);
    }

    @Override
    public void onListChanged() {
        // Reloads from page 1 and replaces the list, dropping pages that earlier load-mores
        // appended.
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
