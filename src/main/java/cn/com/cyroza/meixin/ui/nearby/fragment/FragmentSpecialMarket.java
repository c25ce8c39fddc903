/*
 * Loads the products of one market page by page into an XListView, filtered by filterType,
 * sortType and a keyword taken from the host activity's intent. onRefresh and onLoadMore both call
 * loadProducts with a mode constant. A non-empty reply replaces or extends productList and moves
 * the page counter, and the first such reply creates the adapter. canLoadMore keeps load-more
 * requests from overlapping until a callback returns. Tapping a product opens
 * ProductDetailActivity with its id, image and shop id.
 */
package cn.com.cyroza.meixin.ui.nearby.fragment;

import android.content.Intent;
import android.view.View;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.ShoppingService;
import cn.com.cyroza.meixin.entity.response.nearby.NearbyProductListResponse;
import cn.com.cyroza.meixin.ui.nearby.adapter.FashionProductAdapter;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

public class FragmentSpecialMarket extends GBaseFragment implements XListView.IXListViewListener {
    private FashionProductAdapter adapter = null;
    /**
     * Created in initViews before the first request, so every callback has a list to add to.
     */
    private List<NearbyProductListResponse.ProductInfo> productList = null;
    /**
     * Last loaded page; a refresh resets it to 1 and each non-empty load-more reply increments it.
     */
    private int page = 1;
    private long marketId = 1000001L;
    private int pageSize = 10;
    private String keyWord;
    public int filterType = 1;
    public int sortType = 2;
    /**
     * Mode constants passed to loadProducts and compared in its callback to choose between
     * replacing the list and appending to it.
     */
    private final int refreshMode = 0;
    private final int loadMoreMode = 1;
    private XListView listView = null;
    private boolean canLoadMore = true;

    @Override
    public void onRefresh() {
        loadProducts(refreshMode, 1);
    }

    @Override
    public void onLoadMore() {
        // The flag is false while a load-more request is pending, so extra triggers in that time
        // are dropped.
        if (canLoadMore) {
            loadProducts(loadMoreMode, page + 1);
            canLoadMore = false;
        }
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_fragment_fashion_digital;
    }

    @Override
    protected void initViews(View view) {
        // Null if the host activity's intent carries no KEY_WORD; the value goes to the request
        // unchanged.
        keyWord = getActivity().getIntent().getStringExtra("KEY_WORD");
        listView = (XListView) view.findViewById(R.id.lv_fragment_fashion_digital);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setAutoLoadEnable(true);
        productList = new ArrayList<>();
        // The first page is requested in refresh mode, so its reply fills the empty list and
        // creates the adapter.
        loadProducts(refreshMode, 1);
    }

    @Override
    protected void initData() {
    }

    /**
     * 加载市场商品列表
     */
    private void loadProducts(final int loadMode, final int page) {
        double lat = AppShare.latitude != 0 ? AppShare.latitude : 0;
        double lng = AppShare.longitude != 0 ? AppShare.longitude : 0;

        ServiceFactory.getInstance().createService(ShoppingService.class)
                .getMarketProductData(pageSize, page, marketId, filterType, sortType, lat, lng, keyWord)
                .enqueue(new Callback<NearbyProductListResponse>() {
                    @Override
                    public void onResponse(Response<NearbyProductListResponse> response, Retrofit info) {
                        // Empty or unsuccessful replies stop both spinners and reopen canLoadMore.
                        if (response.isSuccess() && !ListUtils.isEmpty(response.body().getData())) {
                            // loadMode is a parameter captured for each request, so each reply is
                            // handled in the mode it was sent with, even if another request
                            // started in the meantime.
                            if (loadMode == refreshMode) {
                                productList.clear();
                                productList.addAll(response.body().getData());
                                listView.stopRefresh();
                                FragmentSpecialMarket.this.page = 1;
                            } else {
                                productList.addAll(response.body().getData());
                                listView.stopLoadMore();
                                FragmentSpecialMarket.this.page++;
                            }
                            if (adapter == null) {
                                adapter = new FashionProductAdapter(getActivity(), productList);
                                // Hands the fragment's product click handler to the adapter before
                                // the list shows it.
                                adapter.clickListener = itemClickListener;
                                listView.setAdapter(adapter);
                            } else {
                                adapter.refresh(productList);
                            }
                            canLoadMore = true;
                        } else {
                            listView.stopRefresh();
                            listView.stopLoadMore();
                            canLoadMore = true;
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A network failure shows a try-again message, while an empty or
                        // unsuccessful reply shows nothing.
                        GCommonToast.show(getActivity(), "返回数据失败，请稍后再试");
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        canLoadMore = true;
                    }
                });
    }

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views without an id report -1 (View.NO_ID) and are ignored.
            int id = v.getId();
            //品质列表
            if (id != -1) {
                // The clicked view's tag must hold the ProductInfo for its row; with no tag, the
                // click does nothing.
                NearbyProductListResponse.ProductInfo qualityProductEntity = (NearbyProductListResponse.ProductInfo) v.getTag();
                if (qualityProductEntity != null) {
                    Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                    // The product id arrives as a string and must parse as a long, otherwise
                    // Long.parseLong throws NumberFormatException.
                    intent.putExtra("extra_product_id", Long.parseLong(qualityProductEntity.getProductId()));
                    intent.putExtra("extra_product_image", qualityProductEntity.getImage());
                    intent.putExtra("extra_shop_id", qualityProductEntity.getVshopId());
                    startActivity(intent);
                }
            }
        }
    };
}
