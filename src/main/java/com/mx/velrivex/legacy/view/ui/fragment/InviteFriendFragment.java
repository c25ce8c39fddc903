/*
 * Shows the user's locally stored friends as checkable rows for inviting into a group, with the
 * same request and result handling as the fan screen. The list comes from
 * FriendsManager.queryLocalFriends instead of a network call. Its success callback does all of the
 * setup: it builds oFriends and the adapter, reads the existing members, chooses the list or the
 * empty hint, and installs the row and search-box click handlers. Until that callback runs,
 * getSelectedIds returns null, addMember and deleteMember do nothing, and tapping the search box
 * does nothing. addMembers joins the picked ids and sends them in one group request.
 */
package com.mx.velrivex.legacy.view.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.fxbim.domain.entity.NewGroupMember;
import com.mx.velrivex.legacy.view.ui.activity.GroupMemberListActivity;
import com.mx.velrivex.legacy.view.ui.activity.SearchGroupMemberActivity;
import com.mx.velrivex.model.CircleService;
import com.mx.engine.utils.SubscriberResult;
import com.mx.im.history.utils.EntityConvertUtils;
import com.mx.pelrivio.friends.FriendBean;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.legacy.view.adapter.AddGroupMemberAdapter;

import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.SideBarNew;
import org.cyroza.widget.xlistview.XListView;

public class InviteFriendFragment extends Fragment {

	private int pageNum = 1;
	private int numPerPage = 10;
	private XListView lv_group_members;
	private GroupMemberListActivity act;
	private EditText et_query;
	private SideBarNew sidebar;
	private AddGroupMemberAdapter adapter;
	private List<NewGroupMember> oFriends;
	private List<String> existMembers;
	/**
	 * Request code used when this screen starts the search screen.
	 */
	public static final int REQ_CODE =11;
	private String groupId;
	private String groupName;
    private String groupAvatarUrl;
    private String adminNickName;
    private String imUsers;
	private LinearLayout llMemberContainer;
	private View noUser;
	private TextView tvNoUser;
	private String imId;


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a GroupMemberListActivity, or this cast throws ClassCastException.
		act = (GroupMemberListActivity) activity;
		act.setOnResultListener(new GroupMemberListActivity.OnResultListener() {
			@Override
			public void onResult(int requestCode, int resultCode, Intent data) {
				if(data!=null){
					String selectId = data.getStringExtra("selectId");
					// A result without is_add counts as a selection.
					boolean is_add = data.getBooleanExtra("is_add",true);
					// Results that arrive before the friend list has loaded are ignored, because
					// the adapter is still null.
					if(!TextUtils.isEmpty(selectId) && adapter!=null){
						if(is_add){
							adapter.setSelectId(selectId);
						}else{
							adapter.removeSelectId(selectId);
						}
						final int position = adapter.getPosition(selectId) ;
						// The jump to the toggled row runs 200 ms later on the list's queue.
						lv_group_members.postDelayed(new Runnable() {
							@Override
							public void run() {
								lv_group_members.setSelection(position);
							}
						}, 200);
					}
				}
			}
		});
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initViews runs first so the friend callback finds its views bound.
		View view = inflater.inflate(R.layout.fragment_add_group_member, null);
		initViews(view);
		initData();
		return view;
	}

	public void addMember(NewGroupMember user){
		if(adapter != null)
			adapter.addMember(user);
	}

	public void deleteMember(NewGroupMember user){
		if(adapter != null)
			adapter.deleteMember(user);
	}

	private void initData() {
		adminNickName = act.getIntent().getStringExtra("adminNickName");
		groupId = act.getIntent().getStringExtra("groupId");
		groupAvatarUrl = act.getIntent().getStringExtra("groupAvatarUrl");
		groupName = act.getIntent().getStringExtra("groupName");
		imId = AppShare.get("imId", "");
		Realm.getDefaultInstance();
		FriendsManager.getInstance().queryLocalFriends(new SubscriberResult<List<FriendBean>>() {
			@Override
			public void onSuccess(List<FriendBean> result) {
				oFriends = EntityConvertUtils.friendConvertToNewGroupMember(result);
				// The ids are read here, so a list given to notifyExistMemberChange before this
				// callback is replaced by the intent's list.
				existMembers = act.getIntent().getStringArrayListExtra(
						"existMembers");
				// The adapter is built even for an empty result, so getSelectedIds then returns
				// the adapter's list instead of null.
				adapter = new AddGroupMemberAdapter(getActivity(), oFriends, existMembers, true);
				lv_group_members.setAdapter(adapter);
				// With no friends, the container is hidden and the no-friends hint is shown
				// instead.
				if (ListUtils.isEmpty(oFriends)) {
					llMemberContainer.setVisibility(View.GONE);
					noUser.setVisibility(View.VISIBLE);
					tvNoUser.setText(getString(R.string.im_group_no_attention));
				} else {
					llMemberContainer.setVisibility(View.VISIBLE);
					noUser.setVisibility(View.GONE);
				}
				lv_group_members.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						CheckBox cbSelect = (CheckBox) view.findViewById(R.id.cb_select_contact);
						cbSelect.toggle();
					}
				});
				// The click handler is attached only here, which also ensures the adapter is not
				// null when its picks are read below.
				et_query.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(act, SearchGroupMemberActivity.class);
						intent.putStringArrayListExtra("existMembers", (ArrayList<String>) existMembers);
						intent.putParcelableArrayListExtra("groupMember",  (ArrayList<? extends Parcelable>) oFriends);
						intent.putExtra("adminNickName", adminNickName);
						intent.putExtra("groupId", groupId);
						intent.putExtra("groupName", groupName);
						intent.putExtra("groupAvatarUrl", groupAvatarUrl);
						intent.putExtra("type", SearchGroupMemberActivity.ADD_MEMBER);
						intent.putExtra("slectIds", (ArrayList<String>) adapter.getSelectedIds());
						startActivityForResult(intent, REQ_CODE);
						act.overridePendingTransition(R.anim.push_bottom_in_2, R.anim.push_top_out2);
					}
				});
			}

			@Override
			public void onError(int code, String errorMsg) {

			}

			@Override
			public void onFailure(Throwable t) {

			}
		});

	}


	/**
	 * Only binds views and sets their fixed state; every listener is added later in the friend
	 * callback.
	 */
	private void initViews(View view) {
		sidebar = (SideBarNew) view.findViewById(R.id.sidebar);
		sidebar.setVisibility(View.GONE);
		lv_group_members = (XListView) view
				.findViewById(R.id.lv_group_members);
		lv_group_members.setPullLoadEnable(false);
		lv_group_members.setPullRefreshEnable(false);
		et_query = (EditText) view.findViewById(R.id.et_search_edit);
		// Not focusable and with no input type, so the box behaves as a button and never opens a
		// keyboard.
		et_query.setFocusable(false);
		et_query.setInputType(InputType.TYPE_NULL);
		llMemberContainer = (LinearLayout) view.findViewById(R.id.ll_member_container);
		noUser = view.findViewById(R.id.include_no_user);
		tvNoUser = (TextView) view.findViewById(R.id.tv_imgtv_hint);
	}



	public List<String> getSelectedIds() {
		return adapter == null ? null : adapter.getSelectedIds();
	}


	/**
	 * Closes the host when nothing is picked; otherwise it sends the ids joined with commas, for
	 * example ["3","5"] becomes "3,5".
	 */
	public void addMembers() {
		if (adapter != null && !ListUtils.isEmpty(adapter.getSelectedIds())) {
			StringBuilder sbUserIds = new StringBuilder();
			for (String userId : adapter.getSelectedIds()) {
				sbUserIds.append(userId + ",");
			}
			if (sbUserIds.length() > 0) {
				sbUserIds.deleteCharAt(sbUserIds.length() - 1);
			}
            String address = AppShare.get("GOMENICKNAME","");
			ServiceFactory.getInstance().createService(CircleService.class).addGroupMember(groupId, sbUserIds.toString(),address,groupAvatarUrl,groupName).enqueue(new Callback<MResponse>() {
				@Override
				public void onResponse(Response<MResponse> response, Retrofit request) {
					// A 2xx status closes the host. A non-2xx reply or a transport failure shows
					// the failure toast and keeps the screen open.
					if(response.isSuccess()){
						Toast.makeText(act, "邀请发送成功", Toast.LENGTH_SHORT).show();
						act.finish();
					}else{
						Toast.makeText(act, "邀请失败,请检查网络连接", Toast.LENGTH_SHORT).show();
					}

				}

				@Override
				public void onFailure(Throwable t) {
					Toast.makeText(act, "邀请失败,请检查网络连接", Toast.LENGTH_SHORT).show();
				}
			});

		} else {
			act.finish();
		}
	}
	public void notifyExistMemberChange(List<String> existMembers) {
		this.existMembers = existMembers;
		if (adapter != null) {
			adapter.notifyExistMemberChange(existMembers);
		}
	}
	public void refresh(boolean showLoading, String errorMsg) {

	}
}
