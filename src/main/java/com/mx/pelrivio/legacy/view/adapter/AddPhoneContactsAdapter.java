/*
 * Binds phone-contact rows to a list item. Each row shows an optional section header, an avatar,
 * an expert badge, names and one action button; the button's label, colour and click behaviour
 * depend on whether the contact is registered, already a friend or waiting for verification. The
 * constructor builds one SMS invite text from the invite URL and the signed-in user's data, and
 * every unregistered row's invite button sends that same text. Friend requests are handed to the
 * listener set through setOnAddFriendsClickListener, and the tap does nothing while no listener is
 * set. setGomeContactVisible turns the section headers and the second name line on or off for rows
 * bound after the call.
 */
package com.mx.pelrivio.legacy.view.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.meixin.app.AppGlobal;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.fxbim.ui.adapter.UIBaseAdapter;
import com.mx.im.history.view.activity.ChatActivity;
import com.mx.pay.R;
import com.mx.pelrivio.model.bean.PhoneContactsBean;
import com.obdelin.imlibrary.IMSDKManager;

import config.UrlConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are bound from the list passed to the base class, and the same reference is kept as
 * attentionList so that each row can compare its header with the previous row's header.
 */
public class AddPhoneContactsAdapter extends UIBaseAdapter<PhoneContactsBean.PhoneContactBean> {
    private ArrayList<PhoneContactsBean.PhoneContactBean> list = new ArrayList<>();
    /**
     * Fixed prefix of the invite text. The constructor appends the link and user data once, so the
     * text reflects the signed-in user at the time the adapter was built.
     */
    private StringBuilder sb = new StringBuilder("HI,我最近在玩儿“乐享汇”，加圈子，聊天，扫货，抢红包，拿返利，越玩越赚。点击 ");
    private boolean isVisible = true;
    private int padding_10dp;
    private int padding_5dp;
    /**
     * This is the same list object handed to super, so index position here is the row being bound
     * and position - 1 is the row above it.
     */
    private List<PhoneContactsBean.PhoneContactBean> attentionList;
    public AddPhoneContactsAdapter(Context context, List<PhoneContactsBean.PhoneContactBean> tList) {
        super(context, tList);
        attentionList = tList;
        // getDimension returns pixels as a float, and the cast truncates them to whole pixels. The
        // values are read once here and reused for header padding.
        padding_10dp = (int) context.getResources().getDimension(R.dimen.margin_10dp);
        padding_5dp = (int) context.getResources().getDimension(R.dimen.margin_5dp);
        // Only the nickname is URL-encoded with Uri.encode; the id and avatar URL are appended as
        // they are. The user id appears twice, once as a query parameter and once as the invite
        // code.
        sb.append(UrlConfig.INVITE_URL).append("?onlineUserId=").append(AppGlobal.getOnlineUserId()).append("&userName=").append(Uri.encode(AppGlobal.getGomeNickName())).append("&imagePath=").append(AppGlobal.getGomeUserImageUrl()).append(" 来找我吧，邀请码：").append(AppGlobal.getOnlineUserId());
    }

    @Override
    public int setViewResource() {
        return cn.com.cyroza.meixin.R.layout.item_add_phone_contact;
    }

    @Override
    public View bindConvertView(int position, View convertView, PhoneContactsBean.PhoneContactBean user) {
        TextView user_header = ViewHolder.get(convertView, cn.com.cyroza.meixin.R.id.user_header);
        SimpleDraweeView user_icon = ViewHolder.get(convertView, cn.com.cyroza.meixin.R.id.user_icon);
        TextView user_name = ViewHolder.get(convertView, cn.com.cyroza.meixin.R.id.user_name);
        TextView contact_name = ViewHolder.get(convertView, cn.com.cyroza.meixin.R.id.contact_name);
        ImageView iv_expert_flag = ViewHolder.get(convertView, cn.com.cyroza.meixin.R.id.iv_expert_icon);
        TextView add_attention = ViewHolder.get(convertView, cn.com.cyroza.meixin.R.id.add_attention_tv);
        // A header is shown only on the first row of each run of equal getHeaderForContact values,
        // so each letter appears once only if the list is grouped by header. For example, headers
        // A, A, B show a header on rows 0 and 2 and hide it on row 1.
        if(isVisible){
            if(position == 0){
                // The first header gets 10dp top and bottom padding, while later headers get 5dp.
                user_header.setPadding(padding_10dp,padding_10dp,0,padding_10dp);
                user_header.setVisibility(View.VISIBLE);
                user_header.setText(user.getHeaderForContact());
            }else if(!TextUtils.equals(user.getHeaderForContact(),attentionList.get(position -1).getHeaderForContact())){
                user_header.setPadding(padding_10dp,padding_5dp,0,padding_5dp);
                user_header.setVisibility(View.VISIBLE);
                user_header.setText(user.getHeaderForContact());
            }else {
                user_header.setVisibility(View.GONE);
            }
        }else {
            user_header.setVisibility(View.GONE);
        }

        // When the contact is not linked to an app user, the avatar falls back to the default
        // drawable.
        if (user.user != null) {
            GImageLoader.displayResizeUrl(context, user_icon, user.user.facePicUrl, ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
        } else {
            GImageLoader.displayRes(context, user_icon, cn.com.cyroza.meixin.R.drawable.comm_default_user_avatar);
        }
        boolean isExpert = user.expertInfo != null && user.expertInfo.isExpert;
        iv_expert_flag.setVisibility(isExpert ? View.VISIBLE : View.GONE);
        // For registered contacts, the phone-book name is always shown, and the app nickname
        // appears beneath it only while headers are enabled.
        if (user.isRegistered) {
            if(isVisible){
                user_name.setText(user.nameInPhone);
                contact_name.setVisibility(View.VISIBLE);
                contact_name.setText(user.user.nickname);
            }else {
                user_name.setText(user.nameInPhone);
                contact_name.setVisibility(View.GONE);
            }

            // For a friend, the button opens the chat screen with the group id looked up from the
            // friend's user id.
            if (user.friendship != null && user.friendship.isIsFriend()) {
                add_attention.setText("发消息");
                add_attention.setTextColor(context.getResources().getColor(R.color.comm_title_bg));
                add_attention.setBackgroundResource(cn.com.cyroza.meixin.R.drawable.selector_common_yellow_btn);
                add_attention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String groupId = IMSDKManager.getInstance().getGroupIdBySuc(user.user.id);
                        ChatActivity.start(context, 1, groupId, 1);
                    }
                });

            } else if (user.isWaitVerify) {
                // For a pending request, the button shows a grey label with no background and is
                // made non-clickable.
                add_attention.setText("等待验证");
                add_attention.setTextColor(context.getResources().getColor(R.color.nearby_text_dark_gray));
                add_attention.setBackgroundDrawable(null);
                add_attention.setClickable(false);
            } else {
                // For any other registered contact, the button offers "add friend" and passes the
                // user id to the listener.
                add_attention.setText("加好友");
                add_attention.setTextColor(context.getResources().getColor(R.color.comm_title_bg));
                add_attention.setBackgroundResource(cn.com.cyroza.meixin.R.drawable.selector_common_yellow_btn);
                add_attention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.addFriends(user.user.id);
                        }
                    }
                });
            }
        } else {
            // An unregistered contact shows only the phone-book name and a red invite button.
            user_name.setText(user.nameInPhone);
            contact_name.setVisibility(View.GONE);
            add_attention.setText("邀请");
            add_attention.setTextColor(context.getResources().getColor(R.color.white));
            add_attention.setBackgroundResource(cn.com.cyroza.meixin.R.drawable.selector_common_red_solid_btn);
            add_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The SMS app is opened with the invite text and the contact's number filled
                    // in; a SecurityException or ActivityNotFoundException from startActivity
                    // is swallowed so the tap does nothing.
                    try {
                        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                        smsIntent.putExtra("sms_body", sb.toString());
                        smsIntent.putExtra("address", user.mobile);
                        smsIntent.setType("vnd.android-dir/mms-sms");
                        context.startActivity(smsIntent);
                    } catch (SecurityException e) {

                    } catch (ActivityNotFoundException e) {

                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public void clear() {
        // This empties the base class's list, which is the same object as attentionList, and then
        // refreshes the view.
        tList.clear();
        notifyDataSetChanged();
    }

    /**
     * Receives add-friend taps. While it is null, tapping the add button has no effect.
     */
    private OnAddFriendsClickListener listener;

    public void setOnAddFriendsClickListener(OnAddFriendsClickListener listener) {
        this.listener = listener;
    }

    public interface OnAddFriendsClickListener {
        void addFriends(long id);
    }

    /**
     * Returns this adapter's own list field, which is a different object from the row list passed
     * to the constructor.
     */
    public ArrayList<PhoneContactsBean.PhoneContactBean> getList() {
        return list;
    }

    /**
     * The new value applies to rows bound afterwards. Rows already on screen change only when the
     * list is refreshed.
     */
    public void setGomeContactVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }
}
