/*
 * Shows the members of one group in an indexed list inside GroupMemberListActivity, fetched from
 * CircleService whenever the fragment resumes. onCreateView builds the views and listeners, then
 * reads the group id, name, avatar and the action mode from the host activity's intent. getData
 * converts each response into NewGroupMember items and stores them in the static
 * GroupMemberListActivity.members, which then feeds the adapter, the side index bar, the search
 * screen and startAddMember. Tapping a member either hands it back to the host as an @ target
 * (action FROM_ALT) or routes to that user's home page. startAddMember and startDelMember relaunch
 * the host activity in other modes for the same group.
 */
package com.mx.velrivex.legacy.view.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.NewGroupMember;
import com.mx.velrivex.legacy.model.bean.GroupMemberEntity;
import com.mx.velrivex.legacy.model.bean.NewGroupMemberListResponse;
import com.mx.velrivex.legacy.view.ui.activity.GroupMemberListActivity;
import com.mx.velrivex.legacy.view.ui.activity.SearchGroupMemberActivity;
import com.mx.velrivex.model.CircleService;
import com.mx.im.history.utils.EntityConvertUtils;
import com.mx.router.Router;
import com.mx.pelrivio.legacy.view.adapter.NewGroupMemberListAdapter;

import api.client.ServiceFactory;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.cyroza.widget.SideBarNew;
import org.cyroza.widget.xlistview.XListView;

public class GroupMemberListFragment extends Fragment {
    /**
     * Static, so the value read by the most recently created instance in onCreateView is the one
     * both click listeners use to choose @ mode or profile mode.
     */
    public static int action = 0;
    public static final int FROM_ALT = 1001;
    public static final String ACTION = "action";
    private GroupMemberListActivity act;
    private EditText et_query;
    private XListView lv_group_members;
    private NewGroupMemberListAdapter adapter;
    private TextView floating_header;
    private SideBarNew sidebar;
    /**
     * One request asks for page 1 with up to 1000 members; pageNum changes only in the pull
     * callbacks set up in initData.
     */
    private int pageNum = 1;
    private int numPerPage = 1000;
    private String groupAdminName;
    private String groupAvatarUrl;
    private String groupName;
    private String groupId;
    /**
     * Reused buffer of member ids, cleared at the start of each startAddMember call.
     */
    private ArrayList<String> existMembers = new ArrayList<>();

    private String imId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a GroupMemberListActivity or this cast throws; act is used for the
        // loading dialog, intents and activity results.
        act = (GroupMemberListActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_member_list, null);
        initViews(view);
        // Listeners installed here read groupId and action only when they fire, so it is fine that
        // those fields are filled in after this call.
        initData();
        groupAvatarUrl = act.getIntent().getStringExtra("groupAvatarUrl");
        groupName = act.getIntent().getStringExtra("groupName");
        groupId = act.getIntent().getStringExtra("groupId");
        imId = AppShare.get("imId", "");
        action = act.getIntent().getIntExtra(ACTION, 0);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means returning from the add or delete screens shows the
        // updated member list.
        getData(pageNum, numPerPage);
        AppShare.set("notify_data_change_chat_activity", true);

    }

    private void getData(int pNum, int numPerPage) {
        // Without a group id no request is made and no loading dialog is shown.
        if (!TextUtils.isEmpty(groupId)) {
            Call<NewGroupMemberListResponse> call =
                    ServiceFactory.getInstance().createService(CircleService.class).getGroupMemberListV2(groupId, pNum, numPerPage);
            // The dialog shown here is dismissed in both onResponse and onFailure.
            act.showDialog();
            call.enqueue(new Callback<NewGroupMemberListResponse>() {
                @Override
                public void onResponse(Response<NewGroupMemberListResponse> response, Retrofit requestInfo) {
                    act.dismissDialog();
                    // 410 means the group was dissolved, so a toast says so and the host activity
                    // closes; 404 only shows a "group does not exist" toast and stays open.
                    if (response.code() == 410) {
                        GCommonToast.show(getContext(), "该圈子已经解散");
                        getActivity().finish();
                    } else if (response.code() == 404) {
                        GCommonToast.show(getContext(), "该圈子不存在");
                    } else if (response.isSuccess()) {

                        List<GroupMemberEntity> data = response.body().getData().getMembers();

                        // 转化为NewGroupMember
                        GroupMemberListActivity.members = EntityConvertUtils.groupMemberEntityToNewGroupMember(groupId
                                , data);
                        if (GroupMemberListActivity.members != null) {
                            // The index letters are computed from the same converted list that
                            // goes into the adapter, so every sidebar letter has a matching
                            // section.
                            sidebar.setIndexArray(getIndexArray(GroupMemberListActivity.members));
                            adapter.updateDataList(GroupMemberListActivity.members);
                            // The first member's user name is kept as groupAdminName, which
                            // startDelMember later passes on as adminNickName.
                            NewGroupMember item = adapter.getItem(0);
                            groupAdminName = item.getUserName();
                            lv_group_members.stopLoadMore();
                            lv_group_members.stopRefresh();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    act.dismissDialog();
                    Toast.makeText(act, "请检查网络连接", Toast.LENGTH_SHORT).show();
                }
            });
        }


    }

    private void initViews(View parent) {
        et_query = (EditText) parent.findViewById(R.id.et_search_edit);
        // Not focusable and with no input type, the search field never opens a keyboard and acts
        // as a button that opens the search screen.
        et_query.setFocusable(false);
        et_query.setInputType(InputType.TYPE_NULL);
        floating_header = (TextView) parent.findViewById(R.id.floating_header);
        sidebar = (SideBarNew) parent.findViewById(R.id.sidebar);
        // While a letter on the sidebar is touched, it is shown in floating_header.
        sidebar.setTextView(floating_header);
        lv_group_members = (XListView) parent.findViewById(R.id.lv_group_members);
        adapter = new NewGroupMemberListAdapter(act ,
                R.layout.item_member_list);
        lv_group_members.setAdapter(adapter);
    }

    private void initData() {
        lv_group_members.setPullLoadEnable(false);
        lv_group_members.setPullRefreshEnable(false);
        lv_group_members.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // A refresh starts again from page 1; load-more advances pageNum before
                // requesting.
                pageNum = 1;
                getData(pageNum, numPerPage);
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                getData(pageNum, numPerPage);
            }
        });
        lv_group_members.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewGroupMember item = (NewGroupMember) parent.getAdapter().getItem(position);
                // Rows with no id are ignored, so the Long.parseLong below never receives a null
                // or empty id.
                if (item.getId() == null || item.getId().length() == 0) {
                    return;
                }
                if (action == FROM_ALT) {
                    // Picking oneself in @ mode only shows a "cannot @ yourself" toast and keeps
                    // the screen open.
                    if (GomeUser.user().getUserId().equals(item.getId())) {
                        GCommonToast.show(getActivity(), "不能@自己");
                    } else {
                        Intent intent = new Intent();
                        // The chosen member is returned under "at_user" with RESULT_OK to whatever
                        // started the host activity.
                        intent.putExtra("at_user", item);
                        act.setResult(Activity.RESULT_OK, intent);
                        act.finish();
                    }
                } else {
                    // 打开用户主页
                    Router.getDefault().newRoute().from(act)
                            .uri("user/userHomePagerOpen")
                            .appendParameter("userId", Long.parseLong(item.getId()))//userId
                            .buildAndRoute();
                }
            }
        });
        sidebar.setOnTouchingLetterChangedListener(new SideBarNew.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter maps the touched letter's first character to its first row; -1 means
                // no row has that letter, so the list does not move.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lv_group_members.setSelection(position);
                }

            }
        });
        et_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (action == FROM_ALT) {
                    Intent intent = new Intent(act, SearchGroupMemberActivity.class);
                    intent.putParcelableArrayListExtra("groupMember", (ArrayList<NewGroupMember>) GroupMemberListActivity.members);
                    intent.putExtra("type", SearchGroupMemberActivity.MEMBER_LIST);
                    // In @ mode the search opens for a result, so the picked member can be passed
                    // back through the host activity.
                    act.startActivityForResult(intent, GroupMemberListActivity.REQ_CODE_FOR_AT);
                } else {
                    Intent intent = new Intent(act, SearchGroupMemberActivity.class);
                    intent.putParcelableArrayListExtra("groupMember", (ArrayList<NewGroupMember>) GroupMemberListActivity.members);
                    intent.putExtra("type", SearchGroupMemberActivity.MEMBER_LIST);
                    // Outside @ mode no result is expected, so the search screen is started
                    // plainly with a bottom-in transition.
                    startActivity(intent);
                    act.overridePendingTransition(R.anim.push_bottom_in_2, R.anim.push_top_out2);
                }
            }
        });
    }

    /**
     * Collects the ids of the currently loaded members (none if nothing is loaded yet) and
     * relaunches the host with type 12 and the group details.
     */
    public void startAddMember() {
        existMembers.clear();
        if(GroupMemberListActivity.members != null){
            for (NewGroupMember groupMember : GroupMemberListActivity.members){
                existMembers.add(groupMember.getId());
            }
        }
        Intent intent = new Intent(act, GroupMemberListActivity.class);
        intent.putExtra("type", 12);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("groupAvatarUrl", groupAvatarUrl);
        intent.putStringArrayListExtra("existMembers", existMembers);
        startActivity(intent);
    }

    /**
     * Relaunches the host with type 13; groupAdminName stays null until a load has succeeded.
     */
    public void startDelMember() {
        Intent intent = new Intent(act, GroupMemberListActivity.class);
        intent.putExtra("type", 13);
        intent.putExtra("groupId", groupId);
        intent.putExtra("adminNickName", groupAdminName);
        startActivity(intent);
    }


    /**
     * Both arguments are ignored; this only redraws the list from the adapter's current data.
     */
    public void refresh(boolean isAddGroup, String name) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the distinct headers of members whose status is non-zero, sorted with "#" last; for
     * example, headers B, #, A, B give [A, B, #].
     */
    private String[] getIndexArray(List<NewGroupMember> members) {
        List<String> letters = new ArrayList<>();
        for (NewGroupMember member : members) {
            if(member.getStatus() != 0 && !letters.contains(member.getHeader())){
                letters.add(member.getHeader());
            }
        }
        Collections.sort(letters, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                // "#" compares greater than any letter, so it always ends up last; other headers
                // use plain string order.
                return "#".equals(lhs) ? 1 : "#".equals(rhs) ? -1 : lhs.compareTo(rhs);
            }
        });
        return letters.toArray(new String[letters.size()]);
    }
}
