/*
 * Maps action strings sent from web pages to RouteAction handlers through one shared registry
 * object. getInstance creates that object lazily, and getHandler fills a primary table the first
 * time it runs, then looks an action up in that table and falls back to a second, one-entry table.
 * Each handler is built once, and the same object is returned for every later lookup of its key,
 * so all callers share it. Filling and lookups run under the registry's own lock because
 * getHandler is synchronized.
 */
package app.router;

import common.AlertHandler;
import common.ConfirmHandler;
import common.CopyHandler;
import common.FeedbackAppHandler;
import common.GetAccessTokenHandler;
import common.GetLoginStatusHandler;
import common.LocalJumpHandler;
import common.LocalJumpWithShareHandler;
import common.LoginHandler;
import common.LogoutHandler;
import common.MyCouponHandler;
import common.OpenAppHandler;
import common.PromptHandler;
import common.RegisterHandler;
import common.SavePictureHandler;
import common.ShareHandler;
import common.StatisticsHandler;
import common.TabHandler;
import common.ToastHandler;
import common.UpdateShareContentsHandler;
import common.UpdateTitleStatusHandler;
import common.UpdateWebViewStateHandler;
import common.ViewLargerPictureHandler;

import java.util.HashMap;

import mine.MyShopHandler;

/**
 * Keys are matched exactly and case-sensitively. Their styles differ: some are module/action pairs
 * such as common/MyCoupon beside mine/coupon, and some are page paths such as
 * /buyer/mime/home.html.
 */
public class BridgeRegistry {


    /*单例类*/
    public static BridgeRegistry instance;

    /*handler路由表*/
    private HashMap<String, RouteAction> handlers = new HashMap<>();

    /*操作路由表*/
    private HashMap<String,RouteAction> fallbackHandlers = new HashMap<>();

    /**
     * The constructor is private, so getInstance is the only way to get a registry and both tables
     * live in one object.
     */
    private BridgeRegistry(){

    }

    /**
     * Creation is double-checked. Once the registry exists, calls return from the unlocked check
     * below, and only callers that find no instance take the class lock.
     */
    public static BridgeRegistry getInstance(){

        if(instance != null){
            return instance;
        }


        /*加锁*/
        synchronized (BridgeRegistry.class){

            // Checked again under the lock because another thread may have created the registry
            // after this thread's unlocked check. Without this check, a second registry with its
            // own tables would replace the first.
            if(instance == null){
                instance = new BridgeRegistry();
            }

        }

        // Returns the registry built by this thread or by whichever thread reached the lock first.
        return instance;
    }

    /*初始化handlers*/
    public synchronized RouteAction getHandler(String action){

        // The table is filled only while it is empty, so the first getHandler call builds every
        // handler and later calls only look up. Because the method is synchronized, no other
        // thread can look up in a half-filled table or fill it a second time. A key put twice
        // would keep the later object, since HashMap.put replaces the value.
        if (handlers.size() <= 0){
            handlers.put("common/toast",new ToastHandler());//Toast提示
            handlers.put("common/alert",new AlertHandler());//弹框提示
            handlers.put("common/confirm",new ConfirmHandler());//浏览器confirm策略
            handlers.put("common/prompt",new PromptHandler());
            handlers.put("common/login",new LoginHandler());
            handlers.put("common/getLoginStatus",new GetLoginStatusHandler());//获取登录状态
            handlers.put("common/logout",new LogoutHandler());//退出登录
            handlers.put("common/register",new RegisterHandler());//注册
            handlers.put("common/statistics",new StatisticsHandler());
            handlers.put("common/share",new ShareHandler());
            handlers.put("common/localJump",new LocalJumpHandler());
            handlers.put("common/productDetail",new common.ProductDetailHandler());
            handlers.put("common/MyCoupon",new MyCouponHandler());
            handlers.put("common/copy",new CopyHandler());
            handlers.put("common/open_app",new OpenAppHandler());
            handlers.put("common/feedback_app",new FeedbackAppHandler());
            handlers.put("common/savePicture",new SavePictureHandler());
            handlers.put("common/localJumpWithShare",new LocalJumpWithShareHandler());
            handlers.put("common/tab",new TabHandler());
            handlers.put("common/updateTitleStatus",new UpdateTitleStatusHandler());
            handlers.put("common/choosePicture",new common.ChoosePictureHandler());
            handlers.put("common/updateShareContents",new UpdateShareContentsHandler());
            handlers.put("common/viewLargerPicture",new ViewLargerPictureHandler());
            handlers.put("common/updateWebViewState",new UpdateWebViewStateHandler());
            handlers.put("common/checkIsExpert",new common.CheckIsExpertHandler());
            handlers.put("common/getGomeAccessToken",new GetAccessTokenHandler());


            /*=================拷贝操作=================*/
            handlers.put("copy/shop",new copy.CopyItemHandler());//店铺复制
            // Shop and product copy use the same handler class, but each key gets its own
            // CopyItemHandler instance, so state kept in one is not seen through the other.
            handlers.put("copy/product",new copy.CopyItemHandler());//商品复制


            /*=================分享模块=================*/
            handlers.put("share/product",new share.ShareProductHandler());
            handlers.put("share/shop",new share.ShareShopHandler());
            handlers.put("share/topic",new share.ShareTopicHandler());
            handlers.put("share/topic/out",new share.ShareTopicOutHandler());
            handlers.put("share/circleInfo",new share.ShareCircleInfoHandler());
            handlers.put("share/couponCenter",new share.ShareCouponCenterHandler());
            handlers.put("share/couponPlatform",new share.ShareCouponPlatformHandler());
            handlers.put("share/couponShop",new share.ShareCouponShopHandler());
            handlers.put("share/adv",new share.ShareAdvHandler());



            /*=================商品模块=================*/
            handlers.put("product/detail",new product.ProductPageHandler());
            handlers.put("product/search",new product.ProductSearchHandler());
            handlers.put("product/seeMore",new product.ProductSeeMoreHandler());

            /*=================go分销模块=================*/

            handlers.put("product/addProduct",new distribution.DistributionHandler());

            /*=================go店铺模块=================*/
            handlers.put("shop/detail",new shop.ShopDetailHandler());
            handlers.put("shop/setting",new shop.ShopSettingHandler());
            handlers.put("shop/classify",new shop.ShopClassifyHandler());
            handlers.put("shop/settle",new shop.ShopSettleHandler());
            handlers.put("shop/redPacket",new shop.ShopRedPacketHandler());
            handlers.put("shop/productManger",new shop.ShopProductManagerHandler());
            handlers.put("shop/addProduct",new shop.ShopAddProductHandler());


            /*=================活动模块=================*/
            handlers.put("promotion/event",new promotion.PromotionEventHandler());
            handlers.put("promotion/remindme",new promotion.PromotionRemindHandler());
            handlers.put("promotion/earnMoney",new promotion.EarnMoneyHandler());


            /*=================我的模块=================*/
            handlers.put("mine/shop",new MyShopHandler());
            handlers.put("mine/coupon",new mine.MineCouponHandler());
            handlers.put("mine/order_manage",new mine.OrderManageHandler());
            handlers.put("mine/money",new mine.MineMoneyHandler());
            // These two keys are page paths and must match the incoming action text character for
            // character. The second key reuses the class behind shop/detail but gets its own
            // instance.
            handlers.put("/buyer/mime/home.html",new mine.MineHomeHandler());
            handlers.put("/buyer/mime/shopDetail.html",new shop.ShopDetailHandler());

            handlers.put("mine/setPassword",new mine.SetPasswordHandler());
            handlers.put("mine/findPassword",new mine.FindPasswordHandler());
            handlers.put("mine/createNewAddress",new mine.CreateAddressHandler());
            handlers.put("mine/rebateList",new mine.RebateListHandler());
            handlers.put("mine/collection",new mine.CollectionHandler());
            handlers.put("mine/accountSetting",new mine.AccountSettingHandler());
            handlers.put("mine/userInfo",new mine.UserInfoHandler());
            handlers.put("mine/account",new mine.AccountHandler());
            handlers.put("mine/feedBack",new mine.FeedBackHandler());
            handlers.put("mine/followFriends",new mine.FollowFriendsHandler());
            handlers.put("mine/applyExpert",new mine.ApplyExpertHandler());
            handlers.put("mine/qrCodeCapture",new mine.QrCodeCaptureHandler());


            /*=================l列表模块=================*/
            handlers.put("list/category",new list.CategoryListHandler());//分类
            handlers.put("list/couponcenter",new list.CouponCenterListHandler());//优惠
            handlers.put("list/financial",new list.FinancialListHandler());//理财
            handlers.put("list/kindpro",new list.KindProductListHandler());
            handlers.put("list/lookcheap",new list.LookCheapListHandler());
            handlers.put("list/shopping",new list.ShoppingListHandler());//购物
            handlers.put("list/videoList",new list.VideoListHandler());


            /*=================圈子模块=================*/
            handlers.put("circle/home",new circle.CircleHomeHandler());//圈子主页
            handlers.put("circle/topicDetail",new circle.TopicDetailHandler());//圈子的话题
            handlers.put("circle/mine",new circle.MyCircleHandler());
            handlers.put("circle/create",new circle.CircleCreateHandler());//我要建群
            handlers.put("circle/square",new circle.CircleSquareHandler());//圈子广场

            /*=================群组模块=================*/
            handlers.put("group/detail",new group.GroupDetailHandler());//群组详情
            handlers.put("group/members",new group.GroupMembersHandler());//群组成员


            /*=================订单=================*/
            handlers.put("order/detail",new order.OrderDetailHandler());//订单详情
            // Detail, comment and service resolve to three separate OrderDetailHandler instances,
            // so all three actions reach the same handler code.
            handlers.put("order/comment",new order.OrderDetailHandler());//评价
            handlers.put("order/service",new order.OrderDetailHandler());//联系客服
            handlers.put("order/pay",new order.OrderPayHandler());//支付
            handlers.put("order/forwardTraceShipping",new order.TraceShippingHandler());//物流追爆
            handlers.put("order/forwardReturnOrExchange",new order.ReturnOrExchangeHandler());//申请售后
            handlers.put("order/returnOrExchangeSend",new order.ReturnOrExchangeSendHandler());//退换货
            handlers.put("order/confirmReceipt",new order.ConfirmReceiptHandler());//待收货
            handlers.put("order/confirmOrder",new order.ConfirmOrderHandler());//确认订单
            handlers.put("order/waitingPayOrderDetail",new order.WaitingPayOrderDetailHandler());//待付款
            handlers.put("order/evaluateOrder",new order.EvaluateOrderHandler());//待评价
            handlers.put("order/list",new order.OrderListHandler());//订单列表
            handlers.put("order/afterSaleOrderDetail",new order.AfterSaleOrderDetailHandler());//售后详情
            handlers.put("order/cashierDesk",new order.CashierDeskHandler());//收银台





            /*=================搜索模块=================*/
            handlers.put("search/search",new search.SearchHandler());//搜索

            /*=================IM模块=================*/
            handlers.put("im/userDetail",new im.ImUserDetailHandler());
            handlers.put("im/chat",new im.ImChatHandler());
            handlers.put("im/messageList",new im.ImMessageListHandler());

            /*=================APP模块=================*/
            handlers.put("app/environment",new app.EnvironmentHandler());//app环境

            /*=================PC登录=================*/
            handlers.put("pc/login",new common.PcLoginHandler());

        }


        // The fallback table is filled lazily in the same way, independently of the primary one.
        // It answers only actions that the primary table lacks.
        if(fallbackHandlers.size() <= 0){
            fallbackHandlers.put("/distribution/index",new distribution.DistributionHandler());
        }

        // The primary table wins over the fallback. For example, order/pay returns the
        // OrderPayHandler, and /distribution/index misses the primary table and returns the
        // fallback DistributionHandler. An unknown action, or null, finds no entry in either map,
        // so the caller gets null.
        return handlers.get(action) != null ? handlers.get(action) : fallbackHandlers.get(action);
    }



}
