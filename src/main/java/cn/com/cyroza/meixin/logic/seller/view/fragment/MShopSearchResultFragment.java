/*
 * Shows product search results for the seller's shop. The search word, category and city come from
 * the arguments. Pages of ten products are loaded through VShopService and turned into view beans
 * in searchList, the list the adapter shows. The sort indicator, pull-to-refresh, the network
 * retry view and the host activity's filter drawer (through setFilterData) change the query fields
 * and reload page 1, while load more asks for currentPage + 1. From a result row the user can
 * share a product: an item not yet distributed is first registered for distribution, then the
 * share menu opens and its result is handled in onActivityResult.
 */
package cn.com.cyroza.meixin.logic.seller.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.MShopSearchResultBinding;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.Money;
import cn.com.cyroza.meixin.api.service.VShopService;
import cn.com.cyroza.meixin.logic.search.view.widget.NewIndicator;
import cn.com.cyroza.meixin.logic.seller.SellerModule;
import cn.com.cyroza.meixin.logic.seller.model.SellerUseCase;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopDistributionBody;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopSearchProductResponse;
import cn.com.cyroza.meixin.logic.seller.view.activity.MShopSearchResultActivity;
import cn.com.cyroza.meixin.logic.seller.view.adapter.MShopSearchResultListAdapter;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopSearchProductViewBean;
import cn.com.cyroza.meixin.ui.other.activity.ShareMenuActivity;
import cn.com.cyroza.meixin.utils.Constant;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonLoadingDialog;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.share.entity.ShareReq;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.view.BaseFragment;
import com.mx.framework.view.RunState;
import com.mx.network.MBean;
import com.mx.widget.GCommonDefaultView;

import retrofit.Response;
import retrofit.Retrofit;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.ViewPagerIndicator;
import org.cyroza.widget.xlistview.XListView;

/**
 * use in MShop Search Result List Fragment
 */
public class MShopSearchResultFragment extends BaseFragment implements View.OnClickListener, NewIndicator.OnTabReselectedListener,XListView.IXListViewListener {
    private static final String TAG = "MShopSearchResultFragment";
    /**
     * Request code for the share menu activity; onActivityResult only reacts to this code.
     */
    private static final int REQUEST_CODE_FOR_SHARE = 100;
    private MShopSearchResultBinding searchResultBinding;
    private List<MShopSearchProductViewBean> searchList = new ArrayList<>();
    /**
     * Tab labels for the sort indicator; a tab's index here is the value stored in order.
     */
    private String[] sLabelStrs = {"综合", "销量", "价格", "佣金"};
    /**
     * Per-tab flags passed with the labels to the sort indicator; only index 2 is set to 1.
     */
    private int[] iLabels = {0, 0, 1, 0};
    private MShopSearchResultListAdapter adapter;
    private int order = 0;//默认是综合
    /**
     * Sort direction sent with the query: 0 after a SORTTYPE_DOWN direction, 1 otherwise.
     */
    private int orderType = 1;
    /**
     * Row index of the product being shared, kept while the share menu is open.
     */
    private int positionForShare;

    private long cityId;

    private String categoryId = "";
    private String searchWord = "";
    private String xpopShopId = "";
    /**
     * Page most recently requested; load more asks for this plus one.
     */
    private int currentPage = 1;
    private final int PAGE_SIZE = 10;
    /**
     * Stays true until setFilterData applies a changed filter. While true, each successful load
     * passes the facets and the count to the host activity; after that only the count is
     * refreshed.
     */
    private boolean ifFirstLoadData=true;

    private String brandIds="";
    private String minPrice="";
    private String maxPrice="";
    private boolean isDiscounted;
    private boolean isProspectiveRebateItem;

    /**
     * Only assigned when the host activity is MShopSearchResultActivity, and stays null otherwise.
     */
    private MShopSearchResultActivity mShopSearchResultActivity;
    private GCommonLoadingDialog dialogLoading;
    //设置listview,只有刷新完才能加载
    private boolean bIsLodingEnable = true;

    public MShopSearchResultFragment() {}

    /**
     * Sets the sort tab index used by the next request; no request is started here.
     */
    public void setOrder(int order) {
        this.order = order;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated before initParams and initViews run, because both use its views.
        searchResultBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_mshop_search_result, container, false);

        if(getActivity() instanceof MShopSearchResultActivity){
            mShopSearchResultActivity=(MShopSearchResultActivity)getActivity();
        }
        // Params go first so that xpopShopId is known when initViews picks the empty view text.
        initParams();
        initViews();

        return searchResultBinding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // reset the support library's private child fragment manager
        try {
            // Reflection failures are rethrown as unchecked exceptions, so a Fragment class
            // without this field makes onDetach throw.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private void initParams() {
        // The xpop shop id is read from the app preferences, not from the arguments, with an empty
        // string as the default.
        xpopShopId = AppShare.get("mshopSearchXpopId", "");
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString returns null when the key is missing; TextUtils.isEmpty below treats null
            // the same as empty.
            categoryId = bundle.getString(Constant.MSHOP_SEARCH_CATEGORYID);
            searchWord = bundle.getString(Constant.MSHOP_SEARCH_SEARCHWORD);
            // getLong gives 0 when the key is missing.
            cityId=bundle.getLong("cityId");
        }
        if (!TextUtils.isEmpty(categoryId)) {//类别搜索时不显示搜索框
            searchResultBinding.titleFiltrate.setVisibility(View.GONE);
        } else {
            searchResultBinding.titleFiltrate.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        // 排序布局
        searchResultBinding.sortIndicator.setViewPager(sLabelStrs, iLabels);
        searchResultBinding.sortIndicator.setOnTabReselectedListener(this);

        // 搜索结果列表
        adapter = new MShopSearchResultListAdapter(getContext(), searchList);
        // A row whose item is already distributed opens the share menu directly. Otherwise
        // postDistribution registers the item first and opens the share menu only if that
        // succeeds.
        adapter.setMenuListener(new MShopSearchResultListAdapter.OnMenuSelectedListener() {
            @Override
            public void onShareClicked(int position) {
                if (searchList.get(position).isDistribution()){
                    onShareClick(position);
                }else {
                    postDistribution(position);
                }
            }
        });
        searchResultBinding.listView.setAdapter(adapter);
        searchResultBinding.listView.setPullRefreshEnable(true);
        // Load more starts disabled; translateToProductViewBean turns it on once a page comes back
        // with items.
        searchResultBinding.listView.setPullLoadEnable(false);
        searchResultBinding.listView.setAutoLoadEnable(true);
        searchResultBinding.listView.setXListViewListener(this);

        searchResultBinding.titleFiltrate.setOnClickListener(this);
        searchResultBinding.emptyView.setMode(GCommonDefaultView.Mode.CUSTOM);
        // With no xpop shop id the empty view shows the keyword hint; with one it shows the xpop
        // "no result" text.
        if (TextUtils.isEmpty(xpopShopId)){
            searchResultBinding.emptyView.setCustomCenterTitle(getContext().getResources().getString(R.string.mshop_search_result_keyword_tip));
        }else {
            searchResultBinding.emptyView.setCustomCenterTitle(getContext().getResources().getString(R.string.mshop_search_xpop_no_tip));
        }
        searchResultBinding.networkErrorView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRefresh(int id) {
                // The retry view's refresh callback reloads from page 1; onRetry does nothing.
                getSearchDistributionItems(1);
            }

            @Override
            public void onRetry(int id) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 with the current filters, which also brings the list up to
        // date after returning from the share menu.
        getSearchDistributionItems(1);
    }

    public void setTabReselectedDirection(int direction) {
        // Any other direction value leaves orderType as it was, and page 1 is reloaded in every
        // case.
        if (direction == ViewPagerIndicator.SORTTYPE_DOWN) {
            orderType = 0;
        } else if (direction == ViewPagerIndicator.SORTTYPE_UP) {
            orderType = 1;
        }
        getSearchDistributionItems(1);
    }

    @Override
    public void onRefresh() {
        getSearchDistributionItems(1);
    }

    @Override
    public void onLoadMore() {
        // The flag lets only one load more request run at a time. It is cleared after the request
        // is issued and set back to true in the response callbacks and in the offline branch.
        if(bIsLodingEnable){
            getSearchDistributionItems(currentPage + 1);
            bIsLodingEnable=false;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preference updates need RESULT_OK, but the first-distribution dialog check below
        // runs for any result code of this request.
        if (REQUEST_CODE_FOR_SHARE == requestCode) {
            if (Activity.RESULT_OK == resultCode && AppShare.get("needShowDataTip", true)) {
                AppShare.set("needShowFirstDataTip", false);
                AppShare.set("needShowDataTip", 1);
            }
            // The key is the store id turned into a string, so a store id of 42 reads the
            // preference "42", which defaults to true.
            if (AppShare.get(AppShare.get("storeid", 0L)+"", true)) {
                //第一次分佣
                adapter.showFirstDistributeDialog();
            }
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_filtrate://筛选
                // Depends on the host being MShopSearchResultActivity, the only case in which this
                // field is set.
                mShopSearchResultActivity.showDrawerLayout();
                break;
            default:
                break;
        }
    }

    public void postDistribution(final int position) {
        // The bean is looked up by row index, so the list must not be reordered or cleared while
        // the request is running.
        final MShopSearchProductViewBean bean = searchList.get(position);
        if (!bean.isDistribution()){
            SellerUseCase mUseCase = SellerModule.getInstance().getUserCaseManager().obtainUseCase(SellerUseCase.class);
            MShopDistributionBody distributionBody = new MShopDistributionBody();
            // The shop id comes from the stored "storeid" preference, which defaults to 0.
            distributionBody.setShopId(AppShare.get("storeid", 0L));
            distributionBody.setItemId(bean.getId());
            showLoadingDialog();
            mUseCase.postDistributionProduct(distributionBody, new SubscriberResult<MBean>() {
                @Override
                public void onSuccess(MBean data) {
                    dismissLoadingDialog();
                    // The item is marked as distributed locally and the list redrawn, so the next
                    // share click on this row skips the request.
                    searchList.get(position).setDistribution(true);
                    adapter.notifyDataSetChanged();
                    //请直接分享
                    onShareClick(position);
                }

                @Override
                public void onError(int code, String msg) {
                    // Both failure callbacks close the dialog; onError shows the server's message,
                    // while onFailure shows the generic no-network text.
                    dismissLoadingDialog();
                    GCommonToast.show(getContext(),msg);
                }

                @Override
                public void onFailure(Throwable e) {
                    dismissLoadingDialog();
                    GCommonToast.show(getContext(),R.string.common_no_network);
                }
            });
        }
    }

    public void onShareClick(int position) {
        // Keeps the row index for the share flow, and the bean below is read from that index.
        positionForShare = position;

        MShopSearchProductViewBean onSaleAdvertisingBean = searchList.get(positionForShare);
        ShareReq shareReq = new ShareReq(true);
        shareReq.put("type", 3);
        shareReq.put("shopId", AppShare.get("storeid", 0L));
        shareReq.put("prodId", onSaleAdvertisingBean.getId());
        // The share price is the summed share rebate converted to yuan, or 0.0 when
        // translateToProductViewBean set no rebate money for the item.
        shareReq.put("price", onSaleAdvertisingBean.getShareRebateMoney() == null ? 0.0 : onSaleAdvertisingBean.getShareRebateMoney().getValueInYuan());
        shareReq.put("prodLogo", onSaleAdvertisingBean.getMainImage());
        shareReq.put("prodName", onSaleAdvertisingBean.getName());
        shareReq.put("shopName", "");
        shareReq.put("imageUrl", onSaleAdvertisingBean.getMainImage());
        // Unlike the rebate above, the sale price is used without a null check.
        shareReq.put("prodPrice", onSaleAdvertisingBean.getSalePrice().getValueInYuan());
        shareReq.put("shopLogo", "");
        shareReq.put("action", 72);
        shareReq.put("fromClassName", "MShopShareForCommission");
        Intent mShareMenuIntent = new Intent(getContext(), ShareMenuActivity.class);
        mShareMenuIntent.putExtra("extra_req", shareReq);
        // Started for a result so that onActivityResult can see the share outcome under
        // REQUEST_CODE_FOR_SHARE.
        startActivityForResult(mShareMenuIntent, REQUEST_CODE_FOR_SHARE);
    }

    private void getSearchDistributionItems(final int page) {
        // currentPage is updated before the network check, so it holds the requested page even
        // when no request is sent.
        currentPage = page;
        if (TelephoneUtil.isNetworkAvailable(getContext())){
            searchResultBinding.networkErrorView.setVisibility(View.GONE);
            VShopService service = ServiceFactory.getInstance().createService(VShopService.class);
            // Only page 1 shows the blocking dialog; load more relies on the list's own footer.
            if (page == 1)
                showLoadingDialog();


            // The query combines the stored shop id, xpop id, sort tab and direction, category,
            // search word, city, brand ids, prices in fen, the two filter flags, the page number
            // and PAGE_SIZE.
            service.getSearchDistributionItemsOther(AppShare.get("storeid", 0L),xpopShopId, order, orderType,
                    categoryId, searchWord,cityId,brandIds,minPrice,maxPrice,
                    isDiscounted,isProspectiveRebateItem,true, page, PAGE_SIZE)
                    .enqueue(new ApiCallback<MShopSearchProductResponse>() {

                        @Override
                        protected void onSuccess(Response<MShopSearchProductResponse> response, Retrofit ri) {

                            dismissLoadingDialog();
                            // Each callback re-enables load more and stops both list animations,
                            // so neither refresh nor load more stays pending after an answer.
                            bIsLodingEnable=true;
                            searchResultBinding.listView.stopRefresh();
                            searchResultBinding.listView.stopLoadMore();

                            // Results are applied only when the run-state ordinal is at most
                            // Stoped's and the body carries data; otherwise the response is
                            // dropped after the cleanup above.
                            if (getRunState().ordinal() <= RunState.Stoped.ordinal() && null != response.body().getData()) {
                                if(null!=mShopSearchResultActivity){
                                    if(ifFirstLoadData){
                                        // The facets for the filter drawer are sent only while
                                        // ifFirstLoadData is true; later loads update just the
                                        // product count.
                                        mShopSearchResultActivity.setFilterData(response.body().getData().getFacet(),response.body().getData().getCount());
                                    }else{
                                        mShopSearchResultActivity.refreshProductNum(response.body().getData().getCount());
                                    }

                                }
                                translateToProductViewBean(page, response.body().getData().getItems());
                            }
                        }

                        @Override
                        protected void onError(int code, String msg, Retrofit ri) {
                            dismissLoadingDialog();
                            bIsLodingEnable=true;
                            searchResultBinding.listView.stopRefresh();
                            searchResultBinding.listView.stopLoadMore();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            dismissLoadingDialog();
                            bIsLodingEnable=true;
                            searchResultBinding.listView.stopRefresh();
                            searchResultBinding.listView.stopLoadMore();
                        }
                    });
        }else{
            // Offline, the error view is shown and the list animations are stopped without any
            // request being sent; the list keeps its current content.
            searchResultBinding.networkErrorView.setVisibility(View.VISIBLE);
            bIsLodingEnable=true;
            if(null!=searchResultBinding&&null!=searchResultBinding.listView){
                searchResultBinding.listView.stopRefresh();
                searchResultBinding.listView.stopLoadMore();
            }
        }
    }

    private void translateToProductViewBean(int reqPage, List<MShopSearchProductResponse.MShopSearchProduct.Product> items) {
        // Page 1 replaces the list, and an empty first page switches from the list to the empty
        // view. Later pages only append to the list.
        if (reqPage == 1) {
            searchList.clear();
            if (ListUtils.isEmpty(items)){
                searchResultBinding.listView.setVisibility(View.GONE);
                searchResultBinding.emptyView.setVisibility(View.VISIBLE);
            }else {
                searchResultBinding.emptyView.setVisibility(View.GONE);
                searchResultBinding.listView.setVisibility(View.VISIBLE);
            }
        }
        MShopSearchProductViewBean viewBean = null;
        // A non-empty page turns load more on; an empty page turns it off, which ends paging for
        // the current query.
        if (!ListUtils.isEmpty(items)) {
            if (items.size()>0){
                searchResultBinding.listView.setPullLoadEnable(true);
            }else {
                searchResultBinding.listView.setPullLoadEnable(false);
            }
            //如果是手动刷新加载  切换tab，这时候第一页清除列表，再添加，如果是加载更多，这时候就直接添加
            for (MShopSearchProductResponse.MShopSearchProduct.Product item : items) {
                viewBean = new MShopSearchProductViewBean();
                viewBean.setThirtyDaysVolume(item.getThirtyDaysVolume());
                if (item.getItem() != null) {
                    viewBean.setId(item.getItem().getId());
                    viewBean.setShopId(item.getItem().getShopId());
                    viewBean.setName(item.getItem().getName());
                    viewBean.setMainImage(item.getItem().getMainImage());
                    viewBean.setSalePrice(item.getItem().getSalePrice());
                    viewBean.setSaleQuantity(item.getItem().getSaleQuantity());
                    viewBean.setStock(item.getItem().getStock());
                }
                // Rebate money is set only when the item has at least one prospective rebate.
                // Otherwise both amounts stay unset, and onShareClick falls back to 0.0.
                if (item.getPromotionMarks() != null && !ListUtils.isEmpty(item.getPromotionMarks().getItemProspectiveRebates())) {
                    long commissionMoney=0;
                    long shareRebateMoney=0;
                    for (MShopSearchProductResponse.MShopSearchProduct.Product.PromotionMarks.ItemProspectiveRebates itemProspectiveRebates : item.getPromotionMarks().getItemProspectiveRebates()) {

                       // Entries are split by type into share rebate and commission totals, in the
                       // raw units of Money.getValue; any other type is ignored. For example,
                       // share entries of 300 and 200 plus one distribution entry of 150 give
                       // shareRebateMoney 500 and commissionMoney 150.
                       if("platformBasicShare".equals(itemProspectiveRebates.getType())  || "platformPromotionShare".equals(itemProspectiveRebates.getType())
                       || "sellerInvitationShare".equals(itemProspectiveRebates.getType()) || "sellerSharePurchase".equals(itemProspectiveRebates.getType())){
                           shareRebateMoney=shareRebateMoney+itemProspectiveRebates.getProspectiveMoney().getValue();
                       }else  if("sellerMshopDistribution".equals(itemProspectiveRebates.getType())  || "sellerMshopSdDistribution".equals(itemProspectiveRebates.getType())){
                           commissionMoney=commissionMoney+itemProspectiveRebates.getProspectiveMoney().getValue();
                       }

                    }
                    viewBean.setComissionMoney(new Money(commissionMoney));
                    viewBean.setShareRebateMoney(new Money(shareRebateMoney));


                }
                // Without a distribution status the bean keeps its default distribution flag.
                if (item.getDistributionStatus() != null) {
                    viewBean.setDistribution(item.getDistributionStatus().isDistribution());
                }
                searchList.add(viewBean);
            }
            // The whole searchList is handed to the adapter once per page, after all the items
            // have been added.
            adapter.updateListView(searchList);
        } else {
            searchResultBinding.listView.setPullLoadEnable(false);
            // The toast appears only when a later page comes back empty; an empty first page is
            // shown through the empty view instead.
            if (reqPage != 1) {
                GCommonToast.show(getContext(),"没有更多内容了");
            }
        }
    }


    private void showLoadingDialog() {
        // The dialog is created on first use and reused. One that is already showing is dismissed
        // before show, so repeated calls still leave a single dialog on screen.
        if (dialogLoading == null) {
            dialogLoading = new GCommonLoadingDialog(getContext());
        }
        if (dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
        dialogLoading.show();
    }

    private void dismissLoadingDialog() {
        if (null != dialogLoading && dialogLoading.isShowing())
            dialogLoading.dismiss();
    }

    @Override
    public void onTabReselectedDirection(int direction, int position) {
        // Reselecting the current tab reloads only for index 2, so that tab can switch direction;
        // any other tab change always reloads page 1.
        if (position!=order||position == 2){
            order=position;
            // Any direction other than SORTTYPE_DOWN counts as ascending and sets orderType to 1.
            if (direction == NewIndicator.SORTTYPE_DOWN) {
                orderType = 0;
            } else {
                orderType = 1;
            }
            getSearchDistributionItems(1);
        }

    }

    public void setFilterData(long cityId,String brandIds,String categoryId,String minPrice,String maxPrice,boolean isDiscounted,boolean isProspectiveRebateItem){

        // The filter label turns grey when every filter is empty or false, and red when any value
        // differs from the stored one; cityId plays no part in the colour.
        if(TextUtils.isEmpty(brandIds)&&TextUtils.isEmpty(categoryId)&&TextUtils.isEmpty(minPrice)&&TextUtils.isEmpty(maxPrice)&&!isDiscounted&&!isProspectiveRebateItem){
            searchResultBinding.filtrateText.setTextColor(Color.parseColor("#666666"));
        }else{
            if(!this.brandIds.equals(brandIds)||!this.categoryId.equals(categoryId)||!this.minPrice.equals(minPrice)||!this.maxPrice.equals(maxPrice)||this.isDiscounted!=isDiscounted||this.isProspectiveRebateItem!=isProspectiveRebateItem){
                searchResultBinding.filtrateText.setTextColor(Color.parseColor("#ED5B5D"));
            }
        }

        // Fields are replaced and page 1 is reloaded only when at least one value differs from
        // what is stored, so passing the same filter again sends no request.
        if(this.cityId!=cityId||!this.brandIds.equals(brandIds)||!this.categoryId.equals(categoryId)||!this.minPrice.equals(minPrice)||!this.maxPrice.equals(maxPrice)||this.isDiscounted!=isDiscounted||this.isProspectiveRebateItem!=isProspectiveRebateItem){
            this.cityId=cityId;
            this.brandIds=brandIds;
            this.categoryId = categoryId;
            //价格要转换成分，然后在转字符
            if(!TextUtils.isEmpty(minPrice)){
               // For example, "20" becomes "2000". A value that is not a whole number, such as
               // "12.5", makes Long.parseLong throw NumberFormatException.
               this.minPrice =  Long.parseLong(minPrice)*100+"";
            }else{
               this.minPrice =  minPrice;
            }
            if(!TextUtils.isEmpty(maxPrice)){
                this.maxPrice =  Long.parseLong(maxPrice)*100+"";
            }else{
                this.maxPrice =  maxPrice;
            }
            this.isDiscounted=isDiscounted;
            this.isProspectiveRebateItem=isProspectiveRebateItem;
            // Once a changed filter has been applied, later loads only refresh the count and no
            // longer resend the facets to the host activity.
            ifFirstLoadData=false;
            getSearchDistributionItems(1);
        }



    }



}
