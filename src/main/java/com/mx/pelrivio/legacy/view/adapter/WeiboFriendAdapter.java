/*
 * Binds rows of Weibo users, each with avatar, Weibo name, nickname and one action button whose
 * text and click depend on friendship and pending verification. Friends get "发消息", which opens
 * ChatActivity with a group id looked up from IMSDKManager. Non-friends get "加好友", which hands the
 * parsed user id to the listener set with setListener. Non-friends awaiting verification get a
 * gray button with no background whose click does nothing.
 */
package com.mx.pelrivio.legacy.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.fxbim.domain.entity.UserBean;
import com.cyroza.fxbim.ui.adapter.UIBaseAdapter;
import com.mx.im.history.view.activity.ChatActivity;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.List;

public class WeiboFriendAdapter extends UIBaseAdapter<UserBean> {

	/**
	 * Optional; while null, add-friend clicks are ignored.
	 */
	private AddPhoneContactsAdapter.OnAddFriendsClickListener listener;

	public void setListener(AddPhoneContactsAdapter.OnAddFriendsClickListener listener) {
		this.listener = listener;
	}

	public WeiboFriendAdapter(Context context, List<UserBean> list) {
		super(context, list);
	}

	public int setViewResource() {
		return R.layout.item_weibo_user_list;
	}

	@Override
	public View bindConvertView(int position, View convertView, final UserBean weiboUser) {
		SimpleDraweeView userIcon = (SimpleDraweeView) ViewHolder.get(convertView, R.id.user_icon);
		TextView userName = (TextView) ViewHolder.get(convertView, R.id.user_name);
		TextView weiboNickName = (TextView) ViewHolder.get(convertView, R.id.weibo_nick_name);
		final TextView addFriendsBtn = (TextView) ViewHolder.get(convertView, R.id.add_attention_tv);

		// A missing friendship object counts as not being a friend.
		boolean isFriend = false;
		if (weiboUser.getFriendship() != null && weiboUser.getFriendship().isIsFriend()) {
			isFriend = true;
		}

		// 显示姓名
		userName.setText(weiboUser.getWeiboName());

		// 加好友和发消息按钮
		String temp = "";
		// Waiting for verification applies only when isFriend is false; that case shows a gray
		// button with no background.
		if (!isFriend && weiboUser.isWaitVerify()) {
			temp = "等待验证";
			addFriendsBtn.setTextColor(context.getResources().getColor(com.mx.pay.R.color.nearby_text_dark_gray));
			addFriendsBtn.setBackgroundDrawable(null);
		} else {
			// Both branches set text color and background, so neither state's look carries over to
			// a row bound later.
			addFriendsBtn.setTextColor(context.getResources().getColor(com.mx.pay.R.color.comm_title_bg));
			addFriendsBtn.setBackgroundResource(R.drawable.selector_common_yellow_btn);

			if (isFriend) {
				temp = "发消息";
			} else {
				temp = "加好友";
			}
		}
		addFriendsBtn.setText(temp);

		// 显示头像
		GImageLoader.displayResizeUrl(context, userIcon, weiboUser.getFacePicUrl(), ImageWidth.IMAGE_WIDTH_1_8,
				AspectRatio.RATIO_1_1);
		weiboNickName.setText(weiboUser.getNickname());

		// isFriend is reassigned above, so a final copy is needed for the anonymous listener to
		// capture it.
		final boolean finalIsFriend = isFriend;
		addFriendsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (finalIsFriend) {
					// The user id must parse as a long, otherwise this throws
					// NumberFormatException; the same holds for the add-friend call.
					String groupId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(weiboUser.getUserId()));
					ChatActivity.start(context, 1, groupId, 1);
				} else {
					// Re-read from the bean at click time, so a user who started waiting for
					// verification after binding is not sent again.
					if (!weiboUser.isWaitVerify()) {
						if (listener != null) {
							listener.addFriends(Long.parseLong(weiboUser.getUserId()));
						}
					}
				}
			}
		});

		return convertView;
	}

}
