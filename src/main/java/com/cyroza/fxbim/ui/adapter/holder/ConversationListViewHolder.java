package com.cyroza.fxbim.ui.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.fxbim.utils.ChatDateFormat;
import com.cyroza.fxbim.utils.UnReadCountUtils;
import com.cyroza.im.model.XConversation;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mx.im.history.model.db.Group;
import com.mx.im.history.model.db.User;
import com.mx.im.history.utils.IMUserHelper;
import com.mx.im.history.utils.RealmHelper;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.Date;

/**
 * One conversation of the older conversation list (ChatFragment): the circle's or the other
 * person's avatar and name, the last message, its time and the unread count.
 */
public class ConversationListViewHolder extends GBaseViewHolder<XConversation> {

    private SimpleDraweeView avatar;
    private TextView name;
    private TextView message;
    private TextView time;
    private TextView unread;

    public ConversationListViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_conversation_list;
    }

    @Override
    public void initView(int viewType) {
        avatar = (SimpleDraweeView) findViewById(R.id.conversation_avatar);
        name = (TextView) findViewById(R.id.conversation_name);
        message = (TextView) findViewById(R.id.conversation_message);
        time = (TextView) findViewById(R.id.conversation_time);
        unread = (TextView) findViewById(R.id.conversation_unread);
    }

    @Override
    protected void bindData(XConversation conversation, int viewType) {
        String title = conversation.getGroupName();
        String picUrl = null;
        int picRes = 0;
        if (conversation.getGroupType() == 2) {
            Group group = RealmHelper.getIMRealmInstance().where(Group.class).equalTo("groupId", conversation.getGroupId()).findFirst();
            if (group != null) {
                title = group.getGroupName();
                picUrl = group.getGroupIcon();
            }
            picRes = R.drawable.group_default_home;
        } else {
            long chatterId = IMSDKManager.getInstance().getChatterId(conversation.getGroupId());
            if (IMUserHelper.isMagicUser(chatterId)) {
                title = IMUserHelper.getMagicUserName(chatterId);
                picRes = IMUserHelper.getMagicUserIcon(chatterId);
            } else {
                User user = RealmHelper.getIMRealmInstance().where(User.class).equalTo("userId", String.valueOf(chatterId)).findFirst();
                if (user != null) {
                    title = user.getUserName();
                    picUrl = user.getUserPic();
                }
                picRes = R.drawable.user_default_home;
            }
        }
        if (picUrl != null && picUrl.length() > 0) {
            GImageLoader.displayUrl(context, avatar, picUrl);
        } else {
            GImageLoader.displayRes(context, avatar, picRes);
        }
        name.setText(title);
        message.setText(conversation.getLastMessage());
        time.setText(ChatDateFormat.getTimeStringList(new Date(conversation.getSendTime() == 0 ? System.currentTimeMillis() : conversation.getSendTime())));
        String count = UnReadCountUtils.getUnreadNum(conversation.getGroupId());
        unread.setText(count);
        unread.setVisibility(count.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
