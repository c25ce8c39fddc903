/*
 * Shows the full result list for one category of a local search, either friends, groups or chat
 * matches, chosen by the searchType extra. initView reads searchType, takes that category's
 * serialized list from the Intent, binds it to the list view with the matching adapter and sets a
 * click handler that opens the right chat. A chat row that stands for a single message jumps
 * straight into ChatActivity at that message. A row that covers several matches opens
 * UserAndGroupLocalSearchChatsDetailActivity to list them one by one. The title bar closes the
 * screen or returns to the main screen's IM tab.
 */
package com.cyroza.fxbim.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.MainActivity;

import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.fxbim.domain.entity.ChatsForSearchBean;
import com.cyroza.fxbim.domain.entity.GroupForSearchBean;
import com.cyroza.fxbim.domain.entity.UsersForSearchBean;
import com.cyroza.fxbim.ui.adapter.AddGroupListAdapter;
import com.cyroza.fxbim.ui.adapter.ChatsSearchListViewHolder;
import com.cyroza.fxbim.ui.adapter.SearchIMContactListViewHolder;
import com.cyroza.fxbim.utils.Constant;
import com.mx.im.history.view.activity.ChatActivity;
import com.mx.tmp.common.view.ui.GBaseActivity;
import com.obdelin.imlibrary.IMSDKManager;

import app.databinding.UserAndGroupSearchDetailBinding;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class UserAndGroupLocalSearchDetailActivity extends GBaseActivity {

    private UserAndGroupSearchDetailBinding oBinding;
    private GBaseAdapter<UsersForSearchBean> adpContactBean;
    private AddGroupListAdapter adpGroupList;
    /**
     * These three lists start empty, and only the one that belongs to the current searchType is
     * replaced from the Intent.
     */
    private List<UsersForSearchBean> lsFilterUserList= new ArrayList<>();
    private List<GroupForSearchBean> lsNewGroupList = new ArrayList<>();
    private List<ChatsForSearchBean> lsChatsSearch = new ArrayList<>();
    private GBaseAdapter<ChatsForSearchBean> adpChats;


    /**
     * 1 means friends, 2 groups and 3 chat matches; any other value, including the default 0,
     * leaves the list without an adapter or a click handler.
     */
    private int searchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding = DataBindingUtil.setContentView(UserAndGroupLocalSearchDetailActivity.this, R.layout.activity_user_and_group_search_detail);
        initView();
    }

    private void initView() {
        searchType = getIntent().getIntExtra("searchType",0);
        if(searchType ==1){
            oBinding.titleBar.getCenterTextView().setText("我的好友");
            // This is an unchecked cast of the serialized extra, so the caller must put a List of
            // UsersForSearchBean under exactly this key.
            lsFilterUserList = (List) getIntent().getSerializableExtra("lsFilterUserList");
            adpContactBean = new GBaseAdapter(mContext, SearchIMContactListViewHolder.class);
            adpContactBean.setItems(lsFilterUserList);
            oBinding.listView.setAdapter(adpContactBean);
            oBinding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    UsersForSearchBean mSearchDataBean = lsFilterUserList.get(position);
                    // Tapping the customer-service user does nothing; every other user is resolved
                    // to a conversation id first.
                    if(!Constant.SUPER_ID_CUSTOMER_SERVICE.equals(mSearchDataBean.getUserId())) {
                        String groupId = IMSDKManager.getInstance().getGroupIdBySuc(mSearchDataBean.getUserId());
                        // Friend chats open as type 1, the same value the chat-match branch uses
                        // for groupType 1.
                        ChatActivity.start(UserAndGroupLocalSearchDetailActivity.this, 1, groupId, 1);
                    }
                }

            });

        }else if(searchType == 2){
            oBinding.titleBar.getCenterTextView().setText("我的圈子");
            lsNewGroupList = (List) getIntent().getSerializableExtra("lsNewGroupList");
            // Groups use their own adapter built directly on the list, while friends and chats use
            // GBaseAdapter with a view-holder class.
            adpGroupList = new AddGroupListAdapter(UserAndGroupLocalSearchDetailActivity.this, lsNewGroupList);
            oBinding.listView.setAdapter(adpGroupList);
            oBinding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GroupForSearchBean groupForSearchBean = lsNewGroupList.get(position);
                    // Group chats open as type 2.
                    ChatActivity.start(UserAndGroupLocalSearchDetailActivity.this, 2, groupForSearchBean.getGroupId(), 1);
                }

            });
        }else if(searchType == 3){
            oBinding.titleBar.getCenterTextView().setText("聊天记录");
            lsChatsSearch = (List) getIntent().getSerializableExtra("lsChatsSearch");
            adpChats = new GBaseAdapter(mContext, ChatsSearchListViewHolder.class);
            adpChats.setItems(lsChatsSearch);
            oBinding.listView.setAdapter(adpChats);
            oBinding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A row whose count is 1 jumps to its stored message id; a row with a larger
                    // count, for example 5, opens the detail screen instead, and that screen's
                    // header shows 5.
                    if(lsChatsSearch.size() > 0 && lsChatsSearch.get(position).getChatsCount() == 1){
                        // groupType 1 maps to ChatActivity type 1 and anything else maps to 2, the
                        // same rule the per-conversation detail screen uses.
                        if (lsChatsSearch.get(position).getGroupType() == 1) {
                            ChatActivity.startAndJump(UserAndGroupLocalSearchDetailActivity.this, 1, lsChatsSearch.get(position).getGroupId(), lsChatsSearch.get(position).getMsgId());
                        } else {
                            ChatActivity.startAndJump(UserAndGroupLocalSearchDetailActivity.this, 2, lsChatsSearch.get(position).getGroupId(), lsChatsSearch.get(position).getMsgId());
                        }
                    }else {
                        // The detail screen receives the group id and the keyword and queries the
                        // matching messages again itself, so only these summary fields are passed
                        // on.
                        UserAndGroupLocalSearchChatsDetailActivity.toSearchChatsList(UserAndGroupLocalSearchDetailActivity.this, lsChatsSearch.get(position).getGroupId(), lsChatsSearch.get(position).getFilterStr(), lsChatsSearch.get(position).getGroupName(), lsChatsSearch.get(position).getGroupPic(), lsChatsSearch.get(position).getGroupType(), lsChatsSearch.get(position).getChatsCount());
                    }

                }

            });
        }
        // The title bar listener is set whatever searchType is, so back navigation works even when
        // no list is shown.
        oBinding.titleBar.setListener(titleBarListener);
    }

    /**
     * Left button finishes the screen; right text opens the main screen on its IM tab without
     * finishing this one.
     */
    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {

        @Override
        public void onClicked(View v, int action, String extra) {
            switch (action){
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    finish();
                    break;
                case GCommonTitleBar.ACTION_RIGHT_TEXT:
                    MainActivity.startWithImTab(UserAndGroupLocalSearchDetailActivity.this);
                    break;
            }
        }
    };

}
