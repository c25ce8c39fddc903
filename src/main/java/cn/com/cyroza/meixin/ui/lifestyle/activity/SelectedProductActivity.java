/*
 * Shows a list of discounted picks whose header holds an optional ad banner and a paged strip of
 * preferential products. onCreate builds the header and title bar, then starts three independent
 * requests: the preferential strip, the header ad, and page 1 of the goods list. Pull-to-refresh
 * repeats the strip and page-1 requests, while load-more asks for currentPage+1 and appends;
 * goodsList is the backing list the adapter is refreshed with. The loading dialog shown in
 * onCreate is dismissed only in the preferential request's callbacks. Item clicks open product
 * details, or toggle a favorite for a logged-in user and send anyone else to login.
 */
package cn.com.cyroza.meixin.ui.lifestyle.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.CollectProductResponse;
import cn.com.cyroza.meixin.api.service.ShoppingService;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.shopping.CarefulChoiceGoods;
import cn.com.cyroza.meixin.bean.shopping.CommonProductInforBean;
import cn.com.cyroza.meixin.entity.response.shopping.CarefulChoiceGoodsResponse;
import cn.com.cyroza.meixin.entity.response.shopping.CheapGoodsAdBean;
import cn.com.cyroza.meixin.entity.response.shopping.NewPreferentialResponse;
import cn.com.cyroza.meixin.entity.response.shopping.RemoveProductCollectResponse;
import cn.com.cyroza.meixin.logic.search.view.SearchActivity;
import cn.com.cyroza.meixin.ui.lifestyle.adapter.CarefulChoiceGoodsAdapter;
import cn.com.cyroza.meixin.ui.lifestyle.adapter.CheapGoodProductBestPrefrentialAdapter;
import cn.com.cyroza.meixin.ui.mine.activity.LoginActivity;
import cn.com.cyroza.meixin.ui.shopping.activity.MoreDiscountGoodsActivity;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.talrovo.view.activity.ProductCategoryActiivty;
import com.obdelin.statisticslibrary.utils.OrderOrigin;

import app.databinding.FragmentHomeBestBinding;
import app.databinding.ProductListTitleRightBinding;

import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.cyroza.widget.CircleIndicator;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;
import org.json.JSONArray;

/**
 * Acts as its own listener both for header and title-bar clicks and for the list's pull-refresh
 * and load-more events.
 */
public class SelectedProductActivity extends GBaseActivity implements View.OnClickListener,XListView.IXListViewListener {

    private FragmentHomeBestBinding viewBinding;

    private LinearLayout prefrencialLayout;
    private ViewPager prefrencialPager;
    private CircleIndicator prefrencialIndicator;
    private TextView moreBestView;
    private CheapGoodProductBestPrefrentialAdapter prefrencialAdapter;
    private CarefulChoiceGoodsAdapter goodsAdapter;

    /**
     * Sent as the channel argument with every goods-list page request.
     */
    private long channelId = 1000001L;
    /**
     * updateGoodsAdapter runs in onCreate before this list is assigned, so the adapter is built
     * while it is still null and only receives this list through refresh after the first non-empty
     * response.
     */
    private List<CarefulChoiceGoods> goodsList;
    private View headerView;

    /**
     * Recomputed on each valid goods response as whether that page came back full (exactly 10
     * items).
     */
    private boolean  hasMore = true;
    /**
     * 0 means refresh (replace the list), anything else means load-more (append). Each response
     * is handled with the type of the request that produced it.
     */
    private int loadType;
    /**
     * Last page loaded with data: a non-empty refresh resets it to 1 and each non-empty load-more
     * adds 1, while empty or failed pages leave it alone. Example: refresh, then two load-mores,
     * leaves 3, so the next load-more requests page 4.
     */
    private int currentPage;

    /**
     * Header ad state, filled by the ad response in onCreate and read when the ad image is
     * clicked.
     */
    SimpleDraweeView headAdImage;
    LinearLayout headAdLayout;
    String headAdLink,headAdTrackParam;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every list and title-bar view below is reached through this binding.
        viewBinding = DataBindingUtil.setContentView(this, R.layout.fragment_home_best);
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page_name","便宜好货页");
        list.add(map);
        // Records a page-view event carrying the page name in a single-entry list.
        StatisticsUtil.onEvent(this,"P000A035",list);

        // Enables both pull gestures and auto-load, with this activity receiving onRefresh and
        // onLoadMore.
        viewBinding.listView.setPullRefreshEnable(true);
        viewBinding.listView.setPullLoadEnable(true);
        viewBinding.listView.setAutoLoadEnable(true);
        viewBinding.listView.setXListViewListener(this);
        // The adapter is created and attached here, before the header is added and before
        // goodsList exists.
        updateGoodsAdapter();

        XListView goodsListView = viewBinding.listView;
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflates the header once and caches its views; headAdImage and moreBestView route their
        // clicks to onClick.
        if (null==headerView){
            headerView = layoutInflater.inflate(R.layout.layout_home_best_header, null);
            headAdLayout = (LinearLayout) headerView.findViewById(R.id.ll_home_best_head_ad);
            prefrencialLayout = (LinearLayout) headerView.findViewById(R.id.ll_home_best_prefrencial);
            prefrencialPager = (ViewPager) headerView.findViewById(R.id.pager_home_best_prefrencial);
            prefrencialIndicator = (CircleIndicator) headerView.findViewById(R.id.ci_home_best_prefrencial);
            headAdImage = (SimpleDraweeView) headerView.findViewById(R.id.iv_home_best_head_ad);
            headAdImage.setOnClickListener(this);
            moreBestView = (TextView) headerView.findViewById(R.id.tv_more_best);
            moreBestView.setOnClickListener(this);
        }
        goodsListView.addHeaderView(headerView);

        viewBinding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                    onBackPressed();
                }
            }
        });
        // Binds the title bar's custom right view so its category and search icons also reach
        // onClick, where they are told apart by view id.
        ProductListTitleRightBinding titleRightBinding = DataBindingUtil.bind(viewBinding.titleBar.getRightCustomView());
        titleRightBinding.categoryIcon.setOnClickListener(this);
        titleRightBinding.searchIcon.setOnClickListener(this);

        // The dialog stays up until the preferential request responds or fails.
        showLoadingDialog();
        loadPrefrencialGoods();

        // Fetches the header ad; the ad layout is hidden on an error, a failure, an empty body or
        // no ads, and is otherwise filled from the first material of the first ad.
        ServiceFactory.getInstance().createV2Service(ShoppingService.class).getCheapGoodsAd(152).enqueue(new ApiCallback<CheapGoodsAdBean>() {
            @Override
            protected void onSuccess(Response<CheapGoodsAdBean> response, Retrofit requestInfo) {
                if(response.body()==null||response.body().getData()==null||response.body().getData().getAds()==null||response.body().getData().getAds().size()<=0){
                    headAdLayout.setVisibility(View.GONE);
                }else{
                    List<CheapGoodsAdBean.Ads> ads = response.body().getData().getAds();
                    // An ad whose first entry is null or has no materials also hides the layout,
                    // so headAdLink and headAdTrackParam stay null and a click does nothing.
                    if(null!=ads.get(0)&&ads.get(0).getMaterials().size()>0){
                        headAdLayout.setVisibility(View.VISIBLE);
                        CheapGoodsAdBean.Materials materials = ads.get(0).getMaterials().get(0);
                        GImageLoader.displayAdvUrl(mContext, headAdImage, materials.getSrc());
                        headAdLink = materials.getLp();
                        // Wraps the material's impl value in a one-element JSON array and
                        // URL-encodes that text, e.g. abc becomes ["abc"] and then
                        // %5B%22abc%22%5D, which onClick appends to the tracking URL.
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(materials.getImpl());
                        Log.e("bbb",jsonArray.toString());
                        headAdTrackParam = URLEncoder.encode(jsonArray.toString());
                    }else{
                        headAdLayout.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            protected void onError(int rspCode, String rspMsg, Retrofit requestInfo) {
                Log.e("bbb",rspMsg);
                headAdLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e("bbb",t.toString());
                headAdLayout.setVisibility(View.GONE);
            }
        });

        // Created after the adapter; the first request is a refresh (type 0) of page 1.
        goodsList = new ArrayList<>();
        loadCarefulChoiceGoods(0,1);
    }

    /**
     * The first call creates the adapter, wires goodsClickListener and attaches it to the list;
     * each later call pushes the current goodsList through refresh.
     */
    private void updateGoodsAdapter() {
        if (goodsAdapter == null) {
            goodsAdapter = new CarefulChoiceGoodsAdapter(mContext, goodsList);
            goodsAdapter.onItemClickListener = goodsClickListener;
            viewBinding.listView.setAdapter(goodsAdapter);
        } else {
            goodsAdapter.refresh(goodsList);
        }
    }


    /**
     * Reloads the strip and page 1; the header ad is not requested again.
     */
    @Override
    public void onRefresh() {
        loadPrefrencialGoods();
        loadCarefulChoiceGoods(0,1);
    }
    @Override
    public void onLoadMore() {
        loadCarefulChoiceGoods(1,currentPage+1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_home_best_head_ad:
                // The request runs on its own thread because Android rejects network calls on the
                // main thread; its response is discarded, and the landing page opens whether or
                // not tracking was sent.
                if(headAdTrackParam!=null){
                    // Report the ad click to the tracking endpoint in the background
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String url = "http://dsp.example/a.gif/?param="+headAdTrackParam;
                            Log.e("bbb",url);
                            HttpGet httpGet = new HttpGet(url);
                            try {
                                new DefaultHttpClient().execute(httpGet);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                if (null!=headAdLink){
                    GWebViewActivity.start(mContext, headAdLink, "", 0);
                }
                break;
            // The remaining cases match the header's more-link and the title bar's category and
            // search icons.
            case R.id.tv_more_best:
                startActivity(new Intent(mContext,MoreDiscountGoodsActivity.class));
                StatisticsUtil.statisticCommon(mContext,"便宜好货更多按钮点击事件","B000A046");
                break;
            case R.id.iv_product_list_category:
                activitySwitch(ProductCategoryActiivty.class);
                break;
            case R.id.iv_product_list_search:
                // Tells the search screen its search type and which screen opened it.
                Bundle bundle = new Bundle();
                bundle.putInt("searchType", 1);
                bundle.putString("fromClassName","SelectedProductActivity");
                activitySwitchWithBundle(SearchActivity.class, bundle);
                break;
        }
    }

    /**
     * Set on the adapter as its item click listener; the item bean is read back from the clicked
     * view's tag, and a view without one is ignored.
     */
    View.OnClickListener goodsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final CarefulChoiceGoods tag = (CarefulChoiceGoods) v.getTag();
            if (tag!=null){
                // Favorite clicks and all other clicks share this listener and are split by view
                // id; items with productId -1 do nothing in either branch.
                if (v.getId()==R.id.tv_favorite){
                    if (tag.productId!=-1){
                        if (GomeUser.user().isLogined()) {

                            final TextView view = (TextView) v;

                            // tag.collect chooses between collecting and removing; the flag and
                            // the selected state change only in the success paths, so a failed
                            // call leaves both as they were.
                            if(!tag.collect){
                                ServiceFactory.getInstance().createService(ShoppingService.class).collectProduct(tag.vshopId,tag.productId,"0")
                                        .enqueue(new Callback<CollectProductResponse>(){
                                            @Override
                                            public void onResponse(Response<CollectProductResponse> response, Retrofit requestInfo) {
                                                // Collecting counts as done on any successful HTTP
                                                // status; the body is not inspected.
                                                if (response.isSuccess()){
                                                    view.setSelected(true);
                                                    tag.collect = true;
                                                    GCommonToast.show(mContext, "收藏成功");
                                                }else{
                                                    GCommonToast.show(mContext, "收藏失败，请重试");
                                                }
                                            }

                                            @Override
                                            public void onFailure(Throwable t) {
                                                GCommonToast.show(mContext, "收藏失败，请重试");
                                            }
                                        });
                            }else{
                                ServiceFactory.getInstance().createService(ShoppingService.class).removeProductCollected(tag.vshopId, tag.productId).enqueue(new Callback<RemoveProductCollectResponse>(){
                                    @Override
                                    public void onResponse(Response<RemoveProductCollectResponse> response, Retrofit requestInfo) {
                                        // Removal needs HTTP 200 and a body reporting success; any
                                        // other status, like a network failure, shows no message.
                                        if (response.code()==200){
                                            RemoveProductCollectResponse mBean =  response.body();
                                            if(mBean.isSuccess()){
                                                view.setSelected(false);
                                                tag.collect = false;
                                                GCommonToast.show(mContext, "取消收藏成功");
                                            }else{
                                                GCommonToast.show(mContext, "取消收藏失败，请重试");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable t) {
                                    }
                                });
                            }
                        } else {
                            // A logged-out user is sent to login, and the favorite is not retried
                            // afterwards.
                            startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    }
                }else {
                    if (tag.productId!=-1){
                        ProductDetailActivity.start(mContext, tag.vshopId, tag.productId,tag.image,"");
                    }
                }
            }
        }
    };


    /**
     * Opens product details and reports the click for strip cells whose tag holds a product id
     * other than -1.
     */
    View.OnClickListener prefrencialClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CommonProductInforBean tag = (CommonProductInforBean) v.getTag();
            if (tag!=null && tag.getProductId()!=-1){
                ProductDetailActivity.start(mContext, tag.getvShopId(), tag.getProductId(), tag.getImage(), "");
                reportPrefrencialClick(tag.getvShopId(),tag.getProductId());
            }
        }
    };

    /**
     * vShopId is a boxed Long, so a null shop id is reported as the text "null" through
     * String.valueOf.
     */
    public final void  reportPrefrencialClick(Long vShopId,long productId){
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page_name","最新优惠模块");
        map.put("shop_id",String.valueOf(vShopId));
        map.put("product_id",String.valueOf(productId));
        list.add(map);
        StatisticsUtil.onEvent(mContext,"M000A004",list);
    }

    /**
     * Visibility follows the number of items returned: 3 hides the whole strip; 5 shows it without
     * indicator or more-link; 10 hides the indicator but shows the more-link; 15 shows the
     * indicator but hides the more-link; 20 shows all three.
     */
    private void loadPrefrencialGoods(){
        ServiceFactory.getInstance().createService(ShoppingService.class)
                .getNewPreferentialResponse(20, 1, 0L, "0", "1")
                .enqueue(new Callback<NewPreferentialResponse>() {
                    @Override
                    public void onResponse(Response<NewPreferentialResponse> apiResponse, Retrofit requestInfo) {
                        if (apiResponse.isSuccess()&&apiResponse.body()!=null&&apiResponse.body().getData()!=null){
                            List<CommonProductInforBean> list = apiResponse.body().getData();
                            int size = list.size();
                            if (size<5) {
                                prefrencialLayout.setVisibility(View.GONE);
                            }else{
                                prefrencialLayout.setVisibility(View.VISIBLE);
                            }
                            if(size<15 && size>=5){
                                prefrencialIndicator.setVisibility(View.GONE);
                            }else{
                                prefrencialIndicator.setVisibility(View.VISIBLE);
                            }
                            if (size==15||size==5||size<5){
                                moreBestView.setVisibility(View.GONE);
                            }else{
                                moreBestView.setVisibility(View.VISIBLE);
                            }
                            // The pager adapter is rebuilt on every successful load with five or
                            // more items, so a refresh replaces the strip's data.
                            if (size>4){
                                if (!ListUtils.isEmpty(list)) {
                                    prefrencialAdapter = new CheapGoodProductBestPrefrentialAdapter(mContext,list);
                                    prefrencialAdapter.onCellClickListener = prefrencialClickListener;
                                    prefrencialPager.setAdapter(prefrencialAdapter);
                                    prefrencialIndicator.setViewPager(prefrencialPager);
                                }

                            }
                        }
                        // Reached whether or not the response held usable data, so an empty or
                        // rejected response still ends the loading dialog.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        dismissLoadingDialog();
                    }
                });
    }



    /**
     * Requests pages of 10 items; type 0 replaces goodsList and any other type appends to it.
     */
    private void loadCarefulChoiceGoods(final int type,int page){
        loadType = type;
        ServiceFactory.getInstance().createService(ShoppingService.class)
                .getCarefulChoiceGoodsResponse(page, 10, channelId)
                .enqueue(new Callback<CarefulChoiceGoodsResponse>() {
                    @Override
                    public void onResponse(Response<CarefulChoiceGoodsResponse> response, Retrofit requestInfo) {
                        // A response counts only if the HTTP call succeeded and the body has
                        // success set and non-null data; anything else stops both pull indicators.
                        if (response.isSuccess() && response.body() != null&&response.body().success&&response.body().getData()!=null) {
                            List<CarefulChoiceGoods> list =  response.body().getData();
                            if(list.size()>0){
                                // A refresh with data also enables pull-load again after an
                                // earlier empty load-more disabled it.
                                if(type ==0){
                                    viewBinding.listView.stopRefresh();
                                    viewBinding.listView.setPullLoadEnable(true);
                                    goodsList.clear();
                                    goodsList.addAll(list);
                                    currentPage = 1;
                                }else{
                                    viewBinding.listView.stopLoadMore();
                                    goodsList.addAll(list);
                                    currentPage ++;
                                }
                                // Runs only when the page held items, so an empty page leaves the
                                // shown list untouched.
                                updateGoodsAdapter();
                            }else{
                                if(type ==0){
                                    viewBinding.listView.stopRefresh();
                                }else{
                                    GCommonToast.show(mContext, "没有更多商品了");
                                    viewBinding.listView.stopLoadMore();
                                    // An empty page disables pull-load; a refresh that returns
                                    // data enables it again.
                                    viewBinding.listView.setPullLoadEnable(false);
                                }
                            }
                            // For example, a page of 7 sets hasMore to false, while 10 keeps it
                            // true.
                            hasMore = list.size() == 10;
                        }else{
                            viewBinding.listView.stopLoadMore();
                            viewBinding.listView.stopRefresh();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        viewBinding.listView.stopLoadMore();
                        viewBinding.listView.stopRefresh();

                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Saves the order-origin code on every resume, so it is current whenever this screen
        // returns to the front.
        OrderOrigin.saveOrderOrigin(this, "010");

    }
}
