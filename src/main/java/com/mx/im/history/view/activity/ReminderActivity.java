/*
 * Shows one category of reminder messages, chosen by the "ReminderType" intent extra, as a list
 * loaded page by page from an IM group conversation, and opens a target screen when a message is
 * tapped, based on the JSON in that message's extra. The types "5211" and "5311" never build the
 * list: onCreate opens a web page and finishes at once. For every other type, onCreate builds the
 * list, registers a broadcast receiver and a message-change listener, and calls initData. initData
 * maps the type to a group id and a title, then asks loadMessage for a page of PAGENUM messages.
 * The load callback sorts each page newest first and appends it to emMessages, the list that the
 * adapter, the new-message listener and long-press delete all share. onStop reports the
 * conversation to the IM manager and onDestroy removes the receiver and the listener, both only
 * for non-redirect types.
 */
package com.mx.im.history.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;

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
import cn.com.cyroza.meixin.ui.mine.activity.MineAccountRedPacketH5Activity;
import cn.com.cyroza.meixin.ui.mine.activity.MineOrderDetailsActivity;
import cn.com.cyroza.meixin.ui.seller.orderandother.activity.order.SellerAfterSalesOrderDetailActivity;
import cn.com.cyroza.meixin.ui.seller.orderandother.activity.order.SellerForwardOrderDetailActivity;
import cn.com.cyroza.meixin.ui.seller.shoplocated.apply.PopVerifyFailure;
import cn.com.cyroza.meixin.ui.seller.shoplocated.apply.PopVerifying;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.config.AppShare;
import com.cyroza.fxbim.ui.activity.RebateWebviewActivity;
import com.cyroza.fxbim.utils.UIHelper;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.base.ILoadMessageCallBack;
import com.cyroza.im.model.XConversation;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.manager.NewMessageNotifier;
import com.mx.im.history.view.adapter.holder.ReminderListViewHolder;
import com.mx.router.Router;
import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivity;
import com.obdelin.imlibrary.IMSDKManager;

import config.UrlConfig;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息提醒聊天ACT
 *
 */
public class ReminderActivity extends GBaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, XListView.IXListViewListener {
    /**
     * Its left button only finishes the activity. initData sets the center text for the chosen
     * category.
     */
    private GCommonTitleBar gCommonTitleBar;
    /**
     * Click handlers treat list position 1 as adapter index 0, so they subtract 1 from the
     * position before calling getItem.
     */
    private GBaseAdapter<XMessage> mAdpReminder;
    /**
     * Set by initData. While it is null, no page is loaded, incoming messages are ignored and
     * onStop skips onActivityStop.
     */
    private XConversation conversation;
    private XListView mListView;
    /**
     * Holds every message shown, newest first, because each page goes through sortMsg before it is
     * appended and new arrivals re-sort the whole list.
     */
    private List<XMessage> emMessages;
    /**
     * Points to the last page the load callback received. loadMessage empties that list object
     * before the next request, while emMessages keeps its own references copied in by addAll.
     */
    private List<XMessage> tempList;//加载消息的临时list
    /**
     * "1" to "8" select a list category, and "5211" and "5311" only redirect. The same string also
     * selects the click branch and the title.
     */
    private String reminderType;
    /**
     * Page size for each history request. A page shorter than this turns off pull-up loading.
     */
    private final int PAGENUM = 20;

    /**
     * Work depends on reminderType: the two redirect types start a web view and finish without
     * calling setContentView, so none of the list fields are set for them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        reminderType = intent.getStringExtra("ReminderType");
        if (reminderType.equals("5211")) {
            String activityUrl = this.getIntent().getStringExtra("url");
            if (!activityUrl.startsWith("http://") && !activityUrl.startsWith("https://")) {
                activityUrl = "http://" + activityUrl;
            }
            GWebViewActivity.start(this, activityUrl, "", 0);
            // Finishing right after the start leaves no empty reminder screen behind the web page.
            finish();
        } else if (reminderType.equals("5311")) {
            // The product id extra is appended directly to the product detail base URL.
            GWebViewActivity.start(this, UrlConfig.PRODUCT_DETAIL_URL + getIntent().getStringExtra("productId"));
            finish();
        } else {
            setContentView(R.layout.frag_remind_all);
            gCommonTitleBar = (GCommonTitleBar) findViewById(R.id.tbar_reminder_msg);
            gCommonTitleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            mListView = (XListView) findViewById(R.id.ls_frag_remind_content);
            // Pull-down refresh is off and onRefresh is empty, so history is paged only by pull-up
            // load-more.
            mListView.setPullRefreshEnable(false);
            mListView.setFooterDividersEnabled(false);
            mAdpReminder = new GBaseAdapter<>(this, ReminderListViewHolder.class);
            mListView.setAdapter(mAdpReminder);
            mListView.setOnItemClickListener(this);
            mListView.setOnItemLongClickListener(this);

            IntentFilter refreshMsgFilter = new IntentFilter();
            refreshMsgFilter.addAction("cn.com.meixin.im.refreshmessage");
            // Each "cn.com.meixin.im.refreshmessage" broadcast runs initData again. The receiver
            // is registered only in this branch, which is why onDestroy unregisters it only for
            // non-redirect types.
            registerReceiver(refreshReminder, refreshMsgFilter);
            // Chat data is cleared before the first load here and again in every onStop.
            IMSDKManager.getInstance().clearChatData();
            emMessages = new ArrayList<XMessage>();
            mListView.setXListViewListener(this);
            // Turned off again by the load callback once a page comes back short.
            mListView.setPullLoadEnable(true);
            FrameLayout view = (FrameLayout) View.inflate(this, R.layout.reminder_notify_footer, null);
            // The footer is added as not selectable, so tapping it gives no normal item selection.
            mListView.addFooterView(view, null, false);
            // Must run after emMessages and the adapter exist, because the load callback writes to
            // both.
            initData();
            NewMessageNotifier.getInstance().initMessageListener();
            // The listener set here is removed in onDestroy. Until then, every received message
            // reaches messageChangeListener.
            NewMessageNotifier.getInstance().setMessageChangeListener(messageChangeListener);
        }
    }

    /**
     * Shows a long toast whenever the IM SDK's connection status is anything other than
     * UserConnected.
     */
    private void checkUserStatus() {
        if (IMSDKManager.getInstance().getConnectionStatus() != IMSDKManager.UserConnectionStatus.UserConnected) {
            Toast.makeText(this, "亲，你的手机网络不太顺畅哦！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Converts the list position to an adapter index, for example position 3 gives the third
        // message at index 2.
        XMessage message = mAdpReminder.getItem(position - 1);
        if (message != null) {
            // The extra is turned into a string and parsed as JSON. A missing key read with
            // getString throws JSONException, which the catch at the end only logs, so that tap
            // opens nothing.
            String jsonObject = message.getExtra().toString();
            try {
                JSONObject object = new JSONObject(jsonObject);
                // The outer switch uses the activity's category and the inner switches use the
                // message's own "reminderType" field. For example, category "1" with reminderType
                // "113" opens order details titled as return details in mode 4.
                switch (reminderType) {
                    case "1":
                        String orderIds = object.getString("orderId");
                        String reminderTypes = object.getString("reminderType");
                        // An empty reminderType in the message skips navigation for this category.
                        if (!reminderTypes.isEmpty()) {
                            switch (Integer.parseInt(reminderTypes)) {
                                // 111 and 112 both open order details in mode 2, 113 opens them in
                                // mode 4 and 114 in mode 5, each with orderId parsed as a long.
                                case 111:
                                    //待发货通知
                                    MineOrderDetailsActivity.start(mContext, Long.valueOf(orderIds), "订单详情", 2);
                                    break;
                                case 112:
                                    //配送中通知
                                    MineOrderDetailsActivity.start(mContext, Long.valueOf(orderIds), "订单详情", 2);
                                    break;
                                case 113:
                                    //退款单通知
                                    MineOrderDetailsActivity.start(mContext, Long.valueOf(orderIds),"退货详情",4);
                                    break;
                                case 114:
                                    //换货单通知
                                    MineOrderDetailsActivity.start(mContext, Long.valueOf(orderIds),"换货详情",5);
                                    break;
                                // 121 passes only the orderId. 122 also passes orderRoleType 1,
                                // and 131 to 133 pass orderRoleType 2.
                                case 121:
                                    startActivity(new Intent(this, SellerForwardOrderDetailActivity.class).putExtra("orderId", Long.valueOf(orderIds)));
                                    break;
                                case 122:
                                    Intent intent = new Intent(this, SellerForwardOrderDetailActivity.class);
                                    intent.putExtra("orderId", Long.valueOf(orderIds));
                                    intent.putExtra("orderRoleType", 1);
                                    startActivity(intent);
                                    break;
                                case 123://退款中
                                case 124:
                                case 125:
                                    // The stored "storeid" (0 when absent) is passed as a string
                                    // referenceId, and the message's orderId is used as the
                                    // afterSaleId.
                                    String storeId = String.valueOf(AppShare.get("storeid", 0L));
                                    startActivity(new Intent(this, SellerAfterSalesOrderDetailActivity.class).putExtra("afterSaleId", Long.valueOf(orderIds)).putExtra("orderRoleType", 1).putExtra("referenceId", storeId));
                                    break;
                                case 131:
                                    Intent orderintent = new Intent(this, SellerForwardOrderDetailActivity.class);
                                    orderintent.putExtra("orderId", Long.valueOf(orderIds));
                                    orderintent.putExtra("orderRoleType", 2);
                                    startActivity(orderintent);
                                    break;
                                case 132:
                                    Intent orderintent1 = new Intent(this, SellerForwardOrderDetailActivity.class);
                                    orderintent1.putExtra("orderId", Long.valueOf(orderIds));
                                    orderintent1.putExtra("orderRoleType", 2);
                                    startActivity(orderintent1);
                                    break;
                                case 133:
                                    Intent orderintent2 = new Intent(this, SellerForwardOrderDetailActivity.class);
                                    orderintent2.putExtra("orderId", Long.valueOf(orderIds));
                                    orderintent2.putExtra("orderRoleType", 2);
                                    startActivity(orderintent2);
                                    break;
                                case 141:
                                    // 141 to 144 all open the order H5 page with orderId appended
                                    // to ORDER_H5_URL.
                                    GWebViewActivity.start(this, UrlConfig.ORDER_H5_URL + orderIds);
                                    break;
                                case 142:
                                    GWebViewActivity.start(this, UrlConfig.ORDER_H5_URL + orderIds);
                                    break;
                                case 143:
                                    GWebViewActivity.start(this, UrlConfig.ORDER_H5_URL + orderIds);
                                    break;
                                case 144:
                                    GWebViewActivity.start(this, UrlConfig.ORDER_H5_URL + orderIds);
                                    break;
                            }
                        }
                        break;
                    case "2":
                        String remindertypes = object.getString("reminderType");
                        if (!remindertypes.isEmpty()) {
                            switch (Integer.parseInt(remindertypes)) {
                                case 211:  // 用系统浏览器打开链接
                                    String url = object.getString("extUrl");
                                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                        url = "http://" + url;
                                    }
                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                    break;
                                case 221://评论通知
                                    // 221 and 223 take the same route to the circle home page,
                                    // passing the message's groupId.
                                    Router.getDefault()
                                            .newRoute()
                                            .from(this)
                                            .uri("circle/circleHomePagerOpen")
                                            .appendParameter("groupId", object.getString("groupId"))
                                            .buildAndRoute();
                                    break;
                                case 223://点赞通知
                                    Router.getDefault()
                                            .newRoute()
                                            .from(this)
                                            .uri("circle/circleHomePagerOpen")
                                            .appendParameter("groupId", object.getString("groupId"))
                                            .buildAndRoute();
                                    break;
                                case 227:
                                    Intent intent_227 = new Intent(this, TopicDetailActivity.class);
                                    // backTopicId takes priority over topicId. If neither key
                                    // exists, the topic screen starts without a topicId extra.
                                    if (object.has("backTopicId")) {
                                        intent_227.putExtra("topicId", object.getString("backTopicId"));
                                    } else if (object.has("topicId")) {
                                        intent_227.putExtra("topicId", object.getString("topicId"));
                                    }
                                    startActivity(intent_227);
                                    break;
                                case 228:
                                    Intent intent_228 = new Intent(this, TopicDetailActivity.class);
                                    if (object.has("backTopicId")) {
                                        intent_228.putExtra("topicId", object.getString("backTopicId"));
                                    } else if (object.has("topicId")) {
                                        intent_228.putExtra("topicId", object.getString("topicId"));
                                    }
                                    startActivity(intent_228);
                                    break;
                                case 229: { // 逛店铺路由
                                    String shopId = object.getString("shopId");
                                    // The shop page URL is the base URL followed by
                                    // "shop/index?shopId=" and the shop id from the message.
                                    MShopActivity.start(this, UrlConfig.getBaseUrl() + "shop/index?shopId=" + shopId);
                                }
                                break;
                            }
                        }
                        break;
                    case "3":
                        String remindertype = object.getString("reminderType");
                        if (!remindertype.isEmpty()) {
                            switch (Integer.parseInt(remindertype)) {
                                // 411 opens the verifying screen, 412 and 415 both open
                                // MyShopActivity, and 413 passes "extText" to the failure screen
                                // as "remark".
                                case 411:
                                    startActivity(new Intent(this, PopVerifying.class));
                                    break;
                                case 412:
                                    Intent intent = new Intent();
                                    intent.setClass(this, MyShopActivity.class);
                                    startActivity(intent);
                                    break;
                                case 413:
                                    String reMark = object.getString("extText");
                                    Intent intent1 = new Intent(this, PopVerifyFailure.class);
                                    intent1.putExtra("remark", reMark);
                                    startActivity(intent1);
                                    break;
                                case 415:
                                    startActivity(new Intent(this, MyShopActivity.class));
                                    break;
                            }
                        }
                        break;
                    case "4":
                        String remindertypeunit = object.getString("reminderType");

                        if (!remindertypeunit.isEmpty()) {
                            switch (Integer.parseInt(remindertypeunit)) {
                                case 312:
                                    // 312 and 314 both open the red packet H5 page with
                                    // RED_PACKET_URL as its "url" extra.
                                    Intent intent = new Intent(this, MineAccountRedPacketH5Activity.class);
                                    intent.putExtra("url", UrlConfig.RED_PACKET_URL);
                                    startActivity(intent);
                                    break;
                                case 314:
                                    Intent intent1 = new Intent(this, MineAccountRedPacketH5Activity.class);
                                    intent1.putExtra("url", UrlConfig.RED_PACKET_URL);
                                    startActivity(intent1);
                                    break;
                                case 351:
                                    // 351 and 352 copy five string fields from the message into
                                    // the rebate web view. If any one of them is missing, a
                                    // JSONException is thrown before startActivity and nothing
                                    // opens.
                                    Intent jumpintent = new Intent(this, RebateWebviewActivity.class);
                                    jumpintent.putExtra("orderId", object.getString("orderId"));
                                    jumpintent.putExtra("inviterMerchantId", object.getString("inviterMerchantId"));
                                    jumpintent.putExtra("queryDate", object.getString("queryDate"));
                                    jumpintent.putExtra("rebateFlow", object.getString("rebateFlow"));
                                    jumpintent.putExtra("rebateMoneySource", object.getString("rebateMoneySource"));
                                    startActivity(jumpintent);
                                    break;
                                case 352:
                                    Intent rebateIntent = new Intent(this, RebateWebviewActivity.class);
                                    rebateIntent.putExtra("orderId", object.getString("orderId"));
                                    rebateIntent.putExtra("inviterMerchantId", object.getString("inviterMerchantId"));
                                    rebateIntent.putExtra("queryDate", object.getString("queryDate"));
                                    rebateIntent.putExtra("rebateFlow", object.getString("rebateFlow"));
                                    rebateIntent.putExtra("rebateMoneySource", object.getString("rebateMoneySource"));
                                    startActivity(rebateIntent);
                                    break;
                            }
                        }
                        break;
                    case "5":
                        String remindertype2 = object.getString("reminderType");
                        if (!remindertype2.isEmpty()) {
                            String activityUrl;
                            switch (Integer.parseInt(remindertype2)) {
                                case 521: //可点击H5推送
                                    activityUrl = object.getString("extUrl");
                                    // If H5SchemeUtils.parseUrl returns true, the code skips the
                                    // web view and reaches the return below, ending the click. If
                                    // it returns false, the link gets a scheme when it has none
                                    // and opens in the web view.
                                    if (!H5SchemeUtils.parseUrl(null, activityUrl, this, null)) {
                                        if (!activityUrl.startsWith("http://") && !activityUrl.startsWith("https://")) {
                                            activityUrl = "http://" + activityUrl;
                                        }
                                        GWebViewActivity.start(this, activityUrl, "", 0);
                                        // This break only leaves the inner switch; the break after
                                        // it ends the click.
                                        break;
                                    }
                                    return;
                                case 531: //可点击H5商品推送
                                    String productId = object.getString("productId");
                                    GWebViewActivity.start(this, UrlConfig.PRODUCT_DETAIL_URL + productId);
                                    break;
                            }
                            // Both branches must break here. Without the break in the else branch,
                            // an empty reminderType would fall through into case "6" and open a
                            // topic.
                            break;
                        } else {
                            break;
                        }
                    case "6"://点赞通知
                        // Category "6" has no inner check: every tap opens the topic detail screen
                        // with the message's topicId.
                        Intent intent = new Intent(this, TopicDetailActivity.class);
                        intent.putExtra("topicId", object.getString("topicId"));
                        startActivity(intent);
                        break;
                    case "7"://专家模块
                        String reminder = object.getString("reminderType");
                        // Compares the string directly. "601" opens the expert rights screen, and
                        // "602" first asks the server for expert info.
                        if (reminder.equals("601")) {//申请成功
                            startActivity(new Intent(this, ExpertRightActivity.class));
                        } else if (reminder.equals("602")) {//申请失败
                            ServiceFactory.getInstance().createService(MineService.class).getExpertInfo()
                                    .enqueue(new ApiCallback<Expert.ExperInfo>() {
                                        @Override
                                        protected void onSuccess(Response<Expert.ExperInfo> response, Retrofit requestInfo) {
                                            dismissLoadingDialog();
                                            // Only auditStatus 2 launches ExpertActivity with
                                            // true. Status 1 and all other values do nothing, and
                                            // the error and failure callbacks do nothing either.
                                            Expert data = response.body().data;
                                            if (data.auditStatus == 1) {
                                            } else if (data.auditStatus == 2) {
                                                ExpertActivity.launch(ReminderActivity.this, true);
                                            }
                                        }

                                        @Override
                                        protected void onError(int errorCode, String message, Retrofit requestInfo) {
                                        }

                                        @Override
                                        public void onFailure(Throwable throwable) {
                                        }
                                    });
                        }
                        break;
                    case "8": //收益推送
                        GWebViewActivity.start(this, object.getString("extUrl"), "", 0);
                        break;


                }
            } catch (JSONException e) {
                // A missing or malformed JSON field ends the tap here with only a stack trace.
                e.printStackTrace();
            }
        }
    }

    /**
     * 不支持下拉刷新
     */
    @Override
    public void onRefresh() {

    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        initData();
    }

    /**
     * 加载历史聊天记录
     */
    private void initData() {
        String s = "";
        // Each category passes its own fixed numeric id to getGroupIdBySuc, which returns the
        // group id used to find the conversation, and sets the matching title.
        switch (reminderType) {
            case "1":
                s = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("2108060505"));
                gCommonTitleBar.getCenterTextView().setText(getString(com.mx.pay.R.string.remind_order));
                break;
            case "2":
                s = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("3364558010"));
                gCommonTitleBar.getCenterTextView().setText(getString(com.mx.pay.R.string.remind_system));
                break;
            case "3":
                s = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("3265432321"));
                gCommonTitleBar.getCenterTextView().setText(getString(com.mx.pay.R.string.remind_store));
                break;
            case "4":
                s = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("3361218488"));
                gCommonTitleBar.getCenterTextView().setText(getString(com.mx.pay.R.string.remind_account));
                break;
            case "5":
                s = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("3964330598"));
                gCommonTitleBar.getCenterTextView().setText(getString(com.mx.pay.R.string.remind_active));
                break;
            case "6":
                s = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("3288510942"));
                gCommonTitleBar.getCenterTextView().setText(getResources().getString(com.mx.pay.R.string.remind_like));
                break;
            case "7":
                s = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("3442372661"));
                gCommonTitleBar.getCenterTextView().setText(getResources().getString(com.mx.pay.R.string.remind_expert));
                break;
            case "8":
                s = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("3169768617"));
                gCommonTitleBar.getCenterTextView().setText(getResources().getString(com.mx.pay.R.string.remind_profit));
                break;
        }
        conversation = IMSDKManager.getInstance().getConversation(s);
        if (conversation != null) { //no message will return null
            // The first load starts from the conversation's highest sequence. Later loads start
            // one below the sequence of the last item in emMessages, which is the oldest shown
            // because the list is sorted newest first. For example, a last item with sequence 40
            // gives a request from 39.
            if (emMessages.isEmpty()) {
                loadMessage(s, conversation.getMaxSeq());
            } else {
                loadMessage(s, emMessages.get(emMessages.size() - 1).getMsgSeqId() - 1);
            }
            // Runs on every initData call, including each load-more and each refresh broadcast,
            // not only on the first load.
            IMSDKManager.getInstance().onActivityCreate(conversation.getGroupId());
        }

    }

    /**
     * 加载指定序号之前的一页消息
     */
    public void loadMessage(final String groupId, final long loadMsgSeqId) {
        // tempList stays null until the first successful load, hence the check.
        if (tempList != null) {
            tempList.clear();
        }
        // Results come back in loadMessageCallBack, which appends the page and decides whether
        // more pages can be loaded.
        IMSDKManager.getInstance().getMessageListByGroupId(groupId, loadMsgSeqId, PAGENUM, loadMessageCallBack);
    }

    /**
     * message 加载消息回调 （XMessage）
     */
    private ILoadMessageCallBack loadMessageCallBack = new ILoadMessageCallBack() {
        @Override
        public void onSuccess(final List<XMessage> message, boolean more) {
            // The adapter and list view are changed only inside the Runnable posted with
            // runOnUiThread.
            tempList = message;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Captured before the category "6" de-duplication removes anything, so the
                    // short-page check uses the page size the SDK returned.
                    int loadedCount = message.size();
                    if (mAdpReminder != null) {
                        // 聊天消息按照时间顺序显示
                        emMessages.addAll(sortMsg(message));
                        // Likes are de-duplicated only within this page: for each message, any
                        // later one with the same userId and topicName is deleted from the IM
                        // store, from emMessages and from the page. For example, [A(u1,t1),
                        // B(u2,t1), C(u1,t1)] becomes [A, B].
                        if (reminderType.equals("6")) {
                            //同一用户对同一话题的点赞只保留一条
                            if (message.size() != 0) {
                                for (int i = 0; message.size() > i; i++) {
                                    // If a message lacks userId or topicName, the exception skips
                                    // its comparisons, but the adapter is still refreshed for that
                                    // pass.
                                    String extra = message.get(i).getExtra().toString();
                                    try {
                                        JSONObject jsonObject = new JSONObject(extra);
                                        String userId = jsonObject.getString("userId");
                                        String topicName = jsonObject.getString("topicName");
                                        for (int j = i + 1; message.size() > j; j++) {
                                            String exts = message.get(j).getExtra().toString();
                                            JSONObject json = new JSONObject(exts);
                                            String userIds = json.getString("userId");
                                            String topicNames = json.getString("topicName");
                                            if (userId.equals(userIds) && topicNames.equals(topicName)) {
                                                IMSDKManager.getInstance().delMessage(message.get(j));
                                                // Removes by object, which takes out the first
                                                // occurrence of this message, the one just appended
                                                // from this page.
                                                emMessages.remove(message.get(j));
                                                message.remove(j);
                                                // Stepping back makes sure the element that slid
                                                // into index j after the removal is also compared.
                                                j--;
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    mAdpReminder.setItems(emMessages);
                                    mAdpReminder.notifyDataSetChanged();
                                }
                            } else {
                                mAdpReminder.setItems(emMessages);
                                mAdpReminder.notifyDataSetChanged();
                            }
                        } else {
                            mAdpReminder.setItems(emMessages);
                            mAdpReminder.notifyDataSetChanged();
                        }
                    }
                    // For example, a page of 7 messages is fewer than 20, so the history is
                    // treated as exhausted and pull-up stops.
                    if (loadedCount < PAGENUM) {
                        mListView.setPullLoadEnable(false);
                    }
                    mListView.stopLoadMore();
                }
            });
        }

        @Override
        public void onFail(int code, String error) {
            // A failed load only stops the loading indicator. Pull-up stays enabled, so the user
            // can try again.
            mListView.stopLoadMore();
        }
    };

    /**
     * 收到新消息
     */
    private IMSDKManager.MessageChangeListener messageChangeListener = new IMSDKManager.MessageChangeListener() {
        @Override
        public void onReceivedMessage(XMessage message) {
            // Only messages for the group currently shown are added. When conversation is null,
            // every incoming message is ignored.
            if (conversation != null && conversation.getGroupId().equals(message.getGroupId())) {
                emMessages.add(message);
                // 聊天消息按照时间顺序显示
                sortMsg(emMessages);
                mAdpReminder.setItems(emMessages);
                mAdpReminder.notifyDataSetChanged();
            }
        }

        @Override
        public void onSendedMessage(XMessage message) {

        }

        @Override
        public void onMessageStateChange(XMessage message) {

        }
    };

    /**
     * 聊天消息按照时间顺序显示
     */
    private List<XMessage> sortMsg(List<XMessage> message) {
        // Larger send times come first. Equal times compare as 0, and Collections.sort keeps equal
        // elements in their current order. For example, times 5, 9, 7 become 9, 7, 5.
        Collections.sort(message, new Comparator<XMessage>() {
            @Override
            public int compare(XMessage message1, XMessage message2) {
                return message1.getSendTime() == message2.getSendTime() ? 0 :
                        message1.getSendTime() > message2.getSendTime() ?
                                -1 : 1;
            }
        });
        return message;
    }

    @Override
    protected void onStop() {
        super.onStop();
        IMSDKManager.getInstance().clearChatData();
        //5211、5311 类型在 onCreate 中已直接跳转并关闭页面
        if (!(reminderType.equals("5211") || reminderType.equals("5311")) && conversation != null) {
            // Passes the IM manager's record for the conversation's last message id together with
            // the group id.
            IMSDKManager.getInstance().onActivityStop(IMManager.getManager().getXMessageInfo(conversation.getGroupId(), conversation.getLastMessageID()), conversation.getGroupId());
        }
    }

    private BroadcastReceiver refreshReminder = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-runs the title and page load for the current category, so new data comes through
            // the same callback as load-more.
            initData();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //5211、5311 类型没有注册消息接收器
        if (!reminderType.equals("5211") && !reminderType.equals("5311")) {
            if (refreshReminder != null) {
                unregisterReceiver(refreshReminder);
            }
            NewMessageNotifier.getInstance().removeMessageChangeListener(messageChangeListener);
        }
    }

    /**
     * 长按删除
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Positions past the last message row return false, so the long press is not consumed and
        // no dialog is shown.
        if (position > emMessages.size()) {
            return false;
        }
        String[] strings = getResources().getStringArray(R.array.op_message_notify);
        // The options come from R.array.op_message_notify. Only choice 0 does anything: it deletes
        // the message.
        UIHelper.showListItemDialog(this, getString(com.mx.pay.R.string.title_chat_context_menu), strings, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == 0) {
                    // The message is deleted from the IM store first, then removed from the
                    // adapter and from emMessages at the same index, which keeps the two lists
                    // aligned.
                    IMSDKManager.getInstance().delMessage(mAdpReminder.getItem(position - 1));
                    mAdpReminder.removeItem(position - 1);
                    emMessages.remove(position - 1);
                    mAdpReminder.notifyDataSetChanged();
                }
            }
        });

        // Returning true consumes the long press, so an item click does not also fire.
        return true;
    }
}
