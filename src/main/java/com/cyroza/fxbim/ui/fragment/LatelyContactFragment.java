/*
 * Shows the user's recent IM conversations as forward targets and forwards one pending message to
 * the conversation the user confirms. onCreateView reads the forward ids from the arguments,
 * builds the list with a search header, and then fills the list from the SDK's conversations after
 * dropping fixed system chatters. Tapping a row opens a confirmation dialog that names the target.
 * Confirming forwards the message through NewMessageNotifier and finishes the activity. For single
 * chats, the forward first waits for a friendship check.
 */
package com.cyroza.fxbim.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.cyroza.meixin.R;

import app.databinding.HeaderAttentionListBinding;
import app.databinding.ImFragmentUserListBinding;

import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.fxbim.ui.adapter.holder.LatelyContactViewHolder;
import com.cyroza.fxbim.utils.Constant;
import com.cyroza.im.model.XConversation;
import com.mx.im.history.manager.NewMessageNotifier;
import com.mx.im.history.model.db.Group;
import com.mx.im.history.model.db.ShopInfo;
import com.mx.im.history.model.db.User;
import com.mx.im.history.utils.IMUserHelper;
import com.mx.im.history.view.activity.UserAndGroupLocalSearchActivity;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.widget.GCommonDialog;
import com.obdelin.imlibrary.IMSDKManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 最近联系人
 */
public class LatelyContactFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context ctx;
    private ImFragmentUserListBinding oBinding;
    private HeaderAttentionListBinding headerBinding;
    private GBaseAdapter<XConversation> latelyContactAdapter;
    private List<XConversation> conversations = new ArrayList<XConversation>();
    private Bundle bundle;
    /**
     * Set from the arguments in initParams and passed both to the local search screen and to every
     * forward call.
     */
    private String sForwardMsgId;//需要跳转的消息msgId
    private String sForwardGroupId;//消息源的groupId
    /**
     * Replaced by the "listener_type" argument when arguments exist, and kept as this default when
     * they don't.
     */
    private String sCurrentListenerType = "listener_type_for_user_card";//进入该界面的分类
    /**
     * Handled in onActivityResult: an OK result with this code passes its data back to the calling
     * activity.
     */
    private final int REQUEST_CODE_FOR_SEND_CARD = 10;
    private final int REQUEST_CODE_FOR_SHARE = 20;

    /**
     * The order matters: initView creates the adapter, and initData then calls setItems on it, so
     * swapping those two calls would dereference a null adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ctx = getActivity();
        oBinding = DataBindingUtil.inflate(inflater, R.layout.im_fragment_user_list, container, false);
        initParams();
        initView();
        initData();
        return oBinding.getRoot();
    }

    /**
     * Appends to the conversations field rather than a fresh list. Group conversations (type 2)
     * are always kept. Other conversations are skipped when their chatter id is one of the fixed
     * ids or constants, or when the chatter or the sender is a magic user.
     */
    private void initData() {
        List<XConversation> conversationList = IMSDKManager.getInstance().getConversations();
        if (conversationList != null) {
            for (XConversation conversation : conversationList) {
                long l = IMSDKManager.getInstance().getChatterId(conversation.getGroupId());
                // 非群聊时跳过系统账号和特殊用户
                if (conversation.getGroupType() != 2) {
                    // Long.parseLong on the Constant strings throws NumberFormatException if
                    // either holds a non-numeric value, and that would abort the whole list build.
                    if (l == Long.parseLong("2100594484") || l == Long.parseLong("9999999997")
                            || l == Long.parseLong("3304481321") || l == Long.parseLong("2025748358")
                            || l == Long.parseLong(Constant.SUPER_ID_CUSTOMER_SERVICE) || l == Long.parseLong(Constant.SUPER_ID_FRIEND_SHIP) || IMUserHelper.isMagicUser(l) || IMUserHelper.isMagicUser(conversation.getSenderId())) {
                        continue;
                    }
                }

                conversations.add(conversation);
            }
        }
        // Runs even when the SDK returned null, which leaves the adapter with an empty list.
        latelyContactAdapter.setItems(conversations);
    }

    private void initParams() {
        bundle = getArguments();
        if (bundle != null) {
            sForwardMsgId = bundle.getString("forward_msg_id");
            // The key is spelled "forward_grroup_id", and onClick uses the same spelling for the
            // search screen's extra, so both places must change together.
            sForwardGroupId = bundle.getString("forward_grroup_id");
            sCurrentListenerType = bundle.getString("listener_type", "listener_type_for_user_card");
        } else {
            // An empty Bundle keeps later reads of bundle from hitting null when the fragment was
            // created without arguments.
            bundle = new Bundle();
        }
    }

    private void initView() {
        oBinding.lvUserList.setHeaderDividersEnabled(false);
        oBinding.lvUserList.setFooterDividersEnabled(false);
        oBinding.sideBar.setVisibility(View.GONE);
        // The header must be added before the adapter is set. It takes list position 0, which is
        // why onItemClick subtracts one.
        addHeaderView();//添加搜索框
        latelyContactAdapter = new GBaseAdapter<XConversation>(ctx, LatelyContactViewHolder.class);
        oBinding.lvUserList.setAdapter(latelyContactAdapter);
        oBinding.lvUserList.setOnItemClickListener(this);
    }

    private void addHeaderView() {
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(ctx), R.layout.header_attention_list_view, null, false);
        headerBinding.searchLayout.imSearchRl.setOnClickListener(this);   //跳转到本地搜索好友
        // Only the search box stays visible in the shared header layout.
        headerBinding.firstEntry.setVisibility(View.GONE);
        headerBinding.secondEntry.setVisibility(View.GONE);
        oBinding.lvUserList.addHeaderView(headerBinding.getRoot());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_search_rl://本地搜索好友
                Intent intentSearch = new Intent(getActivity(), UserAndGroupLocalSearchActivity.class);
                intentSearch.putExtra("forward_msg_id", sForwardMsgId);
                intentSearch.putExtra("forward_grroup_id", sForwardGroupId);
                // Tells the search screen it was opened from a forward, so it can carry the
                // forward ids on.
                intentSearch.putExtra("action_from_where", "action_from_forward");
                startActivity(intentSearch);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With the header at index 0, a tap at position 3 maps to adapter item 2.
        if (position == 0) {
            return;//headerView
        }
        position = position - 1;
        if (position < 0) {
            return;
        }
        XConversation conversation = latelyContactAdapter.getItem(position);
        showForwardDialog(conversation);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_FOR_SEND_CARD://发送个人名片
                if (Activity.RESULT_OK == resultCode) {
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                }
                break;
            case REQUEST_CODE_FOR_SHARE://分享给朋友
                if (resultCode == Activity.RESULT_OK) {
                    // Unlike the send-card case, the share result carries no data back.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * A single chat takes messages only between friends (the chat screen marks it quit
     * otherwise, and a quit conversation refuses to send): the forward asks the same first.
     */
    private void forwardTo(final XConversation conversation) {
        // Only group type 1 (a single chat) needs the friend check. Other types, and the two
        // listed chatter ids, forward at once.
        final long chatterId = IMSDKManager.getInstance().getChatterId(conversation.getGroupId());
        if (conversation.getGroupType() != 1 || chatterId == 9999999999L || chatterId == 9999999997L) {
            NewMessageNotifier.getInstance().forwardMsg(sForwardMsgId, sForwardGroupId, conversation.getGroupId(), conversation.getGroupType());
            return;
        }
        // The application context is captured because showForwardDialog finishes the activity
        // right after this method returns, while the friendship callback can arrive later.
        final android.content.Context app = ctx.getApplicationContext();
        com.mx.pelrivio.friends.FriendsManager.getInstance().getFriendship(chatterId, new com.mx.engine.utils.SubscriberResult<com.mx.pelrivio.friends.FriendshipBean.Friendship>() {
            @Override
            public void onSuccess(com.mx.pelrivio.friends.FriendshipBean.Friendship friendship) {
                if (friendship != null && friendship.isFriend) {
                    NewMessageNotifier.getInstance().forwardMsg(sForwardMsgId, sForwardGroupId, conversation.getGroupId(), conversation.getGroupType());
                } else {
                    // A non-friend, or a null result, marks the conversation quit as a passive
                    // action and shows a toast instead of forwarding.
                    IMSDKManager.getInstance().conversationGroupQuit(conversation.getGroupId(), com.obdelin.imlibrary.IMSDKHelper.MemberStatus.Quit, com.obdelin.imlibrary.IMSDKHelper.SelfAction.Passivity);
                    com.cyroza.common.view.GCommonToast.show(app, app.getString(cn.com.cyroza.meixin.R.string.im_forward_not_friend));
                }
            }

            // On an error or a failure, nothing is forwarded and no message is shown.
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * Resolves a display name for the dialog from the local Realm data. A group uses its group
     * name, the listed chatter id uses its shop's name, and any other chatter uses its user name,
     * which a non-empty remark then overrides. An unresolved name stays the empty string.
     */
    private void showForwardDialog(final XConversation conversation) {
        String name = "";
        if (conversation.getGroupType() == 2) {
            Group group = Realm.getDefaultInstance().where(Group.class).equalTo("groupId", conversation.getGroupId()).findFirst();
            name = group != null ? group.getGroupName() : "";
        } else {
            long chatterId = IMSDKManager.getInstance().getChatterId(conversation.getGroupId());
            if (chatterId == Long.parseLong("9999999997")) {//店铺
                long shopId = IMSDKManager.getInstance().getShopId(conversation.getGroupId());
                ShopInfo shopInfo = Realm.getDefaultInstance().where(ShopInfo.class).equalTo("shopId", shopId).findFirst();
                if (shopInfo != null) {
                    name = shopInfo.getShopName();
                }
            } else {
                User user = Realm.getDefaultInstance().where(User.class).equalTo("userId", String.valueOf(chatterId)).findFirst();
                if (user != null) {
                    name = user.getUserName();
                }
                // For example, a user stored with the name "Li" and a remark "Boss" shows "Boss",
                // while an empty remark keeps "Li".
                String nickName = RemarkManager.getInstance().getRemarkAsync(chatterId);
                name = TextUtils.isEmpty(nickName) ? name : nickName;
            }
        }
        // Fills the resolved name into the confirm_forward_to format string.
        final String sDialogContent = getString(com.mx.pay.R.string.confirm_forward_to, name);
        new GCommonDialog.Builder(getActivity())
                .setContent(sDialogContent)
                .setNegativeName("取消").setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
            @Override
            public void onClick(View v) {
            }
        })
                .setPositiveName("确定").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
            @Override
            public void onClick(View v) {
                // The null check covers a tap that arrives after the fragment was detached. finish
                // runs right away, without waiting for forwardTo's asynchronous friend check.
                if (getActivity() != null) {
                    forwardTo(conversation);
                    getActivity().finish();
                }
            }
        })
                .build()
                .show();
    }
}
