/*
 * Lists the fans returned by the IM service as checkable rows, so that some of them can be invited
 * into a group. The chosen ids are then sent to the group service. onAttach captures the host
 * GroupMemberListActivity. onCreateView binds the views before initData reads the group fields
 * from that activity's intent and requests every fan in one call. oFans and the adapter exist only
 * once that reply is shown. The read-only search box opens SearchGroupMemberActivity with the list
 * and the current picks, and picks made there come back through the listener set on the host. The
 * host calls addMembers to send the invites or close the screen.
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

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.IMService;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.fxbim.domain.entity.NewGroupMember;
import com.cyroza.fxbim.domain.entity.UserBean;
import com.cyroza.fxbim.domain.entity.WrappedUserBean;
import com.cyroza.fxbim.domain.response.FansOrFriendsListResponse;
import com.mx.velrivex.legacy.view.ui.activity.GroupMemberListActivity;
import com.mx.velrivex.legacy.view.ui.activity.SearchGroupMemberActivity;
import com.mx.velrivex.model.CircleService;
import com.mx.im.history.utils.EntityConvertUtils;
import com.mx.pelrivio.legacy.view.adapter.AddGroupMemberAdapter;

import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.SideBarNew;
import org.cyroza.widget.xlistview.XListView;

public class InviteFansFragment extends Fragment {

    private int pageNum = 1;
    private int numPerPage = 10;
    private XListView lv_group_members;
    private TextView tvNoUser;
    private GroupMemberListActivity act;
    private EditText et_query;
    private LinearLayout llMemberContainer;
    private View noUser;
    private AddGroupMemberAdapter adapter;
    /**
     * Stays null until a fan reply with users reaches showData, and is then replaced on each call.
     */
    private List<NewGroupMember> oFans;
    /**
     * Ids already in the group, handed to each adapter built in showData, so the latest value from
     * initData or notifyExistMemberChange is the one used.
     */
    private List<String> existMembers;
    /**
     * Request code for the search screen started from the search box.
     */
    public static final int REQ_CODE_FANS = 12;
    private String groupId;
    private String groupName;
    private String groupAvatarUrl;
    private String adminNickName;
    private String imUsers;
    private SideBarNew sidebar;
    private String imId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a GroupMemberListActivity; any other activity makes this cast throw
        // ClassCastException.
        act = (GroupMemberListActivity) activity;
        // The host passes a result intent to this listener, and its selectId and is_add extras say
        // which row to check or uncheck.
        act.setOnResultListener(new GroupMemberListActivity.OnResultListener() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                if (data != null) {
                    String selectId = data.getStringExtra("selectId");
                    // A result without is_add counts as a selection, because the default is true.
                    boolean is_add = data.getBooleanExtra("is_add", true);
                    // Before the fan list has loaded there is no adapter, so a result arriving
                    // then is dropped.
                    if (!TextUtils.isEmpty(selectId) && adapter != null) {
                        if (is_add) {
                            adapter.setSelectId(selectId);
                        } else {
                            adapter.removeSelectId(selectId);
                        }
                        // The position is taken after the change so the list can jump to the row
                        // that was just toggled.
                        final int position = adapter.getPosition(selectId) ;
                        // The jump is posted to the list's queue 200 ms later instead of being
                        // made at once.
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
        // initViews must run before initData, because the fan reply writes into the views bound
        // here.
        View view = inflater.inflate(R.layout.fragment_add_group_member, null);
        initViews(view);
        initData();
        return view;
    }

    /**
     * Does nothing until the adapter exists.
     */
    public void addMember(NewGroupMember user) {
        if (adapter != null)
            adapter.addMember(user);
    }

    public void deleteMember(NewGroupMember user) {
        if (adapter != null)
            adapter.deleteMember(user);
    }

    private void initData() {
        adminNickName = act.getIntent().getStringExtra("adminNickName");
        groupId = act.getIntent().getStringExtra("groupId");
        groupAvatarUrl = act.getIntent().getStringExtra("groupAvatarUrl");
        groupName = act.getIntent().getStringExtra("groupName");
        imId = AppShare.get("imId", "");
        // getStringArrayListExtra gives null when the extra is absent, and that null is passed on
        // to the adapter and the search screen.
        existMembers = act.getIntent().getStringArrayListExtra(
                "existMembers");
        getFansListData();

    }

    private void initViews(View view) {
        llMemberContainer = (LinearLayout) view
                .findViewById(R.id.ll_member_container);
        noUser = view.findViewById(R.id.include_no_user);
        tvNoUser = (TextView) view
                .findViewById(R.id.tv_imgtv_hint);
        sidebar = (SideBarNew) view
                .findViewById(R.id.sidebar);
        // The sidebar is hidden and the list's pull actions are turned off, because the whole fan
        // list arrives in a single response.
        sidebar.setVisibility(View.GONE);
        lv_group_members = (XListView) view
                .findViewById(R.id.lv_group_members);
        lv_group_members.setPullLoadEnable(false);
        lv_group_members.setPullRefreshEnable(false);
        et_query = (EditText) view.findViewById(R.id.et_search_edit);
        // Not focusable and TYPE_NULL, so a tap opens the search screen instead of a keyboard.
        et_query.setFocusable(false);
        et_query.setInputType(InputType.TYPE_NULL);
        et_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(act, SearchGroupMemberActivity.class);
                // The casts need the runtime lists to be ArrayList instances, or they throw
                // ClassCastException.
                intent.putStringArrayListExtra("existMembers", (ArrayList<String>) existMembers);
                intent.putParcelableArrayListExtra("groupMember", (ArrayList<? extends Parcelable>) oFans);
                intent.putExtra("adminNickName", adminNickName);
                intent.putExtra("groupId", groupId);
                intent.putExtra("groupName", groupName);
                intent.putExtra("groupAvatarUrl", groupAvatarUrl);
                // The current picks are passed along so the search screen starts from the same
                // selection; this is null while the adapter is absent.
                intent.putExtra("slectIds", (ArrayList<String>) getSelectedIds());
                intent.putExtra("type", SearchGroupMemberActivity.ADD_MEMBER);
                startActivityForResult(intent, REQ_CODE_FANS);
                act.overridePendingTransition(R.anim.push_bottom_in_2, R.anim.push_top_out2);
            }
        });
    }

    /**
     * The list is stored as well as forwarded, so an adapter built later by showData also starts
     * from it.
     */
    public void notifyExistMemberChange(List<String> existMembers) {
        this.existMembers = existMembers;
        if (adapter != null) {
            adapter.notifyExistMemberChange(existMembers);
        }
    }

    /**
     * Returns null, not an empty list, until showData has built the adapter.
     */
    public List<String> getSelectedIds() {
        return adapter == null ? null : adapter.getSelectedIds();
    }

    /**
     * With no adapter or no picks, the method only closes the host. Otherwise it sends one request
     * carrying every picked id.
     */
    public void addMembers() {
        if (adapter != null && !ListUtils.isEmpty(adapter.getSelectedIds())) {
            // Joins the ids with commas and drops the trailing comma, so ["7","9"] becomes "7,9,"
            // and then "7,9".
            StringBuilder sbUserIds = new StringBuilder();
            for (String userId : adapter.getSelectedIds()) {
                sbUserIds.append(userId + ",");
            }
            if (sbUserIds.length() > 0) {
                sbUserIds.deleteCharAt(sbUserIds.length() - 1);
            }
            // The value stored under this key is sent as the third argument of addGroupMember.
            String address = AppShare.get("GOMENICKNAME", "");
            ServiceFactory.getInstance().createService(CircleService.class).addGroupMember(groupId, sbUserIds.toString(), address, groupAvatarUrl, groupName).enqueue(new Callback<MResponse>() {
                @Override
                public void onResponse(Response<MResponse> response, Retrofit request) {
                    // Retrofit's isSuccess means a 2xx status; only then does the host close,
                    // while other statuses show a toast and leave the screen open.
                    if (response.isSuccess()) {
                        Toast.makeText(act, "邀请发送成功", Toast.LENGTH_SHORT).show();
                        act.finish();
                    } else {
                        Toast.makeText(act, "邀请失败,请检查网络连接", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                }
            });

        } else {
            act.finish();
        }
    }

    public void refresh(boolean showLoading, String errorMsg) {
    }


    /**
     * Page 1 with Integer.MAX_VALUE as the page size asks for all fans at once, which is why
     * paging is turned off in initViews.
     */
    private void getFansListData() {
        ServiceFactory.getInstance().createService(IMService.class)
                .imGetFansListV2(1, Integer.MAX_VALUE)
                .enqueue(new ApiCallback<FansOrFriendsListResponse>() {
                    @Override
                    protected void onSuccess(Response<FansOrFriendsListResponse> response, Retrofit requestInfo) {
                        // A reply that comes after the screen is left is dropped.
                        if (!isAdded())
                            return;
                        List<UserBean> users = null;
                        // The list is shown only for status exactly 200 with data present and a
                        // non-empty users list. Any other reply, such as 200 with an empty list,
                        // shows the no-fans hint.
                        if (response.code() == 200 && response.body().getData() != null && !ListUtils.isEmpty(response.body().getData().getUsers())) {
                            llMemberContainer.setVisibility(View.VISIBLE);
                            noUser.setVisibility(View.GONE);
                            List<WrappedUserBean> oWrappedUserBeans = response.body().getData().getUsers();
                            users = new ArrayList<UserBean>();
                            // Each wrapped user becomes a UserBean. The numeric id is turned into
                            // a string, so 42 becomes "42", to match the string ids used for
                            // selection.
                            for (WrappedUserBean oWrappedUserBean : oWrappedUserBeans) {
                                UserBean userBean = new UserBean();
                                userBean.setUserName(oWrappedUserBean.getNickname());
                                userBean.setUserId(String.valueOf(oWrappedUserBean.getId()));
                                userBean.setFacePicUrl(oWrappedUserBean.getFacePicUrl());
                                userBean.setExpert(oWrappedUserBean.getExpertInfo().isExpert);
                                users.add(userBean);
                            }
                            showData(users);
                        } else {
                            llMemberContainer.setVisibility(View.GONE);
                            noUser.setVisibility(View.VISIBLE);
                            tvNoUser.setText(getString(R.string.im_group_no_fans));
                        }
                    }

                    @Override
                    protected void onError(int code, String s, Retrofit requestInfo) {

                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    /**
     * Each call builds a new member list and adapter, dropping any picks held by the previous
     * adapter.
     */
    public void showData(List<UserBean> users) {
        oFans = EntityConvertUtils.userBeanConvertToNewGroupMember(users);
        adapter = new AddGroupMemberAdapter(getActivity(), oFans, existMembers, true);
        lv_group_members.setAdapter(adapter);
        // A tap anywhere on a row toggles that row's checkbox.
        lv_group_members.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox cbSelect = (CheckBox) view.findViewById(R.id.cb_select_contact);
                cbSelect.toggle();
            }
        });
    }
}
