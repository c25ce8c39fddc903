/*
 * Hosts one of three member fragments (list, add or delete) in the shared fl_content frame, picked
 * by the int extra under FRAGMENT_TYPE, and sets the title text and the right-side text or image
 * button to match. The fragments call back into the activity: addMember and deleteMember keep a
 * horizontal preview strip and the clickability of the right-side text in step, and pass each
 * change on to the add fragment when one exists. A broadcast receiver is registered in onCreate
 * and unregistered in onDestroy, and it relays member changes to every fragment created so far.
 * Activity results either go straight back to the caller or go out to each registered
 * OnResultListener.
 */
package com.mx.velrivex.legacy.view.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.utils.DensityUtils;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.fxbim.domain.entity.NewGroupMember;
import com.cyroza.fxbim.ui.adapter.PreViewMemberAdapter;
import com.cyroza.fxbim.widget.CommonPopupWindow;
import com.cyroza.fxbim.widget.CommonPopupWindowDataBean;
import com.mx.velrivex.legacy.view.ui.fragment.AddGroupMemberFragment;
import com.mx.velrivex.legacy.view.ui.fragment.DelGroupMemberFragment;
import com.mx.velrivex.legacy.view.ui.fragment.GroupMemberListFragment;
import com.mx.engine.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class GroupMemberListActivity extends GBaseActivity implements View.OnClickListener,
        GCommonTitleBar.OnTitleBarListener {

    public static final String GROUP_URL = "groupAvatarUrl";
    public static final String GROUP_NAME = "groupName";
    public static final String GROUP_ADMIN_NAME = "adminNickName";
    public static final String GROUP_MEMBER = "groupMember";
    public static final String GROUP_ID = "groupId";
    /**
     * GROUP_LIST, ADD_MEMBER and DEL_MEMBER are the only values switchFragment handles. With any
     * other value it begins a transaction but never commits it, so the frame stays empty.
     */
    public static final int GROUP_LIST = 0x0b;
    public static final int ADD_MEMBER = 0x0c;
    public static final int DEL_MEMBER = 0x0d;
    public static final String FRAGMENT_TYPE = "type";
    public static final String FROM_WHERE = "from_where";
    public static final String EXITST_MEMBER = "existMembers";
    public static final String IS_ADMIN = "isAdmin";
    public static final String FROM_GROUP_DETAIL = "from_group_detail";
    public static List<NewGroupMember> members;
    private GCommonTitleBar titleBar;
    private AddGroupMemberFragment addGroupMemberFragment;
    private GroupMemberListFragment groupMemberListFragment;
    private DelGroupMemberFragment delGroupMemberFragment;
    private RecyclerView gvMembers;
    private TextView tvRight;
    private ImageButton ibRight;
    private MemberChangeRecevier receiver;
    public static final int REQ_CODE_FOR_AT = 100;//群成员提醒查看群员时
    private PreViewMemberAdapter preViewMemberAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Filled by setOnResultListener and null until the first call. Nothing here removes entries,
     * and registering the same listener twice makes it run twice.
     */
    private List<OnResultListener> onResultListeners;
    private boolean isAdmin;
    /**
     * Taken from the "action" extra, default 0. Only the value 1001 has an effect, and only on the
     * title in list mode.
     */
    private int action;
    CommonPopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Decides whether list mode shows the more button, and whether a tap on it opens the
        // popup.
        isAdmin = getIntent().getBooleanExtra(IS_ADMIN, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_list);
        // Without an extra, type defaults to GROUP_LIST. initViews must run before switchFragment,
        // because switchFragment writes to titleBar, tvRight and ibRight.
        int type = getIntent().getIntExtra(FRAGMENT_TYPE, GROUP_LIST);
        action = getIntent().getIntExtra("action", 0);
        initViews();
        initPopupWindow();
        initDatas();
        switchFragment(type);
    }

    public void showDialog() {
        super.showLoadingDialog();
    }

    public void dismissDialog() {
        super.dismissLoadingDialog();
    }

    private void initViews() {
        titleBar = (GCommonTitleBar) findViewById(R.id.title_bar);
        titleBar.setListener(this);
        tvRight = (TextView) titleBar.getRightCustomView().findViewById(R.id.tv_right);
        ibRight = (ImageButton) titleBar.getRightCustomView().findViewById(R.id.ib_right);
        tvRight.setOnClickListener(this);
        ibRight.setOnClickListener(this);
        gvMembers = (RecyclerView) findViewById(R.id.gv_add_member);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gvMembers.setLayoutManager(linearLayoutManager);
        preViewMemberAdapter = new PreViewMemberAdapter(this);
        // Puts 5dp on every side of each preview item, so neighbouring items end up 10dp apart.
        gvMembers.addItemDecoration(new SimpleItemDecoration(DensityUtils.dipTopx(this, 5)));
        gvMembers.setAdapter(preViewMemberAdapter);
    }

    private void switchFragment(int type) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        switch (type) {
            case GROUP_LIST:
                // Each fragment is created once and kept in its field, so the receiver, popup and
                // click handlers can reach it. A non-null field does not mean that fragment is the
                // one shown now.
                if (groupMemberListFragment == null) {
                    groupMemberListFragment = new GroupMemberListFragment();
                }
                fragmentTransaction
                        .replace(R.id.fl_content, groupMemberListFragment, "member_list").commit();
                if (isAdmin) {
                    tvRight.setVisibility(View.GONE);
                    ibRight.setVisibility(View.VISIBLE);
                    ibRight.setImageResource(R.drawable.message_more);
                } else {
                    tvRight.setVisibility(View.GONE);
                    ibRight.setVisibility(View.GONE);
                }
                // In list mode the title depends only on action: 1001 gives one text, and any
                // other value gives the default member-list text.
                if (1001 == action) {
                    titleBar.getCenterTextView().setText("选择要提醒的人");
                } else {
                    titleBar.getCenterTextView().setText("圈子成员");
                }
                break;
            case ADD_MEMBER:
                if (addGroupMemberFragment == null) {
                    addGroupMemberFragment = new AddGroupMemberFragment();
                }
                fragmentTransaction
                        .replace(R.id.fl_content, addGroupMemberFragment, "add_member").commit();
                titleBar.getCenterTextView().setText("选择我的好友");
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText("完成");
                ibRight.setVisibility(View.GONE);
                // In add mode the done text starts grey and unclickable. It becomes red and
                // clickable once addMember leaves at least one item in the preview strip.
                setRightTitleTextColor(Color.parseColor("#999999"), false);
                break;
            case DEL_MEMBER:
                if (delGroupMemberFragment == null) {
                    delGroupMemberFragment = new DelGroupMemberFragment();
                }
                fragmentTransaction
                        .replace(R.id.fl_content, delGroupMemberFragment, "del_member").commit();
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText("完成");
                ibRight.setVisibility(View.GONE);
                titleBar.getCenterTextView().setText("删除圈子成员");
                break;
        }
    }

    protected void initDatas() {
        receiver = new MemberChangeRecevier();
        // Senders are expected to supply the boolean "is_add" (default false) and the string
        // "im_id".
        IntentFilter filter = new IntentFilter("action_group_member_change");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Guards against unregistering when initDatas never ran.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    class MemberChangeRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isAdd = intent.getBooleanExtra("is_add", false);
            String imId = intent.getStringExtra("im_id");
            // Every fragment created so far gets refresh, whether or not it is currently shown.
            if (groupMemberListFragment != null) {
                groupMemberListFragment.refresh(isAdd, imId);
            }
            if (addGroupMemberFragment != null) {
                addGroupMemberFragment.refresh(isAdd, imId);
            }
            if (delGroupMemberFragment != null) {
                delGroupMemberFragment.refresh(isAdd, imId);
            }
        }
    }

    /**
     * Changes only tvRight: it sets the colour and clickability together, so a grey, unclickable
     * label never accepts taps.
     */
    public void setRightTitleTextColor(int color, boolean clickable) {
        tvRight.setTextColor(color);
        tvRight.setClickable(clickable);
    }

    public interface OnResultListener {
        void onResult(int requestCode, int resultCode, Intent data);
    }

    private void initPopupWindow() {
        List<CommonPopupWindowDataBean> items = new ArrayList<>();
        items.add(new CommonPopupWindowDataBean(R.drawable.im_invite_icon, "邀请成员"));
        items.add(new CommonPopupWindowDataBean(R.drawable.im_delete_icon, "删除成员"));
        popupWindow = new CommonPopupWindow(this, items);
        popupWindow.setListener(new CommonPopupWindow.MyOnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // The indexes follow the order of the items added above: 0 is invite and 1 is
                // delete. Both are handed to the list fragment, and nothing happens if that
                // fragment was never created.
                switch (index) {
                    case 0:
                        if (groupMemberListFragment != null) {
                            groupMemberListFragment.startAddMember();
                        }
                        break;
                    case 1:
                        if (groupMemberListFragment != null) {
                            groupMemberListFragment.startDelMember();
                        }
                        break;
                }
            }
        });
        // The popup width is fixed at 140dp, converted to pixels for this screen.
        popupWindow.setWidth(ScreenUtils.dp2PxInt(this, 140));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold: an @-mention pick that returns data is passed straight back
        // to the caller and the activity closes. A null data result falls through to the listeners
        // like any other request.
        if (data != null && requestCode == REQ_CODE_FOR_AT) {
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        if (onResultListeners != null) {
            for (OnResultListener l : onResultListeners) {
                l.onResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClicked(View v, int action, String tag) {
        switch (action) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // The add fragment is checked first, so when both exist and are not hidden, done
                // commits the additions rather than closing. If neither fragment exists, the tap
                // does nothing.
                if (addGroupMemberFragment != null && !addGroupMemberFragment.isHidden()) {
                    addGroupMemberFragment.addMembers();
                } else if (delGroupMemberFragment != null && !delGroupMemberFragment.isHidden()) {
                    finish();
                }
                break;
            case R.id.ib_right:
                // The popup is anchored to the title bar's right custom view.
                if (isAdmin) {
                    popupWindow.showPopupWindow(titleBar.getRightCustomView());
                }
                break;
        }
    }

    public void addMember(NewGroupMember member) {
        preViewMemberAdapter.addMember(member);
        // Scrolls the strip to the newly added item at the end. For example, after a third add,
        // the count is 3 and the strip scrolls to position 2.
        linearLayoutManager.scrollToPosition(preViewMemberAdapter.getItemCount() - 1);
        if (preViewMemberAdapter.getItemCount() > 0) {
            gvMembers.setVisibility(View.VISIBLE);
            setRightTitleTextColor(Color.parseColor("#ee2f2f"), true);
        }
        // The same member also goes to the add fragment, which keeps its own selection.
        if (addGroupMemberFragment != null) {
            addGroupMemberFragment.addMember(member);
        }
    }


    public void deleteMember(NewGroupMember member) {
        preViewMemberAdapter.deleteMember(member);
        // When the last preview item is removed, the strip is hidden and done returns to grey and
        // unclickable, which reverses addMember.
        if (preViewMemberAdapter.getItemCount() == 0) {
            gvMembers.setVisibility(View.GONE);
            setRightTitleTextColor(Color.parseColor("#999999"), false);
        }
        if (addGroupMemberFragment != null) {
            addGroupMemberFragment.deleteMember(member);
        }
    }

    public void setOnResultListener(OnResultListener l) {
        if (onResultListeners == null) {
            onResultListeners = new ArrayList<>();
        }
        onResultListeners.add(l);
    }

    /**
     * Applies the same padding to all four sides of every item; the space value is in pixels.
     */
    static class SimpleItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SimpleItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
            outRect.bottom = space;
            outRect.left = space;
            outRect.right = space;
        }
    }
}
