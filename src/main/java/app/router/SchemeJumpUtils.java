/*
 * Turns the query parameters of app scheme links into navigation. Each open method reads fields
 * from a Uri, builds the beans or Intent extras a screen expects and starts that screen, often
 * choosing among several screens by a type parameter. Numeric fields are read through
 * H5SchemeUtils helpers, and openWebView decodes its page and image URLs from Base64. The
 * remaining methods build an activity code from two parameters, forward an access-token request to
 * a SubscriberResult, and give GCookie a cookie that carries the app's common parameters. All
 * methods are static and share no state, so they can be called in any order.
 */
package app.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import api.client.KeyValue;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.bean.share.Order;
import cn.com.cyroza.meixin.bean.share.Product;
import cn.com.cyroza.meixin.bean.share.Shop;
import cn.com.cyroza.meixin.bean.shopping.OrderCouponV2;
import cn.com.cyroza.meixin.bean.shopping.OrderDivisionItemV2;
import cn.com.cyroza.meixin.ui.h5.WebViewActivityWithClose;
import cn.com.cyroza.meixin.ui.h5.WebViewActivityWithRightText;
import cn.com.cyroza.meixin.ui.h5.WebViewActivityWithShare;
import cn.com.cyroza.meixin.ui.h5.WebviewActivityWithCloseAndRightText;
import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MineOrderGoodsEvaluateActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MyOrderDetailAndLogisticsWebviewActivity;
import cn.com.cyroza.meixin.ui.seller.orderandother.activity.order.SellerAfterSalesOrderDetailActivity;
import cn.com.cyroza.meixin.ui.seller.orderandother.activity.order.SellerForwardOrderDetailActivity;
import cn.com.cyroza.meixin.utils.GUtils;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.http.GCookie;
import com.cyroza.common.view.GCommonToast;
import com.mx.velrivex.legacy.view.ui.activity.GroupCreateActivity;
import com.mx.velrivex.legacy.view.ui.activity.MyGroupListActivity;
import com.mx.velrivex.model.CircleService;
import com.mx.engine.utils.SubscriberResult;
import com.mx.im.history.view.activity.ChatActivity;
import com.mx.network.MApi;
import com.mx.network.MCallback;
import com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivity;
import com.mx.pelrivio.model.api.UserService;
import com.mx.pelrivio.model.bean.AccessTokenBean;
import com.obdelin.imlibrary.IMSDKManager;
import com.obdelin.statisticslibrary.utils.OrderOrigin;
import com.obdelin.statisticslibrary.utils.TelephoneUtil;


import retrofit.Retrofit;
import retrofit.Callback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;

import retrofit2.Call;
import retrofit2.Response;

public final class SchemeJumpUtils {

    /**
     * 打开客服窗口
     */
    public static void openChat(final Context context, Uri uri) {
        // type picks the kind of conversation: 1 product, 2 shop, 3 and 4 order, 5 after-sale. Any
        // other value opens a plain chat by imId. The literal is compared first, so a missing type
        // does not throw and falls through to the last branch.
        String type = uri.getQueryParameter("type");
        if ("1".equals(type)) {
            //商品会话
            String productName = uri.getQueryParameter("productName");
            long productId = H5SchemeUtils.getLongParam(uri, "productId");
            long shopId = H5SchemeUtils.getLongParam(uri, "shopId");

            double productPrice = H5SchemeUtils.getDoubleParam(uri, "productPrice");
            double rebatePrice = H5SchemeUtils.getDoubleParam(uri, "rebatePrice");
            String kid = uri.getQueryParameter("kid");
            long sellerId = H5SchemeUtils.getLongParam(uri, "sellerId");

            String productImageUrl = H5SchemeUtils.getQueryStringForBase64(uri, "productLogo");
            Product product = new Product();
            product.setProId(productId);
            product.setProdName(productName);
            product.setRebatePrice(rebatePrice);
            product.setProdPirce(productPrice);
            product.setProductLogo(productImageUrl);
            product.setShopId(shopId);
            product.setKid(kid);
            // The product conversation is addressed by a group id derived from the seller id
            // alone, and the filled Product is passed along with it.
            ChatActivity.start(context, 1, IMSDKManager.getInstance().getGroupIdBySuc(sellerId), product);

        } else if ("2".equals(type)) {
            //店铺会话
            String shopName = uri.getQueryParameter("shopName");
            // The shopId parameter is read into isSelf and passed to Shop as its second argument.
            // isStraightDown and isRedPackage become isSelt and isRob.
            String isSelf = uri.getQueryParameter("shopId");
            String shopLogo = H5SchemeUtils.getQueryStringForBase64(uri, "shopIcon");
            boolean isSelt = uri.getBooleanQueryParameter("isStraightDown", false);
            boolean isRob = uri.getBooleanQueryParameter("isRedPackage", false);
            long sellerId = H5SchemeUtils.getLongParam(uri, "sellerId");

            Shop shop = new Shop(shopName, isSelf, shopLogo, isSelt, isRob);
            String shopType = uri.getQueryParameter("shopType");
            //判断直接发送还是创建群聊
            if ("xpop".equalsIgnoreCase(shopType)) {
                //创建群聊
                long shopId = 0;
                // For an xpop shop, the chat is keyed by both seller id and shop id. An empty
                // shopId leaves the id at 0, and a non-numeric one makes Long.parseLong throw
                // NumberFormatException. The Shop built above is not passed in this branch, and a
                // shopType that is neither xpop nor mshop opens nothing.
                if (!TextUtils.isEmpty(isSelf)) {
                    shopId = Long.parseLong(isSelf);
                }
                ChatActivity.start(context, 1, IMSDKManager.getInstance().getGroupIdBySuc(sellerId, shopId), 0);
            } else if ("mshop".equalsIgnoreCase(shopType)) {
                //直接发送
                ChatActivity.start(context, 1, IMSDKManager.getInstance().getGroupIdBySuc(sellerId), shop);
            }
        } else if ("3".equals(type)) {
            //订单会话
            String orderType = uri.getQueryParameter("orderType");
            // The query key is mergerId while the variable is mergeId. Setting it on the Order is
            // the only difference between type 3 and type 4.
            String mergeId = uri.getQueryParameter("mergerId");
            String sellerId = uri.getQueryParameter("sellerId");
            String orderId = uri.getQueryParameter("orderId");
            String orderTime = uri.getQueryParameter("orderTime");
            String orderMoney = uri.getQueryParameter("orderMoney");
            String orderKidUrl = H5SchemeUtils.getQueryStringForBase64(uri, "productImage");
            long shopId = H5SchemeUtils.getLongParam(uri, "shopId");
            Order order = new Order();
            order.setExtType(orderType);
            order.setExtId(orderId);
            order.setMergerId(mergeId);
            order.setExtTime(orderTime);
            order.setAmount(orderMoney);
            order.setExtUrl(orderKidUrl);
            // Without a sellerId no chat opens, because the group id needs it. A non-numeric
            // sellerId throws NumberFormatException from Long.parseLong.
            if (!TextUtils.isEmpty(sellerId)) {
                ChatActivity.start(context, 1, IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(sellerId), shopId), order);
            }
        } else if ("4".equals(type)) {
            //订单会话
            String orderType = uri.getQueryParameter("orderType");
            String orderId = uri.getQueryParameter("orderId");
            String sellerId = uri.getQueryParameter("sellerId");
            String orderTime = uri.getQueryParameter("orderTime");
            String orderMoney = uri.getQueryParameter("orderMoney");
            String orderKidUrl = H5SchemeUtils.getQueryStringForBase64(uri, "productImage");
            long shopId = H5SchemeUtils.getLongParam(uri, "shopId");
            Order order = new Order();
            order.setExtType(orderType);
            order.setExtId(orderId);
            order.setExtUrl(orderKidUrl);
            order.setAmount(orderMoney);
            order.setExtTime(orderTime);
            // Same sellerId guard as type 3.
            if (!TextUtils.isEmpty(sellerId)) {
                ChatActivity.start(context, 1, IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(sellerId), shopId), order);
            }
        } else if ("5".equals(type)) {
            //售后会话
            String afterOrderType = uri.getQueryParameter("orderType");
            // After-sale chats use afterSaleId as the Order's ext id and set no amount or merger
            // id.
            String afterOrderId = uri.getQueryParameter("afterSaleId");
            String afterSellerId = uri.getQueryParameter("sellerId");
            String afterOrderTime = uri.getQueryParameter("orderTime");
            String afterOrderImgUrl = H5SchemeUtils.getQueryStringForBase64(uri, "productImage");
            long afterShopId = H5SchemeUtils.getLongParam(uri, "shopId");
            Order afterOrder = new Order();
            afterOrder.setExtType(afterOrderType);
            afterOrder.setExtId(afterOrderId);
            afterOrder.setExtTime(afterOrderTime);
            afterOrder.setExtUrl(afterOrderImgUrl);
            if (!TextUtils.isEmpty(afterSellerId)) {
                ChatActivity.start(context, 1, IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(afterSellerId), afterShopId), afterOrder);
            }

        } else {
            //直接打开聊天窗口
            String imId = uri.getQueryParameter("imId");
            // chatType must be an integer string. Integer.parseInt throws NumberFormatException
            // when it is missing or not numeric, so a link that reaches this branch needs
            // chatType.
            ChatActivity.start(context, Integer.parseInt(uri.getQueryParameter("chatType")), imId, 1);
        }
    }

    /**
     * Builds a one-item direct purchase plus its coupon from the link and opens order
     * confirmation. skuId becomes the item's sku id, and shopId is set on both the item and the
     * coupon.
     */
    public static void openOrderConfirm(Context context, Uri uri) {
        long shopId = H5SchemeUtils.getLongParam(uri, "shopId");
        long productId = H5SchemeUtils.getLongParam(uri, "skuId");
        String kid = uri.getQueryParameter("kid");
        int isOneYuan = H5SchemeUtils.getIntParam(uri, "isOneYuan");
        long couponId = H5SchemeUtils.getLongParam(uri, "couponId");
        double couponPrice = H5SchemeUtils.getDoubleParam(uri, "couponMoney");
        int productNum = H5SchemeUtils.getIntParam(uri, "productNum");
        int couponType = H5SchemeUtils.getIntParam(uri, "couponType");
        // A missing kid becomes an empty string, so the item never carries null.
        if (kid == null) {
            kid = "";
        }
        //特别提示:1元购商品数量规定为1
        ArrayList<OrderDivisionItemV2> datal = new ArrayList<>();
        OrderDivisionItemV2 item = new OrderDivisionItemV2();
        item.setKid(kid);
        item.setShopId(shopId);
        item.setSkuId(productId);
        // One-yuan purchases are forced to quantity 1 whatever productNum says. Otherwise
        // productNum is used as given.
        item.setQuantity(isOneYuan == 1 ? 1 : productNum);
        // The item's source code comes from OrderOrigin for this context, not from the link.
        item.setSourceCode(OrderOrigin.getOrderFinalOrigin(context));
        datal.add(item);

        OrderCouponV2 orderCoupon = new OrderCouponV2();
        orderCoupon.setId(couponId);
        orderCoupon.setShopId(shopId);
        orderCoupon.setQuantity(1);
        // couponMoney is scaled to hundredths and rounded, so 9.9 gives 990 even though 9.9 times
        // 100 is not exact in binary. The coupon quantity is always 1.
        orderCoupon.setMoney((int) Math.round(couponPrice * 100));
        // Coupon platform is 1 for one-yuan purchases. It is 2, with a group-buy activity of type
        // 1 and id groupBuyId, when couponType is 2. In every other case it is left unset.
        // One-yuan wins even when couponType is 2.
        if (1 == isOneYuan) {
            orderCoupon.setCouponPlat(1);
        } else {
            if (couponType == 2) {
                //团购商品
                orderCoupon.setCouponPlat(2);
                String groupBuyId = uri.getQueryParameter("groupBuyId");
                OrderCouponV2.ActivityBean activityBean = new OrderCouponV2.ActivityBean();
                activityBean.setId(groupBuyId);
                activityBean.setType(1);
                orderCoupon.setActivity(activityBean);
            }
        }
        // The single-item list and the coupon go to OrderConfirmActivity, with a fixed 0 as the
        // second argument.
        OrderConfirmActivity.into(context,0, datal, orderCoupon);
    }

    public static void openOrderEvaluate(Context context, Uri uri) {
        // orderId is required. Long.parseLong throws NumberFormatException if it is missing or not
        // a number, before any Intent is built.
        long orderId = Long.parseLong(uri.getQueryParameter("orderId"));
        Intent intent = new Intent(context, MineOrderGoodsEvaluateActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    public static void openMyGroupList(Context context) {
        Intent intent = new Intent(context, MyGroupListActivity.class);
        // The group list is always opened with isFromChat set to true.
        intent.putExtra("isFromChat", true);
        context.startActivity(intent);
    }

    public static void openGroupCreate(final Context context) {
        // Asks the circle service whether another group may be created, so the create screen opens
        // only after the reply arrives.
        ServiceFactory.getInstance().createService(CircleService.class)
                .checkGroupNumStatus()
                .enqueue(new Callback<MResponse>() {
                    @Override
                    public void onFailure(Throwable error) {
                        // A failed request shows the network-unavailable toast and opens nothing.
                        GCommonToast.show(context, context.getString(R.string.comm_request_network_unavaliable));
                    }

                    @Override
                    public void onResponse(retrofit.Response<MResponse> response, Retrofit requestInfo) {
                        MResponse mResponse = response.body();
                        // Creation is allowed only when the HTTP call succeeded and the body
                        // reports both code 0 and success. Any other reply shows the
                        // cannot-create-more-groups toast.
                        if (response.isSuccess() && mResponse.getCode() == 0 && mResponse.isSuccess()) {
                            context.startActivity(new Intent(context, GroupCreateActivity.class));
                        } else {
                            GCommonToast.show(context, context.getString(R.string.im_cannot_create_more_group));
                        }
                    }
                });
    }

    /**
     * Opens one of several web view screens. type chooses the screen, and noHistory is passed to
     * every one of them.
     */
    public static void openWebView(Context context, Uri uri) {
        String url = uri.getQueryParameter("url");
        int isNoHistory = H5SchemeUtils.getIntParam(uri, "noHistory");
        //url 为 base64 编码
        if (!TextUtils.isEmpty(url)) {
            // The url is decoded with Base64.DEFAULT and made into a String with the platform
            // default charset. Malformed Base64 makes Base64.decode throw
            // IllegalArgumentException. A null or empty url is passed on unchanged.
            url = new String(Base64.decode(url.getBytes(), Base64.DEFAULT));
        }


        String type = uri.getQueryParameter("type");
        if ("1".equals(type)) {
            WebViewActivityWithClose.start2(context, url, isNoHistory);
        } else if ("2".equals(type)) {
            String title = uri.getQueryParameter("title");
            String desc = uri.getQueryParameter("desc");
            String imgUrl = uri.getQueryParameter("imgUrl");
            String shareUrl = uri.getQueryParameter("shareUrl");
            // shareUrl and imgUrl are decoded only when present. title and desc are used as plain
            // query text.
            if (null != shareUrl) {
                shareUrl = new String(Base64.decode(shareUrl.getBytes(), Base64.DEFAULT));
            }
            if (imgUrl != null) {
                imgUrl = new String(Base64.decode(imgUrl.getBytes(), Base64.DEFAULT));
            }

            // shareAppUrl is read through H5SchemeUtils instead of being decoded inline like
            // shareUrl.
            String shareAppUrl = H5SchemeUtils.getQueryStringForBase64(uri, "shareAppUrl");

            String btnType = uri.getQueryParameter("btnType");
            String activityId = uri.getQueryParameter("activityId");
            WebViewActivityWithShare.startWithShare(context, title, desc, imgUrl, url, shareUrl, shareAppUrl, btnType, isNoHistory, activityId);
        } else if ("3".equals(type)) {
            String rightText = uri.getQueryParameter("rightText");
            WebviewActivityWithCloseAndRightText.start4(context, url, rightText, isNoHistory);
        } else if ("4".equals(type)) {
            String rightText = uri.getQueryParameter("rightText");
            WebViewActivityWithRightText.start3(context, url, rightText, isNoHistory);
        } else {
            // Any other type, including none, opens GWebViewActivity with an empty string as its
            // third argument.
            GWebViewActivity.start(context, url, "", isNoHistory);
        }

    }

    public static void openOrderDetail(Context context, Uri uri) {

        String type = uri.getQueryParameter("type");
        long orderId = H5SchemeUtils.getLongParam(uri, "orderId");

        // type 1 opens the seller-side order detail with orderId and orderRoleType as extras.
        // Every other value opens the buyer order detail web view by orderId alone.
        if ("1".equals(type)) {

            int orderRoleType = H5SchemeUtils.getIntParam(uri, "orderRoleType");
            Intent intent = new Intent(context, SellerForwardOrderDetailActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("orderRoleType", orderRoleType);
            context.startActivity(intent);
        } else {
            MyOrderDetailAndLogisticsWebviewActivity.startOrderDetail(context, orderId);
        }
    }

    public static void openAfterSaleDetail(Context context, Uri uri) {

        String type = uri.getQueryParameter("type");
        String afterSaleId = uri.getQueryParameter("afterSaleId");
        // The seller side parses afterSaleId to a long, which throws NumberFormatException if it
        // is missing or not numeric, and passes shopId as the referenceId extra in string form.
        // The buyer branch passes afterSaleId and afterSaleType as raw strings.
        if ("1".equals(type)) {
            int orderRoleType = H5SchemeUtils.getIntParam(uri, "orderRoleType");
            String shopId = uri.getQueryParameter("shopId");
            Intent intent = new Intent(context, SellerAfterSalesOrderDetailActivity.class);
            intent.putExtra("afterSaleId", Long.parseLong(afterSaleId));
            intent.putExtra("orderRoleType", orderRoleType);
            intent.putExtra("referenceId", shopId);
            context.startActivity(intent);
        } else {
            String afterSaleType = uri.getQueryParameter("afterSaleType");
            MyOrderDetailAndLogisticsWebviewActivity.startAfterSaleDetail(context, afterSaleId, afterSaleType);
        }
    }

    public static String getActivityCode(Uri uri) {

        String activityId = uri.getQueryParameter("activityId");
        // Without an activityId there is no code, and the empty string is returned.
        if (TextUtils.isEmpty(activityId)) {
            return "";
        } else {
            String channelId = uri.getQueryParameter("channelId");
            if (TextUtils.isEmpty(channelId)) {
                // The code is activityId followed by channelId with no separator. For example,
                // activityId A12 with channelId 7 gives A127, and A12 with no channelId gives
                // A12000000000 from this nine-zero default.
                channelId = "000000000";
            }
            return activityId + channelId;
        }
    }

    /**
     * Adapts the user service's access-token call to a SubscriberResult. Success forwards the
     * response body, an error forwards the status code and message, and a failure forwards the
     * throwable.
     */
    public static void fetchAccessToken(final SubscriberResult<AccessTokenBean> callback) {
        MApi.instance().getServiceV2(UserService.class)
                .getAccessToken()
                .enqueue(new MCallback<AccessTokenBean>() {
                    @Override
                    protected void onSuccess(Response<AccessTokenBean> response, Call<AccessTokenBean> call) {
                        callback.onSuccess(response.body());
                    }

                    @Override
                    protected void onError(int statusCode, String errorMsg, Call<AccessTokenBean> call) {
                        callback.onError(statusCode, errorMsg);
                    }

                    @Override
                    public void onFailure(Call<AccessTokenBean> call, Throwable throwable) {
                        callback.onFailure(throwable);
                    }
                });
    }

    /**
     * 为 H5 设置公共参数 cookie
     */
    public static void addCommonParamsCookie(final Context context) {
        GCookie cookie = new GCookie(context);
        // The cookie is named commonParams. It leaves domain, path and expiry null, is neither
        // persistent nor secure, has version 0 and no ports, and never reports itself expired.
        Cookie manageCookie = new Cookie() {
            @Override
            public String getName() {
                return "commonParams";
            }

            @Override
            public String getValue() {
                // The value is built on every getValue call rather than once, so location and
                // parameters are read at the moment the cookie value is read.
                List<KeyValue> paramsList = GUtils.getPublicParam(context);
                Map<String, String> map = new HashMap<>();
                for (KeyValue param : paramsList) {
                    // A key that repeats in the public parameter list keeps its last value.
                    map.put(param.key, param.value);
                }
                // latitude, longitude and deviceId are put after the public parameters, so they
                // replace any entries of the same name from that list.
                map.put("latitude", String.valueOf(AppShare.latitude));
                map.put("longitude", String.valueOf(AppShare.longitude));
                map.put("deviceId", TelephoneUtil.getIMEI(context));

                // The map is serialized with fastjson into one flat JSON object whose values are
                // all strings.
                return JSON.toJSONString(map);
            }

            @Override
            public String getComment() {
                return null;
            }

            @Override
            public String getCommentURL() {
                return null;
            }

            @Override
            public Date getExpiryDate() {
                return null;
            }

            @Override
            public boolean isPersistent() {
                return false;
            }

            @Override
            public String getDomain() {
                return null;
            }

            @Override
            public String getPath() {
                return null;
            }

            @Override
            public int[] getPorts() {
                return new int[0];
            }

            @Override
            public boolean isSecure() {
                return false;
            }

            @Override
            public int getVersion() {
                return 0;
            }

            @Override
            public boolean isExpired(Date date) {
                return false;
            }
        };

        cookie.addCookie(manageCookie);
    }
}
