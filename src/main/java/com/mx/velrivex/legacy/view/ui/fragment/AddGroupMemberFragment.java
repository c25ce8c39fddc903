/*
 * Hosts an InviteFriendFragment inside the activity's layout and passes member changes and the
 * final invite on to it or to the server. onCreateView reads group details from the hosting
 * GroupMemberListActivity's intent and swaps in the child fragment. When the screen is opened from
 * group detail, it also fetches the members, stores them in the activity's static members list and
 * hands their de-duplicated ids to the child. addMembers collects the child's selected ids,
 * prefixes each with "b_", joins them with commas and sends one add request; on success the
 * activity finishes.
 */
package com.mx.velrivex.legacy.view.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.NewGroupMember;
import com.mx.velrivex.legacy.model.bean.GroupMemberEntity;
import com.mx.velrivex.legacy.model.bean.NewGroupMemberListResponse;
import com.mx.velrivex.legacy.view.ui.activity.GroupMemberListActivity;
import com.mx.velrivex.model.CircleService;
import com.mx.im.history.utils.EntityConvertUtils;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.ArrayList;
import java.util.List;

public class AddGroupMemberFragment extends Fragment{
	private GroupMemberListActivity act;
	private View rootView;
	private String groupId;
	private String groupAvatarUrl;
	private String groupName;
	private String imId;
	private String adminNickName;
	private InviteFriendFragment friendFragment;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast means the fragment can only be attached to a GroupMemberListActivity; any other
		// host throws ClassCastException.
		act=(GroupMemberListActivity) activity;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.fragment_im_invite_friend,null);
		adminNickName = act.getIntent().getStringExtra("adminNickName");
		groupId = act.getIntent().getStringExtra("groupId");
		groupAvatarUrl = act.getIntent().getStringExtra("groupAvatarUrl");
		groupName = act.getIntent().getStringExtra("groupName");
		imId = AppShare.get("imId", "");
		String fromWhere = act.getIntent().getStringExtra("from_where");
		initView();
		// Calling equals on the constant tolerates a missing extra; any other or absent value
		// skips the member fetch.
		if("from_group_detail".equals(fromWhere))
		   getGroupMember();
		return rootView;
	}

	private void initView(){
		
		// The relay methods below null-check this field because it is only set once onCreateView
		// has run.
		friendFragment = new InviteFriendFragment();
		friendFragment.setArguments(getActivity().getIntent().getExtras());
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		// The child receives all of the activity's extras and is placed through the activity's
		// fragment manager, not the child fragment manager.
		ft.replace(R.id.vp_tv_vpindicator, friendFragment);
		ft.commit();
	}
	
	private void getGroupMember(){
		// Requests page 1 with a page size of 1000.
		Call<NewGroupMemberListResponse> call = ServiceFactory.getInstance().createV2Service(CircleService.class).getGroupMemberListV2(groupId, 1, 1000);
	    act.showDialog();
	    call.enqueue(new Callback<NewGroupMemberListResponse>() {

			@Override
			public void onResponse(Response<NewGroupMemberListResponse> response, Retrofit requestInfo) {
				  act.dismissDialog();
				  if(response.isSuccess()){
					  List<GroupMemberEntity> members = response.body().getData().getMembers();
					  // Overwrites the activity's static list, which DelGroupMemberFragment also
					  // reads and edits.
					  GroupMemberListActivity.members = EntityConvertUtils.groupMemberEntityToNewGroupMember(groupId, members);
					  if(GroupMemberListActivity.members != null) {
						  List<String> idMaps = new ArrayList<>();
						  for(NewGroupMember member : GroupMemberListActivity.members){
							  // Keeps the first occurrence of each id, so ids a, b, a become [a,
							  // b].
							  if(!idMaps.contains(member.getId())) {
								  idMaps.add(member.getId());
							  }
						  }

						  notifyExistMemberChange(idMaps);
					  }
				  }
			}

			@Override
			public void onFailure(Throwable throwable) {
				act.dismissDialog();
			}
		});
	}
	
	public void notifyExistMemberChange(List<String> idList){
		 if(friendFragment != null){
			 friendFragment.notifyExistMemberChange(idList);
		 }
	}
	
	public void addMember(NewGroupMember member){
		if(friendFragment != null){
			 friendFragment.addMember(member);
		 }
	}
	
	public void deleteMember(NewGroupMember member){
		if(friendFragment != null){
			 friendFragment.deleteMember(member);
		 }
	}

	public void addMembers() {
		List<String> ids=new ArrayList<>();
		List<String> idsString = friendFragment.getSelectedIds();
		if(!ListUtils.isEmpty(idsString)) {
			for(String id : idsString){
				// Duplicates are dropped after prefixing, so selections "12", "12", "7" give
				// "b_12,b_7" once the trailing comma is stripped.
				id = "b_" + id;
				if(!ids.contains(id))
					ids.add(id);
			}
		}
		// With nothing selected, the screen closes without sending a request.
		if (ListUtils.isEmpty(ids)) {
			getActivity().finish();
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (String id : ids) {
			sb.append(id + ",");
		}
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		String gomeName = AppShare.get("GOMENICKNAME", "");
		// Sent through the non-V2 service, with the inviter nickname stored in AppShare under
		// "GOMENICKNAME".
		Call<MResponse> call = ServiceFactory.getInstance().createService(CircleService.class).addGroupMember(groupId, sb.toString(), gomeName, groupAvatarUrl, groupName);
		act.showDialog();
		call.enqueue(new Callback<MResponse>() {
			@Override
			public void onResponse(Response<MResponse> response, Retrofit requestInfo) {
				act.dismissDialog();
				// Success needs both the HTTP status and the body's own flag; otherwise the server
				// message is shown if there is a body, and nothing is shown when there is none.
				if(response.isSuccess() && response.body().isSuccess()){
					GCommonToast.show(act,"邀请发送成功");
					act.finish();
				}else if(response.body() != null){
					GCommonToast.show(act, response.body().getMessage());
				}
			}
			@Override
			public void onFailure(Throwable throwable) {
				GCommonToast.show(act, "邀请失败,请检查网络连接");
				act.dismissDialog();
			}
		});
	}

	/**
	 * Delegates straight to the child fragment.
	 */
	public void refresh(boolean isResume,String imId){
		friendFragment.refresh(isResume,imId);
	}
}
