/*
 * Lists every product of one shop in a paged pull-to-refresh list. onCreate copies the launch
 * extras into fields inherited from ShopBaseActivity, then initView wires the list and title bar
 * and calls onRefresh for the first page. onRefresh and onLoadMore both go through requestData,
 * and the bLoad flag lets only one request run at a time; each callback sets it back to true. The
 * success callback uses pullType to decide whether the page replaces or extends dataList.
 * formatAdapter then pushes that shared list into a single ShopTotalListAdapter.
 */
package cn.com.cyroza.meixin.logic.shopdetail.xpop.view;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductItem;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductV2Bean;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.view.adpter.ShopTotalListAdapter;
import cn.com.cyroza.meixin.utils.Constant;

import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.draterix.xpop.model.ShopDetailService;
import com.mx.draterix.xpop.view.ui.ShopBaseActivity;

import app.databinding.ShopDetailItemListBinding;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

public class ShopDetailItemListActivity extends ShopBaseActivity implements GCommonTitleBar.OnTitleBarListener, XListView.IXListViewListener {
    private ShopDetailItemListBinding itemListBinding;
    /**
     * Number of the last page that loaded with items; it changes only on a successful non-empty
     * response, so onLoadMore asks for pageNum + 1.
     */
    private int pageNum = 1;
    private int numPerPage =10;
    private List<SearchProductItem> dataList=new ArrayList<>();
    private ShopTotalListAdapter itemAdapter;
    /**
     * Cleared when a request starts and set again in every callback, so a pull made while a
     * request is in flight is ignored.
     */
    private boolean bLoad=true;
    /**
     * Set to PULL_DOWN or PULL_UP just before requestData so the async callback knows whether to
     * replace or append results.
     */
    private int pullType=0;
    private int PULL_UP=1;
    private int PULL_DOWN=0;

    /**
     * Only the shop id, name, advert, logo and coupon flag are put here, so onCreate falls back to
     * shopType 1 and shopDiscount false for screens opened this way.
     */
    public static void gotoTotalActivity(Context context, long shopId, String shopName, String shopAdvet, String shopLogo, boolean shopCoupons){
        Intent intent = new Intent(context,ShopDetailItemListActivity.class);
        intent.putExtra("shopId",shopId);
        intent.putExtra("SHOPNMAE",shopName);
        intent.putExtra("SHOPADVET",shopAdvet);
        intent.putExtra("SHOPLOGO",shopLogo);
        intent.putExtra("SHOPCOUPONS",shopCoupons);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         itemListBinding= DataBindingUtil.setContentView(this, R.layout.activity_shop_detail_item_list);
        shopId = getIntent().getLongExtra("shopId",0L);
        shopType=getIntent().getIntExtra(Constant.ROLE_TYPE_VIEW_SHOP, 1);
        shopName=getIntent().getStringExtra("SHOPNMAE");
        shopAdvet=getIntent().getStringExtra("SHOPADVET");
        shopLogo=getIntent().getStringExtra("SHOPLOGO");
        shopDiscount=getIntent().getBooleanExtra("SHOPDISCOUNTS",false);
        shopCoupons=getIntent().getBooleanExtra("SHOPCOUPONS",false);
        initView();
    }

    private void initView() {
        itemListBinding.titleBar.setListener(this);
        itemListBinding.itemList.setXListViewListener(this);
        // Load-more stays off until a first page arrives with items.
        itemListBinding.itemList.setPullLoadEnable(false);
        itemListBinding.itemList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The scroll-to-top button appears once the fifth row (index 4) or a later one is
                // at the top of the list.
                itemListBinding.ivScrollUp.setVisibility(firstVisibleItem >= 4 ? View.VISIBLE : View.GONE);
            }
        });
        itemListBinding.ivScrollUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListBinding.itemList.smoothScrollToPosition(0);
            }
        });
        itemListBinding.titleBar.getCenterTextView().setText("全部商品");
        onRefresh();
    }

    /**
     * The pageNum parameter shadows the field, so inside the callbacks plain pageNum is the
     * requested page and the field is reached through ShopDetailItemListActivity.this.
     */
    private void requestData(final int pageNum){
        ServiceFactory.getInstance()
                .createService(ShopDetailService.class)
                .getShopSearchList((int)shopId,"","0","1",pageNum, numPerPage)
                .enqueue(new ApiCallback<SearchProductV2Bean>() {
            @Override
            protected void onSuccess(Response<SearchProductV2Bean> stringApiResponse, Retrofit requestInfo) {
                if (stringApiResponse.body() != null) {
                    if (!ListUtils.isEmpty(stringApiResponse.body().getData().getItems())) {
                        // A refresh replaces the list and resets the counter; a load-more appends.
                        // For example, with page 2 loaded, onLoadMore requests 3 and success moves
                        // pageNum to 3.
                        if(pullType==PULL_DOWN){
                            dataList.clear();
                            ShopDetailItemListActivity.this.pageNum=1;
                        }else{
                            ShopDetailItemListActivity.this.pageNum++;
                        }
                        dataList.addAll(stringApiResponse.body().getData().getItems());
                        formatAdapter();
                        itemListBinding.itemList.setAutoLoadEnable(true);
                        itemListBinding.itemList.setPullLoadEnable(true);
                    } else {
                        // Here pageNum is the requested page, so the list area is hidden only when
                        // the very first page came back empty with nothing shown.
                        if(dataList.size()==0 && pageNum==1){
                            itemListBinding.rlList.setVisibility(View.GONE);
                        }
                        // With products already shown, an empty page just means the end was
                        // reached.
                        if(dataList.size()>0){
                            GCommonToast.show(mContext,"没有更多商品了", 0);
                        }
                        itemListBinding.itemList.setPullLoadEnable(false);
                    }
                }
                // Both indicators are stopped whatever started the request, and bLoad is released
                // last so the next pull can run.
                itemListBinding.itemList.stopLoadMore();
                itemListBinding.itemList.stopRefresh();
                dismissLoadingDialog();
                bLoad = true;
            }

            @Override
            protected void onError(int errorCode, String errorMessage, Retrofit requestInfo) {
                // On error or failure, existing products stay visible; only an empty first load
                // hides the list area.
                if(dataList.size()==0 && pageNum==1){
                    itemListBinding.rlList.setVisibility(View.GONE);
                }
                bLoad = true;
                itemListBinding.itemList.stopLoadMore();
                itemListBinding.itemList.stopRefresh();
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if(dataList.size()==0 && pageNum==1){
                    itemListBinding.rlList.setVisibility(View.GONE);
                }
                bLoad = true;
                itemListBinding.itemList.stopLoadMore();
                itemListBinding.itemList.stopRefresh();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * The adapter is created once over dataList and later refreshed with that same list, so
     * adapter and activity share one collection.
     */
    private void formatAdapter(){
        if(itemAdapter==null){
            itemAdapter=new ShopTotalListAdapter(mContext, dataList);
            itemListBinding.itemList.setAdapter(itemAdapter);
        }else{
            itemAdapter.refresh(dataList);
        }
    }

    @Override
    public void onClicked(View v, int action, String title) {
        if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            finish();
        } else if (action == GCommonTitleBar.ACTION_RIGHT_BUTTON) {
            showPopup(v);
        }
    }

    @Override
    public void onRefresh() {
        // Always asks for page 1; the loading dialog is shown only for refreshes, not for
        // load-more.
        if(bLoad){
            bLoad=false;
            pullType=PULL_DOWN;
            showLoadingDialog();
            requestData(1);
        }
    }

    @Override
    public void onLoadMore() {
        if(bLoad) {
            bLoad = false;
            pullType = PULL_UP;
            // Because pageNum advances only on success, a failed load-more asks for the same page
            // again next time.
            requestData(pageNum+1);
        }
    }
}
