/*
 * Shows one like notification as a list row. bindData parses the message's extra JSON into the
 * avatar, the user name, the topic text with emoji spans and a formatted time, and it keeps the
 * liker's user id. Clicks on the name or avatar then reach onClick, which opens that user's home
 * page through the router using the kept id. There is one view type, so getViewItemType always
 * returns 0 and getLayoutId always gives the same layout, whose views initView looks up before
 * bindData fills them.
 */
package com.mx.im.history.view.adapter.holder;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.fxbim.utils.ChatDateFormat;
import com.cyroza.fxbim.utils.SmileUtils;
import com.cyroza.im.model.XMessage;
import com.mx.router.Router;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件名：LikeNotifyHolder
 */
public class LikeNotifyHolder extends GBaseViewHolder<XMessage> {

    private TextView tvTitle, tvInfo, tvPrice, tvTime;
    private SimpleDraweeView likeUserIcon;
    private TextView likeUserName;
    private TextView likeTopicName;
    private TextView likeTime;
    private Button deleteBtn;
    /**
     * Set from the payload's userId in bindData and read by onClick; stays null until a bind
     * reaches that key, which the click handler checks.
     */
    private String likeUserId;

    public LikeNotifyHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(XMessage wrapper) {

        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_reminder_notify_like;
    }

    @Override
    public void initView(int viewType) {
        likeUserIcon = (SimpleDraweeView) findViewById(R.id.im_like_user_head);
        likeUserName = (TextView) findViewById(R.id.im_like_user);
        likeTopicName = (TextView) findViewById(R.id.im_like_topic_name);
        likeTime = (TextView) findViewById(R.id.im_like_time);
        deleteBtn = (Button) findViewById(R.id.im_conversation_delete);
    }

    @Override
    protected void bindData(XMessage wrapper, int viewType) {
        // Every key below is read with getString, so a missing key raises JSONException and skips
        // the rest of the bind, including the click listeners.
        String extra = wrapper.getExtra().toString();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(extra);
            String userIcon = jsonObject.getString("userIcon");
            // An empty userIcon falls back to the bundled default avatar instead of loading a URL.
            if (userIcon.isEmpty()) {
                GImageLoader.displayRes(context, likeUserIcon, R.drawable.comm_default_group_avatar);
            } else {
                GImageLoader.displayResizeUrl(context, likeUserIcon, jsonObject.getString("userIcon"), 260);
            }
            likeUserName.setText(jsonObject.getString("userName").toString());
            // SmileUtils turns emoji codes in topicName into spans, and the text is set as a
            // spannable buffer so those spans are kept.
            Spannable span = SmileUtils.getSmiledText(context, jsonObject.getString("topicName").toString());
            likeTopicName.setText(span, TextView.BufferType.SPANNABLE);
            // times is a string of epoch milliseconds, parsed to a long before ChatDateFormat
            // formats it.
            likeTime.setText(new ChatDateFormat(context).getTimeString(new Date(Long.parseLong(jsonObject.getString("times")))));
            likeUserId = jsonObject.getString("userId").toString();
            likeUserName.setOnClickListener(this);
            likeUserIcon.setOnClickListener(this);
            deleteBtn.setOnClickListener(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.im_like_user:
            case R.id.im_like_user_head:
                // Guards a click that comes before any bind has stored an id.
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

}
