/*
 * Searches a group's member list passed in by intent and acts on a tapped member according to the
 * type extra. In list mode a tap opens the member's profile, or returns the member as an @ target.
 * In add mode a tap returns a selection toggle, and in delete mode it removes the member on the
 * server after a confirmation dialog. initDatas picks one of two adapters, and the search box
 * feeds that adapter's filter both on every text change and on the search key. Results go back
 * through setResult, while deletions also update the shared list, set a preference flag and send a
 * broadcast.
 */
package com.mx.velrivex.legacy.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.app.GomeUser;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.NewGroupMember;
import com.mx.velrivex.legacy.view.adapter.SearchGroupMemberAdapter;
import com.mx.velrivex.legacy.view.ui.fragment.GroupMemberListFragment;
import com.mx.velrivex.model.CircleService;
import com.mx.router.Router;
import com.mx.pelrivio.legacy.view.adapter.AddGroupMemberAdapter;
import com.mx.widget.GCommonDialog;

import api.client.ServiceFactory;
import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

/**
 * 搜索圈子成员页面
 *
 */
public class SearchGroupMemberActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {

    private GCommonTitleBar titleBar;
    /**
     * Values of the type extra; MEMBER_LIST is used when the extra is missing.
     */
    public static final int MEMBER_LIST = 0;
    public static final int ADD_MEMBER = 1;
    public static final int DEL_MEMBER = 2;
    public static final String TYPE = "type";
    /**
     * Keys of the result intent returned in add mode.
     */
    public static final String IS_ADD = "is_add";
    public static final String SEL_ID = "selectId";
    public static final String SEL_IDS = "slectIds";

    private int type;

    private XListView lv_result;
    private List<NewGroupMember> members;
    private SearchGroupMemberAdapter adapter;
    /**
     * Ids already in the group; in add mode, tapping one of these returns nothing and keeps the
     * screen open.
     */
    private List<String> existMembers;
    /**
     * Only created for ADD_MEMBER; the other types use adapter, so exactly one of the two is
     * non-null after initDatas.
     */
    private AddGroupMemberAdapter oAdapter;
    private String adminNickName;
    private String groupId;
    private String groupAvatarUrl;
    private String groupName;
    private List<String> selectIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come first, since initDatas uses lv_result and titleBar.
        setContentView(setContentViewRes());
        initViews();
        initDatas();
    }

    /**
     * Subclasses can swap the layout, but it must still contain tbar_search and lv_result.
     */
    protected int setContentViewRes() {
        return R.layout.activity_search_topic;
    }

    /**
     * 加载视图
     */
    protected void initViews() {
        titleBar = (GCommonTitleBar) findViewById(R.id.tbar_search);
        titleBar.setListener(this);
        lv_result = (XListView) findViewById(R.id.lv_result);
        // Paging and refresh are off because the whole member list arrives through the intent.
        lv_result.setPullLoadEnable(false);
        lv_result.setPullRefreshEnable(false);
    }

    /**
     * 设置视图数据
     */
    protected void initDatas() {
        existMembers = getIntent().getStringArrayListExtra("existMembers");
        // This list is shared with the adapter; delMember removes entries from it directly.
        members = getIntent().getParcelableArrayListExtra("groupMember");
        type = getIntent().getIntExtra(TYPE, MEMBER_LIST);
        adminNickName = getIntent().getStringExtra("adminNickName");
        groupId = getIntent().getStringExtra("groupId");
        groupAvatarUrl = getIntent().getStringExtra("groupAvatarUrl");
        groupName = getIntent().getStringExtra("groupName");
        selectIds = getIntent().getStringArrayListExtra(SEL_IDS);
        if (type == ADD_MEMBER) {
            oAdapter = new AddGroupMemberAdapter(this, members, existMembers, false);
            lv_result.setAdapter(oAdapter);
            oAdapter.setSelectedIds(selectIds);
        } else {
            adapter = new SearchGroupMemberAdapter(this, members, type);
            lv_result.setAdapter(adapter);
        }

        lv_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the adapter the list reports, so the position is resolved
                // there rather than by indexing members.
                final NewGroupMember member = ((NewGroupMember) parent.getAdapter().getItem(position));
                if (member != null) {
                    if (type == MEMBER_LIST) {
                        // When the fragment's static action is 1001, the tap returns the member as
                        // at_user instead of opening a profile; choosing the current user is
                        // refused with a toast.
                        if(GroupMemberListFragment.action == 1001) {
                            if(GomeUser.user().getUserId().equals(member.getId())) {
                                GCommonToast.show(SearchGroupMemberActivity.this, "不能@自己");
                                return;
                            }
                            Intent data = new Intent();
                            data.putExtra("at_user", member);
                            setResult(RESULT_OK,data);
                            finish();
                            return;
                        }
                        String userId = member.getId();
                        // The id is parsed as a long for the route, so it must be numeric.
                        Router.getDefault().newRoute().from(SearchGroupMemberActivity.this).uri("user/userHomePagerOpen").appendParameter("userId", Long.parseLong(userId)).buildAndRoute();
                    }
                    if (type == ADD_MEMBER) {
                        if (existMembers != null && existMembers.contains(member.getId())) {
                            return;
                        }
                        Intent intent = new Intent();
                        boolean isAdd = true;
                        // Returns a toggle: for example, with selectIds ["7"], tapping member 7
                        // returns selectId "7" with is_add false, while any other member returns
                        // is_add true.
                        if (selectIds != null && selectIds.contains(member.getId())) {
                            isAdd = false;
                        }
                        intent.putExtra(SEL_ID, member.getId());
                        intent.putExtra(IS_ADD, isAdd);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    if (type == DEL_MEMBER) {
                        // Only members with a non-zero status can be deleted; tapping a member
                        // with status 0 does nothing.
                        if (member.getStatus() != 0) {
                            new GCommonDialog.Builder(SearchGroupMemberActivity.this)
                                    .setContent("确定将该用户删除吗?")
                                    .setNegativeName("取消")
                                    .setPositiveName("确定")
                                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                        @Override
                                        public void onClick(View v) {
                                            delMember(member);
                                        }
                                    })
                                    .build()
                                    .show();
                        }

                    }
                }
            }
        });

        titleBar.getCenterSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke, using whichever adapter initDatas created for this
                // type.
                if (type == ADD_MEMBER) {
                    oAdapter.getFilter().filter(s.toString());
                } else {
                    adapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        titleBar.getCenterSearchEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the search IME action or an Enter key event re-filters with the current
                // text and consumes the event; other actions are left to the default handling.
                if ((actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    if (type == ADD_MEMBER) {
                        oAdapter.getFilter().filter(titleBar.getCenterSearchEditText().getText());
                    } else {
                        adapter.getFilter().filter(titleBar.getCenterSearchEditText().getText());
                    }
                    return true;
                }
                return false;
            }
        });

        lv_result.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard on any touch; returning false still lets the list scroll and
                // handle clicks.
                hideSoftInputKeyboard();
                return false;
            }
        });

    }

    /**
     * Deletion is only reachable in DEL_MEMBER mode, so the success path can rely on adapter being
     * the active, non-null adapter.
     */
    private void delMember(final NewGroupMember member) {
        Call<MResponse> call = ServiceFactory.getInstance().createService(CircleService.class)
                .deleteGroupMemberV2(groupId, Long.parseLong(member.getId()));
        //显示等待对话框
        showLoadingDialog();
        call.enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(Response<MResponse> result, Retrofit info) {
                // Removal uses the same member object that was tapped, so it is found in members
                // and the adapter is refreshed with the shortened list.
                if (result.isSuccess()) {
                    GCommonToast.show(SearchGroupMemberActivity.this, "删除该成员成功");
                    members.remove(member);
                    adapter.updateDataList(members);
                    // Stores a flag for other screens to read, then broadcasts the removed
                    // member's id with is_add false so any listening screens can update.
                    AppShare.set("group_member_count_change",true);
                    Intent intent = new Intent("action_group_member_change");
                    intent.putExtra("is_add", false);
                    intent.putExtra("im_id", member.getId());
                    sendBroadcast(intent);
                }
                //取消等待对话框
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int errCode, String desc, Retrofit info) {
                //取消等待对话框
                dismissLoadingDialog();
                GCommonToast.show(SearchGroupMemberActivity.this, desc);
            }

            @Override
            public void onFailure(Throwable throwable) {
                //取消等待对话框
                dismissLoadingDialog();
                GCommonToast.show(SearchGroupMemberActivity.this, throwable.getMessage());
            }
        });
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        switch (action) {
            case GCommonTitleBar.ACTION_RIGHT_TEXT:
                // An empty OK result tells the caller to finish its selection, while other types
                // just close.
                if(type == ADD_MEMBER) {
                    // In add mode, an empty OK result tells the caller to finish its selection;
                    // other types just close.
                    setResult(RESULT_OK,new Intent());
                }
                finish();
                break;
            default:
                break;
        }
    }
}
