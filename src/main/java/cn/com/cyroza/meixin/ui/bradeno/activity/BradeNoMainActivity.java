/*
 * Builds a scrolling rebate page from four network requests made by three loaders: a banner
 * slider, a horizontal coupon strip, a super-rebate list and a paged earn-money list. onCreate
 * puts the header binding inside the pull-to-refresh XScrollView, wires listeners, then starts
 * loadAdvAndTickets, loadSuperRebates and loadEarnMoney; onRefresh clears the cached lists and
 * repeats the same three calls. Each callback shows or hides only its own section of the header
 * binding, so sections appear independently as their responses arrive. Paging state is shared by
 * currentPage, loadType and canLoadMore, which together let only one load-more request run at a
 * time.
 */
package cn.com.cyroza.meixin.ui.bradeno.activity;

import org.cyroza.widget.infiniteindicator.slideview.RebateAdvSliderView;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import app.databinding.BradenoMainFloorTitleBinding;
import app.databinding.FragmentFindcheapMainNetworkBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.BradeNoService;
import cn.com.cyroza.meixin.bean.shopping.RebateAdvBean;
import cn.com.cyroza.meixin.entity.response.bradeno.entity.EarnMoney;
import cn.com.cyroza.meixin.entity.response.bradeno.entity.BradeNoSuperRebate;
import cn.com.cyroza.meixin.entity.response.bradeno.entity.ShopTicketsBean;
import cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoAdvMessageResponse;
import cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoEarnMoneyResponse;
import cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoSuperListResponse;
import cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoVTicketsResponse;
import cn.com.cyroza.meixin.entity.response.bradeno.response.Redpacket;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.ScreenUtils;
import com.cyroza.common.view.GCommonToast;
import com.obdelin.statisticslibrary.utils.OrderOrigin;

import bradeno.EarnMoneyViewHolder;
import bradeno.SuperRebateViewHolder;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.HorizontalScrollViewCustom;
import org.cyroza.widget.infiniteindicator.InfiniteIndicatorLayout;
import org.cyroza.widget.infiniteindicator.slideview.BaseSliderView;
import org.cyroza.widget.xlistview.XScrollView;

/**
 * 超级返利页
 */
public class BradeNoMainActivity extends GBaseActivity implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener, XScrollView.IXScrollViewListener {
    /**
     * Header binding holding the slider, coupon strip, super-rebate and earn-money sections; it is
     * inflated without a parent and handed to the scroll view in onCreate.
     */
    BradenoMainFloorTitleBinding floorTitleBinding;
    /**
     * Root binding of the activity layout: title bar, XScrollView and the back-to-top button.
     */
    FragmentFindcheapMainNetworkBinding mainBinding;
    /**
     * Backing list of the earn-money adapter; a refresh replaces its contents and a load-more
     * appends to them.
     */
    private List<EarnMoney> earnMoneyList;
    private GBaseAdapter<EarnMoney> earnMoneyAdapter;
    private List<RebateAdvBean> rebateAdvList;
    private List<BradeNoSuperRebate> superRebateList;
    private GBaseAdapter<BradeNoSuperRebate> superRebateAdapter;
    private BradeNoService service;
    /**
     * Last earn-money page merged into earnMoneyList; onLoadMore requests currentPage + 1.
     */
    private int currentPage;
    /**
     * 0 means refresh (replace the list), any other value means load more (append); the response
     * callback reads it to choose which.
     */
    private int loadType;
    private List<Redpacket> redpacketList;
    /**
     * Root views of the coupon items currently in the strip, cleared and rebuilt on each
     * showShopTickets call.
     */
    private List<LinearLayout> couponViews;

    /**
     * Guards the right-edge over-scroll so the ticket centre is opened once; only a RESULT_OK
     * return with requestCode sets it back to true.
     */
    boolean canNavigateToTickets = true;
    /**
     * Request code matched in onActivityResult to recognise the ticket-centre result.
     */
    private final int requestCode = 123;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainBinding = DataBindingUtil.setContentView(this, R.layout.fragment_bradeno_main_network);
        service = ServiceFactory.getInstance().createService(BradeNoService.class);
        mainBinding.titleBar.setListener(this);
        mainBinding.titleBar.getCenterTextView().setText(R.string.bradeno_main_super_rebate);
        // Inflated with a null parent because setView below places this view inside the
        // XScrollView rather than in the activity layout.
        floorTitleBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.include_bradeno_main_floor_title, null, false);
        floorTitleBinding.advSlider.setScrollDurationFactor(5);
        floorTitleBinding.advSlider.setStopScrollWhenTouch(true);
        // Pull-to-refresh calls onRefresh and pull or auto load calls onLoadMore through the
        // listener set next.
        mainBinding.scrollView.setPullRefreshEnable(true);
        mainBinding.scrollView.setPullLoadEnable(true);
        mainBinding.scrollView.setAutoLoadEnable(true);
        mainBinding.scrollView.setIXScrollViewListener(this);
        mainBinding.scrollView.setView(floorTitleBinding.getRoot());
        couponViews = new ArrayList<>();

        // On finger up the custom scroll view starts its scroller task; returning false lets the
        // scroll view still handle the touch itself.
        floorTitleBinding.couponScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    floorTitleBinding.couponScrollView.startScrollerTask();
                }
                return false;
            }
        });
        floorTitleBinding.couponScrollView.setOnScrollStopListner(new HorizontalScrollViewCustom.OnScrollStopListner() {
            @Override
            public void onScrollToLeftEdge() {
            }

            @Override
            public void onScrollToRightEdge(int overScroll) {
                // Over-scroll can be reported repeatedly while the finger keeps pushing, so the
                // flag is cleared before the activity starts to keep a second one from opening.
                if (canNavigateToTickets) {
                    canNavigateToTickets = false;
                    Intent intent = new Intent(BradeNoMainActivity.this, BradeNoGetTicketCentreActivity.class);
                    startActivityForResult(intent, requestCode);

                    // Scrolls back by the reported over-scroll amount so the strip leaves the edge
                    // it was pushed past.
                    floorTitleBinding.couponScrollView.scrollBy(-overScroll, 0);
                    StatisticsUtil.statisticCommon(BradeNoMainActivity.this, "超级返利抢券模块进入领券中心页面", "B000A033");
                }
            }

            @Override
            public void onScrollToMiddle() {
            }

            @Override
            public void onScrollStoped() {
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                Log.e("bbb", "l=" + l + ",oldl=" + oldl);
            }
        });

        earnMoneyList = new ArrayList<EarnMoney>();
        rebateAdvList = new ArrayList<RebateAdvBean>();
        superRebateList = new ArrayList<BradeNoSuperRebate>();
        redpacketList = new ArrayList<Redpacket>();
        floorTitleBinding.earnMoneyMore.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ArrayList<HashMap<String, String>> listKV = new ArrayList<>();
                HashMap<String, String> map = new HashMap<>();
                map.put("page_name", " 赚外快模块更多按钮");
                listKV.add(map);
                StatisticsUtil.onEvent(BradeNoMainActivity.this, "B000A034", listKV);
                Intent intent = new Intent(BradeNoMainActivity.this, BradeNoEarnMoneyActivity.class);
                startActivity(intent);
            }
        });


        //滑动高度超过半个屏幕时，显示回到顶部按钮，否则不显示
        mainBinding.scrollView.setScrollViewListener(new XScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(XScrollView scrollView, int x, int y, int oldX, int oldY) {
                // Example: with a screen height of 1920 pixels the threshold is 960, so y = 1000
                // shows the button and y = 900 hides it.
                if (y > ScreenUtils.getDisplayMetrics(mContext).heightPixels / 2) {
                    mainBinding.backToTop.setVisibility(View.VISIBLE);
                } else {
                    mainBinding.backToTop.setVisibility(View.GONE);
                }
            }
        });
        //返回顶部
        mainBinding.backToTop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mainBinding.scrollView.scrollTo(0, 0);
            }
        });

        floorTitleBinding.earnMoneyEntry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BradeNoMainActivity.this, BradeNoEarnMoneyActivity.class);
                startActivity(intent);
            }
        });

        // Kept hidden until the banner response contains at least one group; loadAdvAndTickets
        // makes it visible.
        floorTitleBinding.advSlider.setVisibility(View.GONE);

        // The three loaders are independent and asynchronous; their callbacks may arrive in any
        // order.
        loadAdvAndTickets();
        loadSuperRebates();
        // Type 0 with page 1 is a refresh, so the earn-money list is replaced and currentPage
        // becomes 1.
        loadEarnMoney(0, 1);
        ArrayList<HashMap<String, String>> listKV = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", "超级返利页");
        listKV.add(map);
        StatisticsUtil.onEvent(this, "P000A026", listKV);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both conditions are needed; another result code leaves canNavigateToTickets false, so
        // further right-edge over-scrolls do nothing.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // Resets the strip to its left edge so the next right-edge over-scroll is a fresh
            // gesture.
            floorTitleBinding.couponScrollView.scrollTo(0, 0);

            canNavigateToTickets = true;
        }
    }

    /**
     * 加载广告
     */
    private void loadAdvAndTickets() {
        // Success with no data or an empty list hides the slider; otherwise only the first group's
        // item list becomes slides.
        service.getRecommendAdvList(34561L).enqueue(new Callback<BradeNoAdvMessageResponse>() {
            @Override
            public void onResponse(Response<BradeNoAdvMessageResponse> response, Retrofit requestInfo) {
                if (response.isSuccess()) {
                    if (response.body() != null) {
                        BradeNoAdvMessageResponse.DataBean data = response.body().data;
                        if (data == null || ListUtils.isEmpty(data.getList())) {
                            floorTitleBinding.advSlider.setVisibility(View.GONE);
                            return;
                        }
                        floorTitleBinding.advSlider.setVisibility(View.VISIBLE);
                        List<RebateAdvBean> itemData = data.getList().get(0).getItemData();
                        // Old slides are removed first so a refresh replaces the banner instead of
                        // appending duplicates.
                        floorTitleBinding.advSlider.removeAllSlider();
                        for (RebateAdvBean rebateAdvBean : itemData) {
                            RebateAdvSliderView sliderView = new RebateAdvSliderView(BradeNoMainActivity.this, rebateAdvBean);
                            sliderView
                                    .image(rebateAdvBean.showPic)
                                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                                    .getBundle()
                                    .putSerializable("RebateAdv", rebateAdvBean);
                            floorTitleBinding.advSlider.addSlider(sliderView);
                        }

                        floorTitleBinding.advSlider.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Center_Bottom);
                        floorTitleBinding.advSlider.startAutoScroll();
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                GCommonToast.show(mContext, getResources().getString(R.string.comm_request_network_unavaliable));
            }
        });

        //加载超级返利—》未领开券中心数据
        service.getTicketsCenterV2(10, 1).enqueue(new ApiCallback<BradeNoVTicketsResponse>() {
            @Override
            protected void onSuccess(Response<BradeNoVTicketsResponse> response, Retrofit requestInfo) {
                dismissLoadingDialog();
                if (response == null || response.body() == null || response.body().getData() == null) {
                    floorTitleBinding.ticketsLayout.setVisibility(View.GONE);
                    return;
                }
                if (response.body().getData().getPlatformBatch() != null) {
                    if (!ListUtils.isEmpty(response.body().getData().getPlatformBatch().getBatches())) {
                        if (!ListUtils.isEmpty(response.body().getData().getShops())) {
                            showShopTickets(true, response.body().getData().getPlatformBatch().getTotalQuantity(), response.body().getData().getShops());
                        } else {
                            floorTitleBinding.ticketsLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (!ListUtils.isEmpty(response.body().getData().getShops())) {
                            showShopTickets(false, 0, response.body().getData().getShops());
                        } else {
                            floorTitleBinding.ticketsLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    floorTitleBinding.ticketsLayout.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onError(int resultCode, String message, Retrofit requestInfo) {
                floorTitleBinding.ticketsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable throwable) {
                floorTitleBinding.ticketsLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 是否含有平台券，平台券数量，店铺券数据集
     *
     * @param isHasPlatCoupon
     * @param platCouponQuantity
     * @param datas
     */
    public void showShopTickets(final boolean isHasPlatCoupon, final int platCouponQuantity, List<ShopTicketsBean> datas) {
        // Shown first, then hidden below when three or fewer entries are available; the view
        // rebuild still runs, so a hidden strip ends up holding only the two tail views.
        floorTitleBinding.ticketsLayout.setVisibility(View.VISIBLE);
        List<ShopTicketsBean> list = new ArrayList<ShopTicketsBean>();

        // With a platform coupon a synthetic item is put in front, and the strip never holds more
        // than 8 entries.
        if (isHasPlatCoupon) {
            // Two or fewer shops hide the strip, whether or not a platform coupon exists.
            if (datas.size() <= 2) {
                floorTitleBinding.ticketsLayout.setVisibility(View.GONE);
            } else {
                floorTitleBinding.ticketsLayout.setVisibility(View.VISIBLE);
                // Example: 5 shops give platform item plus 5 shops, 6 entries; 10 shops fall to
                // the else branch and give platform item plus the first 7 shops, 8 entries.
                if (datas.size() + 1 <= 8) {
                    ShopTicketsBean platCouponItem = new ShopTicketsBean();
                    // Shop id 0 marks this entry as the platform coupon; the rendering and click
                    // code below branch on that value.
                    platCouponItem.setShopId(0L);
                    platCouponItem.setTotalQuantity(platCouponQuantity);
                    list.add(platCouponItem);

                    for (int i = 0; i < datas.size(); i++) {
                        list.add(datas.get(i));
                    }
                } else {
                    ShopTicketsBean platCouponItem = new ShopTicketsBean();
                    platCouponItem.setShopId(0L);
                    platCouponItem.setTotalQuantity(platCouponQuantity);
                    list.add(platCouponItem);
                    for (int i = 0; i < 8 - 1; i++) {
                        list.add(datas.get(i));
                    }
                }
            }
        } else {
            if (datas.size() <= 2) {
                floorTitleBinding.ticketsLayout.setVisibility(View.GONE);
            } else {
                floorTitleBinding.ticketsLayout.setVisibility(View.VISIBLE);
                // Without a platform coupon, 3 to 8 shops are shown in full and more than 8 are
                // cut to the first 8.
                if (datas.size() <= 8) {
                    list.addAll(datas);
                } else {
                    for (int i = 0; i < 8; i++) {
                        list.add(datas.get(i));
                    }
                }
            }
        }

        int couponCount = list.size();

        // The container is emptied before rebuilding, so repeated calls from refresh do not stack
        // old coupon views.
        couponViews.clear();
        floorTitleBinding.couponContainer.removeAllViews();

        View.OnClickListener onclickListener = null;
        for (int i = 0; i < couponCount; i++) {
            // Each entry inflates its own item layout; only the first slot of that layout is
            // filled.
            View view = LayoutInflater.from(mContext).inflate(R.layout.viewpager_item_find_cheap_discount_coupon_double, null);
            LinearLayout oneItem = (LinearLayout) view.findViewById(R.id.ll_find_cheap_discount_coupon_one);
            SimpleDraweeView ivOneLogo = (SimpleDraweeView) view.findViewById(R.id.iv_find_cheap_discount_coupon_img_one);
            TextView tvOneRebackCoupon = (TextView) view.findViewById(R.id.tv_find_cheap_discount_coupon_name_one);
            TextView tvOneCouponNumber = (TextView) view.findViewById(R.id.tv_find_cheap_discount_coupon_number_one);

            final ShopTicketsBean shopTicketsBean = list.get(i);
            // Copied into a final local so the click listener reports the entry's 0-based
            // position, where the platform item, when present, is position 0.
            final int index = i;
            // A null entry from the server list still adds a view, with its visible slot hidden,
            // so positions stay aligned with the list.
            if (shopTicketsBean != null) {
                oneItem.setVisibility(View.VISIBLE);
                if (shopTicketsBean.getShopId() == 0) {
                    GImageLoader.displayRes(BradeNoMainActivity.this, ivOneLogo, R.drawable.find_cheap_discount_coupon_logo);
                    tvOneRebackCoupon.setText("示例商城平台卷");
                    // Both branches fill the count text from the same format string with the
                    // entry's total quantity; for the platform item that is the quantity passed
                    // in.
                    tvOneCouponNumber.setText(String.format(getResources().getString(R.string.bradeno_tickets_center_tickets_count), shopTicketsBean.getTotalQuantity()));
                } else {
                    GImageLoader.displayResizeUrl(BradeNoMainActivity.this, ivOneLogo, shopTicketsBean.getShop().getIcon(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
                    tvOneRebackCoupon.setText(shopTicketsBean.getShop().getName());

                    tvOneCouponNumber.setText(String.format(getResources().getString(R.string.bradeno_tickets_center_tickets_count), shopTicketsBean.getTotalQuantity()));
                }

                // Every click first sends a statistics event with shop id and position, then opens
                // the store tickets page.
                onclickListener = new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<HashMap<String, String>> listKV = new ArrayList<>();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("page_name", "超级返利抢券模块");
                        map.put("shop_id", String.valueOf(shopTicketsBean.getShopId()));
                        map.put("position", String.valueOf(index));
                        listKV.add(map);
                        StatisticsUtil.onEvent(BradeNoMainActivity.this, "M000A007", listKV);

                        // Platform entries start the store tickets activity with shop id "0" given
                        // as a string extra; shop entries go through its static start method with
                        // id, name and icon.
                        if (shopTicketsBean.getShopId() == 0) {
                            //平台返利
                            Intent startWeb = new Intent(BradeNoMainActivity.this, BradeNoStoreTicketsActivity.class);
                            startWeb.putExtra("shopId", "0");
                            startWeb.putExtra("shopName", "示例商城");
                            startActivity(startWeb);
                        } else {
                            //店铺返利
                            BradeNoStoreTicketsActivity.start(BradeNoMainActivity.this, shopTicketsBean.getShopId(),
                                    shopTicketsBean.getShop().getName(),
                                    shopTicketsBean.getShop().getIcon());
                        }
                    }
                };
                oneItem.setOnClickListener(onclickListener);
            } else {
                oneItem.setVisibility(View.GONE);
            }
            floorTitleBinding.couponContainer.addView(view);
            couponViews.add((LinearLayout) view);
        }
        // Two tail views are added after all coupon items on every rebuild, after the container
        // was cleared.
        View tail = LayoutInflater.from(mContext).inflate(R.layout.viewpager_item_find_cheap_discount_coupon_double_end, null);
        floorTitleBinding.couponContainer.addView(tail);
        View tailS = LayoutInflater.from(mContext).inflate(R.layout.viewpager_item_find_cheap_discount_coupon_double_end_stretch, null);
        floorTitleBinding.couponContainer.addView(tailS);

        // Each rebuild returns the strip to its left edge.
        floorTitleBinding.couponScrollView.scrollTo(0, 0);
    }

    /**
     * 加载超级返利数据
     */
    private void loadSuperRebates() {
        // Success with a non-null data list shows the section; fewer than 3 items hide the title
        // and the section, and 3 to 6 items fill the adapter through showSuperRebates.
        service.getSuperRebate().enqueue(new Callback<BradeNoSuperListResponse>() {
            @Override
            public void onResponse(Response<BradeNoSuperListResponse> response, Retrofit requestInfo) {
                if (response.isSuccess()) {
                    if (response.body() != null && response.body().getData() != null) {
                        floorTitleBinding.superRebateLayout.setVisibility(View.VISIBLE);
                        // The list is replaced rather than appended because the adapter keeps a
                        // reference to this same list.
                        superRebateList.clear();
                        superRebateList.addAll(response.body().getData());
                        if (superRebateList.size() >= 3) {
                            if (superRebateList.size() == 3) {
                                floorTitleBinding.superRebateTitle.setVisibility(View.VISIBLE);
                                floorTitleBinding.superRebateLayout.setVisibility(View.VISIBLE);

                                showSuperRebates();
                            } else if (superRebateList.size() > 3) {
                                if (superRebateList.size() <= 6) {
                                    floorTitleBinding.superRebateTitle.setVisibility(View.VISIBLE);
                                    floorTitleBinding.superRebateLayout.setVisibility(View.VISIBLE);

                                    showSuperRebates();
                                }
                            }

                            // Returning here skips the final hide below, which runs for a failed
                            // response, a null body or data, or fewer than 3 items.
                            return;
                        } else {
                            floorTitleBinding.superRebateTitle.setVisibility(View.GONE);
                        }
                    }
                }
                floorTitleBinding.superRebateLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable throwable) {
                floorTitleBinding.ticketsLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Starts false, so load-more requests are ignored until the first earn-money response or
     * failure arrives; every callback sets it back to true.
     */
    private boolean canLoadMore = false;

    /**
     * 赚外快加载
     *
     * @param page
     */
    private void loadEarnMoney(int type, final int page) {
        this.loadType = type;
        // Page size is 10; page starts at 1 for a refresh and currentPage + 1 for load more.
        Call<BradeNoEarnMoneyResponse> call = service.getMoreEarnMoneyList(page, 10, 1000001L, 0);
        showLoadingDialog();
        call.enqueue(new Callback<BradeNoEarnMoneyResponse>() {
            @Override
            public void onResponse(Response<BradeNoEarnMoneyResponse> response, Retrofit requestInfo) {
                if (response.isSuccess() && response.body() != null && !ListUtils.isEmpty(response.body().getData())) {
                    floorTitleBinding.earnMoneyLayout.setVisibility(View.VISIBLE);
                    // Only the first page decides the more button: 6 or fewer items make it
                    // INVISIBLE, keeping its layout space, and 7 or more make it visible.
                    if (page == 1) {
                        if (response.body().getData().size() <= 6) {
                            floorTitleBinding.earnMoneyMore.setVisibility(View.INVISIBLE);
                        } else {
                            floorTitleBinding.earnMoneyMore.setVisibility(View.VISIBLE);
                        }
                    }
                    dismissLoadingDialog();
                    // This check runs before the new page is added. Once 100 items are held,
                    // further load-more responses are dropped and pulling to load more is switched
                    // off. At 10 items per page that is reached after 10 full pages.
                    if (earnMoneyList.size() == 100 && loadType != 0) {
                        mainBinding.scrollView.setPullLoadEnable(false);
                        floorTitleBinding.noMoreEarnMoney.setVisibility(View.VISIBLE);
                    } else {
                        floorTitleBinding.noMoreEarnMoney.setVisibility(View.GONE);
                        List<EarnMoney> list = response.body().getData();
                        if (list.size() > 0) {
                            // Load more stays enabled while the returned page holds items.
                            mainBinding.scrollView.setPullLoadEnable(true);
                        } else {
                            mainBinding.scrollView.setPullLoadEnable(false);
                        }
                        if (loadType == 0) {//刷新
                            mainBinding.scrollView.stopRefresh();
                            earnMoneyList.clear();
                            earnMoneyList.addAll(list);
                            // A refresh resets paging, so the next load more asks for page 2.
                            currentPage = 1;
                        } else {//加载更多
                            mainBinding.scrollView.stopLoadMore();
                            earnMoneyList.addAll(list);
                            // Example: after a refresh currentPage is 1, onLoadMore asks for page
                            // 2, and a successful append moves currentPage to 2.
                            currentPage++;
                        }

                        // The adapter is created once around earnMoneyList; later responses hand
                        // the same list back through setItems.
                        if (earnMoneyAdapter == null) {
                            earnMoneyAdapter = new GBaseAdapter<EarnMoney>(BradeNoMainActivity.this, EarnMoneyViewHolder.class, earnMoneyList);
                            floorTitleBinding.earnMoneyListView.setAdapter(earnMoneyAdapter);
                        } else {
                            earnMoneyAdapter.setItems(earnMoneyList);
                        }
                    }
                } else {
                    // An empty or failed first page hides the whole section; on later pages the
                    // section stays and only load more is turned off.
                    if (page == 1) {
                        floorTitleBinding.earnMoneyLayout.setVisibility(View.GONE);
                    }
                    dismissLoadingDialog();
                    mainBinding.scrollView.setPullLoadEnable(false);
                }
                // Every response path ends both the refresh and the load-more indicators and
                // allows another load more.
                canLoadMore = true;
                mainBinding.scrollView.stopLoadMore();
                mainBinding.scrollView.stopRefresh();
            }

            @Override
            public void onFailure(Throwable throwable) {
                dismissLoadingDialog();
                canLoadMore = true;
                mainBinding.scrollView.setPullLoadEnable(false);
                mainBinding.scrollView.stopLoadMore();
                mainBinding.scrollView.stopRefresh();
            }
        });
    }

    public void showSuperRebates() {
        // The adapter is created once around superRebateList; later calls hand that same list back
        // through setItems.
        if (superRebateAdapter == null) {
            superRebateAdapter = new GBaseAdapter<BradeNoSuperRebate>(BradeNoMainActivity.this, SuperRebateViewHolder.class, superRebateList);
            floorTitleBinding.superRebateListView.setAdapter(superRebateAdapter);
        } else {
            superRebateAdapter.setItems(superRebateList);
        }
    }

    @Override
    public void onLoadMore() {
        // Clearing the flag right after issuing the request keeps repeated auto-load triggers from
        // queuing duplicate pages until a callback sets it back.
        if (canLoadMore) {
            loadEarnMoney(1, currentPage + 1);
            canLoadMore = false;
        }
    }

    @Override
    public void onRefresh() {
        // Cached lists are emptied before the three loaders run again; the earn-money list is
        // replaced when its page-1 response arrives.
        rebateAdvList.clear();
        redpacketList.clear();
        superRebateList.clear();
        loadAdvAndTickets();
        loadSuperRebates();
        loadEarnMoney(0, 1);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Title监听
     *
     * @param view
     * @param id
     * @param extra
     */
    @Override
    public void onClicked(View view, int action, String extra) {
        // Only the left title-bar button is handled; it closes the page and other actions are
        // ignored.
        switch (action) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                finish();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the order origin is saved again each time the page comes back
        // to the foreground.
        OrderOrigin.saveOrderOrigin(this, "012");
    }
}
