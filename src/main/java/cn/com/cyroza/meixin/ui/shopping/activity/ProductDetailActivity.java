/*
 * Shows one product as a two-page vertical pager: page 0 holds photos, price, SKU, rebates,
 * coupons, group buy and shop info, and page 1 is a WebView with the long description, which loads
 * only the first time that page is selected. onCreate binds every view, reads the shop and product
 * ids from a prirora deep link or from intent extras, then starts the cart-count and
 * delivery-address requests. loadProductDetail reads the delivery address's borough id, so the
 * address must be set first. On success it stores detailResponse and product, which the refresh
 * methods, click handlers and dialogs all read, and starts further requests for collect state,
 * coupons, evaluations and stock or region. Actions that need login resume through request codes 1
 * to 8 in onActivityResult. The static helpers at the end let callback classes in this package
 * reach the private steps.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponseV2;
import cn.com.cyroza.meixin.api.service.ShoppingService;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.share.Product;
import cn.com.cyroza.meixin.bean.shopping.AddressInfo;
import cn.com.cyroza.meixin.bean.shopping.GroupBuyItem;
import cn.com.cyroza.meixin.bean.shopping.MShopV2;
import cn.com.cyroza.meixin.bean.shopping.ProductCollectBodyV2;
import cn.com.cyroza.meixin.bean.shopping.ProductCollectResponseV2;
import cn.com.cyroza.meixin.bean.shopping.ProductDetailResponseV2;
import cn.com.cyroza.meixin.bean.shopping.ProductSkuV2;
import cn.com.cyroza.meixin.bean.shopping.ProductV2;
import cn.com.cyroza.meixin.bean.shopping.PromotionMarkV2;
import cn.com.cyroza.meixin.bean.shopping.ShopV2;
import cn.com.cyroza.meixin.entity.response.shopping.ShoppingCartSkuNumResponseV2;
import cn.com.cyroza.meixin.logic.seller.SellerModule;
import cn.com.cyroza.meixin.logic.seller.model.SellerUseCase;
import cn.com.cyroza.meixin.logic.seller.model.response.MShopDistributionBody;
import cn.com.cyroza.meixin.logic.shopdetail.beautiful.view.ShopDetailBeautyActivity;
import cn.com.cyroza.meixin.ui.bradeno.activity.BradeNoStoreTicketsActivity;
import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;
import cn.com.cyroza.meixin.ui.other.activity.ShareMenuActivity;
import cn.com.cyroza.meixin.ui.shopping.adapter.ProductShowPhotoAdapter;
import cn.com.cyroza.meixin.ui.shopping.adapter.ProductCouponAdapter;
import cn.com.cyroza.meixin.ui.shopping.adapter.ProductRecommendAdapter;
import cn.com.cyroza.meixin.ui.shopping.adapter.ProductDetailPagerAdapter;
import cn.com.cyroza.meixin.ui.shopping.anim.ProductFlyAnimation;
import cn.com.cyroza.meixin.ui.shopping.anim.ProductSlideOutAnimation;
import cn.com.cyroza.meixin.ui.shopping.anim.ProductFadeInAnimation;
import cn.com.cyroza.meixin.ui.shopping.dialog.DeliveryAddressDialog;
import cn.com.cyroza.meixin.ui.shopping.dialog.ProductSkuDialog;
import cn.com.cyroza.meixin.ui.shopping.dialog.SkuResult;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.utils.AppUtils;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.ParamUtils;
import com.cyroza.common.utils.ScreenUtils;
import com.cyroza.common.utils.URLUtils;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.utils.UnReadCountUtils;
import com.cyroza.share.entity.ShareReq;
import com.mx.im.history.utils.UpdateMsgManager;
import com.mx.im.history.view.activity.ChatActivity;
import com.mx.im.view.activity.ImActivity;
import com.mx.talrovo.model.ProductUseCase;
import com.mx.talrovo.model.bean.ProductCouponListResponseV2;
import com.mx.talrovo.model.bean.ProductCouponV2;
import com.mx.draterix.xpop.view.ui.ShopDetailActivity;
import com.mx.pelvivan.model.bean.PickShopCouponBodyV2;
import com.mx.pelvivan.view.ShoppingCartActivity;
import com.mx.widget.GCommonDefaultView;
import com.obdelin.imlibrary.IMSDKManager;

import app.databinding.ActivityProductDetailBinding;
import app.databinding.ProductBottomBarBinding;
import app.databinding.ProductDetailContentBinding;
import app.databinding.ProductDetailTitleRightBinding;
import app.databinding.ProductDetailTopBinding;
import app.databinding.ProductWebBinding;

import app.router.BridgeRegistry;
import app.router.RouteAction;

import retrofit.Response;
import retrofit.Retrofit;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import config.UrlConfig;

import cn.com.cyroza.meixin.utils.NumberFormatUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cyroza.widget.DetailTopHalfLayout;
import org.cyroza.widget.GWebView;
import org.cyroza.widget.ProductRebatePopupWindowWapper;
import org.cyroza.widget.VerticalViewPager;

/**
 * 商品详情页面
 */
public class ProductDetailActivity extends GBaseActivity implements View.OnClickListener {
    /**
     * Root binding for the screen. It owns the title bar, the vertical pager, the default error
     * view and the floating buttons that the scroll and page listeners restyle.
     */
    ActivityProductDetailBinding activityBinding;
    //加入购物车动画的容器
    private ViewGroup skuContainer;

    //=============================== 顶部状态栏  =================================
    private ProductDetailTitleRightBinding titleBarBinding;

    //=============================== 详情页面View  =================================
    ProductDetailTopBinding topBinding;
    /**
     * Content of page 0, placed inside topBinding's scroll layout. Most refresh methods write into
     * it.
     */
    ProductDetailContentBinding contentBinding;
    /**
     * Bottom action bar with contact, collect, cart, add-to-cart and buy-now buttons. Its
     * cartCount text is also read back as the current badge number when an item is added.
     */
    ProductBottomBarBinding bottomBinding;
    /**
     * Page 1 of the pager: the WebView for the long description plus the error view that replaces
     * it when the main frame fails to load.
     */
    ProductWebBinding webBinding;

    /**
     * Created lazily on the first showSkuDialog call and reused afterwards, so its selection state
     * persists between openings.
     */
    private ProductSkuDialog skuDialog;
    /**
     * Created once by refreshPagerViews and reused. Later refreshes only reload the same two page
     * views into it.
     */
    private ProductDetailPagerAdapter pagerAdapter;
    /**
     * Horizontal coupon strip. Its item action is set in onCreate, and refreshCouponList fills its
     * coupons list.
     */
    private ProductCouponAdapter couponAdapter;
    ProductRecommendAdapter recommendAdapter;

    //=============================== Model  =================================
    AddressInfo deliveryAddress;
    /**
     * The two pager pages in order: index 0 is the top detail layout and index 1 is the web page.
     * onPageSelected relies on this order.
     */
    private List<View> pageViews;
    /**
     * Latest detail payload. onClick returns early while it is null, and showSkuDialog does
     * nothing until it is set.
     */
    ProductDetailResponseV2 detailResponse;
    /**
     * Item taken from detailResponse. Several methods read it directly, so they must run only
     * after the first successful detail load.
     */
    ProductV2 product;
    /**
     * Three-state collect flag: true or false come from the server, and null means the last status
     * request failed. A click while null refetches the status instead of toggling it.
     */
    Boolean collected;
    /**
     * When set, loadCoupons picks up the coupon with the same batch serial as soon as the list
     * arrives, provided some of it can still be received.
     */
    ProductCouponV2 targetCoupon;

    /**
     * Also the distance used to scale title-bar alpha while page 0 scrolls. A 1920-pixel-tall
     * screen gives 768.
     */
    private int halfScreenHeight;//屏幕高度的2/5的像素值
    /**
     * Starts as the launch shop id. After a detail load it holds the mshop id for mshop products
     * and the shop id otherwise, and coupon, collect and statistics calls use that value.
     */
    long shopId;
    /**
     * Mshop id for the mshop variant of the detail request and for the put-on and put-off actions.
     * onCreate copies shopId into it, then replaces it with extra_mshop_id, which is 0 when that
     * extra is absent.
     */
    long mshopId;
    long productId;
    /**
     * True only when the launch intent carries extra_from_mshop. That selects the four-argument
     * detail request and allows the put-on button to appear.
     */
    private boolean fromMshop;
    /**
     * Format string from R.string.shopping_price, applied to prices already divided by 100.
     */
    String priceFormat;
    /**
     * Rebate kid from the launch intent, empty if none. It is passed on to the SKU dialog, share
     * requests and chat product cards.
     */
    private String rebateKid = "";
    int buyRebateCount;
    int shareRebateCount;
    int scrollOffset;

    //=============================== 消息回调监听  =================================
    private UpdateMsgManager.UpdateMsgNumListener msgNumListener = new UpdateMsgManager.UpdateMsgNumListener() {
        @Override
        public void onUpdateMsgNum(String num) {
            refreshMsgBadge(num);
        }
    };
    /**
     * Set when the main frame fails to load. onPageStarted clears it, and onPageFinished checks it
     * to decide whether the WebView may become visible again.
     */
    private boolean webLoadFailed = false;
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean handle = false;
            // Plus signs are escaped before parsing because Uri query decoding turns a literal '+'
            // into a space. Escaping keeps values such as encoded tokens intact.
            Uri uri = Uri.parse(url.replaceAll("\\+", "%2B"));
            // Links using the prirora scheme are routed to a registered bridge handler, keyed by
            // host plus path. If no handler is registered, false is returned and the WebView loads
            // the URL itself.
            if ("prirora".equals(uri.getScheme())) {
                String action = uri.getHost() + uri.getPath();
                RouteAction routeAction = BridgeRegistry.getInstance().getHandler(action);
                if (routeAction != null) {
                    // Returning true tells the WebView the link was consumed, so it does not also
                    // try to load the custom scheme.
                    routeAction.handle(webBinding.webView, uri, ProductDetailActivity.this);
                    handle = true;
                }
            }
            else {
                // The parameters come from the full url string, so proId and shopId are read from
                // its query whichever page name matched.
                Map<String, String> map = URLUtils.getSpecialParams(url);
                // Product links open a new detail screen instead of navigating inside the embedded
                // page. The URL must carry numeric proId and shopId. With a missing or non-numeric
                // value no screen opens and the WebView loads the url itself.
                try {
                if (url.contains("productDetail.html")) {
                    long pro = Long.parseLong(map.get("proId"));
                    long shop = Long.parseLong(map.get("shopId"));
                    // The empty logo and kid strings mean start adds neither optional extra to the
                    // new screen's intent.
                    start(ProductDetailActivity.this.mContext, shop, pro, "", "");
                    handle = true;
                }
                else if (url.contains("likemore.html")) {
                    long pro = Long.parseLong(map.get("proId"));
                    long shop = Long.parseLong(map.get("shopId"));
                    ProductMoreActivity.start(ProductDetailActivity.this.mContext, shop, pro);
                    handle = true;
                }
                } catch (NumberFormatException e) {
                    // no screen to open for this link
                }
            }

            // Returns false for ordinary http links, so the WebView keeps navigating inside the
            // embedded page.
            return handle;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors from images, scripts or other sub-resources are ignored, so one missing asset
            // does not hide a page that otherwise loaded.
            if (!request.isForMainFrame()) {
                return;
            }
            webLoadFailed = true;
            webBinding.webView.setVisibility(View.INVISIBLE);
            webBinding.errorView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoadingDialog();

            if (webLoadFailed) {
                webBinding.errorView.setVisibility(View.INVISIBLE);
            }
            webLoadFailed = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!webLoadFailed) {
                webBinding.webView.setVisibility(View.VISIBLE);
                webLoadFailed = false;
            }
        }
    };

    /**
     * Closes the loading dialog once progress passes 10 percent, so the page shows while it is
     * still rendering instead of after onPageFinished.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress > 10) {
                dismissLoadingDialog();
            }
        }
    };
    /**
     * Fades and restyles the title bar as the top half of page 0 scrolls, so the bar goes from
     * transparent with white icons over the photos to opaque white with dark icons over the text.
     */
    DetailTopHalfLayout.OnScrollListener scrollListener = new DetailTopHalfLayout.OnScrollListener() {

        @Override
        public void onScrollChanged(int topHalfScrollY, int bottomHalfScrollY) {
            // 根据滑动距离计算标题栏背景和图标的透明度
            int alpha = 255 * topHalfScrollY / halfScreenHeight;
            if (alpha > 230) alpha = 255;

            // Icon alpha is lowest at the halfway point. With halfScreenHeight 800: a scroll of 0
            // gives distance 400 and alpha 255, 400 gives 0, and 800 gives 255 again. The icons
            // fade out, change colour while invisible, and fade back in.
            int vSpaceToCenter = Math.abs(topHalfScrollY - halfScreenHeight / 2);
            int topTitlebarAlpha = vSpaceToCenter * 255 / (halfScreenHeight / 2);
            if (topTitlebarAlpha > 230) topTitlebarAlpha = 255;

            // Builds an ARGB string by putting the two-digit alpha in front of white. Alpha 127
            // gives "7F" and so "#7Fffffff"; alpha 5 gives "5", padded to "05" so the colour still
            // has eight hex digits.
            String alphaHex = Integer.toString(alpha, 16).toUpperCase();
            if (alphaHex.length() == 1) alphaHex = "0" + alphaHex;//补充0
            String colorHex = "#" + alphaHex + "ffffff";
            activityBinding.titleBar.setBackgroundColor(Color.parseColor(colorHex));

            View buttonLine = activityBinding.titleBar.getButtomLine();
            buttonLine.setAlpha(topTitlebarAlpha);

            ImageButton leftBtn = activityBinding.titleBar.getLeftImageButton();
            // ImageButton takes the 0–255 integer alpha here. msgCount below is a plain TextView
            // and takes a 0–1 float, hence the division by 255f.
            leftBtn.setAlpha(topTitlebarAlpha);

            TextView centerTv = activityBinding.titleBar.getCenterTextView();
            // The title text uses the same alpha over grey, so it fades in together with the white
            // background.
            centerTv.setTextColor(Color.parseColor("#" + alphaHex + "666666"));

            titleBarBinding.shareButton.setAlpha(topTitlebarAlpha);
            titleBarBinding.msgButton.setAlpha(topTitlebarAlpha);
            titleBarBinding.msgCount.setAlpha(topTitlebarAlpha / 255f);

            activityBinding.titleShade.setAlpha(topTitlebarAlpha);
            // Swaps to dark icons and hides the shade when scrolling up once the scroll has passed
            // halfScreenHeight or the icons are almost transparent (alpha ≤ 20). Otherwise the
            // colour change would show as a flash.
            if (topHalfScrollY > bottomHalfScrollY && (topHalfScrollY > halfScreenHeight || topTitlebarAlpha <= 20)) {//向上滑动，渐变消失
                activityBinding.titleShade.setVisibility(View.INVISIBLE);
                buttonLine.setVisibility(View.VISIBLE);
                centerTv.setVisibility(View.VISIBLE);
                leftBtn.setImageResource(R.drawable.comm_titlebar_back_normal);
                titleBarBinding.shareButton.setImageResource(R.drawable.comm_titlebar_share_black);
                titleBarBinding.msgButton.setImageResource(R.drawable.comm_titlebar_msg_black);
            }
            else if (topHalfScrollY <= bottomHalfScrollY && (topHalfScrollY < 20 || topTitlebarAlpha <= 20)) {//向下滑动，渐变出现
                activityBinding.titleShade.setVisibility(View.VISIBLE);
                buttonLine.setVisibility(View.INVISIBLE);
                centerTv.setVisibility(View.INVISIBLE);
                leftBtn.setImageResource(R.drawable.comm_titlebar_white);
                titleBarBinding.shareButton.setImageResource(R.drawable.comm_titlebar_share_white);
                titleBarBinding.msgButton.setImageResource(R.drawable.comm_titlebar_msg_white);
            }
        }
    };
    /**
     * True until the description page has been shown once. It decides whether page 1 does a full
     * loadUrl or nothing, and clearFirstPage can reset it from outside.
     */
    private boolean firstPage = true;

    private VerticalViewPager.OnPageChangeListener pageChangeListener = new VerticalViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Back on page 0: the padding and inner scroll are reset and the title bar is put back
            // to its transparent, white-icon state directly, because the scroll listener may have
            // left it partly faded.
            if (position == 0) {
                webBinding.getRoot().setPadding(0, 0, 0, 0);
                topBinding.topHalfLayout.scrollTo(0, 0);

                activityBinding.titleShade.setVisibility(View.VISIBLE);
                activityBinding.titleShade.setAlpha(1f);
                activityBinding.titleBar.setBackgroundColor(Color.TRANSPARENT);

                activityBinding.titleBar.getCenterTextView().setVisibility(View.INVISIBLE);
                View buttonLine = activityBinding.titleBar.getButtomLine();
                buttonLine.setVisibility(View.INVISIBLE);
                buttonLine.setAlpha(0);

                ImageButton leftBtn = activityBinding.titleBar.getLeftImageButton();
                leftBtn.setAlpha(255);
                leftBtn.setImageResource(R.drawable.comm_titlebar_white);

                titleBarBinding.shareButton.setAlpha(255);
                titleBarBinding.shareButton.setImageResource(R.drawable.comm_titlebar_share_white);

                titleBarBinding.msgButton.setAlpha(255);
                titleBarBinding.msgButton.setImageResource(R.drawable.comm_titlebar_msg_white);

                titleBarBinding.msgCount.setAlpha(1f);

                ProductFadeInAnimation animation = new ProductFadeInAnimation(activityBinding.toTopButton);
                animation.start();
            }
            else if (position == 1) {//进入图文详情，更新WebView
                statisticPriceDropdown();
                // On the description page the title bar is made opaque below, and the 49dp top
                // padding keeps the start of the web content out from under it.
                webBinding.getRoot().setPadding(0, ScreenUtils.dip2px(mContext, 49), 0, 0);
                ProductSlideOutAnimation slideOutAnimation = new ProductSlideOutAnimation(activityBinding.toTopButton);
                slideOutAnimation.start();

                activityBinding.titleBar.setBackgroundColor(Color.parseColor("#ffffff"));
                activityBinding.titleShade.setVisibility(View.VISIBLE);
                activityBinding.titleShade.setAlpha(0f);

                activityBinding.titleBar.getCenterTextView().setVisibility(View.VISIBLE);
                View buttonLine = activityBinding.titleBar.getButtomLine();
                buttonLine.setVisibility(View.VISIBLE);
                buttonLine.setAlpha(1f);

                ImageButton leftBtn = activityBinding.titleBar.getLeftImageButton();
                leftBtn.setAlpha(255);
                leftBtn.setImageResource(R.drawable.comm_titlebar_back_normal);

                titleBarBinding.shareButton.setAlpha(255);
                titleBarBinding.shareButton.setImageResource(R.drawable.comm_titlebar_share_black);

                titleBarBinding.msgButton.setAlpha(255);
                titleBarBinding.msgButton.setImageResource(R.drawable.comm_titlebar_msg_black);

                titleBarBinding.msgCount.setAlpha(1f);

                // Only the first arrival on page 1 loads the URL. Later visits keep the page
                // already shown, and reloads happen only through loadWebDetail(false) from
                // callers.
                if (firstPage) {
                    loadWebDetail(firstPage);
                    firstPage = false;
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode moves the window rather than resizing it when the keyboard opens, so the pager
        // and bottom bar keep their layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        activityBinding = DataBindingUtil.setContentView(this, R.layout.activity_product_detail);
        activityBinding.viewPager.setOnPageChangeListener(pageChangeListener);
        activityBinding.defaultView.setRetryListener(new ProductDetailActivityPageRetryListener(this));
        // When the status bar can use light mode, the title-bar container grows by the status-bar
        // height so its buttons sit below the status bar instead of under it.
        if (AppUtils.supportStatusBarLightMode(this)) {
            int result = AppUtils.getStatusBarHeight(this);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activityBinding.titleBarLayout.getLayoutParams();
            layoutParams.height += result;
        }
        //顶部渐变titlebar
        activityBinding.titleBar.setListener(new ProductDetailActivityTitleBarListener(this));
        activityBinding.titleBar.setBackgroundColor(Color.TRANSPARENT);
        activityBinding.titleBar.getButtomLine().setVisibility(View.INVISIBLE);
        activityBinding.titleBar.getCenterTextView().setVisibility(View.GONE);
        ImageButton leftBtn = activityBinding.titleBar.getLeftImageButton();
        leftBtn.setImageResource(R.drawable.comm_titlebar_white);
        leftBtn.setBackgroundColor(Color.TRANSPARENT);

        //右端自定义布局
        titleBarBinding = DataBindingUtil.bind(activityBinding.titleBar.getRightCustomView());
        titleBarBinding.shareButton.setOnClickListener(this);
        titleBarBinding.msgButton.setOnClickListener(this);
        titleBarBinding.shareButton.setOnClickListener(this);

        //底部联系客服、购物车、立即购买
        bottomBinding = activityBinding.bottomBar;
        bottomBinding.contactSellerButton.setOnClickListener(this);
        bottomBinding.collectButton.setOnClickListener(this);
        bottomBinding.cartButton.setOnClickListener(this);
        bottomBinding.addCartButton.setOnClickListener(this);
        bottomBinding.buyNowButton.setOnClickListener(this);

        //快速返回顶部
        activityBinding.toTopButton.setOnClickListener(this);
        activityBinding.putOnButton.setOnClickListener(this);

        //=============================== 详情页面View  =================================
        //TOP-顶部商品图片、SKU、名称和价格
        topBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_product_detail_top, null, false);
        topBinding.topHalfLayout.setPullRefreshEnable(false);
        topBinding.topHalfLayout.setEnabled(false);
        topBinding.topHalfLayout.setListener(scrollListener);
        topBinding.topHalfLayout.setRefreshListener(new ProductDetailActivityTopRefreshListener(this));
        contentBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_product_detail_content, null, false);
        // The content layout goes inside the top-half layout before initViewsParallax, so the
        // parallax setup sees the real child.
        topBinding.topHalfLayout.setView(contentBinding.getRoot());
        topBinding.topHalfLayout.initViewsParallax();
        //删除线
        contentBinding.originalPriceText.getPaint().setAntiAlias(true);
        contentBinding.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        contentBinding.originalPriceRangeText.getPaint().setAntiAlias(true);
        contentBinding.originalPriceRangeText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //底部MIDDLE区域
        contentBinding.evaluateText.setOnClickListener(this);//更多评价

        contentBinding.skuPanel.setOnClickListener(this);
        contentBinding.deliveryPanel.setOnClickListener(this);
        contentBinding.groupBuyPanel.setOnClickListener(this);
        contentBinding.shareRebateText.setOnClickListener(this);
        contentBinding.buyRebateText.setOnClickListener(this);
        contentBinding.rebatePanel.setOnClickListener(this);
        contentBinding.rebateHelpIcon.setOnClickListener(this);

        //专属优惠券-列表
        LinearLayoutManager couponLayoutManager = new LinearLayoutManager(this);
        couponLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        contentBinding.couponList.setLayoutManager(couponLayoutManager);
        couponAdapter = new ProductCouponAdapter(this);
        couponAdapter.itemAction = new ProductDetailActivityCouponSelectListener(this);
        contentBinding.couponList.setAdapter(couponAdapter);
        contentBinding.couponEntry.setOnClickListener(this);

        //店铺推荐
        LinearLayoutManager recommendLayoutManager = new LinearLayoutManager(this);
        recommendLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        contentBinding.recommendList.setLayoutManager(recommendLayoutManager);
        recommendAdapter = new ProductRecommendAdapter(this);
        contentBinding.recommendList.setAdapter(recommendAdapter);

        //进入店铺
        contentBinding.shopLogo.setOnClickListener(this);
        contentBinding.shopPanel.setOnClickListener(this);


        //BOTTOM-商品图文详情区域
        webBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_product_detail_bottom, null, false);
        webBinding.webView.setWebViewClient(webViewClient);
        webBinding.webView.setWebChromeClient(webChromeClient);
        webBinding.errorView.setRetryListener(new ProductDetailActivityWebDetailRetryListener(this));

        // Lets the user zoom the description page, which is often made of wide images.
        WebSettings settings = webBinding.webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        priceFormat = getString(R.string.shopping_price);

        // Live unread-count updates reach refreshMsgBadge through this watcher. onResume also
        // refreshes the badge on every return.
        UpdateMsgManager.getInstance(mContext).addUpdateMsgNumWatcher(msgNumListener);

        // Everything that parses the launch ids is inside this try. A non-numeric or missing
        // deep-link id skips the rest, including the rebate kid, the cart count and the address
        // request, and only the stack trace is printed.
        try {
            int[] pixels = ScreenUtils.getScreenPixelSize(this);
            // Two fifths of the screen height in pixels. A height of 2000 gives 800. The scroll
            // listener divides by this value.
            halfScreenHeight = 2 * pixels[1] / 5;

            Intent intent = getIntent();
            // Deep links carry the ids as the shopId and productId query parameters. Normal
            // launches carry them as long extras, which default to 0 when absent.
            if ("prirora".equals(intent.getScheme())) {
                shopId = Long.parseLong(intent.getData().getQueryParameter("shopId"));
                productId = Long.parseLong(intent.getData().getQueryParameter("productId"));
            }
            else {
                shopId = intent.getLongExtra("extra_shop_id", 0);
                productId = intent.getLongExtra("extra_product_id", 0);
            }
            mshopId = shopId;
            if(intent.hasExtra("extra_rebate_kid")){
                rebateKid =intent.getStringExtra("extra_rebate_kid");
            }
            fromMshop = intent.getBooleanExtra("extra_from_mshop",false);
            mshopId = intent.getLongExtra("extra_mshop_id",0);
            // The cart count is requested alongside the address lookup. It needs only login state,
            // not the product.
            loadCartCount();
            //获取收获地址
            ProductUseCase.getDeliveryAddress(new ProductDetailActivityDeliveryAddressCallback(this));

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * The context is cast to Activity, so callers must pass one. The logo and kid extras are added
     * only when non-empty, and the screen starts with request code 0.
     */
    public static void start(Context context, long shopId, long productId, String productLogo,String kid) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("extra_shop_id", shopId);
        intent.putExtra("extra_product_id", productId);
        if (!TextUtils.isEmpty(productLogo)) {
            intent.putExtra("extra_product_image", productLogo);
        }
        if(!TextUtils.isEmpty(kid)){
            intent.putExtra("extra_rebate_kid",kid);
        }
        ((Activity) context).startActivityForResult(intent, 0);
    }
    /**
     * Same as start, but it also sets the from-mshop flag and the mshop id, which switch the
     * detail request to its mshop variant and allow the put-on button.
     */
    public static void startMshop(Context context, long shopId, long mshopId,long productId, String productLogo,String kid) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("extra_shop_id", shopId);
        intent.putExtra("extra_product_id", productId);
        if (!TextUtils.isEmpty(productLogo)) {
            intent.putExtra("extra_product_image", productLogo);
        }
        if(!TextUtils.isEmpty(kid)){
            intent.putExtra("extra_rebate_kid",kid);
        }
        intent.putExtra("extra_from_mshop",true);
        intent.putExtra("extra_mshop_id",mshopId);
        ((Activity) context).startActivityForResult(intent, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The empty string makes refreshMsgBadge read the current count from UnReadCountUtils, so
        // the badge is right after returning from chat or other screens.
        refreshMsgBadge("");
    }

    /**
     * An empty num means the count is fetched; otherwise the pushed value is used. "100" shows the
     * dot instead of a number, empty or "0" hides both, and any other value is shown as text.
     * Logged-out users see neither.
     */
    private void refreshMsgBadge(String num) {
        if (GomeUser.user().isLogined()) {
            String unReadCount;
            if (TextUtils.isEmpty(num)) {
                unReadCount = UnReadCountUtils.ifShowUnReadCount();
            }
            else {
                unReadCount = num;
            }
            if ("100".equals(unReadCount)) {
                titleBarBinding.msgCount.setVisibility(View.GONE);
                titleBarBinding.msgDot.setVisibility(View.VISIBLE);
            }
            else if (!TextUtils.isEmpty(unReadCount) && !"0".equals(unReadCount)) {
                titleBarBinding.msgCount.setVisibility(View.VISIBLE);
                titleBarBinding.msgCount.setText(unReadCount);
                titleBarBinding.msgDot.setVisibility(View.GONE);
            }
            else {
                titleBarBinding.msgCount.setVisibility(View.GONE);
                titleBarBinding.msgDot.setVisibility(View.GONE);
            }
        }
        else {
            titleBarBinding.msgCount.setVisibility(View.GONE);
            titleBarBinding.msgDot.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {

        // The watcher is removed before the base class tears down, so UpdateMsgManager does not
        // call refreshMsgBadge on a destroyed screen.
        UpdateMsgManager.getInstance(mContext).removeWatcher(msgNumListener);

        super.onDestroy();
    }

    /**
     * Shows original and sale prices as ranges for multi-SKU products. It sorts copies of the SKU
     * list, so product's own order is unchanged. It needs at least one SKU because it reads index
     * 0.
     */
    private void updatePriceRange() {
        List<ProductSkuV2> skus = new ArrayList<>(product.getSkus());
        Collections.sort(skus, new Comparator<ProductSkuV2>() {
            @Override
            public int compare(ProductSkuV2 o1, ProductSkuV2 o2) {
                return o1.getPrice() == o2.getPrice() ? 0 : (o1.getPrice() < o2.getPrice() ? -1 : 1);
            }
        });
        // After the ascending sort the first and last SKUs give the range. Prices are in cents:
        // 1990 and 2990 become 19.9 and 29.9 before formatting.
        double minPrice = skus.get(0).getPrice();
        double maxPrice = skus.get(skus.size() - 1).getPrice();
        // Original price hidden when the product's list and sale prices are equal. This overrides
        // any visibility refreshProductInfo set from the discount.
        if (product.getPrice() == product.getSalePrice()) {
            contentBinding.originalPriceText.setVisibility(View.GONE);
            contentBinding.originalPriceRangeText.setVisibility(View.GONE);
        }
        else if (minPrice == maxPrice) {//多sku有相同价格
            contentBinding.originalPriceText.setVisibility(View.VISIBLE);
            contentBinding.originalPriceText.setText(String.format(priceFormat, (minPrice / 100)));
            contentBinding.originalPriceRangeText.setVisibility(View.GONE);
        }
        else {
            contentBinding.originalPriceText.setVisibility(View.GONE);
            contentBinding.originalPriceRangeText.setVisibility(View.VISIBLE);
            StringBuilder minPriceSB = new StringBuilder();
            minPriceSB.append(NumberFormatUtil.formatPrice(minPrice / 100)).append(" - ").append(NumberFormatUtil.formatPrice(maxPrice / 100));
            // Different original prices show "￥min - max", built with NumberFormatUtil.formatPrice
            // rather than priceFormat.
            contentBinding.originalPriceRangeText.setText("￥" + minPriceSB.toString());
        }
        // The sale price gets its own sort, since the cheapest SKU by original price need not be
        // the cheapest by sale price.
        List<ProductSkuV2> saleSkusASC = new ArrayList<>(product.getSkus());
        Collections.sort(saleSkusASC, new Comparator<ProductSkuV2>() {
            @Override
            public int compare(ProductSkuV2 o1, ProductSkuV2 o2) {
                return o1.getSalePrice() == o2.getSalePrice() ? 0 : (o1.getSalePrice() < o2.getSalePrice() ? -1 : 1);
            }
        });
        double minSalePrice = saleSkusASC.get(0).getSalePrice();
        double maxSalePrice = saleSkusASC.get(saleSkusASC.size() - 1).getSalePrice();
        // Equal sale prices collapse to one price. Otherwise a "￥min - max" range is shown, for
        // example 1500 and 2500 cents giving 15 - 25 after formatting.
        if (minSalePrice == maxSalePrice) {
            contentBinding.salePriceText.setText(String.format(priceFormat, (minSalePrice / 100)));
        }
        else {
            StringBuilder maxPriceSB = new StringBuilder();
            maxPriceSB.append(NumberFormatUtil.formatPrice(minSalePrice / 100)).append(" - ").append(NumberFormatUtil.formatPrice(maxSalePrice / 100));
            contentBinding.salePriceText.setText("￥" + maxPriceSB.toString());
        }
    }

    /**
     * Loads the whole detail payload, then refreshes every section and starts the follow-up
     * requests that depend on it. Callers must have set deliveryAddress, since its borough id is
     * sent with the request.
     */
    final void loadProductDetail() {
        ShoppingService shoppingService = ServiceFactory.getInstance().createService(ShoppingService.class);
        (fromMshop
                ? shoppingService.getProductDetail(shopId,productId,deliveryAddress.getBoroughId(),mshopId)
                : shoppingService.getProductDetail(shopId,productId,deliveryAddress.getBoroughId()))
                .enqueue(new ApiCallback<MResponseV2<ProductDetailResponseV2>>() {

            @Override
            protected void onSuccess(Response<MResponseV2<ProductDetailResponseV2>> response, Retrofit info) {
                // A successful response hides any earlier network error view shown by onFailure.
                activityBinding.defaultView.setVisibility(View.GONE);

                detailResponse = response.body().getData();
                product = detailResponse.getItem();
                long shopId = detailResponse.getShop().getId();
                // From here on the shopId field holds the mshop id for mshop products. Coupon,
                // collect and statistics calls made afterwards use that id instead of the launch
                // shop id.
                ProductDetailActivity.this.shopId = detailResponse.isMshopProduct() ? detailResponse.getMshop().getId() : shopId;

                //显示商品图文详情区域
                refreshPagerViews();

                //顶部区域
                refreshHeaderView();
                refreshProductInfo(contentBinding, detailResponse);
                refreshGroupBuy();
                refreshShopInfo(contentBinding);
                refreshSellerInfo(detailResponse);
                refreshBottomBar(detailResponse);
                // Collect state is requested only for logged-in users. Otherwise the collect click
                // asks for login with request code 1.
                if (GomeUser.user().isLogined()) {
                    loadCollectStatus();
                }
                //领券数据
                loadCoupons();
                //商品评论
                loadLatestProductEvaluation();

                // For products whose online-product flag is set, stock comes from the SKUs. Other
                // products instead get a region availability check against the delivery borough.
                if (product.isGomeOnlineProduct()) {//线上商品
                    // With exactly one SKU there is nothing to choose, so its stock and price for
                    // the current borough are fetched straight away.
                    if (product.getSkus().size() == 1) {//只有一个sku, 获取商品的库存和运费
                        ProductSkuV2 singleSku = product.getSkus().get(0);
                        loadSkuStockAndPrice(singleSku);
                    }
                    else {//多个sku
                        // With several SKUs the total stock decides the label. For example, stocks
                        // 0, 0 and 3 sum to 3 and show the in-stock text; all zeros show the none
                        // text.
                        int stockSum = 0;
                        for (ProductSkuV2 sku : product.getSkus()) {
                            stockSum += sku.getStock();
                        }
                        if (stockSum == 0) {
                            contentBinding.stockText.setText(R.string.shopping_cart_product_none);
                        }
                        else {
                            contentBinding.stockText.setText(R.string.product_detail_has_stock);
                        }
                    }
                }
                else {
                    checkXpopRegionAvaliable();
                }
            }

            @Override
            protected void onError(int errorNo, String message, Retrofit info) {
                // A server-side error shows the message and closes the screen after three seconds,
                // unless it is already finishing.
                activityBinding.getRoot().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                }, 3000);
                GCommonToast.show(mContext, message);
            }

            @Override
            public void onFailure(Throwable cause) {
                // Transport failures keep the screen open and show the network default view. Its
                // retry listener from onCreate can run the load again.
                activityBinding.defaultView.setVisibility(View.VISIBLE);
                activityBinding.defaultView.setMode(GCommonDefaultView.Mode.NETWORK);
                GCommonToast.show(mContext, R.string.comm_request_network_unavaliable);
            }
        });
    }

    /**
     * The first call builds the adapter with the two fixed pages and selects page 0. Later calls
     * put the same two views back and notify the adapter, so page objects are never recreated.
     */
    private void refreshPagerViews() {
        if (pagerAdapter == null) {
            pageViews = new ArrayList<>();
            pageViews.add(topBinding.getRoot());
            pageViews.add(webBinding.getRoot());
            pagerAdapter = new ProductDetailPagerAdapter(pageViews);
            activityBinding.viewPager.setAdapter(pagerAdapter);
            activityBinding.viewPager.setCurrentItem(0);
        }
        else {
            if (pageViews != null && pageViews.size() > 0) {
                pagerAdapter.views.clear();
                pagerAdapter.views.addAll(pageViews);
                pagerAdapter.notifyDataSetChanged();
            }
        }
        // The pager is given the top page as its first child on every refresh, including after the
        // adapter is replaced.
        activityBinding.viewPager.mFirstChild = topBinding.getRoot();//追加第一项
    }

    private void refreshHeaderView() {

        // A new photo adapter is built from the current product's images each time. The screen
        // width goes to the page-change listener along with it.
        final ProductShowPhotoAdapter photoAdapter = new ProductShowPhotoAdapter(this, product.getImages());
        int width = ScreenUtils.getScreenPixelSize(this)[0];
        contentBinding.imagePager.setAdapter(photoAdapter);
        contentBinding.imageIndicator.setViewPager(contentBinding.imagePager);
        contentBinding.imageIndicator.setOnPageChangeListener(new ProductDetailActivityPhotoPageChangeListener(this, photoAdapter, width));
    }

    private void refreshProductInfo(ProductDetailContentBinding binding, ProductDetailResponseV2 detail) {
        // The shade over the photos is shown, matching the transparent title bar of page 0.
        activityBinding.titleShade.setVisibility(View.VISIBLE);

        ProductV2 product = detail.getItem();
        binding.productNameText.setText(product.getName());

        // A zero discount hides the struck-through original price. Otherwise the list price in
        // cents is shown divided by 100, for example 3990 as 39.9 through priceFormat.
        if (product.getDiscount() == 0) {
            binding.originalPriceText.setVisibility(View.GONE);
        }
        else {
            binding.originalPriceText.setVisibility(View.VISIBLE);
            binding.originalPriceText.setText(String.format(priceFormat, product.getPrice() / 100.0));
        }

        List<ProductSkuV2> skus = product.getSkus();
        // One SKU: its sale price and its attribute values joined by two spaces are shown, for
        // example "Red" and "XL" as "Red  XL". No attributes at all shows the no-SKU text.
        if (skus.size() == 1) {
            ProductSkuV2 sku = skus.get(0);
            binding.salePriceText.setText(String.format(priceFormat, sku.getSalePrice() / 100.0));
            binding.skuHintText.setText("");

            StringBuilder style = new StringBuilder();
            List<ProductSkuV2.Attribute> attributes = sku.getAttributes();
            for (int i = 0; i < attributes.size(); i++) {
                if (i > 0) {
                    style.append("  ");
                }
                style.append(attributes.get(i).getValue());
            }
            if (TextUtils.isEmpty(style)) {
                binding.skuText.setText(R.string.product_detail_sku_none);
            }
            else {
                binding.skuText.setText(style.toString());
            }
        }
        else if (skus.size() >= 2) {
            updatePriceRange();
            binding.skuHintText.setText(R.string.product_detail_sku_unselect);
            binding.skuText.setText("");
        }

        PromotionMarkV2 promotionMarks = detail.getPromotionMarks();
        // Rebate amounts are in cents. 150 is shown as 1.5 through the buy-rebate format string,
        // and zero or negative hides the label.
        int buyRebateAmount = promotionMarks.getPurchaseDirectlyProspectiveRebateAmount();
        if (buyRebateAmount > 0) {
            binding.buyRebateText.setVisibility(View.VISIBLE);
            String text = getString(R.string.product_detail_buy_rebate_price);
            binding.buyRebateText.setText(String.format(text, buyRebateAmount / 100.0));
        }
        else {
            binding.buyRebateText.setVisibility(View.GONE);
        }
        int shareRebateAmount = promotionMarks.getShareProspectiveRebateAmount();
        if (shareRebateAmount > 0) {
            binding.shareRebateText.setVisibility(View.VISIBLE);
            String text = getString(R.string.product_detail_share_rebate_price);
            binding.shareRebateText.setText(String.format(text, shareRebateAmount / 100.0));
        }
        else {
            binding.shareRebateText.setVisibility(View.GONE);
        }
        // When both rebate labels are hidden, the rebate panel and divider go too.
        // refreshCouponList later settles the panel again once the coupon strip's visibility is
        // known.
        if (binding.shareRebateText.getVisibility() == View.GONE && binding.buyRebateText.getVisibility() == View.GONE) {//两个不可见
            binding.rebatePanel.setVisibility(View.GONE);
            binding.promotionDivider.setVisibility(View.GONE);
        }
        else {
            binding.promotionDivider.setVisibility(View.VISIBLE);
            binding.promotionPanel.setVisibility(View.VISIBLE);
        }

        final String saleNumFormat = getString(R.string.product_detail_sell_num);//已售xxx件
        binding.sellNumText.setText(String.format(saleNumFormat, product.getSaleQuantity()));

        //评论数
        final String evaluateFormat = getString(R.string.product_detail_evaluate_num);//评价（xxx）
        // The evaluation label shows the comment total from the detail payload. The view-all click
        // reuses that count in its page title.
        binding.evaluateText.setText(String.format(evaluateFormat, detail.getItemCommentQuantity().getCount()));
    }

    /**
     * Only the first group-buy item is shown. The panel stays hidden when the list is empty or
     * null, which keeps the get(0) in the group-buy click safe to reach.
     */
    private void refreshGroupBuy() {
        //拼团信息
        List<GroupBuyItem> groupBuyItems = detailResponse.getPromotionMarks().getGroupBuyItems();
        if (ListUtils.isEmpty(groupBuyItems)) {
            contentBinding.groupBuyPanel.setVisibility(View.GONE);
        }
        else {
            contentBinding.groupBuyPanel.setVisibility(View.VISIBLE);
            GroupBuyItem item = groupBuyItems.get(0);
            contentBinding.groupBuyMemberText.setText(item.getMemberQuantityLimit() + "人团");
            if (item.getStatus() == 1) {//未开始，倒计时到开始时间
                contentBinding.groupBuyTimeHint.setText(R.string.product_detail_groupbuy_time_start);
                // Countdowns use the server's now time, not the device clock. Start 1000000 with
                // now 400000 counts down 600000.
                contentBinding.groupBuyCountdown.start(item.getStartTime() - item.getNowTime());
            }
            else if (item.getStatus() == 2) {//进行中，倒计时到结束时间
                contentBinding.groupBuyTimeHint.setText(R.string.product_detail_groupbuy_time_end);
                contentBinding.groupBuyCountdown.start(item.getEndTime() - item.getNowTime());
            }
            else {
                // Any other status shows the end hint with a zero countdown.
                contentBinding.groupBuyTimeHint.setText(R.string.product_detail_groupbuy_time_end);
                contentBinding.groupBuyCountdown.start(0L);
            }
            // The group price in cents is split into integer and two-digit decimal parts. 12905
            // shows "129" and "05", and 12950 shows "129" and "50".
            contentBinding.groupBuyPriceInteger.setText(String.valueOf(item.getGroupBuyPrice() / 100));
            int cents = item.getGroupBuyPrice() % 100;
            if (cents >= 10) {
                contentBinding.groupBuyPriceDecimal.setText(String.valueOf(cents));
            }
            else {
                contentBinding.groupBuyPriceDecimal.setText("0" + cents);
            }
        }
    }

    private void refreshShopInfo(ProductDetailContentBinding binding) {

        MShopV2 mShop = null;
        ShopV2 shop = null;

        // Mshop products show the mshop's name, icon and description, hide the coupon strip, and
        // name the supplying shop as the one that ships and gives after-sales service.
        if (detailResponse.isMshopProduct()) {
            mShop = detailResponse.getMshop();
            binding.mshopPanel.setVisibility(View.VISIBLE);
            binding.couponList.setVisibility(View.GONE);
            binding.shopNameText.setText(mShop.getName());
            binding.mshopDeliveryText.setText("由" + detailResponse.getShop().getName() + "发货并提供售后服务");
            binding.shopDescText.setText(mShop.getDescription());

            GImageLoader.displayResizeUrl(this, binding.shopLogo, mShop.getIcon(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
        }
        else {
            shop = detailResponse.getShop();
            binding.mshopPanel.setVisibility(View.GONE);
            binding.couponList.setVisibility(View.VISIBLE);
            binding.shopNameText.setText(shop.getName());
            binding.shopDescText.setText(shop.getDescription());

            GImageLoader.displayResizeUrl(this, binding.shopLogo, shop.getIcon(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
        }

        // Reports a page view with the current shopId field, which loadProductDetail has just set
        // to the mshop or shop id.
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", "商品详情页");
        map.put("shop_id", shopId + "");
        map.put("product_id", productId + "");
        map.put("shop_type", detailResponse.isMshopProduct() ? "mshop" : "xshop");
        list.add(map);
        StatisticsUtil.onEvent(this, "P000A020", list);

        int goods = detailResponse.getShopItemsQuantity().getOnshelfItemsQuantity();
        binding.shopGoodsNumText.setText(String.valueOf(goods));
        // A shop with no on-shelf items disables the goods-count entry, so it cannot be tapped.
        binding.shopGoodsNumLayout.setEnabled(goods != 0);

        //商家评分等级显示
        ProductDetailResponseV2.ShopLevel shopLevel = detailResponse.getShopLevel();
        // The level view is shown only for a positive level, but the grade is written into it
        // either way.
        if (shopLevel.getLevel() > 0) {
            binding.shopLevelView.setVisibility(View.VISIBLE);
        }
        else {
            binding.shopLevelView.setVisibility(View.GONE);
        }
        binding.shopLevelView.setGrade(shopLevel.getLevel());

        // Per-aspect grades are shown only for normal shop products, each through the same score
        // format string.
        if (detailResponse.isMshopProduct()) {
            binding.shopGradePanel.setVisibility(View.GONE);
        }
        else {
            binding.shopGradePanel.setVisibility(View.VISIBLE);
            String stringFormat = getResources().getString(R.string.product_detail_shop_grade_price);//"xxx分"
            binding.describeGradeText.setText(String.format(stringFormat, shopLevel.getDescribeGrade()));
            binding.serviceGradeText.setText(String.format(stringFormat, shopLevel.getServiceGrade()));
            binding.expressGradeText.setText(String.format(stringFormat, shopLevel.getExpressGrade()));
        }

    }

    /**
     * Fetches the collect state for the current shopId and productId. Success enables the button
     * and shows the state. Error or failure sets collected to null and disables the button.
     */
    private void loadCollectStatus() {
        ShoppingService shoppingService = ServiceFactory.getInstance().createService(ShoppingService.class);
        shoppingService.getProductCollectStatus(shopId, productId).enqueue(new ApiCallback<MResponseV2<ProductCollectResponseV2>>() {
            @Override
            protected void onSuccess(Response<MResponseV2<ProductCollectResponseV2>> response, Retrofit info) {
                ProductCollectResponseV2 collectResponse = response.body().getData();
                collected = collectResponse.isResult();
                bottomBinding.collectButton.setEnabled(true);
                bottomBinding.collectButton.setSelected(collected);
            }

            @Override
            protected void onError(int errorNo, String message, Retrofit info) {
                collected = null;//收藏状态接口异常，collected状态不可知
                bottomBinding.collectButton.setEnabled(false);
                bottomBinding.collectButton.setSelected(false);
            }

            @Override
            public void onFailure(Throwable cause) {
                collected = null;//收藏状态接口异常，collected状态不可知
                bottomBinding.collectButton.setEnabled(false);
                bottomBinding.collectButton.setSelected(false);
            }
        });
    }

    /**
     * Status 1 means on shelf. Any other status shows the offline hint and disables add-to-cart
     * and buy-now.
     */
    private void refreshBottomBar(ProductDetailResponseV2 detail) {
        ProductV2 product = detail.getItem();
        int status = product.getStatus();
        bottomBinding.offlineHint.setText(R.string.product_detail_offline_hint);
        bottomBinding.offlineHint.setVisibility(status == 1 ? View.GONE : View.VISIBLE);

        // The product's owner id is compared with the logged-in user id. For products without the
        // online-product flag, the contact button is disabled when they match, so users cannot
        // message themselves. Online products always show it disabled.
        String userId = GomeUser.user().getUserId();
        String shopUserId = String.valueOf(product.getUserId());
        if (!product.isGomeOnlineProduct()) {
            bottomBinding.contactSellerButton.setVisibility(View.VISIBLE);
            bottomBinding.contactSellerButton.setEnabled(!shopUserId.equals(userId));
        }
        else {
            bottomBinding.contactSellerButton.setVisibility(View.VISIBLE);
            bottomBinding.contactSellerButton.setEnabled(false);
        }
        //上下架状态
        if (status == 1) {//上架状态，按钮可用
            bottomBinding.addCartButton.setEnabled(true);
            bottomBinding.buyNowButton.setEnabled(true);
        }
        else {//下架状态，按钮不可用
            bottomBinding.addCartButton.setEnabled(false);
            bottomBinding.buyNowButton.setEnabled(false);
        }
    }

    /**
     * The put-on button needs three things at once: a logged-in user, an on-shelf product and a
     * launch from the mshop path. Its icon shows whether the product is already distributed.
     */
    private void refreshSellerInfo(final ProductDetailResponseV2 detail) {
        ProductDetailResponseV2.DistributionStatus status = detail.getDistributionStatus();
        if (GomeUser.user().isLogined() && product.getStatus() == 1 && fromMshop) {//登录成功并且是上架状态
            activityBinding.putOnButton.setVisibility(View.VISIBLE);
            if (status.isIsDistribution()) {//已经是铺货商品
                activityBinding.putOnButton.setImageResource(R.drawable.product_detail_put_off);
            }
            else {
                activityBinding.putOnButton.setImageResource(R.drawable.product_detail_put_on);
            }
        }
        else {
            activityBinding.putOnButton.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches coupons for the current shopId. Error shows an empty list, and failure passes null.
     */
    final void loadCoupons() {
        ShoppingService shoppingService = ServiceFactory.getInstance().createService(ShoppingService.class);
        shoppingService.getShopCouponList(shopId, 1, 10000, 1)
                .enqueue(new ApiCallback<MResponseV2<ProductCouponListResponseV2>>() {
                    @Override
                    protected void onSuccess(Response<MResponseV2<ProductCouponListResponseV2>> response, Retrofit info) {
                        ProductCouponListResponseV2 couponList = response.body().getData();
                        List<ProductCouponV2> availableCopons = couponList.getCoupons();
                        refreshCouponList(availableCopons);

                        // After login for a coupon, the coupon chosen earlier is matched by batch
                        // serial among the fresh list. It is picked up only if its first quantity
                        // entry still has some left, and only the first match is used.
                        if (availableCopons != null && targetCoupon != null) {
                            for (ProductCouponV2 coupon : availableCopons) {
                                if (targetCoupon.getBatchSn().equals(coupon.getBatchSn())
                                        && !ListUtils.isEmpty(coupon.getQuantities())
                                        && coupon.getQuantities().get(0).getRemainingReceiveQuantity() > 0) {//还有剩余可以领取
                                    pickShopCoupon(coupon);
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    protected void onError(int errorNo, String message, Retrofit info) {
                        refreshCouponList(new ArrayList<ProductCouponV2>());
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        refreshCouponList(null);
                    }
                });
    }

    /**
     * Decides coupon-strip visibility, then recomputes the rebate panel, promotion panel and
     * divider from the three visibilities together. It must run after refreshProductInfo has set
     * the rebate labels.
     */
    private void refreshCouponList(List<ProductCouponV2> coupons) {
        // && binds tighter than ||, so the strip is hidden for any mshop product, or whenever the
        // coupon list is empty.
        if (detailResponse != null && detailResponse.isMshopProduct() || ListUtils.isEmpty(coupons)) {
            contentBinding.couponList.setVisibility(View.GONE);
        }
        else {
            StatisticsUtil.statisticProduct(this, "商品详情页优惠券", shopId, productId, "M000A043");
            contentBinding.couponList.setVisibility(View.VISIBLE);
            // The adapter is refilled only with a non-null list. It replaces the old coupons
            // instead of appending.
            if (coupons != null) {
                couponAdapter.coupons.clear();
                couponAdapter.coupons.addAll(coupons);
                couponAdapter.notifyDataSetChanged();
            }
        }
        // Both rebates hidden: the promotion panel stays only when coupons are shown. Any rebate
        // shown: the panel and rebate panel are visible, and the divider appears only when coupons
        // are shown below the rebates.
        if (contentBinding.shareRebateText.getVisibility() == View.GONE && contentBinding.buyRebateText.getVisibility() == View.GONE) {//两个不可见
            contentBinding.rebatePanel.setVisibility(View.GONE);
            contentBinding.promotionDivider.setVisibility(View.GONE);
            if (contentBinding.couponList.getVisibility() == View.GONE) {
                contentBinding.promotionPanel.setVisibility(View.GONE);
            }
            else {
                contentBinding.promotionPanel.setVisibility(View.VISIBLE);
            }
        }
        else {
            contentBinding.rebatePanel.setVisibility(View.VISIBLE);
            contentBinding.promotionPanel.setVisibility(View.VISIBLE);
            if (contentBinding.couponList.getVisibility() == View.GONE) {
                contentBinding.promotionDivider.setVisibility(View.GONE);
            }
            else {
                contentBinding.promotionDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadLatestProductEvaluation() {
        //评论
        ShoppingService shoppingService = ServiceFactory.getInstance().createService(ShoppingService.class);
        shoppingService.getLatestProductEvaluation(productId, 1, 1).enqueue(new ProductDetailActivityLatestEvaluationCallback(this));
    }

    /**
     * Logged-out users get a hidden badge without a request. A request error or failure also hides
     * it by showing 0.
     */
    private void loadCartCount() {
        if (GomeUser.user().isLogined()) {
            ShoppingService shoppingService = ServiceFactory.getInstance().createService(ShoppingService.class);
            shoppingService.getShoppingCartSkuNum()
                    .enqueue(new ApiCallback<MResponseV2<ShoppingCartSkuNumResponseV2>>() {
                        @Override
                        protected void onSuccess(Response<MResponseV2<ShoppingCartSkuNumResponseV2>> response, Retrofit info) {
                            ShoppingCartSkuNumResponseV2 skuCountResponse = response.body().getData();
                            showCartCount(skuCountResponse.getQuantity());
                        }

                        @Override
                        protected void onError(int errorNo, String message, Retrofit info) {
                            showCartCount(0);
                        }

                        @Override
                        public void onFailure(Throwable cause) {
                            showCartCount(0);
                        }
                    });
        }
        else {
            showCartCount(0);
        }
    }

    /**
     * 显示购物车数目
     */
    private void showCartCount(int quantity) {
        // Zero or negative hides the badge but still writes "0", because onAdded parses this text
        // as the current count.
        if (quantity > 0) {
            bottomBinding.cartCount.setVisibility(View.VISIBLE);
            bottomBinding.cartCount.setText(String.valueOf(quantity));
        }
        else {
            bottomBinding.cartCount.setText("0");
            bottomBinding.cartCount.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches stock and price for one SKU in the current delivery borough. The callback receives
     * the SKU so it can match the result.
     */
    private void loadSkuStockAndPrice(final ProductSkuV2 sku) {
        ShoppingService shoppingService = ServiceFactory.getInstance().createService(ShoppingService.class);
        shoppingService.getSkuStockAndPrice(product.getId(), sku.getId(), deliveryAddress.getBoroughId(), 1)
                .enqueue(new ProductDetailActivitySkuStockAndPriceCallback(this, sku));
    }

    /**
     * For products without the online-product flag, this asks whether the product can be delivered
     * to the selected borough. It runs after each detail load.
     */
    private void checkXpopRegionAvaliable() {
        ShoppingService shoppingService = ServiceFactory.getInstance().createService(ShoppingService.class);
        shoppingService.checkXpopRegionAvaliable(productId, deliveryAddress.getBoroughId())
                .enqueue(new ProductDetailActivityRegionCheckCallback(this));
    }

    /**
     * The first load builds the description URL from the product's own shop and product ids and
     * syncs cookies first, so the page sees the session. Later calls just reload the current page.
     */
    private void loadWebDetail(boolean firstLoad) {
        if (!firstLoad) {
            webBinding.webView.reload();
        }
        else {
            //合并商品图文详情地址
            HashMap<String, String> params = new HashMap<>();
            params.put("shopId", String.valueOf(product.getShopId()));
            params.put("proId", String.valueOf(product.getId()));

            GWebView.synCookies(ProductDetailActivity.this, "");
            webBinding.webView.loadUrl(ParamUtils.addParams(UrlConfig.PRODUCT_DETAIL_URL, params, ProductDetailActivity.this));
        }
    }

    /**
     * Back first closes an open SKU dialog. Any other key, or back with no dialog showing, goes to
     * the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handle = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (skuDialog != null && skuDialog.isShowing()) {
                    skuDialog.dismiss();
                    handle = true;
                }
                break;
        }
        if (!handle) {
            return super.onKeyUp(keyCode, event);
        }
        return handle;
    }

    /**
     * Request codes: 1 collect login, 2 return from cart, 3 cart login, 4 messages login, 5
     * add-to-cart login, 6 buy-now login, 7 contact-seller login, 8 coupon login. All except 2 act
     * only on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {//收藏
            loadCollectStatus();
        }
        else if (requestCode == 2) {//从购物车返回
            loadProductDetail();
            loadCoupons();
            loadCartCount();
        }
        else if (resultCode == Activity.RESULT_OK && requestCode == 3) {//跳转购物车
            activitySwitchForResult(ShoppingCartActivity.class, 2);
        }
        else if (resultCode == Activity.RESULT_OK && requestCode == 4) {//跳转消息
            ImActivity.toImActivity(this);
        }
        else if (resultCode == Activity.RESULT_OK && requestCode == 5) {//加入购物车请求登录
            showSkuDialog(1);
        }
        else if (resultCode == Activity.RESULT_OK && requestCode == 6) {//立即购买请求登录
            showSkuDialog(2);
        }
        else if (resultCode == Activity.RESULT_OK && requestCode == 7) {//联系卖家
            // After logging in, the account may turn out to own the product. Chat is then refused
            // and the contact button disabled.
            if (!GomeUser.user().getUserId().equals(String.valueOf(product.getUserId()))) {
                contactSeller();
            }
            else {
                bottomBinding.contactSellerButton.setEnabled(false);
            }
        }
        else if (resultCode == Activity.RESULT_OK && requestCode == 8) {//优惠券登录
            loadCoupons();
        }
    }

    @Override
    public void onClick(View v) {

        // Nothing responds before the first detail load, because every branch reads
        // detailResponse.
        if (detailResponse == null) {
            return;
        }
        // This local shopId hides the field. It is the mshop id for mshop products and the shop id
        // otherwise, and every branch below uses it.
        long shopId = 0;
        if (detailResponse.isMshopProduct()) {
            shopId = detailResponse.getMshop().getId();
        }
        else {
            shopId = detailResponse.getShop().getId();
        }
        switch (v.getId()) {
            case R.id.iv_product_cart://跳转购物车
                if (GomeUser.user().isLogined()) {
                    activitySwitchForResult(ShoppingCartActivity.class, 2);
                }
                else {
                    GomeUser.user().requestLogin(this, 3);
                }
                break;

            case R.id.iv_product_msg: //跳转消息
                if (GomeUser.user().isLogined()) {
                    ImActivity.toImActivity(this);

                    ArrayList<HashMap<String, String>> list = new ArrayList<>();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("page_name", "商品详情页消息入口");
                    map.put("shop_id", shopId + "");
                    map.put("product_id", productId + "");
                    list.add(map);
                    StatisticsUtil.onEvent(mContext, "M000A021", list);

                }
                else {
                    GomeUser.user().requestLogin(this, 4);
                }
                break;

            case R.id.tv_product_add_cart://加入购物车

                ArrayList<HashMap<String, String>> list = new ArrayList<>();
                HashMap<String, String> map = new HashMap<>();
                map.put("page_name", "加入购物车按钮");
                map.put("shop_id", shopId + "");
                map.put("product_id", productId + "");
                list.add(map);
                StatisticsUtil.onEvent(mContext, "B000A027", list);

                if (GomeUser.user().isLogined()) {
                    showSkuDialog(1);
                }
                else {
                    GomeUser.user().requestLogin(this, 5);
                }
                break;
            case R.id.tv_product_buy_now: //立即购买

                list = new ArrayList<>();
                map = new HashMap<>();
                map.put("page_name", "立即购买按钮");
                map.put("shop_id", shopId + "");
                map.put("product_id", productId + "");
                list.add(map);
                StatisticsUtil.onEvent(mContext, "B000A028", list);

                StatisticsUtil.statisticProduct(this, "商品详情页购买返利", shopId, productId, "M000A042");

                if (GomeUser.user().isLogined()) {
                    showSkuDialog(2);
                }
                else {
                    GomeUser.user().requestLogin(this, 6);
                }
                break;
            // The spec picker opens in mode 0, with a confirm button instead of buy buttons, and
            // needs no login.
            case R.id.rl_product_sku://跳转Sku选择

                showSkuDialog(0);

                list = new ArrayList<>();
                map = new HashMap<>();
                map.put("page_name", "商品详情页 选择规格模块");
                map.put("shop_id", shopId + "");
                map.put("product_id", productId + "");
                list.add(map);
                StatisticsUtil.onEvent(mContext, "M000A026", list);
                break;
            case R.id.rl_delivery_district: //跳转配送地址
                // A fresh address dialog each time. Its result goes to addressListener, which
                // saves the address and reloads stock or detail.
                DeliveryAddressDialog dialog = new DeliveryAddressDialog(mContext);
                dialog.addressSelectListener = addressListener;
                dialog.show();

                list = new ArrayList<>();
                map = new HashMap<>();
                map.put("page_name", "商品详情页 收货地址模块");
                map.put("shop_id", shopId + "");
                map.put("product_id", productId + "");
                list.add(map);
                StatisticsUtil.onEvent(mContext, "M000A025", list);
                break;
            case R.id.iv_shop_logo://跳转店铺
            case R.id.rl_shop_panel:
                // Mshop products open the mshop page and other products the shop page, both with
                // the local shopId.
                if (detailResponse.isMshopProduct()) {
                    ShopDetailBeautyActivity.intoShop(ProductDetailActivity.this, shopId);

                }
                else {
                    ShopDetailActivity.intoShop(ProductDetailActivity.this, shopId);
                }

                list = new ArrayList<>();
                map = new HashMap<>();
                map.put("page_name", "商品详情页 店铺入口");
                map.put("shop_id", shopId + "");
                map.put("product_id", productId + "");
                list.add(map);
                StatisticsUtil.onEvent(mContext, "M000A024", list);
                break;
            case R.id.ib_product_to_top://跳转上方
                activityBinding.viewPager.setCurrentItem(0, true);
                break;
            case R.id.tv_product_buy_rebate_amount: //购买返利

                StatisticsUtil.statisticProduct(this, "商品详情页购买返利", shopId, productId, "M000A042");

                if (GomeUser.user().isLogined()) {
                    showSkuDialog(2);
                }
                else {
                    GomeUser.user().requestLogin(this, 6);
                }
                break;
            // Sharing records its own event and then deliberately falls through into the
            // share-rebate branch, so both entries share one flow.
            case R.id.iv_product_share://分享，统计后继续执行分享返利
                StatisticsUtil.statisticProduct2(this, "商品详情页点击分享按钮", shopId, productId, "BS00A003",detailResponse.isMshopProduct() ? "mshop" : "xshop");
            case R.id.tv_product_share_rebate_amount://分享返利
                boolean error = false;
                // Offline products cannot be shared: the offline toast is shown and the share menu
                // does not open.
                if (detailResponse.getItem().getStatus() != 1) {
                    error = true;
                    GCommonToast.show(this, R.string.product_detail_offline_hint);
                }
                if (!error) {
                    StatisticsUtil.statisticProduct(this, "商品详情页 分享返利", shopId, productId, "M000A041");
                    PromotionMarkV2 promotionMarks = detailResponse.getPromotionMarks();
                    final int shareRebateAmount = promotionMarks.getShareProspectiveRebateAmount();
                    final int buyRebateAmount = promotionMarks.getPurchaseDirectlyProspectiveRebateAmount();
                    // The constructor flag is true only when a share rebate exists. Cent amounts
                    // are divided by 100, so 250 is sent as 2.5, and a zero buy rebate is sent as
                    // 0.0.
                    ShareReq req = new ShareReq(shareRebateAmount > 0);
                    req.put("type", 3);
                    req.put("shopId", shopId);
                    req.put("prodId", productId);
                    req.put("kid", rebateKid);
                    req.put("prodLogo", product.getMainImage());
                    req.put("prodName", product.getName());
                    req.put("prodPrice", product.getSalePrice() / 100d);
                    req.put("price", shareRebateAmount / 100d);
                    if (buyRebateAmount > 0) {
                        req.put("buyRebatePrice", buyRebateAmount / 100d);
                    }
                    else {
                        req.put("buyRebatePrice", 0d);
                    }
                    req.put("shopName", detailResponse.getShop().getName());
                    req.put("shopType", detailResponse.isMshopProduct() ? "mshop" : "xshop");
                    req.put("action", 72);
                    req.put("sharePage", "02");//分享返利
                    Intent menuIntent = new Intent(this, ShareMenuActivity.class);
                    menuIntent.putExtra("extra_req", req);
                    startActivity(menuIntent);
                }
                break;
            case R.id.iv_product_rebate_help://返利帮助
                PromotionMarkV2 promotionMarkV2 = detailResponse.getPromotionMarks();
                ProductRebatePopupWindowWapper popupWindow = new ProductRebatePopupWindowWapper(contentBinding, promotionMarkV2);
                popupWindow.show();
                break;
            // Coupons open the store-tickets page for the supplying shop from the payload, even
            // for mshop products.
            case R.id.rl_product_coupon: //领券：店铺的优惠券页
                BradeNoStoreTicketsActivity.start(this, detailResponse.getShop().getId(), detailResponse.getShop().getName(), detailResponse.getShop().getIcon());
                break;
            case R.id.iv_product_collect: //收藏

                if (GomeUser.user().isLogined()) {
                    // A null collected state means the last status check failed, so the click
                    // retries the check instead of guessing a toggle.
                    if (collected == null) {
                        loadCollectStatus();
                    }
                    else if (collected) {
                        ShoppingService shoppingService = ServiceFactory.getInstance().createService(ShoppingService.class);
                        shoppingService.removeProductCollect(shopId, productId).enqueue(new ProductDetailActivityUncollectCallback(this));

                        statisticCollect(shopId, productId, 0);
                    }
                    else {
                        ShoppingService shoppingService = ServiceFactory.getInstance().createService(ShoppingService.class);
                        // Collecting sends the logged-in user id parsed as a long, along with
                        // product and shop ids. The callback updates the button state.
                        shoppingService.productCollect(new ProductCollectBodyV2(Long.parseLong(GomeUser.user().getUserId()), productId, shopId))
                                .enqueue(new ProductDetailActivityCollectCallback(this));

                        statisticCollect(shopId, productId, 1);
                    }
                }
                else {
                    GomeUser.user().requestLogin(this, 1);
                }
                break;
            case R.id.iv_product_contact_seller: //跳转IM，联系卖家

                StatisticsUtil.statisticProduct(this, "商品详情页联系卖家", shopId, productId, "M000A045");
                contactSeller();
                break;
            case R.id.rl_product_group_buy: //拼团

                // Opens the first group-buy item's page. This panel is visible only when
                // refreshGroupBuy found at least one item.
                long groupId = detailResponse.getPromotionMarks().getGroupBuyItems().get(0).getId();
                GWebViewActivity.start(this, UrlConfig.GROUP_BUY_URL + groupId);
                break;
            case R.id.tv_product_evaluate_all: //查看全部评论

                GWebViewActivity.start(this, UrlConfig.PRODUCT_EVALUATION_URL + "?proId=" + productId, "评价(" + detailResponse.getItemCommentQuantity().getCount() + ")", 0);

                list = new ArrayList<>();
                map = new HashMap<>();
                map.put("page_name", "商品详情页查看全部评价");
                map.put("shop_id", shopId + "");
                map.put("product_id", productId + "");
                list.add(map);
                StatisticsUtil.onEvent(mContext, "B000A048", list);
                break;
            case R.id.ll_shop_goods_num://全部宝贝 跳转宝贝列表
                ShopDetailActivity.gotoShopDetail(this, shopId);
                break;
            // Already distributed means removal, otherwise adding to the user's mshop. The button
            // is made unclickable before either request so repeated taps do not send duplicates.
            case R.id.ib_product_mshop_put_on:
                if (detailResponse.getDistributionStatus().isIsDistribution()) {//已经是铺货商品
                    activityBinding.putOnButton.setClickable(false);
                    SellerUseCase suc = SellerModule.getInstance().getUserCaseManager().obtainUseCase(SellerUseCase.class);
                    suc.deleteDistributionProduct(mshopId, productId, new ProductDetailActivityPutOffCallback(this));

                } else {
                    activityBinding.putOnButton.setClickable(false);
                    SellerUseCase suc = SellerModule.getInstance().getUserCaseManager().obtainUseCase(SellerUseCase.class);
                    MShopDistributionBody body = new MShopDistributionBody();
                    body.setShopId(mshopId);
                    body.setItemId(productId);
                    suc.postDistributionProduct(body, new ProductDetailActivityPutOnCallback(this));

                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a product card for the chat with prices divided by 100 and the rebate kid, and opens
     * the chat for the group that IMSDKManager maps from the owner id and shop id. Logged-out
     * users go to login with request code 7.
     */
    private void contactSeller() {
        if (GomeUser.user().isLogined()) {
            long shopId;
            if (detailResponse.isMshopProduct()) {
                shopId = detailResponse.getMshop().getId();
            }
            else {
                shopId = detailResponse.getShop().getId();
            }
            Product excel = new Product();
            excel.setProId(product.getId());
            excel.setProdName(detailResponse.getItem().getName());
            excel.setRebatePrice(detailResponse.getPromotionMarks().getPurchaseDirectlyProspectiveRebateAmount() / 100D);
            excel.setProdPirce(product.getSalePrice()/100d);
            excel.setProductLogo(product.getMainImage());
            excel.setShopId(shopId);
            excel.setKid(rebateKid);
            ChatActivity.start(this, 1,
                    IMSDKManager.getInstance().getGroupIdBySuc(product.getUserId(), shopId), excel);
        }
        else {
            GomeUser.user().requestLogin(this, 7);
        }
    }

    /**
     * 显示SKU弹框
     *
     * @param mode
     *         0 选择规格
     *         1 加入购物车
     *         2 立即购买
     */
    private void showSkuDialog(final int mode) {
        // Without a detail payload the dialog cannot show prices or stock, so the call does
        // nothing.
        if (detailResponse != null) {
            if (skuDialog == null) {
                skuDialog = new ProductSkuDialog(this);
                skuDialog.selectionListener = skuListener;
                skuDialog.bind(mode, detailResponse, rebateKid,deliveryAddress);
            }
            else {
                ProductSkuDialog dialog = skuDialog;
                dialog.mode = mode;
                dialog.detailResponse = detailResponse;
                dialog.product = detailResponse.getItem();
                dialog.address = deliveryAddress;
                dialog.calculateTotalStock();
                dialog.updateStockDisplay();
                GImageLoader.displayResizeUrl(dialog.context, dialog.binding.productImage, dialog.product.getMainImage(),
                        ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
                dialog.binding.productName.setText(dialog.product.getName());
                // Mode 0 shows the confirm layout. Modes 1 and 2 show the buy buttons instead.
                if (mode == 0) {
                    dialog.binding.confirmLayout.setVisibility(View.VISIBLE);
                    dialog.binding.buyButtonsLayout.setVisibility(View.GONE);
                }
                else {
                    dialog.binding.confirmLayout.setVisibility(View.GONE);
                    dialog.binding.buyButtonsLayout.setVisibility(View.VISIBLE);
                }
                if (dialog.product.getDiscount() > 0) {
                    double price = dialog.product.getPrice() / 100.0;
                    dialog.binding.originalPrice.setVisibility(View.VISIBLE);
                    dialog.binding.originalPrice.setText(String.format(dialog.context.getString(R.string.shopping_price), price));
                }
                else {
                    dialog.binding.originalPrice.setVisibility(View.GONE);
                }
                // A complete selection shows that SKU's sale price, for example 4590 cents as 45.9
                // through NumberFormatUtil. Otherwise the dialog shows its own price range.
                SkuResult result = dialog.findSelectedSku(false);
                if (result.isComplete && result.sku != null) {
                    dialog.binding.salePrice.setText(NumberFormatUtil.formatPrice(result.sku.getSalePrice() / 100.0));
                }
                else {
                    dialog.updatePriceRange();
                }
            }
            skuDialog.show();
        }
    }

    /**
     * Stores the chosen address, saves it locally, and shows it as "province > city > borough". It
     * then refreshes the data that depends on the address.
     */
    DeliveryAddressDialog.AddressSelectListener addressListener = new DeliveryAddressDialog.AddressSelectListener() {
        @Override
        public void onAddressSelected(AddressInfo address) {
            deliveryAddress = address;
            ProductUseCase.updateLocalDeliveryAddress(deliveryAddress);
            StringBuilder location = new StringBuilder();
            location.append(deliveryAddress.getProvinceName())
                    .append(" > ")
                    .append(deliveryAddress.getCityName())
                    .append(" > ")
                    .append(deliveryAddress.getBoroughName());
            contentBinding.deliveryAddressText.setText(location);

            // Products with the online-product flag re-fetch stock for the SKU selected in the
            // dialog, or for the only SKU if the dialog was never opened. An incomplete selection
            // gives null and no request.
            if (product.isGomeOnlineProduct()
                    ) {//线上商品
                ProductSkuV2 singleSku = null;
                if (skuDialog != null) {
                    singleSku = skuDialog.findSelectedSku(false).sku;
                }
                else if (product.getSkus().size() == 1) {
                    singleSku = product.getSkus().get(0);
                }
                if (singleSku != null) {
                    loadSkuStockAndPrice(singleSku);
                }
            }
            else {
                // Other products reload the whole detail for the new borough, but only when the
                // item reports stock above zero.
                if(detailResponse.getItem().getStock()>0){
                    loadProductDetail();
                }
            }
        }
    };

    ProductSkuDialog.SelectionListener skuListener = new ProductSkuDialog.SelectionListener() {

        @Override
        public void onSelected(ProductSkuV2 sku) {
            // A complete selection shows that SKU's sale price and attribute text on page 0, the
            // same way as the one-SKU path in refreshProductInfo.
            contentBinding.salePriceText.setText(String.format(priceFormat, sku.getSalePrice() / 100.0));

            contentBinding.skuHintText.setText("");

            StringBuilder style = new StringBuilder();
            List<ProductSkuV2.Attribute> attributes = sku.getAttributes();
            for (int i = 0; i < attributes.size(); i++) {
                if (i > 0) {
                    style.append("  ");
                }
                style.append(attributes.get(i).getValue());
            }
            if (TextUtils.isEmpty(style)) {
                contentBinding.skuText.setText(R.string.product_detail_sku_none);
            }
            else {
                contentBinding.skuText.setText(style.toString());
            }
        }

        @Override
        public void onAdded(ProductV2 product, int num) {
            // The badge is incremented from its own text. "3" plus 2 added gives "5", and an empty
            // badge counts as 0.
            String nums = bottomBinding.cartCount.getText().toString();
            int count = 0;
            if (!TextUtils.isEmpty(nums)) {
                count = Integer.valueOf(nums);
            }
            bottomBinding.cartCount.setVisibility(View.VISIBLE);
            bottomBinding.cartCount.setText(String.valueOf(count + num));

            ImageView gif = new ImageView(mContext);
            // The animation source view is drawn into its cache and copied to a bitmap before the
            // cache is disabled, so the flying image keeps the pixels.
            activityBinding.cartAnimSource.setDrawingCacheEnabled(true);
            gif.setImageBitmap(Bitmap.createBitmap(activityBinding.cartAnimSource.getDrawingCache()));
            activityBinding.cartAnimSource.setDrawingCacheEnabled(false);
            int[] parentLocation = new int[2];
            activityBinding.cartAnimSource.getLocationOnScreen(parentLocation);
            startCartAnimation(gif, parentLocation);
        }

        // Clearing the selection returns page 0 to the SKU price ranges and the prompt to pick a
        // spec.
        @Override
        public void onUnselect(String color, String size) {
            updatePriceRange();
            contentBinding.skuHintText.setText(R.string.product_detail_sku_unselect);
            contentBinding.skuText.setText("");
        }
    };

    /**
     * Adds a full-screen transparent layer to the window's decor view and places the snapshot at
     * its start point with margins. It then animates it towards the cart button's position.
     */
    private void startCartAnimation(View gif, int[] parentLocation) {
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        LinearLayout bar = new LinearLayout(ProductDetailActivity.this);
        bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        bar.setBackgroundResource(android.R.color.transparent);
        rootView.addView(bar);
        skuContainer = bar;
        skuContainer.addView(gif);
        int productStartX = parentLocation[0];
        int productStartY = parentLocation[1];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = productStartX; //通过改变margin,使它平移至指定位置
        params.topMargin = productStartY;
        gif.setLayoutParams(params);

        int[] cartPosition = new int[2];
        bottomBinding.cartButton.getLocationInWindow(cartPosition);
        ProductFlyAnimation animation = new ProductFlyAnimation(parentLocation, cartPosition);
        gif.startAnimation(animation);
        // The listener gets the flying view so it can act when the animation ends.
        animation.setAnimationListener(new ProductDetailActivityAddCartAnimationListener(this, gif));
    }

    /**
     * Type 1 reports a collect and anything else a cancel, tagged with whether the product is an
     * mshop or a normal shop product.
     */
    private void statisticCollect(Long shopId, Long productId, int type) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", "商品详情页 收藏按钮");
        map.put("shop_id", String.valueOf(shopId));
        map.put("product_id", String.valueOf(productId));
        map.put("click_type", type == 1 ? "收藏" : "取消");
        map.put("shop_type", detailResponse.isMshopProduct()?"mshop":"xshop");

        list.add(map);
        StatisticsUtil.onEvent(this, "B000A049", list);
    }


    /**
     * Logged each time the user moves to the description page, using the current shopId and
     * productId fields.
     */
    public final void statisticPriceDropdown() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", "商品详情页 产品参数下拉按钮");
        map.put("shop_id", shopId + "");
        map.put("product_id", productId + "");

        list.add(map);
        StatisticsUtil.onEvent(mContext, "B000A040", list);

    }

    /**
     * Claims one coupon batch for the logged-in user. The callback handles the result.
     */
    private void pickShopCoupon(final ProductCouponV2 target) {
        //领取优惠
        ShoppingService shoppingService = ServiceFactory.getInstance().createService(ShoppingService.class);
        final String userId = GomeUser.user().getUserId();
        shoppingService.pickShopCoupon(new PickShopCouponBodyV2(userId, target.getBatchSn()))
                .enqueue(new ProductDetailActivityPickCouponCallback(this));
    }

    //=============================== 供同包回调类调用的访问方法  =================================
    static void checkXpopRegionOf(ProductDetailActivity activity) {
        activity.checkXpopRegionAvaliable();
    }

    static void startCartAnimationOf(ProductDetailActivity activity, View view, int[] startLocation) {
        activity.startCartAnimation(view, startLocation);
    }

    static void loadSkuStockAndPriceOf(ProductDetailActivity activity, ProductSkuV2 sku) {
        activity.loadSkuStockAndPrice(sku);
    }

    static void pickShopCouponOf(ProductDetailActivity activity, ProductCouponV2 coupon) {
        activity.pickShopCoupon(coupon);
    }

    static void refreshCouponListOf(ProductDetailActivity activity, List<ProductCouponV2> coupons) {
        activity.refreshCouponList(coupons);
    }

    /**
     * Marks the description page as already shown, so the next page-1 selection does not do the
     * initial URL load. It always returns false.
     */
    static boolean clearFirstPage(ProductDetailActivity activity) {
        activity.firstPage = false;
        return false;
    }

    static void refreshPagerViewsOf(ProductDetailActivity activity) {
        activity.refreshPagerViews();
    }

    static void refreshHeaderViewOf(ProductDetailActivity activity) {
        activity.refreshHeaderView();
    }

    /**
     * Uses the activity's own content binding and latest detail, so detailResponse must already be
     * set.
     */
    static void refreshProductInfoOf(ProductDetailActivity activity) {
        activity.refreshProductInfo(activity.contentBinding, activity.detailResponse);
    }

    static void refreshGroupBuyOf(ProductDetailActivity activity) {
        activity.refreshGroupBuy();
    }

    /**
     * Shop and seller info are refreshed together, both from the stored detailResponse.
     */
    static void refreshShopAndSellerInfoOf(ProductDetailActivity activity) {
        activity.refreshShopInfo(activity.contentBinding);
        activity.refreshSellerInfo(activity.detailResponse);
    }

    static void refreshBottomBarOf(ProductDetailActivity activity) {
        activity.refreshBottomBar(activity.detailResponse);
    }

    static void loadLatestProductEvaluationOf(ProductDetailActivity activity) {
        activity.loadLatestProductEvaluation();
    }

    static void loadWebDetailOf(ProductDetailActivity activity, boolean firstLoad) {
        activity.loadWebDetail(firstLoad);
    }
}
