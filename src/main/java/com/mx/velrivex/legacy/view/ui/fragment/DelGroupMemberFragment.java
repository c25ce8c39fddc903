/*
 * Shows the group's members from GroupMemberListActivity's static members list and lets the user
 * remove them one at a time. Tapping a member whose status is not 0 asks for confirmation, and
 * then delMember sends a delete request. On success, delMember removes the member from the shared
 * list, refreshes the adapter, sets a count-change flag in AppShare and broadcasts
 * "action_group_member_change". A letter side bar jumps to the adapter's sections, and the search
 * box only opens SearchGroupMemberActivity with the member list. refresh removes a member by id
 * and rebuilds the index.
 */
package com.mx.velrivex.legacy.view.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.NewGroupMember;
import com.mx.velrivex.legacy.view.adapter.DelGroupMemberAdapter;
import com.mx.velrivex.legacy.view.ui.activity.GroupMemberListActivity;
import com.mx.velrivex.legacy.view.ui.activity.SearchGroupMemberActivity;
import com.mx.velrivex.model.CircleService;
import com.mx.widget.GCommonDialog;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.cyroza.widget.SideBarNew;
import org.cyroza.widget.xlistview.XListView;

public class DelGroupMemberFragment extends Fragment{

    private GroupMemberListActivity act;
    private XListView lv_group_members;
    private String groupId;
    private SideBarNew sidebar; 
    private EditText et_query;
    private TextView floating_header;
    private DelGroupMemberAdapter adapter;
    private String adminName;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		act = (GroupMemberListActivity)activity;
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_group_member_list, null);
		initViews(view);
		setListener();
		return view;
	}
	private void setListener() {
		// Both pull gestures are off because the list is built from the in-memory shared list
		// rather than loaded in pages.
		lv_group_members.setPullRefreshEnable(false);
		lv_group_members.setPullLoadEnable(false);
		lv_group_members.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    final NewGroupMember member = (NewGroupMember)lv_group_members.getAdapter().getItem(position);
				// Members with status 0 cannot be picked for deletion and are also left out of the
				// side-bar index.
				if(member != null && member.getStatus() != 0){
					new GCommonDialog.Builder(act)
							.setContent("确定将该用户删除吗?")
							.setNegativeName("取消")
							.setPositiveName("确定")
							.setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
								@Override
								public void onClick(View view) {
									delMember(member);
								}
							}).build().show();
				}
			}
		});
		sidebar.setOnTouchingLetterChangedListener(new SideBarNew.OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s) {
				// Only the first character of the touched label is used; -1 means there is no such
				// section, so the list stays where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					lv_group_members.setSelection(position);
				}
			}
		});
	}
	private void initViews(View view) {
		groupId = act.getIntent().getStringExtra("groupId");
		adminName = act.getIntent().getStringExtra("adminNickName");
		floating_header  = (TextView) view.findViewById(R.id.floating_header);
		sidebar = (SideBarNew) view.findViewById(R.id.sidebar);
		sidebar.setTextView(floating_header);
		// GroupMemberListActivity.members must already be set, since getIndexArray iterates it
		// directly.
		sidebar.setIndexArray(getIndexArray(GroupMemberListActivity.members));
		lv_group_members = (XListView) view.findViewById(R.id.lv_group_members);
		et_query = (EditText) view.findViewById(R.id.et_search_edit);
		// Not focusable and with no input type, the field cannot be typed into, so a tap only
		// opens the search screen.
		et_query.setFocusable(false);
		et_query.setInputType(InputType.TYPE_NULL);
		adapter = new DelGroupMemberAdapter(act,R.layout.item_del_group_member,GroupMemberListActivity.members);
		lv_group_members.setAdapter(adapter );
		et_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			 //跳到搜索界面
				Intent intent = new Intent(act,SearchGroupMemberActivity.class);
				// The cast requires the shared list to be an ArrayList of Parcelable members; any
				// other list type throws ClassCastException.
				intent.putParcelableArrayListExtra("groupMember", (ArrayList<? extends Parcelable>) GroupMemberListActivity.members);
				intent.putExtra("type",SearchGroupMemberActivity.DEL_MEMBER);
				intent.putExtra("adminNickName",adminName);
				intent.putExtra("groupId",groupId);
				startActivity(intent);
				act.overridePendingTransition(R.anim.push_bottom_in_2, R.anim.push_top_out2);
			}
		});
	}
	
	
    /**
     * Collects the distinct headers of members whose status is not 0 and sorts them with "#" last,
     * so headers Z, #, A, Z give [A, Z, #].
     */
    private String[] getIndexArray(List<NewGroupMember> members){
    	List<String> indexList = new ArrayList<>();
    	for(NewGroupMember member : members) {
    		if(member.getStatus()==0)continue;
    		String header = member.getHeader();
    		if(!indexList.contains(header)){
    			indexList.add(header);
    		}
    	}
    	   Collections.sort(indexList, new Comparator<String>()
           {
               @Override
               public int compare(String lhs, String rhs)
               {
            	   return "#".equals(lhs) ? 1 : "#".equals(rhs) ? -1 : lhs.compareTo(rhs);
               }
           });
    	return indexList.toArray(new String[indexList.size()]);
    }
    
	private void delMember(final NewGroupMember member){
		 // The member id must parse as a long; a non-numeric id throws NumberFormatException
		 // before any request or dialog.
		 Call<MResponse> call = ServiceFactory.getInstance().createV2Service(CircleService.class).deleteGroupMemberV2(groupId,Long.parseLong(member.getId()));
		 act.showDialog();
		 call.enqueue(new ApiCallback<MResponse>() {

				@Override
				public void onFailure(Throwable throwable) {
					act.dismissDialog();
					GCommonToast.show(getContext(),throwable.getMessage());
				}

				@Override
				protected void onSuccess(Response<MResponse> response, Retrofit requestInfo) {
					act.dismissDialog();
					// Only on success are the shared list, the adapter, the AppShare flag and the
					// broadcast updated; the side-bar index is not rebuilt here.
					if(response.isSuccess()){
						Toast.makeText(act, "删除该成员成功", Toast.LENGTH_SHORT).show();
						GroupMemberListActivity.members.remove(member);
						adapter.updateDataList(GroupMemberListActivity.members);
						adapter.notifyDataSetChanged();
						AppShare.set("group_member_count_change", true);
						Intent intent = new Intent("action_group_member_change");
						// Receivers use is_add false and im_id to tell which member left.
						intent.putExtra("is_add", false);
						intent.putExtra("im_id", member.getId());
						act.sendBroadcast(intent);
					}
				}
				
				@Override
				protected void onError(int code, String message, Retrofit requestInfo) {
					act.dismissDialog();
					GCommonToast.show(getContext(),message);
				}
		 });
	}
	/**
	 * Removes the first member whose id equals imId and rebuilds both the adapter data and the
	 * side-bar index; imId must not be null, and if nothing matches nothing changes.
	 */
	public void  refresh(boolean isResume,String imId){
		NewGroupMember removeMember = null;
		for(NewGroupMember groupMember : GroupMemberListActivity.members){
			if(imId.equals(groupMember.getId())) {
				removeMember = groupMember;
				break;
			}
		}
		if(removeMember != null) {
			GroupMemberListActivity.members.remove(removeMember);
			adapter.updateDataList(GroupMemberListActivity.members);
			sidebar.setIndexArray(getIndexArray(GroupMemberListActivity.members));
			adapter.notifyDataSetChanged();
		}
	}
	
}
