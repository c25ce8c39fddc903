/*
 * Shows every message in one conversation whose text matches a search keyword. toSearchChatsList
 * packs the conversation id, keyword, title, icon, conversation type and match count into the
 * launch Intent. initView reads those extras back, asks IMSDKManager for the matching messages and
 * turns each one into a single-message ChatsForSearchBean row. Tapping a row runs the same keyword
 * query again and opens ChatActivity jumped to that message's sequence id. The title bar either
 * closes this screen or opens the main screen on its IM tab.
 */
package com.cyroza.fxbim.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.MainActivity;

import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.fxbim.domain.entity.ChatsForSearchBean;
import com.cyroza.fxbim.ui.adapter.ChatsSearchListViewHolder;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.view.activity.ChatActivity;
import com.mx.tmp.common.view.ui.GBaseActivity;
import com.obdelin.imlibrary.IMSDKManager;

import app.databinding.UserAndGroupSearchChatsDetailBinding;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class UserAndGroupLocalSearchChatsDetailActivity extends GBaseActivity {

    private UserAndGroupSearchChatsDetailBinding oBinding;
    private String groupId;
    private String filterStr;
    private String titleName;
    private String userIcon;
    private int groupType;
    /**
     * Match count passed in by the caller and shown in the header; it is not recounted from the
     * query result.
     */
    private long chatsNum;
    private List<XMessage> message = new ArrayList<>();
    private GBaseAdapter<ChatsForSearchBean> adpChats;
    /**
     * One row per matched message, in the order the keyword query returned them; this list backs
     * the adapter.
     */
    private List<ChatsForSearchBean> lsChatsSearch = new ArrayList<>();

    /**
     * The extra keys written here must be the same ones initView reads, or the detail screen gets
     * nulls and zeros.
     */
    public static void toSearchChatsList(Context mContext,String groupId,String filterStr,String titleName,String userIcon,int groupType,long chatsNum){
        Intent intent = new Intent(mContext,UserAndGroupLocalSearchChatsDetailActivity.class);
        intent.putExtra("groupId",groupId);
        intent.putExtra("filterStr",filterStr);
        intent.putExtra("titleName",titleName);
        intent.putExtra("userIcon",userIcon);
        intent.putExtra("groupType",groupType);
        intent.putExtra("chatsNum",chatsNum);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before initView runs, because initView writes the title, the
        // header and the adapter through it.
        oBinding = DataBindingUtil.setContentView(UserAndGroupLocalSearchChatsDetailActivity.this, R.layout.activity_user_and_group_search_chats_detail);
        initView();
    }

    private void initView() {
        groupId = getIntent().getStringExtra("groupId");
        filterStr = getIntent().getStringExtra("filterStr");
        titleName = getIntent().getStringExtra("titleName");
        userIcon = getIntent().getStringExtra("userIcon");
        groupType = getIntent().getIntExtra("groupType",0);
        // A missing extra leaves the strings null and gives 0 for both the type and the count.
        chatsNum = getIntent().getLongExtra("chatsNum",0);

        oBinding.titleBar.getCenterTextView().setText(titleName);
        // The header joins the caller's count with the keyword; with chatsNum 3 and keyword "abc"
        // it shows 3 and “abc” inside the fixed sentence.
        oBinding.tvChatsCount.setText("共"+chatsNum+"条与“"+filterStr+"”相关记录");
        message = IMSDKManager.getInstance().getMessageListByKeyWord(groupId,filterStr);
        // When the query returns nothing, no rows are built and the list stays empty.
        if(!ListUtils.isEmpty(message)){
            for(int i=0;i<message.size();i++){
                ChatsForSearchBean chatsForSearchBean = new ChatsForSearchBean();
                // The row's setChatsNum field receives the message body text, which the view
                // holder shows for that row.
                chatsForSearchBean.setChatsNum(message.get(i).getMsgBody());
                chatsForSearchBean.setGroupPic(userIcon);
                chatsForSearchBean.setGroupId(groupId);
                chatsForSearchBean.setFilterStr(filterStr);
                chatsForSearchBean.setGroupType(groupType);
                chatsForSearchBean.setGroupName(titleName);
                // A count of 1 marks each row as standing for exactly one message.
                chatsForSearchBean.setChatsCount(1);
                lsChatsSearch.add(chatsForSearchBean);
            }
        }
        adpChats = new GBaseAdapter(mContext, ChatsSearchListViewHolder.class);
        adpChats.setItems(lsChatsSearch);
        oBinding.listView.setAdapter(adpChats);

        oBinding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The query is run again instead of reusing the message field, and position
                // indexes both lsChatsSearch and this new result, so the two lists are expected to
                // be in the same order.
                List<XMessage> messageNew = IMSDKManager.getInstance().getMessageListByKeyWord(lsChatsSearch.get(position).getGroupId(),filterStr);

                // Type 1 is passed to ChatActivity as 1 and any other type as 2; a row built with
                // the default type 0 therefore opens as type 2.
                if(lsChatsSearch.get(position).getGroupType() == 1){
                    ChatActivity.startAndJump(UserAndGroupLocalSearchChatsDetailActivity.this, 1, lsChatsSearch.get(position).getGroupId(), messageNew.get(position).getMsgSeqId());

                }else{
                    ChatActivity.startAndJump(UserAndGroupLocalSearchChatsDetailActivity.this, 2, lsChatsSearch.get(position).getGroupId(), messageNew.get(position).getMsgSeqId());

                }
            }

        });
        oBinding.titleBar.setListener(titleBarListener);


    }

    /**
     * Left button closes the screen, right text opens the main screen on its IM tab, and other
     * actions are ignored.
     */
    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int action, String extra) {
            switch (action){
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    finish();
                    break;
                case GCommonTitleBar.ACTION_RIGHT_TEXT:
                    MainActivity.startWithImTab(UserAndGroupLocalSearchChatsDetailActivity.this);
                    break;
            }
        }
    };

}
