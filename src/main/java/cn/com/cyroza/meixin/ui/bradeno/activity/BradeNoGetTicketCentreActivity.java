/*
 * Runs a coupon-centre screen that pulls pages of shop coupon groups and one platform coupon batch
 * from BradeNoService and shows them in a pull-to-refresh XListView. onRefresh and onLoadMore both
 * go through loadTickets, whose callback fills a header view and the list. The platform panel and
 * up to three top shops go in the header, and the other shops go in the list adapter. The fields
 * requestType, page and canLoadMore carry state between the request and its asynchronous callback.
 * Header panels and title-bar actions open store-coupon or share screens and log statistics
 * events.
 */
package cn.com.cyroza.meixin.ui.bradeno.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.BradeNoService;
import cn.com.cyroza.meixin.entity.response.bradeno.entity.PlatTicketsBean;
import cn.com.cyroza.meixin.entity.response.bradeno.entity.ShopTicketsBean;
import cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoVTicketsResponse;
import cn.com.cyroza.meixin.ui.other.activity.ShareMenuActivity;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.share.entity.ShareReq;
import com.obdelin.statisticslibrary.utils.OrderOrigin;

import app.databinding.ActivityFindcheapGetticketCentreBinding;
import app.databinding.ActivityFindcheapGetticketCentreTitleBinding;

import config.UrlConfig;

import retrofit.Response;
import retrofit.Retrofit;

import bradeno.ShopTicketsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

/**
 * 领券中心
 */

public class BradeNoGetTicketCentreActivity extends GBaseActivity implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener, XListView.IXListViewListener {
    ActivityFindcheapGetticketCentreBinding binding;
    private ActivityFindcheapGetticketCentreTitleBinding titleBinding;
    private ShopTicketsAdapter adapter;
    /**
     * Holds the rows shown by the adapter. The adapter is built over this same instance, so it is
     * cleared and appended in place rather than replaced. After a refresh it holds only the shops
     * past the first three; each load-more appends the whole page.
     */
    private List<ShopTicketsBean> shopTickets;
    /**
     * Holds up to three shops from the latest refresh, shown in the header. The shop click
     * handlers index into this list, so it must stay in step with the header panels.
     */
    private List<ShopTicketsBean> topShopTickets;
    /**
     * Kept as a field because the asynchronous callback reads it in showShopTickets. Starting a
     * new request overwrites it before the earlier response arrives.
     */
    private int requestType; //请求类型 0 刷新  1 加载更多
    /**
     * Stays null until a platform batch is shown. While it is null, tapping the platform panel
     * does nothing.
     */
    private PlatTicketsBean platTickets;  //平台券信息
    /**
     * Last page that was shown successfully. A refresh resets it to 1 and each successful
     * load-more adds one, so onLoadMore always asks for page + 1. A failed request leaves it
     * unchanged, so the same page is asked for again.
     */
    private int page = 1;
    /**
     * Starts false, so load-more is blocked until the first response. onLoadMore clears it, and
     * every callback path sets it back to true, so a second load-more cannot start while one is in
     * flight.
     */
    private boolean canLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bradeno_getticket_centre);
        // Inflated without a parent because it is attached to the list as a header view further
        // down, not placed in the layout.
        titleBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_bradeno_getticket_centre_title, null, false);
        titleBinding.llTicketsCenterGome.setOnClickListener(this);
        titleBinding.llTicketsCenterShopOne.setOnClickListener(this);
        titleBinding.llTicketsCenterShopTwo.setOnClickListener(this);
        titleBinding.llTicketsCenterShopThree.setOnClickListener(this);
        binding.titleBar.setListener(this);
        binding.titleBar.getCenterTextView().setText(R.string.coupon_centre_title);
        binding.titleBar.getRightTextView().setText(R.string.coupon_centre_share);

        // Enables both pull-to-refresh and automatic or pulled load-more. The list calls onRefresh
        // and onLoadMore through the listener set on the next line.
        binding.listView.setPullRefreshEnable(true);
        binding.listView.setXListViewListener(this);
        binding.listView.setAutoLoadEnable(true);
        binding.listView.setPullLoadEnable(true);
        binding.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header view sits at position 0, so the back-to-top button shows only once
                // the first visible row index is above 1, and hides otherwise.
                binding.ivBradenoUp.setVisibility(firstVisibleItem > 1 ? View.VISIBLE : View.GONE);
            }
        });
        binding.ivBradenoUp.setOnClickListener(this);
        shopTickets = new ArrayList<>();
        topShopTickets = new ArrayList<>();
        // The header is added before setAdapter, an order that older ListView versions require.
        binding.listView.addHeaderView(titleBinding.getRoot());
        adapter = new ShopTicketsAdapter(this, shopTickets);
        binding.listView.setAdapter(adapter);

        // Initial load: requestType 0, page 1.
        onRefresh();

        // Logs a page-view event with the page name when the screen is created.
        ArrayList<HashMap<String, String>> datas = new ArrayList<>();
        HashMap<String, String> pageNameInfo = new HashMap<>();
        pageNameInfo.put("page_name", "领券中心首页");
        datas.add(pageNameInfo);
        StatisticsUtil.onEvent(this, "P000A038", datas);
        OrderOrigin.saveOrderOrigin(this, "009");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order origin is saved again on every resume, not only on creation.
        OrderOrigin.saveOrderOrigin(this, "009");
    }

    /**
     * Sends one page request and records requestType for the callback. Each callback hides the
     * loading dialog, stops both list indicators and re-enables load-more.
     */
    private void loadTickets(int requestType, int page) {
        BradeNoGetTicketCentreActivity.this.requestType = requestType;
        showLoadingDialog();
        // The first page asks for 9 items and later pages for 10. For example, a refresh sends (9,
        // 1) and the first load-more after it sends (10, 2).
        int unit = 10;
        if (page == 1) {
            unit = 9;
        } else {
            unit = 10;
        }
        ServiceFactory.getInstance().createService(BradeNoService.class)
                .getTicketsCenterV2(unit, page)
                .enqueue(new ApiCallback<BradeNoVTicketsResponse>() {
                    @Override
                    protected void onSuccess(Response<BradeNoVTicketsResponse> response, Retrofit info) {
                        dismissLoadingDialog();
                        // A missing body, data or platform batch is treated as the end of the
                        // data. The no-more-data toast is shown and pulling to load is turned off.
                        if (response == null || response.body() == null || response.body().getData() == null || response.body().getData().getPlatformBatch() == null) {
                            GCommonToast.show(mContext, "没有更多数据");
                            binding.listView.setPullLoadEnable(false);
                        } else {
                            // Both branches are filled here: a platform batch with a positive
                            // total quantity and non-empty batches, plus at least one shop.
                            if (response.body().getData().getPlatformBatch() != null &&
                                    response.body().getData().getPlatformBatch().getTotalQuantity() > 0 &&
                                    !ListUtils.isEmpty(response.body().getData().getPlatformBatch().getBatches()) &&
                                    !ListUtils.isEmpty(response.body().getData().getShops())) {
                                //有商家券有国美券
                                titleBinding.layoutShops.setVisibility(View.VISIBLE);
                                showPlatTickets(response.body().getData().getPlatformBatch());
                                showShopTickets(response.body().getData().getShops());
                            } else if (!ListUtils.isEmpty(response.body().getData().getShops())) {
                                //有商家券无国美券
                                titleBinding.llTicketsCenterGome.setVisibility(View.GONE);
                                titleBinding.layoutShops.setVisibility(View.VISIBLE);
                                showShopTickets(response.body().getData().getShops());
                            } else if (!ListUtils.isEmpty(response.body().getData().getPlatformBatch().getBatches())) {
                                //无商家券有国美券
                                if (shopTickets.size() > 0) {
                                    GCommonToast.show(mContext, "没有更多数据");
                                    binding.listView.setPullLoadEnable(false);
                                } else {
                                    titleBinding.layoutShops.setVisibility(View.GONE);
                                    showPlatTickets(response.body().getData().getPlatformBatch());
                                }
                            } else {
                                //没有商家券,没有国美券
                                GCommonToast.show(mContext, "没有更多数据");
                                binding.listView.setPullLoadEnable(false);
                            }
                        }
                        // Both indicators are stopped whatever the request type, because either
                        // one may be showing.
                        binding.listView.stopRefresh();
                        binding.listView.stopLoadMore();
                        canLoadMore = true;
                    }

                    @Override
                    protected void onError(int errorCode, String msg, Retrofit info) {
                        dismissLoadingDialog();
                        // On a server error the shop section is hidden and the server's message is
                        // shown. page is left as it was.
                        titleBinding.layoutShops.setVisibility(View.GONE);
                        binding.listView.stopRefresh();
                        binding.listView.stopLoadMore();
                        canLoadMore = true;
                        GCommonToast.show(mContext, msg);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        dismissLoadingDialog();
                        titleBinding.layoutShops.setVisibility(View.GONE);
                        binding.listView.stopRefresh();
                        binding.listView.stopLoadMore();
                        canLoadMore = true;
                        // On a transport failure a toast is shown only when no network is
                        // available. Other failures end silently.
                        if (!TelephoneUtil.isNetworkAvailable(BradeNoGetTicketCentreActivity.this)) {
                            GCommonToast.show(mContext, getResources().getString(R.string.im_please_check_net_config));
                        }
                    }
                });
    }

    /**
     * Splits or appends a page of shops, depending on requestType. It then updates page, the
     * adapter and the load-more switch.
     */
    public void showShopTickets(List<ShopTicketsBean> datas) {
        if (requestType == 0) {
            //刷新:根据页面设计加载前三个商家
            shopTickets.clear();
            topShopTickets.clear();
            if (datas.size() > 0) {
                // Example: a refresh with 5 shops puts shops 0 to 2 in topShopTickets and shops 3
                // and 4 in shopTickets. With 2 shops, both go to the top and the list stays empty.
                if (datas.size() >= 3) {
                    topShopTickets.addAll(datas.subList(0, 3));
                    shopTickets.addAll(datas.subList(3, datas.size()));
                } else {
                    topShopTickets.addAll(datas.subList(0, datas.size()));
                }
            }
            // All three header shop panels are hidden first, then one is shown for each shop
            // present. A refresh with fewer shops therefore does not leave stale panels visible.
            titleBinding.llTicketsCenterShopOne.setVisibility(View.GONE);
            titleBinding.llTicketsCenterShopTwo.setVisibility(View.GONE);
            titleBinding.llTicketsCenterShopThree.setVisibility(View.GONE);
            if (datas.size() > 0) {
                titleBinding.llTicketsCenterShopOne.setVisibility(View.VISIBLE);
                GImageLoader.displayResizeUrl(this, titleBinding.ivShopOne, datas.get(0).getShop().getIcon(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
                titleBinding.tvShopOneName.setText(datas.get(0).getShop().getName());
                titleBinding.tvShopOneCount.setText(String.format(getResources().getString(R.string.bradeno_tickets_center_tickets_count), datas.get(0).getTotalQuantity()));
            }
            if (datas.size() > 1) {
                titleBinding.llTicketsCenterShopTwo.setVisibility(View.VISIBLE);
                GImageLoader.displayResizeUrl(this, titleBinding.ivShopTwo, datas.get(1).getShop().getIcon(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
                titleBinding.tvShopTwoName.setText(datas.get(1).getShop().getName());
                titleBinding.tvShopTwoCount.setText(String.format(getResources().getString(R.string.bradeno_tickets_center_tickets_count), datas.get(1).getTotalQuantity()));
            }
            if (datas.size() > 2) {
                titleBinding.llTicketsCenterShopThree.setVisibility(View.VISIBLE);
                GImageLoader.displayResizeUrl(this, titleBinding.ivShopThree, datas.get(2).getShop().getIcon(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
                titleBinding.tvShopThreeName.setText(datas.get(2).getShop().getName());
                titleBinding.tvShopThreeCount.setText(String.format(getResources().getString(R.string.bradeno_tickets_center_tickets_count), datas.get(2).getTotalQuantity()));
            }
            binding.listView.stopRefresh();
            // A refresh always ends on page 1, whatever page had been reached before.
            page = 1;
        } else {
            //加载更多
            shopTickets.addAll(datas);
            binding.listView.stopLoadMore();
            // Counts the page that was just appended, so the next load-more asks for the following
            // page.
            page++;
        }
        if (adapter == null) {
            adapter = new ShopTicketsAdapter(this, shopTickets);
            binding.listView.setAdapter(adapter);
        } else {
            // The adapter is given the same list instance it already holds.
            adapter.refresh(shopTickets);
        }
        // Load-more stays on only while the list has rows. So a refresh that returns three shops
        // or fewer turns it off.
        if (shopTickets.size() > 0)
            binding.listView.setPullLoadEnable(true);
        else binding.listView.setPullLoadEnable(false);
    }

    /**
     * Stores the batch for the click handler and shows its total quantity. A null batch hides the
     * platform panel.
     */
    public void showPlatTickets(PlatTicketsBean platTickets) {
        if (platTickets != null) {
            this.platTickets = platTickets;
            titleBinding.llTicketsCenterGome.setVisibility(View.VISIBLE);
            titleBinding.tvGomeCount.setText(String.format(getResources().getString(R.string.bradeno_tickets_center_tickets_count), platTickets.getTotalQuantity()));
        } else {
            titleBinding.llTicketsCenterGome.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        // Ignores the call while a request started by load-more is still pending or before the
        // first response. The flag is cleared right after the request is sent.
        if (canLoadMore) {
            loadTickets(1, page + 1);
            canLoadMore = false;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh is not gated by canLoadMore and always reloads page 1.
        loadTickets(0, 1);
    }

    @Override
    public void onBackPressed() {
        // Back returns RESULT_OK to the caller, the same as the title bar's left button.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        switch (action) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                setResult(RESULT_OK);
                finish();
                break;
            case GCommonTitleBar.ACTION_RIGHT_TEXT:
            case GCommonTitleBar.ACTION_RIGHT_BUTTON://分享
                StatisticsUtil.statisticCommon(this, "领劵中心页分享按钮", "BS00A001");
                // Builds the share payload, including a coupon-page URL built from the configured
                // base URL. It is passed to the share menu under "extra_req" along with this class
                // name.
                ShareReq fieldsb = new ShareReq(false);
                fieldsb.put("type", 1);
                fieldsb.put("action", 75);
                fieldsb.put("shareTitle", getResources().getString(R.string.bradeno_gettickets_centre));
                fieldsb.put("couponUrl", UrlConfig.getBaseUrl() + "webApp/mime/quancenter.php");

                fieldsb.put("sharePage", "04");
                Intent intent = new Intent(this, ShareMenuActivity.class);
                intent.putExtra("fromClassName", "BradeNoGetTicketCentreActivity");
                intent.putExtra("extra_req", fieldsb);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bradeno_up:
                binding.listView.smoothScrollToPosition(0);
                break;
            case R.id.ll_tickets_center_gome:
                // Each header panel checks the network first and shows the check-network toast
                // instead of navigating when it is offline.
                if (TelephoneUtil.isNetworkAvailable(mContext)) {
                    if (platTickets != null) {
                        trackPositionClick("0");
                        Intent intent = new Intent(this, BradeNoStoreTicketsActivity.class);
                        // The platform panel opens the store-coupon screen with shop id "0" and a
                        // fixed name instead of an entry from the shop data.
                        intent.putExtra("shopId", "0");
                        intent.putExtra("shopName", "国美Plus");
                        startActivity(intent);
                    }
                } else {
                    GCommonToast.show(mContext, getResources().getString(R.string.im_please_check_net_config));
                }
                break;
            case R.id.ll_tickets_center_shop_one:
                if (TelephoneUtil.isNetworkAvailable(mContext)) {
                    // The size checks keep the click from indexing past the end of the list when a
                    // refresh returned fewer than three shops.
                    if (topShopTickets.size() > 0) {
                        trackPositionClick("1");
                        BradeNoStoreTicketsActivity.start(this, topShopTickets.get(0).getShopId(), topShopTickets.get(0).getShop().getName(), topShopTickets.get(0).getShop().getIcon());
                    }
                } else {
                    GCommonToast.show(mContext, getResources().getString(R.string.im_please_check_net_config));
                }
                break;
            case R.id.ll_tickets_center_shop_two:
                if (TelephoneUtil.isNetworkAvailable(mContext)) {
                    if (topShopTickets.size() > 1) {
                        trackPositionClick("2");
                        BradeNoStoreTicketsActivity.start(this, topShopTickets.get(1).getShopId(), topShopTickets.get(1).getShop().getName(), topShopTickets.get(1).getShop().getIcon());
                    }
                } else {
                    GCommonToast.show(mContext, getResources().getString(R.string.im_please_check_net_config));
                }
                break;
            case R.id.ll_tickets_center_shop_three:
                if (TelephoneUtil.isNetworkAvailable(mContext)) {
                    if (topShopTickets.size() > 2) {
                        trackPositionClick("3");
                        BradeNoStoreTicketsActivity.start(this, topShopTickets.get(2).getShopId(), topShopTickets.get(2).getShop().getName(), topShopTickets.get(2).getShop().getIcon());
                    }
                } else {
                    GCommonToast.show(mContext, getResources().getString(R.string.im_please_check_net_config));
                }
                break;
        }
    }

    /**
     * Logs a header click event with its position: "0" for the platform panel and "1" to "3" for
     * the shop panels.
     */
    private void trackPositionClick(String position) {
        ArrayList<HashMap<String, String>> positionList = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> positionMap = new HashMap<String, String>();
        positionMap.put("page_name", "领券中心位置点击");
        positionMap.put("position", position);
        positionList.add(positionMap);
        StatisticsUtil.onEvent(this, "M000A013", positionList);
    }
}
