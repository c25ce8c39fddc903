/*
 * Copies a reminder list item's bean into the many fields its row binds to, and builds the row's
 * click and long-press commands. onItemChange casts the new bean, fills the fields through
 * getItemToVM and calls notifyChange. Both commands read those fields when they fire. A long press
 * posts a DeleteReminderDateEvent when the first menu entry is chosen. A click routes first on
 * type ("1" to "8") and then on reminderType to order, shop, topic, circle, account, web or expert
 * screens. Types and codes that are not listed do nothing.
 */
package com.mx.im.viewmodel.itemviewmodel;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.MineService;
import cn.com.cyroza.meixin.bean.mine.Expert;
import cn.com.cyroza.meixin.logic.seller.view.activity.MShopActivity;
import cn.com.cyroza.meixin.logic.seller.view.activity.MyShopActivity;
import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;
import cn.com.cyroza.meixin.ui.mine.activity.ExpertActivity;
import cn.com.cyroza.meixin.ui.mine.activity.ExpertRightActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MineAccountRebateH5Activity;
import cn.com.cyroza.meixin.ui.mine.activity.MineAccountRedPacketH5Activity;
import cn.com.cyroza.meixin.ui.mine.activity.MineOrderDetailsActivity;
import cn.com.cyroza.meixin.ui.seller.orderandother.activity.order.SellerAfterSalesOrderDetailActivity;
import cn.com.cyroza.meixin.ui.seller.orderandother.activity.order.SellerForwardOrderDetailActivity;
import cn.com.cyroza.meixin.ui.seller.shoplocated.apply.PopVerifyFailure;
import cn.com.cyroza.meixin.ui.seller.shoplocated.apply.PopVerifying;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

import com.cyroza.common.config.AppShare;
import com.cyroza.fxbim.utils.UIHelper;
import com.mx.engine.event.EventProxy;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.framework2.viewmodel.command.OnLongCommand;
import com.mx.im.event.DeleteReminderDateEvent;
import com.mx.im.model.IMUseCase;
import com.mx.im.viewmodel.viewbean.ReminderListBaseViewBean;
import com.mx.im.viewmodel.viewbean.ReminderListItemViewBean;
import com.mx.router.Router;
import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivity;

import config.UrlConfig;

import retrofit.Response;
import retrofit.Retrofit;

/**功能：消息提醒item
 */
public class ReminderItemViewModel extends RecyclerItemViewModel<ReminderListBaseViewBean> {
    private String time;
    private String content;
    private String title;
    private boolean account;
    private boolean coupon;
    private String couponNum;
    private boolean couponHint;
    private String rebatesPrice;
    private boolean todo;
    private int maxLine;
    private String type;
    private String reminderType;
    private String orderId;
    private String extUrl;
    private String groupId;
    private String topicId;
    private String backTopicId;
    private int itemId;
    private String shopId;//商家id
    private boolean redPacket;//是否是红包
    private IMUseCase imUseCase;
    private String inviterMerchantId;
    private String queryDate;
    private String rebateFlow;
    private String rebateMoneySource;
    private String extText;
    private String productId;

    @Override
    protected void onItemChange(ReminderListBaseViewBean oldBean, ReminderListBaseViewBean newBean) {
        getItemToVM((ReminderListItemViewBean) newBean);
        notifyChange();
    }

    /**
     * Copies every field as the bean gives it, with no defaults, so a null from the bean stays
     * null. The string checks in getClick then throw on it.
     */
    public void getItemToVM(ReminderListItemViewBean bean) {
        itemId=bean.getItemId();
        time = bean.getTime();
        title=bean.getTitle();
        content = bean.getContent();
        account = bean.getAccount();
        coupon = bean.getCoupon();
        couponNum = bean.getCouponNum();
        couponHint = bean.getCouponHint();
        rebatesPrice = bean.getRebatesPrice();
        todo = bean.getTodo();
        // The bean's content line count is stored as maxLine and returned by getMaxLine.
        maxLine = bean.getContentLine();
        type = bean.getType();
        reminderType = bean.getReminderType();
        orderId = bean.getOrderId();
        extUrl = bean.getExtUrl();
        groupId = bean.getGroupId();
        backTopicId = bean.getBackTopicId();
        topicId = bean.getTopicId();
        shopId = bean.getShopId();
        inviterMerchantId=bean.getInviterMerchantId();
        queryDate=bean.getQueryDate();
        rebateFlow=bean.getRebateFlow();
        rebateMoneySource=bean.getRebateMoneySource();
        extText=bean.getExtText();
        productId=bean.getProductId();
        redPacket=bean.isRedPacket();
    }

    public OnLongCommand getLongClick() {
        return new OnLongCommand() {
            @Override
            public boolean onLongCommand(int position) {
                String[] items = getContext().getResources().getStringArray(R.array.op_message_notify);
                UIHelper.showListItemDialog(getContext(), getContext().getString(com.mx.pay.R.string.title_chat_context_menu), items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        switch (item) {
                            case 0:
                                DeleteReminderDateEvent deleteReminderDateEvent=new DeleteReminderDateEvent();
                                // itemId and type go into the event that asks for this reminder to
                                // be deleted.
                                deleteReminderDateEvent.setItemId(itemId);
                                deleteReminderDateEvent.setType(type);
                                EventProxy.getDefault().post(deleteReminderDateEvent);
                                break;

                        }
                    }
                });
                // Returns false at once; the menu choice is handled later in the listener.
                return false;
            }
        };
    }

    public OnClickCommand getClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // Matches type as a String, so a null type throws NullPointerException before any
                // routing.
                switch (type) {
                    case "1":
                        // Types "1" and "2" parse reminderType without an empty check, so an empty
                        // value throws NumberFormatException here.
                        switch (Integer.parseInt(reminderType)) {
                            case 111:
                                // Long.valueOf throws for an empty or non-numeric orderId; 111 and
                                // 112 open the same screen with the same arguments, while 113 and
                                // 114 change only the title and the final number.
                                MineOrderDetailsActivity.start(getContext(), Long.valueOf(orderId), "订单详情", 2);

                                break;
                            case 112:
                                MineOrderDetailsActivity.start(getContext(), Long.valueOf(orderId), "订单详情", 2);

                                break;
                            case 113:
                                MineOrderDetailsActivity.start(getContext(), Long.valueOf(orderId), "退货详情", 4);
                                break;
                            case 114:
                                MineOrderDetailsActivity.start(getContext(), Long.valueOf(orderId),  "换货详情", 5);
                                break;

                            case 121:
                                // 121 sends only the order id, 122 adds orderRoleType 1, and 131
                                // to 133 send orderRoleType 2 to the same detail screen.
                                getContext().startActivity(new Intent(getContext(), SellerForwardOrderDetailActivity.class).putExtra("orderId", Long.valueOf(orderId)));
                                break;
                            case 122:
                                Intent forwardIntent = new Intent(getContext(), SellerForwardOrderDetailActivity.class);
                                forwardIntent.putExtra("orderId", Long.valueOf(orderId));
                                forwardIntent.putExtra("orderRoleType", 1);
                                getContext().startActivity(forwardIntent);
                                break;
                            case 123:
                            case 124:
                            case 125:
                                // This local shopId hides the field. It comes from the stored
                                // "storeid" value with a default of 0, so with nothing stored
                                // referenceId is "0".
                                String shopId = String.valueOf(AppShare.get("storeid", 0L));
                                // For these codes orderId is sent as afterSaleId, not as orderId.
                                getContext().startActivity(new Intent(getContext(), SellerAfterSalesOrderDetailActivity.class).putExtra("afterSaleId", Long.valueOf(orderId)).putExtra("orderRoleType", 1).putExtra("referenceId", shopId));
                                break;
                            case 131:
                            case 132:
                            case 133:
                                Intent intent = new Intent(getContext(), SellerForwardOrderDetailActivity.class);
                                intent.putExtra("orderId", Long.valueOf(orderId));
                                intent.putExtra("orderRoleType", 2);
                                getContext().startActivity(intent);
                                break;
                            case 141:
                            case 142:
                            case 143:
                            case 144:
                                    // The order id is appended directly to the base H5 order URL.
                                    GWebViewActivity.start(getContext(),UrlConfig.ORDER_DETAIL_H5_URL+orderId);
                                break;

                        }
                        break;
                    case "2":
                        switch (Integer.parseInt(reminderType)) {
                            case 211:
                                String String_ExtUrl = ((!extUrl.startsWith("http://") && !extUrl.startsWith("https://")) ? "http://" + extUrl : extUrl);
                                Uri uri = Uri.parse(String_ExtUrl);
                                // ACTION_VIEW lets the system pick the handler; if no installed
                                // app can open the URI, startActivity throws
                                // ActivityNotFoundException.
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                getContext().startActivity(it);
                                break;
                            case 221:
                            case 223:
                                // Opens the circle home page through the router path, with groupId
                                // as its only parameter.
                                Router.getDefault()
                                        .newRoute()
                                        .from(getContext())
                                        .uri("circle/circleHomePagerOpen")
                                        .appendParameter("groupId", groupId)
                                        .buildAndRoute();
                                break;
                            case 227:
                            case 228:
                                Intent i = new Intent(getContext(), TopicDetailActivity.class);
                                // backTopicId wins over topicId. If both are empty, the topic
                                // screen starts with no topicId extra, and a null in either throws
                                // here.
                                if (!backTopicId.isEmpty()) {
                                    i.putExtra("topicId", backTopicId);
                                } else if(!topicId.isEmpty())
                                    i.putExtra("topicId", topicId);
                                getContext().startActivity(i);
                                break;
                            case 229:
                                String shopUrl = UrlConfig.getShopBaseUrl();
                                // For example, shopId "42" gives a URL that ends in
                                // shop/index?shopId=42.
                                String launchShopHomepageUrl = shopUrl + "shop/index?shopId=" + shopId;
                                MShopActivity.start(getContext(), launchShopHomepageUrl);
                                break;
                        }
                        break;
                    case "3":
                        // The empty check avoids the parse exception only for "", and a
                        // non-numeric value still throws.
                        if (!reminderType.isEmpty())
                            switch (Integer.parseInt(reminderType)) {
                                case 411:
                                    getContext().startActivity(new Intent(getContext(), PopVerifying.class));  //店铺认证中
                                    break;
                                case 412:
                                    // Codes 412 and 415 both open MyShopActivity.
                                    Intent i = new Intent();
                                    i.setClass(getContext(), MyShopActivity.class);
                                    getContext().startActivity(i);
                                    break;
                                case 413:
                                    Intent intent = new Intent(getContext(), PopVerifyFailure.class);
                                    // extText is passed to the failure screen under the "remark"
                                    // key.
                                    intent.putExtra("remark",extText);
                                    getContext().startActivity(intent);
                                    break;
                                case 415:
                                    getContext().startActivity(new Intent(getContext(), MyShopActivity.class));  //我的店铺
                                    break;
                            }
                        break;
                    case "4":
                        if (!reminderType.isEmpty())
                            switch (Integer.parseInt(reminderType)) {
                                case 312:
                                case 314:
                                    // Codes 312 and 314 open the red packet page, and 351, 352 and
                                    // 361 open the rebate page, each with its fixed URL.
                                    Intent i = new Intent(getContext(), MineAccountRedPacketH5Activity.class);
                                    String redurl = UrlConfig.RED_PACKET_URL;
                                    i.putExtra("url", redurl);
                                    getContext().startActivity(i);
                                    break;
                                case 351:
                                case 352:
                                case 361:
                                    Intent i1 = new Intent(getContext(), MineAccountRebateH5Activity.class);
                                    String rebateurl = UrlConfig.REBATE_URL;
                                    i1.putExtra("url", rebateurl);
                                    getContext().startActivity(i1);
                                    break;
                            }
                        break;
                    case "5":
                        // An empty reminderType returns; nothing follows the outer switch, so this
                        // has the same effect as break.
                        if (!reminderType.isEmpty())
                            switch (Integer.parseInt(reminderType)) {
                                case 521:
                                    // Unlike the other view model, this passes the OnClickCommand
                                    // itself instead of getContext(). A true result means the
                                    // parser handled the link, and return ends the click.
                                    if(!H5SchemeUtils.parseUrl(null, extUrl, this, null)){
                                        // This fallback uses extUrl, the bean's external URL,
                                        // where the other view model uses h5Url.
                                        String String_h5Url = ((!extUrl.startsWith("http://") && !extUrl.startsWith("https://")) ? "http://" + extUrl : extUrl);
                                        GWebViewActivity.start(getContext(), String_h5Url, "", 0);
                                    } else {
                                        return;
                                    }
                                    break;
                                case 531:
                                    GWebViewActivity.start(getContext(), UrlConfig.PRODUCT_DETAIL_URL + productId);
                                    break;
                            }
                        else
                            return;
                        break;
                    case "6":
                        // Type "6" always uses topicId and ignores backTopicId.
                        Intent topicIntent = new Intent(getContext(), TopicDetailActivity.class);
                        topicIntent.putExtra("topicId", topicId);
                        getContext().startActivity(topicIntent);
                        break;
                    //专家系统消息
                    case "7":
                        // equals on reminderType throws if it is null; codes other than 601 and
                        // 602 do nothing.
                        if (reminderType.equals("601")) {// 申请升级专家
                            Intent intent = new Intent(getContext(), ExpertRightActivity.class);
                            getContext().startActivity(intent);
                        } else if (reminderType.equals("602")) { // 提示开通
                            // This is an asynchronous request, so the click returns before any
                            // screen opens.
                            ServiceFactory.getInstance()
                                    .createService(MineService.class)
                                    .getExpertInfo()
                                    .enqueue(new ApiCallback<Expert.ExperInfo>() {
                                        @Override
                                        protected void onSuccess(Response<Expert.ExperInfo> response, Retrofit requestInfo) {
                                            Expert experInfo = response.body().data;
                                            // Only auditStatus 2 opens ExpertActivity; other
                                            // statuses, error responses and failures show nothing.
                                            if (experInfo.auditStatus == 2) {
                                                ExpertActivity.launch(getContext(), true);
                                            }
                                        }

                                        @Override
                                        protected void onError(int code, String message, Retrofit requestInfo) {
                                        }

                                        @Override
                                        public void onFailure(Throwable throwable) {
                                        }
                                    });
                        }
                        break;
                    case "8":
                        // Type "8" passes extUrl unchanged, with no scheme prefix added.
                        GWebViewActivity.start(getContext(), extUrl, "", 0);
                        break;
                }
            }
        };
    }
    public String getTime() {return time;}

    public String getTitle() {return title;}

    public String getContent() {return content;}

    public boolean isAccount() {return account;}

    public boolean isCoupon() {return coupon;}

    public String getCouponNum() {return couponNum;}

    public boolean isCouponHint() {return couponHint;}

    public String getRebatesPrice() {return rebatesPrice;}

    public boolean isTodo() {return todo;}

    public int getMaxLine() {return maxLine;}
    public boolean isRedPacket() {
        return redPacket;
    }
}
