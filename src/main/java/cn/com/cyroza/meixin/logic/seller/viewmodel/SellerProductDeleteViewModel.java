/*
 * Loads one shop category's products page by page into a pull-to-refresh list whose rows can be
 * swiped open and deleted after a confirmation dialog. initViews reads the category name and id
 * from the launching Intent, wires the refresh layout to the adapter and requests page 1. Every
 * load goes through initClassifyProductTask, which records the pull mode in a field; parseListData
 * reads that field when the response arrives to decide whether to replace or append, and
 * currentSalePage tracks the last merged page. A delete goes confirmDeleteProduct, then
 * deleteProduct, then initDeleteProductTask, and a successful delete reloads page 1, as does
 * onResume when a shared edit flag is set.
 */
package cn.com.cyroza.meixin.logic.seller.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.GBaseIncludeViewModel;
import cn.com.cyroza.meixin.logic.seller.SellerModule;
import cn.com.cyroza.meixin.logic.seller.model.SellerUseCase;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopProductsResponse;
import cn.com.cyroza.meixin.logic.seller.view.adapter.SellerProductDeleteRecyclerAdapter;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.SellerShopProductViewBean;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.OnlyDataEntity;
import cn.com.cyroza.meixin.utils.Vshop;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.engine.utils.SubscriberResult;
import com.mx.widget.GCommonDialog;
import com.widget.ptr.builder.PtrMode;
import com.widget.swipe.SwipeLayout;

import app.databinding.ClassifyProductListBinding;

import refresh.OnBothRefreshListener;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.engine.PtrRecyclerViewBuilder;

public class SellerProductDeleteViewModel extends GBaseIncludeViewModel<ClassifyProductListBinding> implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener {

    /**
     * Last page merged into products; load-more requests currentSalePage + 1, and a pull-down
     * resets it to 1.
     */
    private int currentSalePage;
    /**
     * Written by every initClassifyProductTask call and read later by parseListData, so the mode
     * applied to a response is the one from the most recent request.
     */
    private int pullType;
    private static final int PULL_DOWM = 0;
    private static final int PULL_UP = 1;
    /**
     * Raw items from all loaded pages, kept so each successful page can rebuild the complete row
     * list rather than only the new page.
     */
    private List<MShopProductsResponse.SellerMShopProductsBean.SellerMShopProduct> products;
    private SellerProductDeleteRecyclerAdapter adapter;
    private String catalogName;
    private long classifyId;
    private SellerUseCase sellerUseCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataBinding().viewModel = this;
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onLoadData() {

    }

    public void initViews() {
        // Must be set before the first initClassifyProductTask call below, because that method
        // calls into sellerUseCase.
        sellerUseCase = SellerModule.getInstance().getUserCaseManager().obtainUseCase(SellerUseCase.class);
        catalogName = getActivity().getIntent().getStringExtra("classify_name");
        // A missing extra yields -1, and the early return then leaves products and adapter null,
        // with no title, listener or request set up.
        classifyId = getActivity().getIntent().getLongExtra("classify_id", -1);
        if (classifyId == -1) {
            return;
        }
        getDataBinding().titleBar.getCenterTextView().setText(catalogName);
        getDataBinding().titleBar.setListener(this);

        products = new ArrayList<>();
        adapter = new SellerProductDeleteRecyclerAdapter(this);
        getDataBinding().refreshLayout.autoRefresh(false);
        // Pull-down always asks for page 1; load-more asks for the page after the last one merged.
        new PtrRecyclerViewBuilder(adapter)
                .setPtrMode(PtrMode.BOTH)
                .setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false))
                .setOnBothRefreshListener(new OnBothRefreshListener() {
                    @Override
                    public void onPullDown() {
                        initClassifyProductTask(PULL_DOWM, 1);
                    }

                    @Override
                    public void onLoadMore() {
                        initClassifyProductTask(PULL_UP, currentSalePage + 1);
                    }

                })
                .commit(getDataBinding().refreshLayout);
        // The first load uses PULL_DOWM so its result replaces the list and sets currentSalePage
        // to 1.
        initClassifyProductTask(PULL_DOWM, 1);
    }

    /**
     * With an adapter present this only notifies it; parseListData calls it before handing the
     * adapter the rebuilt rows.
     */
    public void refreshAdapter() {
        if (adapter == null) {
            new PtrRecyclerViewBuilder(adapter)
                    .setPtrMode(PtrMode.BOTH)
                    .setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false))
                    .setOnBothRefreshListener(new OnBothRefreshListener() {
                        @Override
                        public void onPullDown() {
                            initClassifyProductTask(PULL_DOWM, 1);
                        }

                        @Override
                        public void onLoadMore() {
                            initClassifyProductTask(PULL_UP, currentSalePage + 1);
                        }

                    })
                    .commit(getDataBinding().refreshLayout);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the positive button leads to deleteProduct; the negative callback does nothing.
     */
    public void confirmDeleteProduct(final SellerShopProductViewBean delete) {
        new GCommonDialog.Builder(getContext())
                .setTitle(getContext().getResources().getString(R.string.delete_products))
                .setContent(getContext().getResources().getString(R.string.confirm_delete_products))
                .setPositiveName(getContext().getResources().getString(R.string.confirm))
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        deleteProduct(getContext(), delete);
                    }
                })
                .setNegativeName(getContext().getResources().getString(R.string.cancel))
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .build().show();
    }

    /**
     * Sends the current shop id and the bean's product id, both converted with Long.valueOf, which
     * throws NumberFormatException on non-numeric text.
     */
    private void initDeleteProductTask(final Context context, final SellerShopProductViewBean bean) {
        ServiceFactory.getInstance().getVShopService().deleteProductTask(Long.valueOf(Vshop.getInstacne().getVshopInfo().getVshopId()), Long.valueOf(bean.productId)).enqueue(new Callback<OnlyDataEntity>() {
            @Override
            public void onResponse(Response<OnlyDataEntity> response, Retrofit resInfo) {
                // Acts only on a non-null body that reports success while a context exists; code 0
                // reloads page 1 so the deleted row disappears, and any other code shows a failure
                // toast. A transport failure is ignored.
                if (response.body() != null && response.body().isSuccess() && context != null) {
                    if (response.body().getCode() == 0) {
                        initClassifyProductTask(PULL_DOWM, 1);
                    } else {
                        GCommonToast.show(context, context.getResources().getString(R.string.delete_products_failed));
                    }

                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * Public entry for a full reload from the first page, replacing the current rows.
     */
    public void refresh() {
        initClassifyProductTask(PULL_DOWM, 1);
    }

    public void deleteProduct(final Context context, final SellerShopProductViewBean bean) {
        initDeleteProductTask(context, bean);
    }

    /**
     * Closes the swipe menus of all visible rows except the given one.
     */
    public void closeAllSwipeMenuExceptSpecial(SwipeLayout swipeLayout, boolean isAnimate) {
        // getChildCount covers only the row views currently attached to the RecyclerView, so rows
        // scrolled off screen are not visited.
        RecyclerView recyclerView = getDataBinding().refreshLayout.getRecyclerView();
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ViewGroup layout = (ViewGroup) recyclerView.getChildAt(i);
            SwipeLayout view = (SwipeLayout) layout.findViewById(R.id.swipe_layout);
            // Skips the row that was just opened and any child view that has no swipe layout.
            if (view != swipeLayout && view != null) {
                view.close(isAnimate);
            }
        }
    }

    /**
     * Requests one page of products for this shop and category with a fixed page size of 10.
     */
    private void initClassifyProductTask(final int pullType, final int pageNum) {
        this.pullType = pullType;

        sellerUseCase.getProductInClassify(Long.parseLong(Vshop.getInstacne().getVshopInfo().getVshopId()),
                classifyId, catalogName, pageNum, 10, new SubscriberResult<MShopProductsResponse>() {
                    @Override
                    public void onSuccess(MShopProductsResponse response) {
                        // A null response and an empty item list both fall to the else branch; a
                        // non-null response is expected to carry non-null data.
                        if (response != null && !ListUtils.isEmpty(response.getData().getItems())) {
                            parseListData(response.getData().getItems());
                        } else {
                                getDataBinding().refreshLayout.onRefreshCompleted();
                                // An empty first page clears the rows and shows a toast, while an
                                // empty later page keeps currentSalePage, so after pages 1 and 2
                                // an empty page 3 leaves it at 2 and the next load-more asks for
                                // page 3 again.
                                if (pageNum == 1) {
                                    products.clear();
                                    currentSalePage = 1;
                                    List<SellerShopProductViewBean> list = new ArrayList<>();
                                    list.clear();
                                    adapter.putItems(list);
                                    adapter.notifyDataSetChanged();
                                    GCommonToast.show(getContext(),
                                            "分类下无商品");
                                } else {
                                    GCommonToast.show(getContext(), getContext().getResources().getString(R.string.no_more_products));
                                }
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        // Errors and failures only dismiss the loading dialog and stop the refresh
                        // indicator; products and the rows stay as they were.
                        dismissLoadingDialog();
                        getDataBinding().refreshLayout.onRefreshCompleted();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissLoadingDialog();
                        getDataBinding().refreshLayout.onRefreshCompleted();
                    }
                });
    }

    private void parseListData(List<MShopProductsResponse.SellerMShopProductsBean.SellerMShopProduct> itemsBean) {
        getDataBinding().refreshLayout.onRefreshCompleted();
        // PULL_DOWM replaces and sets the page to 1; PULL_UP appends and increments, so with
        // currentSalePage 1 a load-more returning 10 items gives 20 products and currentSalePage
        // 2.
        switch (pullType) {
            case PULL_DOWM:
                products.clear();
                products.addAll(itemsBean);
                currentSalePage = 1;
                break;

            case PULL_UP:
                products.addAll(itemsBean);
                currentSalePage++;
                break;
        }
        refreshAdapter();

        List<SellerShopProductViewBean> list = new ArrayList<>();
        list.clear();
        // Rebuilds view beans for every accumulated product, and the adapter receives the whole
        // list each time.
        for (int i = 0; i < products.size(); i++) {
            SellerShopProductViewBean bean = new SellerShopProductViewBean();
            bean.stockQuantity = "" + products.get(i).getItem().getStock();
            // The sale price is formatted by getYuanFormat(2) and prefixed with the yuan sign.
            bean.productPrice = "￥" + products.get(i).getItem().getSalePrice().getYuanFormat(2);
            bean.productSaleCount = "" + products.get(i).getItem().getSaleQuantity();
            // Dates are formatted as yyyy-MM-dd; offShelfTime is assigned only when an off-shelf
            // time exists, otherwise the bean keeps its default value.
            bean.onShelfTime = products.get(i).getItem().getOnShelfAt().toString("yyyy-MM-dd");
            if (products.get(i).getItem().getOffShelfAt() != null) bean.offShelfTime = products.get(i).getItem().getOffShelfAt().toString("yyyy-MM-dd"); // an off-sale row's 下架时间
            bean.productId = "" + products.get(i).getItem().getId();
            bean.productName = products.get(i).getItem().getName();
            bean.productImage = products.get(i).getItem().getMainImage();
            bean.productUrl = products.get(i).getItem().getMainImage();
            bean.status = products.get(i).getItem().getStatus();
            list.add(bean);
        }
        // Handing over the full list and then notifying redraws every row in one pass.
        adapter.putItems(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClicked(View view, int action, String extra) {
        // Only the left title button is handled, and it closes the activity.
        switch (action) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag defaults to false and is cleared right after the reload, so each time it is set
        // causes exactly one page-1 reload on resume.
        if (AppShare.get("isEditProductSucceed",false)){
            initClassifyProductTask(PULL_DOWM, 1);
            AppShare.set("isEditProductSucceed",false);
        }
    }
}
