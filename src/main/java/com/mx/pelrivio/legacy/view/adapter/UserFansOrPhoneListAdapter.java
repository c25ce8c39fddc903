/*
 * Binds each UserBean row of a list that holds either followers ("user_type_fans") or phone
 * contacts ("user_type_phone"), chosen by the currentUserType given to the constructor. Each row
 * shows a letter header only at the first row of its section, a check box in share mode, an
 * avatar, a name and a follow or invite control. A follow click enqueues an imAddFollow request. A
 * successful reply updates local data, posts FOLLOW_SUCCESS on the EventBus and swaps the button
 * for the already-followed label. Sections are keyed by the first character of each header, and
 * the adapter's section lookups and row binding both read them.
 */
package com.mx.pelrivio.legacy.view.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.IMService;
import cn.com.cyroza.meixin.app.GomeUser;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonLoadingDialog;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.UserBean;
import com.cyroza.fxbim.ui.adapter.UIBaseAdapter;

import api.client.ServiceFactory;

import config.UrlConfig;
import com.mx.engine.event.EventCodes;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.List;

import org.cyroza.core.http.BaseResponse;
import org.cyroza.widget.CheckableImageView;

public class UserFansOrPhoneListAdapter extends UIBaseAdapter<UserBean> implements SectionIndexer {
	/**
	 * Must be non-null, since equals is called on it for every row; "user_type_fans" and
	 * "user_type_phone" are the only values that get a follow or invite control.
	 */
	private String currentUserType;
	/**
	 * The same list handed to the superclass; section lookups index it directly, so it has to stay
	 * in step with getCount.
	 */
	private List<UserBean> attentionList;
	/**
	 * Null until setsCurrentListenerType is called, which hides the check box; it only affects
	 * rows bound after it is set.
	 */
	private String sCurrentListenerType;
	/**
	 * "user_source_from_search" suppresses every section header.
	 */
	private String userSource;

	public UserFansOrPhoneListAdapter(Context context, List<UserBean> list, String currentUserType,
			String userSource) {
		super(context, list);
		attentionList = list;
		this.currentUserType = currentUserType;
		this.userSource = userSource;
	}

	public void setsCurrentListenerType(String sCurrentListenerType) {
		this.sCurrentListenerType = sCurrentListenerType;
	}

	public int setViewResource() {
		return R.layout.item_user_list;
	}

	@Override
	public View bindConvertView(int position, View convertView, final UserBean user) {
		TextView header = (TextView) ViewHolder.get(convertView, R.id.user_header);
		final CheckableImageView mUserCheck = (CheckableImageView) ViewHolder.get(convertView, R.id.civ_user_check);
		SimpleDraweeView userIcon = (SimpleDraweeView) ViewHolder.get(convertView, R.id.user_icon);
		TextView userName = (TextView) ViewHolder.get(convertView, R.id.user_name);
		final TextView add_attention_tv = (TextView) ViewHolder.get(convertView, R.id.add_attention_tv);
		final TextView tv_already_attention = (TextView) ViewHolder.get(convertView, R.id.tv_already_attention);
		final TextView inviteView = (TextView) ViewHolder.get(convertView, R.id.add_invite_tv);
		ImageView expertFlag = (ImageView) ViewHolder.get(convertView, R.id.iv_expert_flag);

		// Each header must be non-empty, because its first character is read here and again in
		// getPositionForSection. For headers "A","A","B", row 1 gets section 'A', whose first row
		// is 0, so its header is hidden; row 2 maps to itself and shows "B".
		int section = getSectionForPosition(position);
		if (!"user_source_from_search".equals(userSource) && position == getPositionForSection(section)) {
			header.setVisibility(View.VISIBLE);
			header.setText(user.getHeader());
		} else {
			header.setVisibility(View.GONE);
		}
		// Every branch sets visibility explicitly, so a bound row never keeps the previous row's
		// state.
		if ("listener_type_for_share".equals(sCurrentListenerType)) {
			mUserCheck.setVisibility(View.VISIBLE);
			mUserCheck.setChecked(user.isChecked());
		} else {
			mUserCheck.setVisibility(View.GONE);
		}

		// 显示头像
		GImageLoader.displayResizeUrl(context, userIcon, user.getUserPic(), ImageWidth.IMAGE_WIDTH_1_8,
				AspectRatio.RATIO_1_1);
		// Followers show their user name; any other type shows the linkman field.
		if (currentUserType.equals("user_type_fans")) {
			userName.setText(user.getUserName());
		} else {
			userName.setText(user.getLinkman());
		}

		// 关注和邀请按钮
		if (currentUserType.equals("user_type_fans")) {
			if (!user.isAttention()) {
				add_attention_tv.setVisibility(View.VISIBLE);
				tv_already_attention.setVisibility(View.GONE);
				add_attention_tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only this branch checks the network first; the registered-contact follow
						// click below sends the request straight away.
						if (!TelephoneUtil.isNetworkAvailable(context)) {
							GCommonToast.show(context, R.string.comm_request_network_unavaliable);
							return;
						}
						// Shown before the request and dismissed in both callbacks, so it closes
						// on success, on a rejected reply and on a transport failure.
						final GCommonLoadingDialog dialog = new GCommonLoadingDialog(context);
						dialog.show();
						ServiceFactory.getInstance().createService(IMService.class).imAddFollow(user.getUserId(), user.getRole())
								.enqueue(new Callback<BaseResponse>() {
									@Override
									public void onResponse(Response<BaseResponse> response,
											Retrofit requestInfo) {
										// Success needs HTTP 200, a non-null body and its success
										// flag; anything else only shows the failure toast and
										// leaves the button as it was.
										if (response.code() == 200 && response.body() != null
												&& response.body().success) {
											GomeUser.user().updateUserDB(user, true);
											EventBus.getDefault().post(EventCodes.FOLLOW_SUCCESS);
											add_attention_tv.setVisibility(View.GONE);
											tv_already_attention.setVisibility(View.VISIBLE);
											GCommonToast.show(context, "关注成功");
										} else {
											GCommonToast.show(context, "关注失败");
										}
										dialog.dismiss();
									}

									@Override
									public void onFailure(Throwable serverException) {
										GCommonToast.show(context, "关注失败");
										dialog.dismiss();
									}
								});
					}
				});
			} else {
				add_attention_tv.setVisibility(View.GONE);
				tv_already_attention.setVisibility(View.VISIBLE);
			}
		} else if (currentUserType.equals("user_type_phone")) {
			// Unregistered contacts get only the invite button. Registered ones fall through to
			// the same follow logic as followers.
			if (!user.isRegist()) {
				inviteView.setVisibility(View.VISIBLE);
				add_attention_tv.setVisibility(View.GONE);
				tv_already_attention.setVisibility(View.GONE);
				inviteView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// 通过意图调取系统的短信进行发送
							Intent intent = new Intent(
									Intent.ACTION_VIEW);
							intent.putExtra("sms_body",
									UrlConfig.INVITE_SMS_BODY);
							intent.putExtra("address", user.getPhoneId());
							intent.setType("vnd.android-dir/mms-sms");
							context.startActivity(intent);
						} catch (SecurityException | ActivityNotFoundException e) {
							return;
						}
					}
				});
			} else {
				inviteView.setVisibility(View.GONE);
				if (!user.isAttention()) {
					add_attention_tv.setVisibility(View.VISIBLE);
					tv_already_attention.setVisibility(View.GONE);
					add_attention_tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							final GCommonLoadingDialog dialog = new GCommonLoadingDialog(context);
							dialog.show();
							ServiceFactory.getInstance().createService(IMService.class)
									.imAddFollow(user.getUserId(), user.getRole())
									.enqueue(new Callback<BaseResponse>() {
										@Override
										public void onResponse(Response<BaseResponse> response,
												Retrofit requestInfo) {
											if (response.code() == 200 && response.body() != null
													&& response.body().success) {
												GomeUser.user().updateUserDB(user, true);
												EventBus.getDefault().post(EventCodes.FOLLOW_SUCCESS);
												add_attention_tv.setVisibility(View.GONE);
												tv_already_attention.setVisibility(View.VISIBLE);
												GCommonToast.show(context, "关注成功");
											} else {
												GCommonToast.show(context, "关注失败");
											}
											dialog.dismiss();
										}

										@Override
										public void onFailure(Throwable serverException) {
											GCommonToast.show(context, "关注失败");
											dialog.dismiss();
										}
									});
						}
					});
				} else {
					add_attention_tv.setVisibility(View.GONE);
					tv_already_attention.setVisibility(View.VISIBLE);
				}
			}
		}
		// Set for every row regardless of list type.
		expertFlag.setVisibility(user.isExpert() ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/**
	 * Linear scan that upper-cases each header's first character and compares it with the section
	 * code. It returns the first match, or -1 when none matches.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = attentionList.get(i).getHeader();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns the header's first character code as it stands, without upper-casing.
	 */
	public int getSectionForPosition(int position) {
		return attentionList.get(position).getHeader().charAt(0);
	}

	/**
	 * No section array is supplied; section values are the character codes from
	 * getSectionForPosition.
	 */
	@Override
	public Object[] getSections() {
		return null;
	}
}
