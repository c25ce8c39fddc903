/*
 * Backs a reminder list screen. onCreate reads the reminder category from ReminderActivity, and
 * each resume or load-more maps that category to a fixed group id and title, looks up the
 * conversation and loads its messages up to the conversation's highest sequence number. Loaded
 * messages are sorted newest first and turned into one of three bean kinds by category; the screen
 * reads that list after notifyChange. Event-bus handlers rebuild the list from the use case's
 * cached reminders or pass deletes to the use case, and onStop clears that cache and reports the
 * last message to the IM SDK. setTitleBar must be called before the first resume, because initData
 * writes the title into the bar.
 */
package com.mx.im.viewmodel;

import android.os.Bundle;

import com.cyroza.fxbim.utils.ChatDateFormat;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.XConversation;
import com.cyroza.im.model.XMessage;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.viewmodel.command.OnLoadMoreCommand;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.im.event.DeleteReminderDateEvent;
import com.mx.im.event.ReminderDataChangedEvent;
import com.mx.im.model.IMUseCase;
import com.mx.im.view.activity.ReminderActivity;
import com.mx.im.viewmodel.viewbean.ReminderListBaseViewBean;
import com.mx.im.viewmodel.viewbean.ReminderListItemGomePayViewBean;
import com.mx.im.viewmodel.viewbean.ReminderListItemOtherViewBean;
import com.mx.im.viewmodel.viewbean.ReminderListItemViewBean;
import com.mx.im.viewmodel.viewbean.ReminderNoMoreViewBean;
import com.mx.pay.R;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表页面vm
 */

public class ReminderViewModel extends GBaseLifecycleViewModel {
    /**
     * Obtained in onCreate; it loads, caches and deletes the reminder messages this class shows.
     */
    private IMUseCase imUseCase;

    /**
     * Holds the result of the most recent load; it is cleared at the start of the next load.
     */
    private List<XMessage> tempList;

    /**
     * True when the last load or data-change event produced no messages; the view reads it through
     * isNoReminderNotify.
     */
    private boolean noReminderNotify;

    public boolean isNoReminderNotify() {
        return noReminderNotify;
    }

    private GCommonTitleBar titleBar;
    /**
     * Scratch flag shared by all items in translateReminderOtherMsg; it is reset to true at the
     * start of each item.
     */
    private boolean hasUnsupport;

    public void setTitleBar(GCommonTitleBar titleBar) {

        this.titleBar = titleBar;

    }

    /**
     * The pull mode starts as NONE, switches to BOTTOM when a load brings new items, and goes back
     * to NONE when a load brings nothing new.
     */
    private PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }

    /**
     * Category code copied from ReminderActivity in onCreate; it selects the group id, the title
     * and which translator builds the beans.
     */
    private String reminderType;

    /**
     * Conversation found by the last initData; when it is null, no load runs and onStop skips the
     * SDK stop call.
     */
    private XConversation conversation;
    private final int PAGENUM = 20;

    @Override
    protected void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        // Read from a static field of the activity, so that field must be set before this view
        // model is created.
        reminderType = ReminderActivity.reminderType;
        // Created here so that setNoMoreReminder and onDataChanged, which add to and clear this
        // list, have a list even before the first load finishes.
        reminderListItemViewBeanList = new ArrayList<>();
        imUseCase = obtainUseCase(IMUseCase.class);
        // Only registers the load-more command; bottom loading stays off until a load finds new
        // items.
        initProxy();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads each time the screen comes back to the front, so messages that arrived while it
        // was hidden appear.
        initData();
    }

    public void initProxy() {
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
        ptrRecyclerViewProxy.setOnLoadMoreCommand(new OnLoadMoreCommand() {
            @Override
            public void onLoadMore() {
                // Load-more does not page by offset: it reruns initData, which reloads from the
                // conversation's max sequence and rebuilds the whole list.
                initData();
            }
        });
    }

    public void initData() {
        String groupId = "";
        // Each category maps to a fixed id passed to getGroupIdBySuc and to a title string; an
        // unmatched code leaves the title as it was.
        switch (reminderType) {
            case "2"://系统提醒
                groupId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("3364558010"));
                titleBar.getCenterTextView().setText(getContext().getString(R.string.remind_system));
                break;
            case "1"://订单提醒
                groupId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("2108060505"));
                titleBar.getCenterTextView().setText(getContext().getString(R.string.remind_order));
                break;
            case "3"://店铺提醒
                groupId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("3265432321"));
                titleBar.getCenterTextView().setText(getContext().getString(R.string.remind_store));
                break;
            case "5"://活动提醒
                groupId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("3964330598"));
                titleBar.getCenterTextView().setText(getContext().getString(R.string.remind_active));
                break;
            case "8"://效益中心提醒
                groupId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("3169768617"));
                titleBar.getCenterTextView().setText(getContext().getResources().getString(R.string.remind_profit));
                break;
            case "4"://系统账户提醒
                groupId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("3361218488"));
                titleBar.getCenterTextView().setText(getContext().getString(R.string.remind_account));
                break;
            case "7"://达人提醒
                groupId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("3442372661"));
                titleBar.getCenterTextView().setText(getContext().getResources().getString(R.string.remind_expert));
                break;
            case "9"://GomePay提醒
                groupId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("2622603654"));
                titleBar.getCenterTextView().setText(getContext().getResources().getString(R.string.remind_gome_pay));
                break;
            default:
                break;
        }
        // The load starts from getMaxSeq, so each load reads backwards from the newest message of
        // the conversation.
        conversation = IMSDKManager.getInstance().getConversation(groupId);
        if (conversation != null) {
            loadMessage(groupId, conversation.getMaxSeq());
        }

        //通知sdk界面启动
        if (conversation != null) {
            // The SDK is told the screen is open only when a conversation was found, matching the
            // null check in onStop.
            IMSDKManager.getInstance()
                    .onActivityCreate(conversation.getGroupId());
        }
    }

    /**
     * Starts an asynchronous load through the use case; the callback replaces the bean list, sets
     * the pull mode and the empty flag, then calls notifyChange.
     */
    public void loadMessage(String groupId, long seq) {
        // Clears the previous result so stale messages are not kept while the new request runs.
        if (tempList != null) {
            tempList.clear();
        }
        imUseCase.loadMessages(groupId, seq, new SubscriberResult<List<XMessage>>() {
            @Override
            public void onSuccess(List<XMessage> result) {
                // tempList爲這次獲取到的消息記錄
                tempList = result;
                // 如果拿到的消息記錄集合大小和已拿到的大小一致的話，則關閉PullToLoadMore
                if (result.size() == reminderListItemViewBeanList.size()) {
                    // Example: if 20 beans are shown and the reload returns 20 messages, nothing
                    // is rebuilt, bottom loading turns off and a no-more bean is appended; if it
                    // returns 25, the list is rebuilt from all 25 and bottom loading stays on.
                    ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
                    setNoMoreReminder();
                } else {
                    // Categories 5 and 7 use the other-item translator, 9 uses the payment
                    // translator, and every other category uses the general translator.
                    if (reminderType.equals("5") || reminderType.equals("7")) {
                        reminderListItemViewBeanList = translateReminderOtherMsg(sortMsg(result));
                    } else if (reminderType.equals("9")) {
                        reminderListItemViewBeanList = translateGomePayReminderMsg(sortMsg(result));
                    } else {
                        reminderListItemViewBeanList = translateReminderMsg(sortMsg(result));
                    }
                    ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.BOTTOM);
                }

                // The flag follows the raw result size, not the bean list, so an unchanged
                // non-empty reload still clears it.
                if (result.isEmpty()) {
                    noReminderNotify = true;
                } else {
                    noReminderNotify = false;
                }
                //设置这次拿数据已经结束
                ptrRecyclerViewProxy.setLoadMoreComplete(true);
                // Called after the list, mode and flag are all set, so the view picks up all three
                // together.
                notifyChange();

            }

            @Override
            public void onError(int i, String s) {
                // Errors only end the loading state; the current list, mode and flag stay as they
                // were.
                ptrRecyclerViewProxy.setLoadMoreComplete(true);
            }

            @Override
            public void onFailure(Throwable th) {
                ptrRecyclerViewProxy.setLoadMoreComplete(true);
            }
        });
    }

    /**
     * Builds the other-item beans: for each message it sets time and position, then reads the JSON
     * extra for picture, link, product, title and an unsupported flag, with the content taken from
     * the message body.
     */
    private List<ReminderListBaseViewBean> translateReminderOtherMsg(List<XMessage> xMessages) {
        List<ReminderListBaseViewBean> reminderListItemViewBeans = new ArrayList<>();
        for (int i = 0; i < xMessages.size(); i++) {
            // Every item starts unsupported; only the four codes checked below clear the flag.
            hasUnsupport = true;
            XMessage xMessage = xMessages.get(i);
            ReminderListItemOtherViewBean reminderListItemViewBean = new ReminderListItemOtherViewBean();
            Long time = xMessage.getSendTime();
            // Defaults are set before parsing so an item without an icon or known code still has a
            // defined empty picture.
            reminderListItemViewBean.setPicUrl("");
            reminderListItemViewBean.setPicRes(0);

            // The id is the item's position in the newest-first list, not a message id.
            reminderListItemViewBean.setItemId(i);
            ChatDateFormat cdf = new ChatDateFormat(getContext());
            reminderListItemViewBean.setTime(cdf.getTimeString(new Date(time)));
            String extInfo = xMessage.getExtra().toString();
            // getString throws when a key is missing; the catch below then stops filling this
            // bean, but it is still added with the fields set so far.
            try {
                JSONObject obj = new JSONObject(extInfo);
                String[] type = new String[]{"531", "521", "601", "602"};
                //判断是否支持
                for (int k = 0; k < type.length; k++) {
                    if (obj.getString("reminderType").equals(type[k])) {
                        hasUnsupport = false;
                    }
                }
                if (hasUnsupport) {
                    reminderListItemViewBean.setUnSupport(true);
                } else {
                    reminderListItemViewBean.setUnSupport(false);
                }

                // Picture priority: a non-empty icon URL first, then a drawable for 601 or 602,
                // then extUrl used as the picture for 531.
                if (obj.has("icon") && obj.getString("icon") != null && !obj.getString("icon").equals("")) {
                    reminderListItemViewBean.setPicUrl(obj.getString("icon"));
                } else if (obj.getString("reminderType").equals("601")) {
                    reminderListItemViewBean.setPicRes(cn.com.cyroza.meixin.R.drawable.im_expert_apply_success);
                } else if (obj.getString("reminderType").equals("602")) {
                    reminderListItemViewBean.setPicRes(cn.com.cyroza.meixin.R.drawable.im_expert_apply_failure);
                } else if (obj.getString("reminderType").equals("531")) {
                    reminderListItemViewBean.setPicUrl(obj.getString("extUrl"));
                }

                // 521 takes extUrl as its page link and 531 takes its product id; other codes set
                // neither.
                if (obj.getString("reminderType").equals("521")) {
                    reminderListItemViewBean.setH5Url(obj.getString("extUrl"));
                } else if (obj.getString("reminderType").equals("531")) {
                    reminderListItemViewBean.setProductId(obj.getString("productId"));
                }

                reminderListItemViewBean.setType(reminderType);
                reminderListItemViewBean.setReminderType(obj.getString("reminderType"));
                reminderListItemViewBean.setTitle(obj.getString("title"));
                // Content is the trimmed body with every space removed.
                reminderListItemViewBean.setContent(xMessage.getMsgBody().toString().trim().replaceAll(" ", ""));
                reminderListItemViewBean.setSeqId(xMessage.getMsgSeqId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            reminderListItemViewBeans.add(reminderListItemViewBean);
        }

        return reminderListItemViewBeans;
    }

    /**
     * Builds the payment beans: for each message it sets time and position, then reads the hint,
     * title, price, product, order, shop and a separate payment time from the JSON extra.
     */
    private List<ReminderListBaseViewBean> translateGomePayReminderMsg(List<XMessage> xMessages) {
        List<ReminderListBaseViewBean> refundListItemViewBeans = new ArrayList<>();
        for (int i = 0; i < xMessages.size(); i++) {
            ReminderListItemGomePayViewBean GomePayReminderItemViewBean = new ReminderListItemGomePayViewBean();
            XMessage xMessage = xMessages.get(i);
            GomePayReminderItemViewBean.setItemId(i);
            GomePayReminderItemViewBean.setType(reminderType);
            ChatDateFormat cdf = new ChatDateFormat(getContext());
            GomePayReminderItemViewBean.setTime(cdf.getTimeString(new Date(xMessage.getSendTime())));
            String extInfo = xMessage.getExtra().toString();
            try {
                JSONObject obj = new JSONObject(extInfo);
                // Only 911 and 921 set the type hint, title and time hint; any other code leaves
                // them unset.
                if (obj.getString("reminderType").equals("911")) {
                    GomePayReminderItemViewBean.setTypeHint("支付金额");
                    GomePayReminderItemViewBean.setTitle(getContext().getResources().getString(cn.com.cyroza.meixin.R.string.im_reminder_gome_pay_title));
                    GomePayReminderItemViewBean.setTimeHint(getContext().getResources().getString(cn.com.cyroza.meixin.R.string.im_reminder_gome_pay_time));
                } else if (obj.getString("reminderType").equals("921")) {
                    GomePayReminderItemViewBean.setTypeHint("退款金额");
                    GomePayReminderItemViewBean.setTitle(getContext().getResources().getString(cn.com.cyroza.meixin.R.string.im_reminder_gome_refund_title));
                    GomePayReminderItemViewBean.setTimeHint(getContext().getResources().getString(cn.com.cyroza.meixin.R.string.im_reminder_gome_pay_refund_time));
                }
                // Prefixes the price with the U+00A5 currency sign, so a price of "12.50" is shown
                // as "¥12.50".
                GomePayReminderItemViewBean.setPrice("\u00a5" + obj.getString("price"));
                GomePayReminderItemViewBean.setProductName(obj.getString("productName"));
                GomePayReminderItemViewBean.setOrderId(obj.getString("orderId"));
                GomePayReminderItemViewBean.setShopName(obj.getString("shopName"));
                ChatDateFormat cdf1 = new ChatDateFormat(getContext());
                // The "time" field is parsed as milliseconds since the epoch and formatted with
                // getPayTime.
                GomePayReminderItemViewBean.setRefundTime(cdf1.getPayTime(new Date(Long.parseLong(obj.getString("time")))));

                GomePayReminderItemViewBean.setReminderType(obj.getString("reminderType"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            refundListItemViewBeans.add(GomePayReminderItemViewBean);
        }
        return refundListItemViewBeans;

    }

    /**
     * Builds the general beans: for each message it copies optional ids and texts from the JSON
     * extra, trims the content, then picks the title, to-do flag, coupon, rebate or red-packet
     * display by reminder code.
     */
    private List<ReminderListBaseViewBean> translateReminderMsg(List<XMessage> xMessages) {
        List<ReminderListBaseViewBean> reminderListItemViewBeans = new ArrayList<>();
        for (int i = 0; i < xMessages.size(); i++) {
            ReminderListItemViewBean reminderListItemViewBean = new ReminderListItemViewBean();
            XMessage xMessage = xMessages.get(i);
            reminderListItemViewBean.setItemId(i);
            reminderListItemViewBean.setType(reminderType);
            // Flags and rebate text are reset before parsing, so a bean whose parse fails keeps
            // these plain defaults.
            reminderListItemViewBean.setAccount(false);
            reminderListItemViewBean.setCoupon(false);
            reminderListItemViewBean.setRedPacket(false);

            reminderListItemViewBean.setRebatesPrice("");
            reminderListItemViewBean.setSeqId(xMessage.getMsgSeqId());
            String extInfo = xMessage.getExtra().toString();
            JSONObject obj;
            try {
                obj = new JSONObject(extInfo);

                // Each optional field is copied when present and non-empty; otherwise it is set to
                // a blank string, so the bean never keeps a missing value.
                if (obj.has("orderId") && !obj.getString("orderId").isEmpty()) {
                    reminderListItemViewBean.setOrderId(obj.getString("orderId"));
                } else {
                    reminderListItemViewBean.setOrderId("");
                }

                if (obj.has("extUrl") && !obj.getString("extUrl").isEmpty()) {
                    reminderListItemViewBean.setExtUrl(obj.getString("extUrl"));
                } else {
                    reminderListItemViewBean.setExtUrl("");
                }

                if (obj.has("groupId") && !obj.getString("groupId").isEmpty()) {
                    reminderListItemViewBean.setGroupId(obj.getString("groupId"));
                } else {
                    reminderListItemViewBean.setGroupId("");
                }

                if (obj.has("backTopicId") && !obj.getString("backTopicId").isEmpty()) {
                    reminderListItemViewBean.setBackTopicId(obj.getString("backTopicId"));
                } else {
                    reminderListItemViewBean.setBackTopicId("");
                }

                if (obj.has("topicId") && !obj.getString("topicId").isEmpty()) {
                    reminderListItemViewBean.setTopicId(obj.getString("topicId"));
                } else {
                    reminderListItemViewBean.setTopicId("");
                }

                if (obj.has("shopId") && !obj.getString("shopId").isEmpty()) {
                    reminderListItemViewBean.setShopId(obj.getString("shopId"));
                } else {
                    reminderListItemViewBean.setShopId("");
                }

                if (obj.has("inviterMerchantId") && !obj.getString("inviterMerchantId").isEmpty()) {
                    reminderListItemViewBean.setInviterMerchantId(obj.getString("inviterMerchantId"));
                } else {
                    reminderListItemViewBean.setInviterMerchantId("");
                }

                if (obj.has("queryDate") && !obj.getString("queryDate").isEmpty()) {
                    reminderListItemViewBean.setQueryDate(obj.getString("queryDate"));
                } else {
                    reminderListItemViewBean.setQueryDate("");
                }

                if (obj.has("rebateFlow") && !obj.getString("rebateFlow").isEmpty()) {
                    reminderListItemViewBean.setRebateFlow(obj.getString("rebateFlow"));
                } else {
                    reminderListItemViewBean.setRebateFlow("");
                }

                if (obj.has("rebateMoneySource") && !obj.getString("rebateMoneySource").isEmpty()) {
                    reminderListItemViewBean.setRebateMoneySource(obj.getString("rebateMoneySource"));
                } else {
                    reminderListItemViewBean.setRebateMoneySource("");
                }

                if (obj.has("extText") && !obj.getString("extText").isEmpty()) {
                    reminderListItemViewBean.setExtText(obj.getString("extText"));
                } else {
                    reminderListItemViewBean.setExtText("");
                }
                if (obj.has("productId") && !obj.getString("productId").isEmpty()) {
                    reminderListItemViewBean.setProductId(obj.getString("productId"));
                } else {
                    reminderListItemViewBean.setProductId("");
                }

                // The body is trimmed and all spaces removed; a result longer than 70 characters
                // is cut to its first 71, so a 100-character body becomes 71 characters.
                if ((xMessage.getMsgBody().toString().trim().replaceAll(" ", "")).length()
                                > 70) {
                    reminderListItemViewBean.setContent(xMessage.getMsgBody().toString().trim().replaceAll(" ", "")
                            .substring(0, 71));
                } else {
                    reminderListItemViewBean.setContent(xMessage.getMsgBody().toString().trim().replaceAll(" ", ""));
                }
                // To-do defaults to true here; the code checks below clear it for some types.
                reminderListItemViewBean.setTodo(true);
                Long time = xMessage.getSendTime();
                ChatDateFormat cdf = new ChatDateFormat(getContext());
                reminderListItemViewBean.setTime(cdf.getTimeString(new Date(time)));

                // The listed group codes get the shared im_group_remind title; any other code, or
                // a missing code, uses the message's own title.
                if (obj.has("reminderType")) {
                    reminderListItemViewBean.setReminderType(obj.getString("reminderType"));
                    if (obj.getString("reminderType").equals("221") ||
                            obj.getString("reminderType").equals("222") ||
                            obj.getString("reminderType").equals("223") ||
                            obj.getString("reminderType").equals("224") ||
                            obj.getString("reminderType").equals("227") ||
                            obj.getString("reminderType").equals("225") ||
                            obj.getString("reminderType").equals("226") ||
                            obj.getString("reminderType").equals("227") ||
                            obj.getString("reminderType").equals("228")) {
                        reminderListItemViewBean.setTitle(getContext().getResources().getString(cn.com.cyroza.meixin.R.string.im_group_remind));
                    } else {
                        reminderListItemViewBean.setTitle(obj.getString("title"));
                    }
                } else {
                    reminderListItemViewBean.setTitle(obj.getString("title"));
                }


                // getString throws here when reminderType is absent, so such items skip this
                // display block and keep to-do true with no content line count set.
                if (obj.getString("reminderType").equals("226")
                        || obj.getString("reminderType").equals("222")
                        || obj.getString("reminderType").equals("224")
                        || obj.getString("reminderType").equals("225")
                        || obj.getString("reminderType").equals("414")
                        || obj.getString("reminderType").equals("417")
                        || obj.getString("reminderType").equals("416")) {//不显示待处理
                    // These codes show no to-do marker and use two content lines.
                    reminderListItemViewBean.setTodo(false);

                    reminderListItemViewBean.setContentLine(2);
                } else if (obj.getString("reminderType").equals("312")
                        || obj.getString("reminderType").equals("314")) {//优惠券
                    // Coupon codes show extText prefixed with the full-width yen sign U+FFE5.
                    reminderListItemViewBean.setCoupon(true);
                    reminderListItemViewBean.setCouponNum("\uffe5" + obj.getString("extText"));
                    reminderListItemViewBean.setContentLine(2);
                } else if (obj.getString("reminderType").equals("351")
                        || obj.getString("reminderType").equals("352")) {//返利
                    // Rebate codes show extText with a leading plus sign as the rebate amount.
                    reminderListItemViewBean.setAccount(true);
                    reminderListItemViewBean.setRebatesPrice("+" + obj.getString("extText"));
                    reminderListItemViewBean.setContentLine(2);
                } else if (obj.getString("reminderType").equals("361")) {//紅包
                    // The red-packet code turns off the account and coupon flags and shows extText
                    // with a plus sign.
                    reminderListItemViewBean.setAccount(false);
                    reminderListItemViewBean.setCoupon(false);
                    reminderListItemViewBean.setRedPacket(true);
                    reminderListItemViewBean.setRebatesPrice("+" + obj.getString("extText"));
                    reminderListItemViewBean.setContentLine(2);
                    reminderListItemViewBean.setTodo(true);
                } else {
                    reminderListItemViewBean.setContentLine(2);
                }
            } catch (Exception ignored) {
            }
            // Beans are added even when parsing failed, so the list always has one bean per
            // message.
            reminderListItemViewBeans.add(reminderListItemViewBean);
        }
        return reminderListItemViewBeans;
    }

    /**
     * 對獲取出來的消息按發送時間倒序排列
     *
     * @param xMessages 傳入排列前的消息集合
     * @return 返回排列後的消息集合
     */
    private List<XMessage> sortMsg(List<XMessage> xMessages) {
        // Collections.sort reorders the passed list in place, so the caller's list, including the
        // use case's cached list, comes back sorted too.
        Collections.sort(xMessages, new Comparator<XMessage>() {
            @Override
            public int compare(XMessage lhs, XMessage rhs) {
                // Larger send time sorts first: times 100, 300 and 200 become 300, 200, 100; equal
                // times keep their order because the sort is stable.
                return lhs.getSendTime() == rhs.getSendTime() ? 0 : lhs.getSendTime() > rhs.getSendTime() ? -1 : 1;
            }
        });

        // Returns the same list object that was passed in.
        return xMessages;
    }


    //消息列表:每个item实体
    private List<ReminderListBaseViewBean> reminderListItemViewBeanList;

    public List<ReminderListBaseViewBean> getReminderListItemViewBeanList() {
        return reminderListItemViewBeanList;
    }

    public void setReminderListItemViewBeanList(List<ReminderListBaseViewBean> reminderListItemViewBeanList) {
        this.reminderListItemViewBeanList = reminderListItemViewBeanList;
    }

    /**
     * 没有更多通知时调用 ReminderNoMoreViewBean
     */
    private void setNoMoreReminder() {
        // The no-more bean goes after the existing items, so it appears at the end of the list.
        ReminderNoMoreViewBean reminderNoMoreViewBean = new ReminderNoMoreViewBean();
        reminderListItemViewBeanList.add(reminderNoMoreViewBean);

    }


    @Override
    protected void onStop() {
        super.onStop();
        //清除消息缓存
        imUseCase.getReminderMsgList().clear();
        if (conversation != null) {
            // Reports the conversation's last message to the SDK as the screen stops; this is
            // skipped when initData found no conversation.
            IMSDKManager.getInstance()
                    .onActivityStop(IMManager.getManager()
                            .getXMessageInfo(conversation
                                    .getGroupId(), conversation.getLastMessageID()), conversation.getGroupId());
        }
    }

    /**
     * 消息列表数据更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChanged(ReminderDataChangedEvent event) {

        // The old list is cleared before it is replaced, so the view cannot show a mix of old and
        // new beans.
        reminderListItemViewBeanList.clear();
        // Categories 5 and 7 are checked on the event's type, while 9 is checked on this screen's
        // reminderType; each path sorts the cached list first.
        if (event.getType().equals("5") || event.getType().equals("7")) {
            reminderListItemViewBeanList = translateReminderOtherMsg(sortMsg(imUseCase.getReminderMsgList()));
        } else if (reminderType.equals("9")) {
            reminderListItemViewBeanList = translateGomePayReminderMsg((sortMsg(imUseCase.getReminderMsgList())));
        } else {
            reminderListItemViewBeanList = translateReminderMsg(sortMsg(imUseCase.getReminderMsgList()));
        }
        // The flag follows this event's result: an empty list sets it and a non-empty list
        // clears it.
        if (reminderListItemViewBeanList.size() == 0) {
            noReminderNotify = true;
        } else {
            noReminderNotify = false;
        }
        notifyChange();
    }

    /**
     * 删除消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteReminderChanged(DeleteReminderDateEvent event) {
        // Passes the item id and type to the use case; this handler does not change the bean list
        // itself.
        imUseCase.deleteMessage(event.getItemId(), event.getType());
    }

}
