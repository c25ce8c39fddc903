/*
 * Renders one notification conversation row in one of three layouts, chosen from the message's
 * group id. getViewItemType finds the other party's numeric id in the group id, keeps it in
 * lChatterId, and maps fixed ids to the like layout (1) or the advert layout (2), everything else
 * to the general reminder layout (0). getLayoutId inflates by that type, and bindData fills the
 * matching branch from the extra JSON and the body. bindData reads lChatterId, so getViewItemType
 * must run first for the same message. Clicks on a liker's name or avatar open that user's home
 * page.
 */
package com.mx.im.history.view.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.fxbim.utils.ChatDateFormat;
import com.cyroza.fxbim.utils.SmileUtils;
import com.cyroza.im.model.XMessage;
import com.mx.router.Router;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ReminderListViewHolder extends GBaseViewHolder<XMessage> implements View.OnLongClickListener {

    private LinearLayout linearLayout;//通知条目布局
    private ImageView icAccount;//账户图标
    private LinearLayout unSupportReminder;//不支持的通知
    private LinearLayout supportReminder;//支持的通知
    private TextView tvTitle, tvInfo, tvRebatesPrice, tvTime, tTitle;
    private RelativeLayout tvTodo;
    private LinearLayout llCouponBg;
    private TextView tvPrice;
    private SimpleDraweeView productIcon;
    private boolean hasUnsupport;//是否是不支持的通知

    //点赞通知
    private SimpleDraweeView likeUserIcon;
    private TextView likeUserName;
    private TextView likeTopicName;
    private TextView likeTime;
    private Button likeDelete;
    private String likeUserId;

    private RelativeLayout relativeLayoutLike;

    //广告通知
    private SimpleDraweeView ivPic;
    private TextView tvContent, timeStamp;
    private RelativeLayout relativeLayoutAdv;


    /**
     * Other party's id from the latest getViewItemType call; null when no digit-only segment
     * differs from the own IM id.
     */
    private Long lChatterId = null;

    private Context context;

    public ReminderListViewHolder(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getViewItemType(XMessage wrapper) {
        //判断消息类型
        lChatterId = null;
        // Example: own IM id 100 and group id "100_200" give segments "100" and "200"; the first
        // is skipped as our own, so lChatterId becomes 200 and the result is 0 unless 200 equals
        // one of the fixed ids below. Non-numeric segments are ignored.
        String[] groupIds = wrapper.getGroupId().split("_");
        for (int i = 0; i < groupIds.length; i++) {
            if (TextUtils.isDigitsOnly(groupIds[i])) {
                if (Long.valueOf(groupIds[i]).longValue() != IMSDKManager.getInstance().getIMid()) {
                    lChatterId = Long.valueOf(groupIds[i]);
                    break;
                }
            }
        }
        // With no other numeric party, the general reminder layout is used.
        if (lChatterId == null) {
            return 0;
        }
        if (lChatterId.longValue() == Long.parseLong("3288510942")) {
            return 1;
        } else if (lChatterId.longValue() == Long.parseLong("3964330598")
                || lChatterId.longValue() == Long.parseLong("3442372661")) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        // Type 1 uses the same like layout as LikeNotifyHolder, type 2 the advert list layout, and
        // any other value the general reminder layout.
        return viewType == 1 ? R.layout.item_reminder_notify_like :
                (viewType == 2 ? R.layout.item_advertise_list :
                        R.layout.item_reminder_notify);
    }

    @Override
    public void initView(int viewType) {
        // Ids from all three layouts are looked up whatever the viewType, so the fields a bindData
        // branch uses must exist in the layout getLayoutId picked for that type.
        unSupportReminder = (LinearLayout) findViewById(R.id.im_unsupport_reminder);
        supportReminder = (LinearLayout) findViewById(R.id.item_im_notification);
        relativeLayoutLike = (RelativeLayout) findViewById(R.id.item_im_like_notification);
        relativeLayoutAdv = (RelativeLayout) findViewById(R.id.item_im_advertise_notification);
        // Same id as supportReminder, so both fields hold the same view.
        linearLayout = (LinearLayout) findViewById(R.id.item_im_notification);
        tvTitle = (TextView) findViewById(R.id.tv_item_remind_info_title);
        icAccount = (ImageView) findViewById(R.id.ic_account_notify);
        tvInfo = (TextView) findViewById(R.id.tv_item_remind_info_content);
        tvTime = (TextView) findViewById(R.id.tv_item_remind_info_time);
        tvTodo = (RelativeLayout) findViewById(R.id.tv_item_remind_info_todo);
        llCouponBg = (LinearLayout) findViewById(R.id.ll_coupon_bg);
        tvPrice = (TextView) findViewById(R.id.tv_coupon_num);
        productIcon = (SimpleDraweeView) findViewById(R.id.product_icon);

        //点赞
        likeUserIcon = (SimpleDraweeView) findViewById(R.id.im_like_user_head);
        likeUserName = (TextView) findViewById(R.id.im_like_user);
        likeTopicName = (TextView) findViewById(R.id.im_like_topic_name);
        likeTime = (TextView) findViewById(R.id.im_like_time);
        //广告
        timeStamp = (TextView) findViewById(R.id.txt_timestamp);
        ivPic = (SimpleDraweeView) findViewById(R.id.iv_advertise_pic);
        tTitle = (TextView) findViewById(R.id.tv_advertise_title);
        tvContent = (TextView) findViewById(R.id.tv_advertise_content);

        tvRebatesPrice = (TextView) findViewById(R.id.im_rebates_price);
        likeDelete = (Button) findViewById(R.id.im_conversation_delete);
    }

    @Override
    protected void bindData(XMessage wrapper, int viewType) {
        if (viewType == 0) {
            //隐藏不需要显示的控件
            hasUnsupport = true;
            // Each optional piece is reset first because the row can be rebound with a different
            // reminder type; the tag branches below turn back on only what their type needs.
            llCouponBg.setVisibility(View.GONE);
            icAccount.setVisibility(View.GONE);
            tvRebatesPrice.setVisibility(View.GONE);
            tvTitle.setText("");
            tvTodo.setVisibility(View.VISIBLE);
            productIcon.setVisibility(View.GONE);
            //获取通知的时间和内容
            Long times = wrapper.getSendTime();
            // The row time comes from the message send time in epoch milliseconds, not from the
            // payload.
            tvTime.setText(new ChatDateFormat(context).getTimeString(new Date(times)));
            //通知的内容
            String extra = wrapper.getExtra().toString();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(extra);
                // A missing reminderType throws JSONException, which skips every visibility choice
                // below, so neither container is set in this bind.
                String reminderType = jsonObject.getString("reminderType");
                //判断是否是不支持的消息类型
                String[] reminderTypes = {"111", "112", "113", "114", "121", "122", "123", "124", "125",
                        "131", "132", "133", "141", "142", "143", "144",
                        "211", "221", "222", "223", "224", "225", "226", "227", "228", "229",
                        "312", "314", "351", "352",
                        "411", "412", "413", "414", "415", "416", "417"};
                // Exact string membership test: "312" is in the list and marks the reminder as
                // supported, while "999" leaves hasUnsupport true.
                for (int i = 0; i < reminderTypes.length; i++) {
                    if (reminderType.equals(reminderTypes[i])) {
                        hasUnsupport = false;
                    }
                }
                //该会话的通知一律按支持处理
                if (lChatterId != null && lChatterId.longValue() == Long.parseLong("3169768617")) {
                    hasUnsupport = false;
                }

                //不支持的通知展示
                if (hasUnsupport) {
                    unSupportReminder.setVisibility(View.VISIBLE);
                    supportReminder.setVisibility(View.GONE);
                } else {
                    //支持的通知展示
                    unSupportReminder.setVisibility(View.GONE);
                    supportReminder.setVisibility(View.VISIBLE);
                    // Spaces are removed after trimming, then text over 70 characters is cut;
                    // substring(0, 71) keeps the first 71, so a 75-character body shows 71
                    // characters and a 70-character body shows in full.
                    if (wrapper.getMsgBody().toString().trim().replaceAll(" ", "").length() > 70) {
                        tvInfo.setText(wrapper.getMsgBody().toString().trim().replaceAll(" ", "").substring(0, 71));
                    } else {
                        tvInfo.setText(wrapper.getMsgBody().toString().trim().replaceAll(" ", ""));
                    }
                    if (jsonObject.has("reminderType")) {
                        // These group-reminder types get the fixed title string resource instead
                        // of the payload's title.
                        if (jsonObject.getString("reminderType").equals("221") ||
                                jsonObject.getString("reminderType").equals("222") ||
                                jsonObject.getString("reminderType").equals("223") ||
                                jsonObject.getString("reminderType").equals("224") ||
                                jsonObject.getString("reminderType").equals("227") ||
                                jsonObject.getString("reminderType").equals("225") ||
                                jsonObject.getString("reminderType").equals("226") ||
                                jsonObject.getString("reminderType").equals("227") ||
                                jsonObject.getString("reminderType").equals("228")) {

                            tvTitle.setText(context.getResources().getString(R.string.im_group_remind));

                        } else {
                            tvTitle.setText(jsonObject.getString("title"));
                        }
                    } else {
                        tvTitle.setText(jsonObject.getString("title"));
                    }
                    //通知标签
                    if (jsonObject.getString("reminderType").equals("226") ||
                            jsonObject.getString("reminderType").equals("222") ||
                            jsonObject.getString("reminderType").equals("224") ||
                            jsonObject.getString("reminderType").equals("225") ||
                            jsonObject.getString("reminderType").equals("414") ||
                            jsonObject.getString("reminderType").equals("417") ||
                            jsonObject.getString("reminderType").equals("416")) {
                        tvTodo.setVisibility(View.GONE);
                        tvInfo.setMaxLines(10);
                    } else if (jsonObject.getString("reminderType").equals("312") ||
                            jsonObject.getString("reminderType").equals("314")) {
                        //优惠券
                        llCouponBg.setVisibility(View.VISIBLE);
                        // extText is the amount shown after the currency sign, e.g. "10" gives
                        // "￥10".
                        tvPrice.setText("￥" + jsonObject.getString("extText"));
                        tvInfo.setMaxLines(2);

                    } else if (jsonObject.getString("reminderType").equals("351") ||
                            jsonObject.getString("reminderType").equals("352")) {

                        //返利
                        icAccount.setVisibility(View.VISIBLE);
                        tvRebatesPrice.setVisibility(View.VISIBLE);
                        // The rebate amount gets a plus sign, e.g. extText "5" gives "+5".
                        tvRebatesPrice.setText("+" + jsonObject.getString("extText") + "");
                        tvInfo.setMaxLines(2);

                    } else {
                        tvInfo.setMaxLines(2);
                    }
                }

            } catch (JSONException e) {
                // Any missing key ends the bind at that point; views set before it keep their new
                // values.
                e.printStackTrace();
            }
        } else if (viewType == 1) {
            //点赞通知
            try {
                // Same parsing as LikeNotifyHolder.bindData, except that no delete button listener
                // is set here.
                JSONObject jsonObject = new JSONObject(wrapper.getExtra().toString());
                if (jsonObject.getString("userIcon").isEmpty()) {
                    GImageLoader.displayRes(context, likeUserIcon, R.drawable.comm_default_group_avatar);
                } else {
                    GImageLoader.displayResizeUrl(context, likeUserIcon, jsonObject.getString("userIcon"), 260);
                }
                likeUserName.setText(jsonObject.getString("userName"));
                likeTopicName.setText(SmileUtils.getSmiledText(context, jsonObject.getString("topicName")), TextView.BufferType.SPANNABLE);
                likeTime.setText(new ChatDateFormat(context).getTimeString(new Date(Long.parseLong(jsonObject.getString("times")))));
                // Kept for onClick, which parses it to a long only when the name or avatar is
                // tapped.
                likeUserId = jsonObject.getString("userId");
                likeUserName.setOnClickListener(this);
                likeUserIcon.setOnClickListener(this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(viewType == 2){
            // Starts unsupported; only the four advert reminder types listed below switch to the
            // advert content.
            hasUnsupport = true;
            String extra = wrapper.getExtra().toString();
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(extra);
                Long times = wrapper.getSendTime();
                timeStamp.setText(new ChatDateFormat(context).getTimeString(new Date(times)));
                String reminderType = jsonObject.getString("reminderType");
                String[] reminderTypes = {"521", "531", "601", "602"};
                for (int i = 0; i < reminderTypes.length; i++) {
                    if (reminderType.equals(reminderTypes[i])) {
                        hasUnsupport = false;
                    }
                }

                // Unsupported types show the unsupported block and hide the advert content.
                if (hasUnsupport) {
                    unSupportReminder.setVisibility(View.VISIBLE);
                    relativeLayoutAdv.setVisibility(View.GONE);
                } else{
                    unSupportReminder.setVisibility(View.GONE);
                    relativeLayoutAdv.setVisibility(View.VISIBLE);
                    // Made visible up front because the fallback branch below hides it, and the
                    // view can still hold that state from a previous message.
                    ivPic.setVisibility(View.VISIBLE);
                    // Image source priority: a non-empty icon URL first, then local drawables for
                    // 601 and 602, then extUrl for 531; a supported type with none of these, such
                    // as 521 without an icon, hides the image.
                    if(jsonObject.has("icon")&&(jsonObject.getString("icon")!=null&&!jsonObject.getString("icon").equals(""))) {
                        ivPic.setVisibility(View.VISIBLE);
                        GImageLoader.displayResizeUrl(context, ivPic, jsonObject.getString("icon"), ImageWidth.IMAGE_WIDTH_1, AspectRatio.RATIO_71_35);
                    }else if(jsonObject.getString("reminderType").equals("601")){
                        GImageLoader.displayRes(context, ivPic, R.drawable.im_expert_apply_success);

                    }else if(jsonObject.getString("reminderType").equals("602")){
                        GImageLoader.displayRes(context, ivPic, R.drawable.im_expert_apply_failure);

                    }else if(jsonObject.getString("reminderType").equals("531")){
                        GImageLoader.displayResizeUrl(context, ivPic, jsonObject.getString("extUrl"), ImageWidth.IMAGE_WIDTH_1, AspectRatio.RATIO_71_35);
                    }else{
                        ivPic.setVisibility(View.GONE);
                    }
                    tTitle.setText(jsonObject.getString("title"));
                    // The body is trimmed and all spaces are removed, with no length cut, unlike
                    // the general reminder text.
                    tvContent.setText(wrapper.getMsgBody().toString().trim().replaceAll(" ", ""));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the name and avatar ids route anywhere; other ids get only super.onClick.
        switch (v.getId()) {
            case R.id.im_like_user:
            case R.id.im_like_user_head:
                // likeUserId stays null until a like row has bound its userId.
                if (null != likeUserId) {
                    Router.getDefault()
                            .newRoute()
                            .from(context)
                            .uri("user/userHomePagerOpen")
                            .appendParameter("userId", Long.parseLong(likeUserId))
                            .buildAndRoute();
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed, so other handlers can still act on it.
        return false;
    }
}
