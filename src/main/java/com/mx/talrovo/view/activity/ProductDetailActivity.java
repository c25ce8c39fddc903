/*
 * Shows a product detail screen assembled from several data-bound layouts, each driven by a view
 * model that is created through the module's factory and registered with the activity's view model
 * manager. onCreate first resolves the product, either from a deep-link URI or from an intent
 * extra. It then builds every binding and view model, all of which receive that shared product,
 * and only then sets the content view. A vertical pager switches between two pages: page 0
 * restores a transparent title bar with white icons over the top content, and page 1 switches to
 * an opaque white bar with dark icons. While the top content scrolls, a listener fades the title
 * bar between those two looks.
 */
package com.mx.talrovo.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.ui.shopping.anim.ShowViewAnimator;
import cn.com.cyroza.meixin.ui.shopping.anim.HideViewAnimator;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.utils.AppUtils;
import com.cyroza.common.utils.ScreenUtils;
import com.mx.framework2.view.DataBindingFactory;
import com.mx.framework2.viewmodel.ViewModelFactory;
import com.mx.pay.R;
import com.mx.talrovo.ProductModule;
import com.mx.talrovo.view.proxy.ProductDetailPanelProxy;
import com.mx.talrovo.view.proxy.ProductDetailProxy;
import com.mx.talrovo.view.proxy.ProductDetailTopProxy;
import com.mx.talrovo.viewmodel.ProductDetailBottomViewModel;
import com.mx.talrovo.viewmodel.ProductDetailPanelViewModel;
import com.mx.talrovo.viewmodel.ProductDetailTitleViewModel;
import com.mx.talrovo.viewmodel.ProductDetailTopViewModel;
import com.mx.talrovo.viewmodel.ProductDetailViewModel;
import com.mx.talrovo.viewmodel.viewbean.SimpleProduct;
import com.mx.tmp.common.view.ui.GBaseActivity;

import app.databinding.ProductDetailBinding;
import app.databinding.ProductDetailBottomBinding;
import app.databinding.ProductDetailPanelBinding;
import app.databinding.ProductDetailContentV2Binding;
import app.databinding.ProductDetailTitleRightV2Binding;
import app.databinding.ProductDetailTopBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cyroza.widget.DetailTopHalfLayout;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.VerticalViewPager;

public class ProductDetailActivity extends GBaseActivity {

    /**
     * Root binding; it holds the title bar, the title bar overlay, the bottom bar, the pager and
     * the panel, and both listeners below change it.
     */
    private ProductDetailBinding productDetailBinding;
    /**
     * Right side of the title bar; the scroll and page handlers change the alpha and icons of its
     * share and message views.
     */
    private ProductDetailTitleRightV2Binding titleRightBinding;
    /**
     * Bottom page content; its top padding is 0 on page 0 and 49dp on page 1.
     */
    private ProductDetailBottomBinding bottomBinding;
    //top view
    private ProductDetailTopBinding topBinding;
    /**
     * Content placed inside the top half layout; it is bound to the top view model.
     */
    private ProductDetailContentV2Binding contentBinding;

    /**
     * Set once by dispatchH5Launch before any view model exists, then shared by every view model,
     * the back-button statistic and statisticDropDown.
     */
    private SimpleProduct product;

    /**
     * Scroll distance over which the title bar background goes from transparent to opaque: two
     * fifths of the screen height, e.g. a 2000 px tall screen gives 800.
     */
    private int maxAlphaEffectHeight;

    /**
     * Passes the product as a parcel under the "product" key, which dispatchH5Launch reads back.
     */
    public static void to(Activity activity, SimpleProduct product) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("product", product);
        activity.startActivity(intent);
    }

    /**
     * Same launch, but the result returns to the caller's onActivityResult under requestCode.
     */
    public static void to(Activity activity, SimpleProduct product, int requestCode) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("product", product);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // index 1 is the screen height
        maxAlphaEffectHeight = ScreenUtils.getScreenPixelSize(this)[1] * 2 / 5;
        // Must run before initViewModels, because every view model is handed the product field;
        // setContentView comes last because the root binding only exists after initViewModels.
        dispatchH5Launch();

        initViewModels();

        setContentView(productDetailBinding.getRoot());
    }

    /**
     * For the custom scheme, builds a minimal SimpleProduct from the productId and shopId query
     * parameters; any other launch reads the parcel extra. A missing or non-numeric parameter
     * makes Long.parseLong throw NumberFormatException, which falls back to the extra, so a bad
     * link still opens if a parcel was also supplied.
     */
    private void dispatchH5Launch() {
        Intent intent = getIntent();
        try {
            if ("prirora".equals(intent.getScheme())) {
                // productId is parsed before shopId; if either parse fails, product has not been
                // assigned yet, and the catch block assigns it.
                long productId = Long.parseLong(intent.getData().getQueryParameter("productId"));
                long shopId = Long.parseLong(intent.getData().getQueryParameter("shopId"));
                product = new SimpleProduct();
                product.setShopId(shopId);
                product.setProductId(productId);
            } else {
                product = intent.getParcelableExtra("product");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            product = intent.getParcelableExtra("product");
        }

    }

    /**
     * Each section pairs a binding with a view model from the factory, keyed by a string name, and
     * adds that view model to the view model manager.
     */
    private void initViewModels() {
        ViewModelFactory viewModelFactory = ProductModule.getInstence().getViewModelFactory();

        //create productDetailBinding
        productDetailBinding = DataBindingFactory.inflate(this, cn.com.cyroza.meixin.R.layout.activity_product_detail_v2);
        // The pager listener is attached here, before any view model is bound.
        productDetailBinding.viewPager.setOnPageChangeListener(pageChangeListener);

        //titlebar
        titleRightBinding = DataBindingFactory.inflate(this, cn.com.cyroza.meixin.R.layout.layout_product_detail_title_right_v2);
        ProductDetailTitleViewModel detailTitleViewModel = viewModelFactory.createViewModel("product_title_view_model", ProductDetailTitleViewModel.class, this);
        detailTitleViewModel.setProduct(product);
        titleRightBinding.setViewModel(detailTitleViewModel);

        // The title bar starts transparent, with no bottom line, no centre text and a white back
        // icon, the same state that onPageSelected(0) restores.
        productDetailBinding.titleBar.setRightView(titleRightBinding.getRoot());
        productDetailBinding.titleBar.setBackgroundColor(Color.TRANSPARENT);
        productDetailBinding.titleBar.getButtomLine().setVisibility(View.INVISIBLE);
        productDetailBinding.titleBar.getCenterTextView().setVisibility(View.GONE);
        ImageButton leftImageButton = productDetailBinding.titleBar.getLeftImageButton();
        leftImageButton.setImageResource(R.drawable.comm_titlebar_white);
        leftImageButton.setBackgroundColor(Color.TRANSPARENT);
        productDetailBinding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View titleBarView, int action, String extra) {
                if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                    // Logs the back-button statistic with the shop and product ids before leaving.
                    StatisticsUtil.statisticProduct(mContext, "商品详情页返回按钮", product.getShopId(), product.getProductId(), "B000A070");
                    onBackPressed();
                }
            }
        });
        //透明状态栏
        if (AppUtils.supportStatusBarLightMode(this)) {
            // When light status bar mode is supported, the title container grows by the status bar
            // height so its content clears the status bar; this runs before setContentView, so the
            // larger height applies from the first layout.
            int statusH = AppUtils.getStatusBarHeight(this);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) productDetailBinding.titleContainer.getLayoutParams();
            layoutParams.height = layoutParams.height + statusH;
        }
        getViewModelManager().addViewModel(detailTitleViewModel);


        //panel
        ProductDetailPanelBinding panelBinding = productDetailBinding.panelBinding;
        // The panel view model reaches the panel views through this proxy as well as through data
        // binding.
        ProductDetailPanelProxy panelProxy = new ProductDetailPanelProxy(panelBinding);
        ProductDetailPanelViewModel detailPanelViewModel = viewModelFactory.createViewModel("product_panel_view_model", ProductDetailPanelViewModel.class, this);
        detailPanelViewModel.setProduct(product);
        detailPanelViewModel.setPanelProxy(panelProxy);
        panelBinding.setViewModel(detailPanelViewModel);
        getViewModelManager().addViewModel(detailPanelViewModel);


        //bottom
        bottomBinding = DataBindingFactory.inflate(this, cn.com.cyroza.meixin.R.layout.layout_product_detail_bottom_v2);
        ProductDetailBottomViewModel bottomViewModel = viewModelFactory.createViewModel("product_bottom_view_model", ProductDetailBottomViewModel.class, this);
        // The bottom view model is assigned straight to the binding's field, and no product is set
        // on it here.
        bottomBinding.viewModel = bottomViewModel;
        getViewModelManager().addViewModel(bottomViewModel);


        //top
        topBinding = DataBindingUtil.inflate(getLayoutInflater(), cn.com.cyroza.meixin.R.layout.layout_product_detail_top, null, false);
        topBinding.topLayout.setPullRefreshEnable(false);
        topBinding.topLayout.setEnabled(false);
        topBinding.topLayout.setListener(scrollListener);
        //top content
        contentBinding = DataBindingFactory.inflate(this, cn.com.cyroza.meixin.R.layout.layout_product_detail_content_v2);
        // The content root is attached to the top layout before initViewsParallax is called.
        topBinding.topLayout.setView(contentBinding.getRoot());
        topBinding.topLayout.initViewsParallax();
        //topViewModel
        ProductDetailTopViewModel topViewModel = viewModelFactory.createViewModel("product_top_view_model", ProductDetailTopViewModel.class, this);
        contentBinding.viewModel = topViewModel;
        topViewModel.setTopProxy(new ProductDetailTopProxy(contentBinding));
        topViewModel.setProduct(product);
        getViewModelManager().addViewModel(topViewModel);


        // The root view model's proxy gets the root binding plus the top and bottom roots, in that
        // order.
        ProductDetailViewModel productDetailViewModel = viewModelFactory.createViewModel("product_detail_view_model", ProductDetailViewModel.class, this);
        List<View> views = new ArrayList<>();
        views.add(topBinding.getRoot());
        views.add(bottomBinding.getRoot());
        productDetailViewModel.setProductDetailProxy(new ProductDetailProxy(productDetailBinding, views));
        productDetailViewModel.setProduct(product);
        productDetailBinding.setViewModel(productDetailViewModel);
        getViewModelManager().addViewModel(productDetailViewModel);
    }

    /**
     * Turns the scroll value l into two alphas. Background alpha rises linearly and snaps to 255
     * above 230. With max 800, l=400 gives 127 and l=760 gives 242, which snaps to 255. Border
     * alpha forms a V around half of max: with halfMax 400, l=0 gives 255, l=400 gives 0, and
     * l=800 or more gives 255 or is snapped to it. The icons therefore fade out and back in.
     */
    DetailTopHalfLayout.OnScrollListener scrollListener = new DetailTopHalfLayout.OnScrollListener() {
        @Override
        public void onScrollChanged(int l, int t) {
            int maxAlpha = 255;
            int currAlpha = (255 * l / maxAlphaEffectHeight);
            currAlpha = currAlpha > 230 ? maxAlpha : currAlpha;
            int halfMax = maxAlphaEffectHeight / 2;
            int titlebarBorderAlpha = Math.abs(l - halfMax) * 255 / halfMax;
            titlebarBorderAlpha = titlebarBorderAlpha > 230 ? 255 : titlebarBorderAlpha;
            // The alpha is written as two uppercase hex digits for a #AARRGGBB string, e.g. 10
            // becomes "A", then "0A", giving "#0Affffff".
            String alpha = Integer.toString(currAlpha, 16).toUpperCase();
            alpha = alpha.length() == 1 ? "0" + alpha : alpha;
            String color = "#" + alpha + "ffffff";
            //titlebar背景
            productDetailBinding.titleBar.setBackgroundColor(Color.parseColor(color));

            ImageButton left = productDetailBinding.titleBar.getLeftImageButton();
            // ImageView's int setAlpha takes the 0–255 range directly.
            left.setAlpha(titlebarBorderAlpha);
            //titlebar线
            View buttomLine = productDetailBinding.titleBar.getButtomLine();
            buttomLine.setAlpha(titlebarBorderAlpha);

            //titlebar文本
            TextView centerTextView = productDetailBinding.titleBar.getCenterTextView();
            // The centre text uses the same alpha as the background, on a grey colour.
            centerTextView.setTextColor(Color.parseColor("#" + alpha + "666666"));
            //titlebar右边
            titleRightBinding.shareView.setAlpha(titlebarBorderAlpha);
            titleRightBinding.msgClickView.setAlpha(titlebarBorderAlpha);
            // TextView alpha is a float from 0 to 1, so the 0–255 value is scaled, e.g. 128 gives
            // about 0.5.
            titleRightBinding.msgNumText.setAlpha(titlebarBorderAlpha / 255.0f);

            //titlebar覆盖层
            productDetailBinding.titleBarOverlay.setAlpha(titlebarBorderAlpha);
            // Icons swap only where they are nearly invisible. With halfMax 400, border alpha ≤ 20
            // when l is within 32 of 400 (33 × 255 / 400 = 21). When l exceeds t, dark icons and
            // the line appear; when l ≤ t and l is near 0 or the midpoint, white icons return.
            // Otherwise only the alphas change.
            if (l > t && (l > maxAlphaEffectHeight || titlebarBorderAlpha <= 20)) {
                productDetailBinding.titleBarOverlay.setVisibility(View.INVISIBLE);
                buttomLine.setVisibility(View.VISIBLE);
                centerTextView.setVisibility(View.VISIBLE);

                left.setImageResource(R.drawable.comm_titlebar_back_normal);
                titleRightBinding.shareView.setImageResource(R.drawable.comm_titlebar_share_black);
                titleRightBinding.msgClickView.setImageResource(R.drawable.comm_titlebar_msg_black);
            } else if (l <= t && (l < 20 || titlebarBorderAlpha <= 20)) {
                productDetailBinding.titleBarOverlay.setVisibility(View.VISIBLE);
                buttomLine.setVisibility(View.INVISIBLE);
                centerTextView.setVisibility(View.INVISIBLE);

                left.setImageResource(R.drawable.comm_titlebar_white);
                titleRightBinding.shareView.setImageResource(R.drawable.comm_titlebar_share_white);
                titleRightBinding.msgClickView.setImageResource(R.drawable.comm_titlebar_msg_white);
            }
        }
    };

    /**
     * Only onPageSelected acts; the other two callbacks are empty.
     */
    private VerticalViewPager.OnPageChangeListener pageChangeListener = new VerticalViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        }

        @Override
        public void onPageSelected(int position) {
            // Page 0 scrolls the top layout back to 0 and puts every title bar element into the
            // transparent, white-icon state set up in initViewModels.
            if (position == 0) {
                //详情页底部padding
                bottomBinding.getRoot().setPadding(0,0,0,0);
                //详情页顶部滚动
                topBinding.topLayout.scrollTo(0, 0);
                //恢复到初始状态
                productDetailBinding.titleBarOverlay.setVisibility(View.VISIBLE);
                productDetailBinding.titleBarOverlay.setAlpha(1.0f);
                productDetailBinding.titleBar.setBackgroundColor(Color.TRANSPARENT);
                //titlebar文本
                productDetailBinding.titleBar.getCenterTextView().setVisibility(View.INVISIBLE);
                //titlebar线
                View buttomLine = productDetailBinding.titleBar.getButtomLine();
                buttomLine.setVisibility(View.INVISIBLE);
                // The line is hidden and fully transparent until scrollListener sets its alpha
                // again.
                buttomLine.setAlpha(0);

                //titlebar左边
                ImageButton left = productDetailBinding.titleBar.getLeftImageButton();
                left.setAlpha(255);
                left.setImageResource(R.drawable.comm_titlebar_white);
                //titlebar右边
                titleRightBinding.shareView.setAlpha(255);
                titleRightBinding.shareView.setImageResource(R.drawable.comm_titlebar_share_white);
                titleRightBinding.msgClickView.setAlpha(255);
                titleRightBinding.msgClickView.setImageResource(R.drawable.comm_titlebar_msg_white);
                titleRightBinding.msgNumText.setAlpha(1.0f);
                // The bottom bar is animated away on page 0; on page 1 it is shown again.
                new HideViewAnimator(productDetailBinding.bottomBar).start();
            } else if (position == 1) {

                // Logged each time page 1 is selected, not just the first time.
                statisticDropDown();

                //详情页底部padding
                int dimens = 49;
                // 49dp is converted to pixels for this screen's density before being used as top
                // padding.
                bottomBinding.getRoot().setPadding(0, ScreenUtils.dip2px(mContext, dimens), 0, 0);
                //底部栏
                if (productDetailBinding.bottomBar.getVisibility() == View.GONE) {
                    // Animates in only from GONE; from any other state the bar is set VISIBLE
                    // without animation.
                    ShowViewAnimator showViewAnimator = new ShowViewAnimator(productDetailBinding.bottomBar);
                    showViewAnimator.start();
                } else {
                    productDetailBinding.bottomBar.setVisibility(View.VISIBLE);
                }
                //titlebar背景
                productDetailBinding.titleBar.setBackgroundColor(Color.parseColor("#ffffff"));
                //titlebar覆盖层
                productDetailBinding.titleBarOverlay.setVisibility(View.VISIBLE);
                productDetailBinding.titleBarOverlay.setAlpha(0.0f);
                //titlebar文本
                TextView centerTextView = productDetailBinding.titleBar.getCenterTextView();
                centerTextView.setVisibility(View.VISIBLE);
                //titlebar线
                View buttomLine = productDetailBinding.titleBar.getButtomLine();
                buttomLine.setVisibility(View.VISIBLE);
                buttomLine.setAlpha(1.0f);

                //titlebar左边
                ImageButton left = productDetailBinding.titleBar.getLeftImageButton();
                left.setAlpha(255);
                left.setImageResource(R.drawable.comm_titlebar_back_normal);
                //titlebar右边
                titleRightBinding.shareView.setAlpha(255);
                titleRightBinding.shareView.setImageResource(R.drawable.comm_titlebar_share_black);
                titleRightBinding.msgClickView.setAlpha(255);
                titleRightBinding.msgClickView.setImageResource(R.drawable.comm_titlebar_msg_black);
                titleRightBinding.msgNumText.setAlpha(1.0f);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * Sends a single-entry list with one map holding the page name, shop id and product id, under
     * the event code given to StatisticsUtil.onEvent.
     */
    public void statisticDropDown() {
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("page_name", "商品详情页 产品参数下拉按钮");
        hashMap.put("shop_id", String.valueOf(product.getShopId()));
        hashMap.put("product_id", String.valueOf(product.getProductId()));
        arrayList.add(hashMap);
        StatisticsUtil.onEvent(mContext, "B000A040", arrayList);
    }
}
