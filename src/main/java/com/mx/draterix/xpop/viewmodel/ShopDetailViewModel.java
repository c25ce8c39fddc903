/*
 * Drives a shop detail screen through data binding. onCreate builds the empty-state proxy, obtains
 * ShopDetailUseCase and calls initData, which fetches the shop by shopId and hands the result to
 * dealData to fill the bound fields, then starts a separate like request. Taps arrive through
 * getClickCommand, the title-bar listeners and EventBus subscribers; they open other screens or
 * run collect and like requests whose callbacks update fields and call notifyPropertyChanged.
 * Collect and like go through dependOnLogin, and a fresh login reruns initData with
 * LOGINED_AFTER_TYPE or COLLECT_AFTER_TYPE so the pending action completes on fresh data.
 * shopDetailInfo, mFavourEntity, collectNum and tvShopDetailLike are state shared by the load path
 * and the toggle callbacks.
 */
package com.mx.draterix.xpop.viewmodel;

import android.content.Intent;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.share.Shop;
import cn.com.cyroza.meixin.bean.shopping.BradeNoTicketsReceiveStatus;
import cn.com.cyroza.meixin.bean.shopping.ReceiveTicketsInformation;
import cn.com.cyroza.meixin.bean.shopping.ShopCollectV2;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.view.ShopDetailCategoryActivity;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.view.ShopDetailInfoActivity;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.view.ShopDetailItemListActivity;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.view.ShopSearchMenuActivity;
import cn.com.cyroza.meixin.ui.MainActivity;
import cn.com.cyroza.meixin.ui.mine.activity.LoginActivity;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.Drawee;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.fxbim.domain.entity.im_entity.FavourEntity;
import com.cyroza.fxbim.domain.entity.im_entity.FavourRequestBody;
import com.mx.engine.event.EventProxy;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.im.history.view.activity.ChatActivity;
import com.mx.draterix.xpop.event.FinishActivityEvent;
import com.mx.draterix.xpop.event.InitShopNavEvent;
import com.mx.draterix.xpop.event.ShopDeatailGotoProductInfoEvent;
import com.mx.draterix.xpop.event.ShopDetaiCollectAnimEvent;
import com.mx.draterix.xpop.event.ShopDetailGoAllProductEvent;
import com.mx.draterix.xpop.event.ShopDetailInitForShareEvent;
import com.mx.draterix.xpop.event.ShopDetailLikeAnimEvent;
import com.mx.draterix.xpop.event.ShopDetailReceiveTicketsEvent;
import com.mx.draterix.xpop.event.ShopDetailstatisticsThumbsUp;
import com.mx.draterix.xpop.event.ShopStatisticsCollectEvent;
import com.mx.draterix.xpop.event.StickyNavLayScrollEvent;
import com.mx.draterix.xpop.model.ShopDetailUseCase;
import com.mx.draterix.xpop.model.bean.ShopDataInfo;
import com.mx.draterix.xpop.model.bean.ShopDetailNewBean;
import com.mx.draterix.xpop.viewmodel.proxy.PopupWindowProxy;
import com.mx.tmp.common.view.ui.ActivityProxy;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.tmp.common.viewmodel.LoginDependCallback;
import com.mx.widget.GCommonDefaultView;
import com.mx.widget.GCommonDefaultViewProxy;
import com.obdelin.imlibrary.IMSDKManager;

import java.text.DecimalFormat;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.StickyNavLayout;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onCreate, postEvent, notifyChange, notifyPropertyChanged, getActivityProxy, dependOnLogin,
 * obtainUseCase and startActivity are inherited from the base view model; several public constants
 * double as Bundle keys in startShopSearchMenuActivity and gotoCateAndAll.
 */
public class ShopDetailViewModel extends GBaseLifecycleViewModel {

    //获取shopID的key
    public final static String SHOP_ID = "shopId";
    //获取店铺名称的key
    public final static String SHOP_NAME = "SHOPNMAE";
    //获取店铺公告的key
    public final static String SHOP_ADVET = "SHOPADVET";
    //获取店铺logo的key
    public final static String SHOP_LOGO = "SHOPLOGO";
    //获取店铺优惠的key
    public final static String SHOP_DISCOUNTS = "SHOPDISCOUNTS";
    //额外根据分类ID筛选
    public final static String SHOP_CATEGORY_ID = "category_id";
    //根据keyword筛选
    public final static String SHOP_KEYWORD = "keyword";
    //额外根据分类Name显示
    public final static String SHOP_CATEGORY_NAME = "categoryName";

    public final static String SHOP_PRODUCT_LIST_TYPE = "type";
    //是否是XPOP店铺的key
    public final static String SHOP_VSHOPTYPE = "vShopType";
    //店铺类型
    private int shopType;
    //获取店铺券的key
    public final static String SHOP_COUPONS = "SHOPCOUPONS";
    //店铺是否有券
    protected boolean shopCoupons = false;
    //店铺是否有优惠
    protected boolean shopDiscount = false;
    //是否显示空状态
    private boolean isShowEmptyView;
    /**
     * Set only by notifyChange(Mode): false for CUSTOM (a null shop body), true for NETWORK
     * (request error or failure), so the retry button appears only after a failed request.
     */
    private boolean showRetryButton;
    //店铺详情的顶部背景
    private Drawee shopTopBg;

    /**
     * Created in onCreate and switched between CUSTOM and NETWORK modes by notifyChange(Mode);
     * exposed to the layout through getDefaultViewProxy.
     */
    private GCommonDefaultViewProxy defaultViewProxy;

    //店铺详情的公告
    private String shopAdvet = "";
    //店铺详情的logo
    private String shopLogo = "";
    //店铺状态正常
    private boolean rlShopStatusManagement = false;
    //店铺状态为冻结
    private boolean llShopStatusFrozen = false;

    /**
     * Built in dealData on the first load from shopLogo, at a quarter image width with a 1:1
     * aspect ratio; null until then.
     */
    private Drawee logopic;
    //店铺详情的店铺类型描述
    private String shopTypeDesc;
    //类型的背景颜色
    @Bindable
    private int tvShopTypeBg = Color.parseColor("#000000");
    //收藏的图片状态
    @Bindable
    private boolean imgShopDetailCollect = false;

    /**
     * Full name as returned by the server; getShopName truncates it for display, while
     * gotoCateAndAll and the all-products subscriber pass it untruncated.
     */
    private String shopName = "";

    //点赞人数
    @Bindable
    private String tvShopDetailLike = "";
    //点赞图标
    @Bindable
    public boolean imgShopDetailLikeSelected = false;

    //IM是否可以点击
    private boolean clickAbleIM;
    //分类是否可以点击
    private boolean clickAbleCategory;

    /**
     * Starts as the default gray and is changed to a lighter gray by initImLayState,
     * setButtonLayState or startChatAfterLogin when chatting with the seller is not offered.
     */
    @Bindable
    private int tvShopDetailImTextColor = Color.parseColor("#666666");

    /**
     * Supplied through setPopupWindowProxy; the share icon's click calls showAsDropDown on it, so
     * it has to be set before that icon can be tapped.
     */
    private PopupWindowProxy popupWindowProxy;

    //进入店铺详情传递的店铺ID
    private long shopId;
    //选中的tab
    private int iSelectTab;
    //分类按钮图标
    @Bindable
    private int ivShopDetailCategory;
    /**
     * dealData resets this together with ivShopDetailCategory on each first load.
     */
    @Bindable
    private int tvShopDetailCategoryTxtColor = Color.parseColor("#666666");
    //店铺详情数据
    private ShopDetailNewBean.ShopDataBean shopDetailInfo;
    /**
     * Obtained in onCreate; every network call in this class goes through it, so none may run
     * before onCreate.
     */
    private ShopDetailUseCase shopDetailUseCase;

    private String shopDetailTitle;
    //datail描述
    private String tvShopDetailDesc;
    //店铺等级
    private int sgRankingShopDetail;

    /**
     * Holds the count as text from formatNumber; addCollect and cancelCollect parse it back to
     * adjust by one, which succeeds only for plain digits, so above 9999 the shown count is left
     * as it was.
     */
    @Bindable
    private String collectNum;

    /**
     * Latest like data from initLikeView; dealLikeAfterLogin does nothing while it is null, and
     * addLike/deleteLike flip its isLike flag so the next tap toggles the other way.
     */
    private FavourEntity mFavourEntity;
    //IM按钮图标
    @Bindable
    private int ivShopDetailImRes;

    //初始化数据的类型
    public final static int INIT_TYPE = 1;
    /**
     * LOGINED_AFTER_TYPE comes from the collect tap and COLLECT_AFTER_TYPE from the like tap after
     * a fresh login; any value other than INIT_TYPE skips the full field setup in dealData.
     */
    public final static int LOGINED_AFTER_TYPE = 2;
    public final static int COLLECT_AFTER_TYPE = 3;

    /****xpop 相关绑定**/
    public StickyNavLayout.InnerScrollListener StickyNavInnerScrollListener = new StickyNavLayout.InnerScrollListener() {
        @Override
        public void setScrollY(int y) {
            // Re-posts each scroll offset as a StickyNavLayScrollEvent instead of handling it
            // here.
            postEvent(new StickyNavLayScrollEvent(y));
        }
    };

    /**
     * Attached by the clickListenerAndInit adapter to both right-hand title-bar icons, which is
     * why it tells them apart by view id.
     */
    public View.OnClickListener titleBarRightListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_shop_detail_category:
                    gotoCateAndAll();
                    break;
                case R.id.iv_shop_detail_share:
                    popupWindowProxy.showAsDropDown();
                    break;
            }
        }
    };
    /**
     * title返回与搜索
     */
    public GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int action, String extra) {
            // The left button closes the page by posting FinishActivityEvent rather than finishing
            // directly; the center text action opens the shop search menu; other actions are
            // ignored.
            if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                postEvent(new FinishActivityEvent());
            } else if (action == GCommonTitleBar.ACTION_CENTER_TEXT) {
                startShopSearchMenuActivity();
            }

        }
    };

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public int getTvShopDetailCategoryTxtColor() {
        return tvShopDetailCategoryTxtColor;
    }

    public void setTvShopDetailCategoryTxtColor(int tvShopDetailCategoryTxtColor) {
        this.tvShopDetailCategoryTxtColor = tvShopDetailCategoryTxtColor;
    }

    public int getIvShopDetailCategory() {
        return ivShopDetailCategory;
    }

    public void setIvShopDetailCategory(int ivShopDetailCategory) {
        this.ivShopDetailCategory = ivShopDetailCategory;
    }

    public boolean isClickAbleIM() {
        return clickAbleIM;
    }

    public boolean isClickAbleCategory() {
        return clickAbleCategory;
    }

    public String getTvShopDetailLike() {
        return tvShopDetailLike;
    }

    public boolean isImgShopDetailLikeSelected() {
        return imgShopDetailLikeSelected;
    }

    public int getTvShopDetailImTextColor() {
        return tvShopDetailImTextColor;
    }

    public String getShopName() {
        // Names longer than 12 chars become their first 12 plus an ellipsis: a 15-char name shows
        // as 12 chars and '…', while a name of exactly 12 is returned as is. Length counts UTF-16
        // units.
        if (shopName.length() > 12) {
            return shopName.substring(0, 12) + "…";
        }
        return shopName;
    }


    public String getShopAdvet() {
        return shopAdvet;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    //店铺详情的logo图片
    public Drawee getLogopic() {
        return logopic;
    }

    public Drawee getShopTopBg() {
        return shopTopBg;
    }

    public int getShopType() {
        return shopType;
    }

    public boolean isShopCoupons() {
        return shopCoupons;
    }

    public boolean isShopDiscount() {
        return shopDiscount;
    }

    public boolean isRlShopStatusManagement() {
        return rlShopStatusManagement;
    }

    public boolean isLlShopStatusFrozen() {
        return llShopStatusFrozen;
    }

    public boolean isImgShopDetailCollect() {
        return imgShopDetailCollect;
    }

    public String getShopDetailTitle() {
        return shopDetailTitle;
    }

    public String getTvShopDetailDesc() {
        return tvShopDetailDesc;
    }

    public int getSgRankingShopDetail() {
        return sgRankingShopDetail;
    }

    public int getIvShopDetailImRes() {
        return ivShopDetailImRes;
    }

    public ShopDetailUseCase getShopDetailUseCase() {
        return shopDetailUseCase;
    }

    public String getShopTypeDesc() {
        return shopTypeDesc;
    }

    public void setPopupWindowProxy(PopupWindowProxy popupWindowProxy) {
        this.popupWindowProxy = popupWindowProxy;
    }

    public int getTvShopTypeBg() {
        return tvShopTypeBg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The proxy and the use case must exist before initData, since the request goes through
        // shopDetailUseCase and its error callbacks call setMode on defaultViewProxy.
        defaultViewProxy = new GCommonDefaultViewProxy();

        shopDetailUseCase = obtainUseCase(ShopDetailUseCase.class);
        initData(INIT_TYPE);
    }

    private void initData(final int initType) {
        // The loading dialog is dismissed on every callback path; initType is passed through to
        // dealData and decides how much of the page is rebuilt.
        showLoadingDig();
        shopDetailUseCase.getXPOPDetailNew(new SubscriberResult<ShopDetailNewBean.ShopDataBean>() {
            @Override
            public void onSuccess(ShopDetailNewBean.ShopDataBean shopDetailBean) {
                // A null body is treated as no shop and switches to the CUSTOM empty view without
                // a retry button; shopDetailInfo keeps any earlier value.
                if (shopDetailBean != null) {
                    shopDetailInfo = shopDetailBean;
                    isShowEmptyView = false;
                    dealData(shopDetailBean, initType);
                    // Posted after dealData has filled the fields from the new data.
                    postEvent(new ShopDetailInitForShareEvent());
                } else {
                    notifyChange(GCommonDefaultViewProxy.Mode.CUSTOM);
                }
                dismissLoadingDig();
            }

            @Override
            public void onError(int code, String message) {
                // Both error paths show the NETWORK empty view, whose retry button is wired to
                // onRefresh in onEmptyViewClick.
                dismissLoadingDig();
                showToast(message);
                notifyChange(GCommonDefaultViewProxy.Mode.NETWORK);
            }

            @Override
            public void onFailure(Throwable e) {
                e.printStackTrace();
                dismissLoadingDig();
                showToast(R.string.comm_request_network_unavaliable);
                notifyChange(GCommonDefaultViewProxy.Mode.NETWORK);
            }
        }, shopId);
    }

    /**
     * 显示空状态图
     */
    private void notifyChange(GCommonDefaultViewProxy.Mode mode) {
        // Sets the flag and mode first, then calls the no-argument notifyChange so all bindings,
        // including the empty view and retry button, refresh together.
        isShowEmptyView = true;
        defaultViewProxy.setMode(mode);
        if (mode.equals(GCommonDefaultViewProxy.Mode.CUSTOM)) {
            showRetryButton = false;
        } else {
            showRetryButton = true;
        }
        notifyChange();
    }

    /**
     * 处理shopDetail的init信息
     */
    private void dealData(ShopDetailNewBean.ShopDataBean shopDetailBean, final int initType) {
        // Only status 0 counts as a running shop; a null shop or any other status shows the frozen
        // layout and leaves the other fields as they were.
        ShopDataInfo shop = shopDetailBean.getShop();
        //判断是否有效店铺
        if (shop != null && shop.getStatus() == 0) {
            if (initType == INIT_TYPE) {//如果是第一次初始化，则需要进行如下的装载
                shopAdvet = shop.getDescription();
                shopLogo = shop.getIcon();
                shopName = shop.getName();
                if (shop.getShopLevel() != null) {
                    sgRankingShopDetail = shop.getShopLevel().getLevel();  //显示level
                }
                // shopCoupons becomes true only for a non-empty batch list; otherwise it keeps its
                // previous value, false at start.
                if (shopDetailBean.getCoupons() != null && !ListUtils.isEmpty(shopDetailBean.getCoupons().getBatches())) {
                    shopCoupons = shopDetailBean.getCoupons().getBatches().size() > 0;
                }


                // Running layout on, frozen layout off; a later reload of a running shop takes the
                // else branch and leaves these as they were.
                rlShopStatusManagement = true;
                llShopStatusFrozen = false;
                //初始化类型的背景


                if (shop.getShopSupplier() != null) {
                    shopTypeDesc = shop.getShopSupplier().getShopTypeDesc();
                    initShopTypeBg(shop.getShopSupplier().getPlatformType());
                }

                //判断是不是店铺的所有者
                initImLayState(shop);

                ivShopDetailCategory = R.drawable.shop_detail_top_category;
                tvShopDetailCategoryTxtColor = Color.parseColor("#666666");

                // Runs after initImLayState on purpose: for platform types 3 and 4 it overrides
                // the IM icon and color that initImLayState chose.
                setButtonLayState(shop);
                //初始化店铺导航
                postEvent(new InitShopNavEvent());
                //collect 初始化
                setShopCollect(shop);

                //初始化上方的图片背景
                setShopDetailPicBg(shop);

                logopic = Drawee.newBuilder()
                        .setUrl(shopLogo)
                        .setImageWidth(ImageWidth.IMAGE_WIDTH_1_4)
                        .setAspectRatio(AspectRatio.RATIO_1_1)
                        .build();

                // Starts the separate like request; its callback updates the like count and icon
                // on its own and notifies those two bindings itself.
                initLikeView(shop.getId(), initType);
            } else {
                // Reload after login: only collect and like state are refreshed, everything else
                // stays from the first load.
                setShopCollect(shop);
                if (initType == LOGINED_AFTER_TYPE) {
                    // Completes the collect the user tapped before logging in, but only if the
                    // fresh data says the shop is not already collected; a null collection flag
                    // skips it.
                    if (shop.getIsCollection() != null && !shop.getIsCollection().isResult()) {
                        //登录后继续执行收藏
                        addCollect();
                    }
                }
                initLikeView(shop.getId(), initType);
            }

        } else {
            rlShopStatusManagement = false;
            llShopStatusFrozen = true;
        }
        // One notifyChange at the end refreshes every binding for whichever branch ran, frozen
        // included.
        notifyChange();
    }

    private void initShopTypeBg(long platformType) {
        // platformType is cast to int and mapped to a label background: 1 gives #000000, 2 gives
        // #EC5B5C, 3 gives #666666, 4 gives #FFC93B; any other value keeps the current color.
        switch ((int) platformType) {
            case 1:
                tvShopTypeBg = Color.parseColor("#000000");
                break;
            case 2:
                tvShopTypeBg = Color.parseColor("#EC5B5C");
                break;


            case 3:
                tvShopTypeBg = Color.parseColor("#666666");
                break;


            case 4:
                tvShopTypeBg = Color.parseColor("#FFC93B");
                break;
            default:
                break;
        }
    }

    /**
     * IM按钮与分类按钮的状态判定
     *
     * @param shopBean
     */
    private void setButtonLayState(ShopDataInfo shopBean) {


        //平台类型为3或4时不可联系卖家
        if (shopBean.getShopSupplier() != null) {
            // Types 3 and 4 turn the IM button off and grey it out; every case leaves the category
            // button clickable, and outside types 3 and 4 the icon and color chosen by
            // initImLayState remain.
            if (shopBean.getShopSupplier().getPlatformType() == 3 || shopBean.getShopSupplier().getPlatformType() == 4) {
                clickAbleIM = false;
                clickAbleCategory = true;
                ivShopDetailImRes = R.drawable.shop_detail_no_im;
                tvShopDetailImTextColor = Color.parseColor("#D8D8D8");
            } else {
                clickAbleIM = true;
                clickAbleCategory = true;
            }
        } else {
            clickAbleIM = true;
            clickAbleCategory = true;
        }
    }


    /**
     * 根据联系卖家的用户信息，判断具体的状态
     */
    private void initImLayState(ShopDataInfo shop) {
        // Compares the logged-in user's id, parsed as a long, with the shop owner's id; a match
        // means the viewer owns the shop and gets the disabled IM look. An empty user id goes
        // straight to the seller-contact icon.
        if (!TextUtils.isEmpty(GomeUser.user().getUserId())
                && shop.getUserId() == Long.parseLong(GomeUser.user().getUserId())) {
            ivShopDetailImRes = R.drawable.shop_detail_no_im;
            tvShopDetailImTextColor = Color.parseColor("#D8D8D8");
        } else {
            ivShopDetailImRes = R.drawable.shop_detail_connection_seller;
            tvShopDetailImTextColor = Color.parseColor("#666666");
        }

    }

    /**
     * 初始化赞
     */
    private void initLikeView(long id, final int initType) {

        // Requests like data for the shop id as a string together with the current user id and
        // token; the three zeros and the "simple" argument are passed as they stand.
        shopDetailUseCase.getShopDetailLike(new SubscriberResult<FavourEntity>() {
            @Override
            public void onSuccess(FavourEntity result) {
                // Also requires shopDetailInfo, so a like result arriving with no loaded shop is
                // treated as not liked and mFavourEntity stays unset.
                if (result != null && shopDetailInfo != null) {
                    mFavourEntity = result;
                    tvShopDetailLike = formatNumber(result.getUserQuantity());
                    // The icon shows liked only for a logged-in user, even when the result reports
                    // isLike.
                    if (GomeUser.user().isLogined() && result.isLike()) {
                        imgShopDetailLikeSelected = true;
                    } else {
                        imgShopDetailLikeSelected = false;

                    }
                    // After a login started from the like tap this completes the pending like,
                    // unless the user had already liked the shop.
                    if (initType == COLLECT_AFTER_TYPE && !result.isLike()) {
                        addLike();
                    }
                } else {
                    imgShopDetailLikeSelected = false;
                }
                // 56：点赞人数，21：点赞图标
                notifyPropertyChanged(56);
                notifyPropertyChanged(21);
            }

            @Override
            public void onError(int code, String message) {
                // On errors only the icon is reset and notified; the count text keeps its previous
                // value.
                imgShopDetailLikeSelected = false;
                notifyPropertyChanged(21);
            }

            @Override
            public void onFailure(Throwable e) {
                imgShopDetailLikeSelected = false;
                notifyPropertyChanged(21);
            }
        }, String.valueOf(id), 0, 0, 0, GomeUser.user().getUserId(), GomeUser.user().getToken(), "simple");
    }

    /**
     * 设置收藏信息
     *
     * @param shopBean
     */
    private void setShopCollect(ShopDataInfo shopBean) {
        // The collect icon is on only for a logged-in user whose collection flag is true; a
        // missing flag counts as not collected.
        if (GomeUser.user().isLogined() && shopBean.getIsCollection() != null) {

            if (shopBean.getIsCollection().isResult()) {
                imgShopDetailCollect = true;
            } else {
                imgShopDetailCollect = false;
            }
        } else {
            imgShopDetailCollect = false;
        }

        // When the quantity object is missing, collectNum keeps its previous value.
        if (shopBean.getShopCollectionQuantity() != null) {
            collectNum = formatNumber(shopBean.getShopCollectionQuantity().getQuantity());
        }
    }

    private String formatNumber(int number) {
        // Negative counts show as 0 and counts up to 9999 as plain digits. From 10000 the count is
        // divided by 10000 and shown with at most two decimals plus 万: 12345 gives 1.2345, shown
        // as 1.23万, and 10000 gives 1万.
        if (number < 0) {
            return "0";
        } else if (number < 10000) {
            return String.valueOf(number);
        } else {
            return new DecimalFormat("#.##").format(number / 10000.0) + "万";
        }
    }

    /***
     * 设置背景初始化
     *
     * @param shopBean
     */
    private void setShopDetailPicBg(ShopDataInfo shopBean) {
        // Defaults to bg_1; background indexes 1 to 5 pick bg_2 to bg_6, and any other index,
        // including 0, keeps bg_1.
        int res = R.drawable.xpop_shop_bg_1;
        switch (shopBean.getBackgroundIndex()) {
            case 1:
                res = R.drawable.xpop_shop_bg_2;
                break;
            case 2:
                res = R.drawable.xpop_shop_bg_3;
                break;
            case 3:
                res = R.drawable.xpop_shop_bg_4;
                break;
            case 4:
                res = R.drawable.xpop_shop_bg_5;
                break;
            case 5:
                res = R.drawable.xpop_shop_bg_6;
                break;
            default:
                break;
        }
        shopTopBg = Drawee.newBuilder()
                .setResourceId(res)
                .build();
    }

    public void setInitData(long listId, int iSelectTab) {
        // Has to run before onCreate's initData, because the request reads shopId at that moment;
        // if it has not run, the field's default 0 is sent.
        shopId = listId;
        this.iSelectTab = iSelectTab;
    }

    /**
     * shopDetail为空
     *
     * @return
     */
    public boolean isShowEmptyView() {
        // Set by notifyChange(Mode) and cleared only when initData receives a non-null shop body.
        return isShowEmptyView;
    }

    public GCommonDefaultView.OnRetryListener onEmptyViewClick() {
        // onRetry leaves for the main screen's life tab and onRefresh repeats the full first load;
        // retryType is not inspected in either.
        return new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int retryType) {
                MainActivity.startWithLifeTab(getContext());
            }

            @Override
            public void onRefresh(int retryType) {
                initData(INIT_TYPE);
            }
        };
    }

    public GCommonDefaultViewProxy getDefaultViewProxy() {
        return defaultViewProxy;
    }

    public boolean isShowRetryButton() {
        return showRetryButton;
    }


    private void showToast(@StringRes final int resid) {
        // Both showToast overloads do nothing when getActivityProxy returns null.
        ActivityProxy activityProxy = getActivityProxy();
        if (null != activityProxy) {
            activityProxy.showToast(getContext().getString(resid));
        }
    }

    private void showToast(String msg) {
        ActivityProxy activityProxy = getActivityProxy();
        if (null != activityProxy) {
            activityProxy.showToast(msg);
        }
    }


    /**
     * 显示进度条
     */
    private void showLoadingDig() {
        // Same null guard as showToast, so the loading dialog calls are skipped when no
        // ActivityProxy is available.
        if (getActivityProxy() != null) {
            getActivityProxy().showLoadingDialog();
        }
    }

    /**
     * 进度条隐藏
     */
    private void dismissLoadingDig() {
        if (getActivityProxy() != null) {
            getActivityProxy().dismissLoadingDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 点击事件处理
     *
     * @return
     */
    public OnClickCommand getClickCommand() {
        // Returns a new command on each call; ids not listed are ignored, and the IM and bottom
        // category ids act only while their clickAble flags are true.
        return new OnClickCommand() {
            @Override
            public void execute(int id) {
                switch (id) {
                    case R.id.ll_shop_detail_IM:
                        if (clickAbleIM) {
                            startChatAfterLogin();
                        }
                        break;
                    case R.id.tv_shop_status_frozen:
                        // The frozen-shop notice sends the user to MainActivity and closes this
                        // page through FinishActivityEvent.
                        startMainActiviy();
                        postEvent(new FinishActivityEvent());
                        break;
                    case R.id.comm_shop_detail_background:
                        startShopInfoActivity();
                        break;
                    case R.id.ll_shop_detail_bottom_category:
                        if (clickAbleCategory) {
                            gotoCateAndAll();
                        }
                        break;

                    case R.id.layout_shop_detail_collect:
                        dealCollectAfterLogin();
                        break;
                    case R.id.layout_shop_detail_like:
                        dealLikeAfterLogin();
                        break;
                }

            }
        };
    }

    //跳转店铺详情activity
    private void startShopInfoActivity() {
        Intent intent = new Intent(getContext(), ShopDetailInfoActivity.class);
        // Passes the loaded shop object as the SHOP_INFO extra, so this expects shopDetailInfo to
        // have been loaded.
        intent.putExtra("SHOP_INFO", shopDetailInfo.getShop());
        startActivity(intent);
    }

    private void startMainActiviy() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.putExtra("main_activity_tag", 1);
        startActivity(intent);
    }

    private void dealCollectAfterLogin() {
        // Already logged in: onLogin adds only when the flag is present and false, otherwise it
        // cancels, which also covers a missing shop or flag; each posts a statistics event with 1
        // for add and 0 for cancel. After a fresh login the page reloads with LOGINED_AFTER_TYPE
        // and dealData decides whether to add.
        dependOnLogin(new LoginDependCallback() {
            @Override
            public void onLogin(GomeUser user) {
                if (shopDetailInfo != null && shopDetailInfo.getShop() != null
                        && shopDetailInfo.getShop().getIsCollection() != null
                        && !shopDetailInfo.getShop().getIsCollection().isResult()) {
                    addCollect();
                    postEvent(new ShopStatisticsCollectEvent(shopId, 1));
                } else {
                    cancelCollect();
                    postEvent(new ShopStatisticsCollectEvent(shopId, 0));
                }
            }

            @Override
            public void onLoginSuccess(GomeUser user, Intent data) {
                initData(LOGINED_AFTER_TYPE);
            }

            @Override
            public void onLoginFail(GomeUser user, int requestCode, Intent data) {

            }
        });
    }

    /**
     * 点赞
     */
    private void dealLikeAfterLogin() {
        // Already logged in: toggles by mFavourEntity.isLike and posts a statistics event, 1 for
        // add and 0 for remove. After a fresh login the reload with COLLECT_AFTER_TYPE lets
        // initLikeView add the like if it is missing.
        dependOnLogin(new LoginDependCallback() {
            @Override
            public void onLogin(GomeUser user) {
                if (mFavourEntity != null) {
                    if (mFavourEntity.isLike()) {
                        deleteLike();
                        postEvent(new ShopDetailstatisticsThumbsUp(shopId, 0));
                    } else {
                        addLike();
                        postEvent(new ShopDetailstatisticsThumbsUp(shopId, 1));
                    }
                }
            }

            @Override
            public void onLoginSuccess(GomeUser user, Intent data) {
                initData(COLLECT_AFTER_TYPE);

            }

            @Override
            public void onLoginFail(GomeUser user, int requestCode, Intent data) {

            }
        });
    }

    private void addLike() {
        // Sends the shop id as a string with type 0. A response counts as success only when it is
        // non-null with an empty message; then the entity, icon and count are updated and the
        // animation event posted. Every outcome dismisses the loading dialog.
        getActivityProxy().showLoadingDialog();
        FavourRequestBody body = new FavourRequestBody();
        body.setId(shopDetailInfo.getShop().getId() + "");
        body.setType(0);
        shopDetailUseCase.addLike(new SubscriberResult<MResponse>() {
            @Override
            public void onSuccess(MResponse result) {
                if (result != null && TextUtils.isEmpty(result.getMessage())) {
                    mFavourEntity.setLike(true);
                    imgShopDetailLikeSelected = true;
                    try {
                        // Works only while the text is plain digits: "41" becomes "42", but a
                        // formatted "1.23万" throws, the exception is swallowed, and the count
                        // stays as it was while the icon still changes.
                        tvShopDetailLike = String.valueOf(Integer.parseInt(tvShopDetailLike) + 1);
                    } catch (Exception e) {
                    }

                    notifyPropertyChanged(21);
                    notifyPropertyChanged(56);
                    postEvent(new ShopDetailLikeAnimEvent());
                }
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onError(int code, String message) {
                getActivityProxy().showToast("点赞失败");
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable e) {
                getActivityProxy().showToast("点赞失败");
                getActivityProxy().dismissLoadingDialog();
            }
        }, body);
    }

    private void deleteLike() {
        // Mirrors addLike with the same success test and the same parse rule for the count, here
        // decremented by one; the id is the last argument, after type 0.
        getActivityProxy().showLoadingDialog();
        shopDetailUseCase.deleteLike(new SubscriberResult<MResponse>() {
            @Override
            public void onSuccess(MResponse result) {
                if (result != null && TextUtils.isEmpty(result.getMessage())) {
                    mFavourEntity.setLike(false);
                    imgShopDetailLikeSelected = false;
                    try {
                        tvShopDetailLike = String.valueOf(Integer.parseInt(tvShopDetailLike) - 1);
                    } catch (Exception e) {
                    }
                    notifyPropertyChanged(21);
                    notifyPropertyChanged(56);
                    postEvent(new ShopDetailLikeAnimEvent());
                }
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onError(int code, String message) {
                getActivityProxy().showToast("取消点赞失败");
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable e) {
                getActivityProxy().showToast("取消点赞失败");
                getActivityProxy().dismissLoadingDialog();
            }
        }, 0, shopDetailInfo.getShop().getId() + "");
    }

    /**
     * 添加收藏
     */
    private void addCollect() {
        // Uses shopId for the request, not the id inside shopDetailInfo; on success the new state
        // is written back into shopDetailInfo's collection flag so the next tap in
        // dealCollectAfterLogin cancels.
        getActivityProxy().showLoadingDialog();
        ShopCollectV2 body = new ShopCollectV2();
        body.setShopId(shopId);
        shopDetailUseCase.addCollect(new SubscriberResult<MResponse>() {
            @Override
            public void onSuccess(MResponse result) {
                if (result != null && TextUtils.isEmpty(result.getMessage())) {
                    imgShopDetailCollect = true;
                    // The flag object is updated in place without a null check; both callers reach
                    // addCollect only when the flag is non-null.
                    ShopDataInfo.IsCollectionBean isCollectionBean = shopDetailInfo.getShop().getIsCollection();
                    isCollectionBean.setResult(true);
                    shopDetailInfo.getShop().setIsCollection(isCollectionBean);
                    try {
                        // The count binding is notified only if the increment parsed; the icon
                        // binding below is notified either way.
                        collectNum = String.valueOf(Integer.parseInt(collectNum) + 1);
                        // 8：收藏数
                        notifyPropertyChanged(8);
                    } catch (Exception e) {
                    }
                    // 20：收藏图标
                    notifyPropertyChanged(20);
                    postEvent(new ShopDetaiCollectAnimEvent());

                }
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onError(int code, String message) {
                getActivityProxy().showToast("收藏失败");
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable e) {
                getActivityProxy().showToast("请检查网络");
                getActivityProxy().dismissLoadingDialog();
            }
        }, body);
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        // Unlike addCollect this does not open the loading dialog, yet each callback dismisses it.
        // The flag is null-checked here because dealCollectAfterLogin also lands here when the
        // flag is missing.
        shopDetailUseCase.cancelCollect(new SubscriberResult<MResponse>() {
            @Override
            public void onSuccess(MResponse result) {
                if (result != null && TextUtils.isEmpty(result.getMessage())) {
                    imgShopDetailCollect = false;
                    ShopDataInfo.IsCollectionBean isCollectionBean = shopDetailInfo.getShop().getIsCollection();
                    if (isCollectionBean != null) {
                        isCollectionBean.setResult(false);
                    }
                    try {
                        collectNum = String.valueOf(Integer.parseInt(collectNum) - 1);
                        notifyPropertyChanged(8);
                    } catch (Exception e) {
                    }
                    shopDetailInfo.getShop().setIsCollection(isCollectionBean);
                    notifyPropertyChanged(20);
                    postEvent(new ShopDetaiCollectAnimEvent());
                }
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onError(int code, String message) {
                getActivityProxy().showToast("取消收藏失败");
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable e) {
                getActivityProxy().showToast("请检查网络");
                getActivityProxy().dismissLoadingDialog();
            }
        }, shopId);
    }

    private void startChatAfterLogin() {
        dependOnLogin(new LoginDependCallback() {
            @Override
            public void onLogin(GomeUser user) {
                // Already logged in: opens the chat directly.
                startChatActivity();
            }

            @Override
            public void onLoginSuccess(GomeUser user, Intent data) {
                // A login started from the IM button rechecks ownership: if the new user owns this
                // shop, the IM button is greyed out instead of opening a chat with themselves.
                if (!TextUtils.isEmpty(GomeUser.user().getUserId()) && shopDetailInfo.getShop().getUserId() == Long.parseLong(GomeUser.user().getUserId())) {
                    tvShopDetailImTextColor = Color.parseColor("#D8D8D8");
                    ivShopDetailImRes = R.drawable.shop_detail_no_im;
                    // 刷新IM图标与文字颜色
                    notifyPropertyChanged(29);
                    notifyPropertyChanged(55);
                } else {
                    startChatActivity();
                }
            }

            @Override
            public void onLoginFail(GomeUser user, int requestCode, Intent data) {

            }
        });
    }

    /**
     * 进入聊天界面
     */
    private void startChatActivity() {
        // Does nothing until shop data is loaded. The chat gets a Shop built from name, id as a
        // string, icon and hasCoupons(), and a group id that IMSDKManager derives from the owner's
        // user id and shopId.
        if (shopDetailInfo != null && shopDetailInfo.getShop() != null) {
            Shop shop = new Shop(
                    shopDetailInfo.getShop().getName(),
                    shopDetailInfo.getShop().getId() + "",
                    shopDetailInfo.getShop().getIcon(),
                    hasCoupons(),
                    false);
            long userId = shopDetailInfo.getShop().getUserId();
            ChatActivity.start(getContext(), 1, IMSDKManager.getInstance().getGroupIdBySuc(userId, shopId), shop);
        }
    }


    private boolean hasCoupons() {
        // Same test as the one behind shopCoupons in dealData, but read from the current
        // shopDetailInfo each time it is called.
        return shopDetailInfo != null
                && shopDetailInfo.getCoupons() != null
                && shopDetailInfo.getCoupons().getBatches() != null
                && shopDetailInfo.getCoupons().getBatches().size() > 0;
    }


    /**
     * 进入店铺搜索界面
     */
    private void startShopSearchMenuActivity() {
        Bundle bundle = new Bundle();
        // The search screen receives only shopId and a vShopType of 0.
        bundle.putLong(SHOP_ID, shopId);
        bundle.putInt(SHOP_VSHOPTYPE, 0);
        Intent intent = new Intent(getContext(), ShopSearchMenuActivity.class);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    /**
     * 进入商品分类页
     */
    private void gotoCateAndAll() {
        // Passes the untruncated shopName together with the notice, logo and the current discount
        // and coupon flags.
        Bundle bundle = new Bundle();
        bundle.putLong(SHOP_ID, shopId);
        bundle.putString(SHOP_NAME, shopName);
        bundle.putString(SHOP_ADVET, shopAdvet);
        bundle.putString(SHOP_LOGO, shopLogo);
        bundle.putBoolean(SHOP_DISCOUNTS, shopDiscount);
        bundle.putBoolean(SHOP_COUPONS, shopCoupons);
        Intent intent = new Intent(getContext(), ShopDetailCategoryActivity.class);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    @BindingAdapter("clickListenerAndInit")
    public static void clickListener(GCommonTitleBar view
            , View.OnClickListener listener) {
        // Both right-hand icons share one listener, which is why titleBarRightListener switches on
        // view id; the search field's hint text and color are set here too.
        view.getRightCustomView().findViewById(R.id.iv_shop_detail_category).setOnClickListener(listener);
        view.getRightCustomView().findViewById(R.id.iv_shop_detail_share).setOnClickListener(listener);
        view.getCenterSearchEditText().setHint("搜索店铺内商品");
        view.getCenterSearchEditText().setHintTextColor(Color.parseColor("#999999"));
        view.getCenterSearchEditText().setFocusable(false); // a press opens the in-shop search
    }

    @BindingAdapter("shopDetailTitleBarClick")
    public static void clickListener(GCommonTitleBar view
            , GCommonTitleBar.OnTitleBarListener listener) {
        view.setListener(listener);
    }

    @BindingAdapter("shopdetailImageSelected")
    public static void imageviewSelected(ImageView view, boolean isSelected) {
        // Binds a boolean to the view's selected state, used for the like and collect icons.
        view.setSelected(isSelected);
    }

    @BindingAdapter("shopdetail_imagesrc")
    public static void setImageViewResource(ImageView imageView, int resId) {
        // Binds a drawable resource id, such as ivShopDetailImRes, straight to the image.
        imageView.setImageResource(resId);

    }

    /**
     * 获取evenbus消息，实现跳转进入商品详情界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShopDeatailGotoProductInfo(ShopDeatailGotoProductInfoEvent event) {
        // Each subscriber first asks EventProxy whether the event came from another page for this
        // context and returns early if so.
        if (EventProxy.getDefault().isFromOtherPage(getContext())) return;
        ProductDetailActivity.start(getContext(), event.getmShopId(), event.getmProducetId(), event.getmMainImg(), "");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShopDetailGoAllProduct(ShopDetailGoAllProductEvent event) {
        if (EventProxy.getDefault().isFromOtherPage(getContext())) return;
        // Opens the full product list with the shop's id, raw name, notice, logo and coupon flag.
        ShopDetailItemListActivity.gotoTotalActivity(getContext(), shopId, shopName, shopAdvet, shopLogo, shopCoupons);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShopDetailReceiveTickets(ShopDetailReceiveTicketsEvent event) {
        if (EventProxy.getDefault().isFromOtherPage(getContext())) return;
        // Logged-out users are sent to LoginActivity with a plain startActivity; nothing resumes
        // the claim afterwards, so the coupon has to be tapped again.
        if (GomeUser.user().isLogined()) {
            receiveRedPacket(event.getBatchSn());
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }

    }

    //领取店铺券
    public void receiveRedPacket(String code) {
        // Carries the logged-in user's id parsed as a long and the coupon batch code. A success
        // toast appears only for a non-null status; errors show the server message and failures
        // the network-unavailable string.
        ReceiveTicketsInformation setting = new ReceiveTicketsInformation();
        setting.setUserId(Long.parseLong(GomeUser.user().getUserId()));
        setting.setBatchSn(code);
        shopDetailUseCase.getShopTicket(new SubscriberResult<BradeNoTicketsReceiveStatus>() {
            @Override
            public void onSuccess(BradeNoTicketsReceiveStatus receiveStatus) {
                if (receiveStatus != null) {
                    getActivityProxy().showToast(getContext().getResources().getString(R.string.bradeno_receive_ticket_success));
                }
            }

            @Override
            public void onError(int code, String msg) {
                getActivityProxy().showToast(msg);
            }

            @Override
            public void onFailure(Throwable e) {
                showToast(R.string.comm_request_network_unavaliable);
            }
        }, setting);


    }


}
