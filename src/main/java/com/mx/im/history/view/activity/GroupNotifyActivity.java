/*
 * Shows group notices as a list backed by GroupStatus rows that Realm stores for the current user.
 * getAllDataFromSdk reads Realm first. When the user has no rows, it pages messages from the IM
 * conversation found from a fixed numeric id, and loadMessageCallBack copies each message into
 * Realm through intGroupStatus before the adapter reloads. The same reload runs on create, on
 * resume and whenever a message arrives for that conversation. A single row is deleted by a
 * broadcast whose "position" extra indexes the adapter data, and the title bar's right text clears
 * everything after a confirm dialog.
 */
package com.mx.im.history.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.cyroza.meixin.app.GomeUser;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.base.ILoadMessageCallBack;
import com.cyroza.im.model.XConversation;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.helper.GroupStatusHelper;
import com.mx.im.history.manager.NewMessageNotifier;
import com.mx.im.history.model.db.GroupStatus;
import com.mx.im.history.view.adapter.VerificationMessageAdapter;
import com.mx.pay.R;
import com.mx.widget.GCommonDialog;
import com.obdelin.imlibrary.IMSDKManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.ScrollDeleteListview;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupNotifyActivity extends GBaseActivity implements AdapterView.OnItemClickListener, GCommonTitleBar.OnTitleBarListener {
    private TextView mTvNewGroup;
    /**
     * Last page delivered by loadMessageCallBack. It is null until the first successful SDK load,
     * and loadMessage empties it in place before each new fetch.
     */
    public List<XMessage> mList = null;
    private View view;
    private PopupWindow mPopupWindow;
    private float popXOffset;
    /**
     * deleteMsg appends the mList indexes of the messages it matched here, as raw Integers.
     */
    ArrayList arrayList = new ArrayList();
    private ScrollDeleteListview mListView;
    private VerificationMessageAdapter mVerificationMessageAdapter;
    private ImageView mBtnBack;
    private TextView mClear;
    private GCommonTitleBar tBar;

    /**
     * Resolved in onCreate and again when Realm holds no rows. onPause reads its group id, and it
     * stays null if the SDK has no such conversation.
     */
    private XConversation conversation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.com.cyroza.meixin.R.layout.fragment_verification_message);
        tBar = findViewById(cn.com.cyroza.meixin.R.id.top_bar_group_list);
        tBar.setListener(this);
        // The right text is the "clear all" action. The empty check below greys it out or enables
        // it.
        tBar.getRightTextView().setVisibility(View.VISIBLE);

        FrameLayout notifyFooter = (FrameLayout) View.inflate(this, cn.com.cyroza.meixin.R.layout.reminder_notify_footer, null);
        notifyFooter.setClickable(false);//点击范围由item改为不可点击
        mListView = findViewById(cn.com.cyroza.meixin.R.id.verification_listview);

        mListView.setPullLoadEnable(false);//下拉上拉均不可用
        mListView.setPullRefreshEnable(false);
        mListView.setAutoLoadEnable(false);

        mVerificationMessageAdapter = new VerificationMessageAdapter(this);
        mListView.setAdapter(mVerificationMessageAdapter);

        mListView.addFooterView(notifyFooter);
        // The enabled state below reflects the adapter at this moment. When Realm is empty, the
        // SDK load started here finishes later on its callback.
        getAllDataFromSdk();
        if (mVerificationMessageAdapter.getDatas().isEmpty()){
            tBar.getRightTextView().setTextColor(getResources().getColor(R.color.gray));
            tBar.getRightTextView().setClickable(false);
        } else {
            tBar.getRightTextView().setTextColor(getResources().getColor(cn.com.cyroza.meixin.R.color.im_color_666666));
            tBar.getRightTextView().setClickable(true);
        }
        mListView.setOnItemClickListener(this);
        // Every SDK lookup in this class turns the same fixed numeric id into a chatter id in this
        // way.
        String chatterId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("3637479158"));
        conversation = IMSDKManager.getInstance().getConversation(chatterId);
        // Registered here and removed in onDestroy, so the notifier stops calling back into a
        // finished activity.
        NewMessageNotifier.getInstance().setMessageChangeListener(messageChangeListener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.meixin.im.deletegroupnotification");
        // The receiver below handles one-row deletes. Its "position" extra is an index into the
        // adapter's data.
        getBaseContext().registerReceiver(delGroupNotify, intentFilter
        );
    }

    /**
     * The Realm query only counts the current user's rows. If there are none, the SDK is asked for
     * messages; otherwise the adapter reloads its data. The Realm instance is closed before
     * returning, and `all` is not used after that.
     */
    public void getAllDataFromSdk(){
        Realm realm = Realm.getDefaultInstance();
        RealmResults<GroupStatus> all = realm.where(GroupStatus.class).equalTo("mUserId", GomeUser.user().getUserId()).findAll();

        if (all.size()==0){
            String chatterId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("3637479158"));
            conversation = IMSDKManager.getInstance().getConversation(chatterId);
            if (conversation != null) {
                // maxSeq serves both as the start point and, through loadMessage's int cast, as
                // the count. For example, a maxSeq of 40 asks for 40 messages starting at sequence
                // 40.
                loadMessage(chatterId, conversation.getMaxSeq());
            }
        }else{
            mVerificationMessageAdapter.loadData();
        }
        realm.close();
    }

    private void loadMessage(String id,long lastClient) {
        if(mList!=null){
            mList.clear();
        }
        // The second argument is the sequence to start from, and the third is the number of
        // messages. The cast keeps only the low 32 bits of lastClient.
        IMSDKManager.getInstance().getMessageListByGroupId(id,lastClient,(int)lastClient,loadMessageCallBack
        );
    }



    /**
     * The SDK may call back off the UI thread. mList is set immediately, but the Realm writes and
     * the adapter reload run on the UI thread. An empty page changes nothing, and onFail leaves
     * the screen as it is.
     */
    private ILoadMessageCallBack loadMessageCallBack = new ILoadMessageCallBack() {
        @Override
        public void onSuccess(final List<XMessage> data, final boolean hasMore) {
            mList=data;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (data.size()>0) {
                        for (int i = 0; i < data.size(); i++) {
                            // Each message adds at most one GroupStatus row per (owner, groupId,
                            // userId, type). See intGroupStatus.
                            intGroupStatus(data.get(i)
                            );
                        }
                        mVerificationMessageAdapter.loadData();
                    }
                }});
        }

        @Override
        public void onFail(int code, String message) {

        }
    };

    /**
     * Compares xmsg with every other message in mList that has the same GroupStatusHelper filter,
     * and deletes the older of each pair from the SDK along with its Realm row, if one exists. For
     * example, with xmsg sent at 200, a match sent at 100 is deleted, while a match sent at 300
     * deletes xmsg itself. mList must be non-null.
     */
    private void deleteMsg(XMessage xmsg) {
        String filter = GroupStatusHelper.getGroupStatusFromMsg(xmsg).getFilter();
        for (int i = 0; i < mList.size(); i++) {
            if (filter.equals(GroupStatusHelper.getGroupStatusFromMsg(mList.get(i)).getFilter())
                    && !xmsg.getMsgId().equals(mList.get(i).getMsgId())) {
                XMessage del;
                if(mList.get(i).getSendTime()>xmsg.getSendTime()){
                    del=xmsg;
                } else {
                    del=mList.get(i);
                }
                IMSDKManager.getInstance().delMessage(del);
                arrayList.add(i);
                Realm realm = Realm.getDefaultInstance();

                    if (realm.where(GroupStatus.class).equalTo("msgId", del.getMsgId()).count() > 0) {
                        realm.beginTransaction();
                        realm.where(GroupStatus.class).equalTo("msgId", del.getMsgId()).findFirst().removeFromRealm();
                        realm.commitTransaction();
                    }
            }
        }
    }

    /**
     * Parses the message's extra as JSON and inserts its GroupStatus only when no row for this
     * user already has the same groupId, userId and type. That keeps one row per group, sender and
     * type however often the SDK redelivers. If the extra is not valid JSON, the stack trace is
     * printed and nothing is stored.
     */
    public void intGroupStatus(XMessage xMsg){
        String extraJson = xMsg.getExtra().toString();
        try {
            JSONObject jsonObject = new JSONObject(extraJson);
            Realm realm = Realm.getDefaultInstance();
            if (realm.where(GroupStatus.class)
                    .equalTo("mUserId", GomeUser.user().getUserId())
                    .equalTo("groupId", jsonObject.optString("groupId"))
                    .equalTo("userId", jsonObject.optString("userId"))
                    .equalTo("type", jsonObject.optString("type"))
                    .count() <= 0) {
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(GroupStatusHelper.getGroupStatusFromMsg(xMsg));
                realm.commitTransaction();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here makes changes made on GroupVerificationActivity show when the user
        // returns.
        getAllDataFromSdk();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // List positions run one ahead of adapter indexes. For example, tapping position 1 opens
        // item 0. The footer's position works out to datas.size(), so the range check below
        // ignores it.
        int datePosition = position-1;
        if(datePosition >= 0 && datePosition < mVerificationMessageAdapter.getDatas().size() ) {
            GroupStatus groupStatus = mVerificationMessageAdapter.getItem(datePosition);
            // Rows of type "8" open nothing. Every other row opens GroupVerificationActivity, with
            // the message id passed as "mMsg".
            if(!groupStatus.getType().equals("8")){
                Intent intent = new Intent(this, GroupVerificationActivity.class);
                intent.putExtra("mMsg", groupStatus.getMsgId());
                String key = groupStatus.getMsgId();
                this.startActivity(intent);
            }
        }
    }

    /**
     * Out-of-range positions are ignored; a missing extra reads as 0. The msgId is read before
     * removeDatas because removal shifts the later rows. The adapter receives pos+1, the same
     * one-ahead offset used in onItemClick. If the list ends up empty, the whole SDK conversation
     * history is cleared.
     */
    private BroadcastReceiver delGroupNotify = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final int pos=intent.getIntExtra("position",0);
            if (pos < 0 || pos >= mVerificationMessageAdapter.getDatas().size()) {
                return;
            }
            String msgId=mVerificationMessageAdapter.getDatas().get(pos).getMsgId();
            mVerificationMessageAdapter.removeDatas(pos+1);
            String chatterId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("3637479158"));
            // The message is looked up again by id through IMManager. If the lookup finds nothing,
            // only the local row goes away.
            XMessage xMessageInfo = IMManager.getManager().getXMessageInfo(chatterId, msgId);
            if(xMessageInfo!=null) {
                IMSDKManager.getInstance().delMessage(xMessageInfo);
            }
            mVerificationMessageAdapter.notifyDataSetChanged();
            if (mVerificationMessageAdapter.getDatas().isEmpty()){
                tBar.getRightTextView().setTextColor(getResources().getColor(R.color.gray));
                tBar.getRightTextView().setClickable(false);
            }
            mListView.shrink(pos-1);
            mVerificationMessageAdapter.loadData();


            if (mVerificationMessageAdapter.getDatas().size() == 0) {
                IMSDKManager.getInstance().clearChatHistory(IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("3637479158")));
            }
        }
    };

    public void refresh() {
        getAllDataFromSdk();
    }


    /**
     * Finds every other Realm row that shares gs's filter and deletes the SDK messages among them
     * that are also in mList. It then removes all those rows in a single transaction. Rows whose
     * message is not in mList are still removed from Realm. mList must be non-null.
     */
    private void deleteMsgByFilter(GroupStatus gs, XMessage del) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<GroupStatus> results = realm.where(GroupStatus.class).equalTo("filter", gs.getFilter()).notEqualTo("msgId", del.getMsgId()).findAll();
        if(!results.isEmpty()) {
            for(int i = 0; i < results.size(); i++) {
                for(int j = 0; j < mList.size(); j++) {
                    if(results.get(i).getMsgId().equals(mList.get(j).getMsgId())) {
                        IMSDKManager.getInstance().delMessage(mList.get(j));
                    }
                }
            }

            realm.beginTransaction();
            results.clear();
            realm.commitTransaction();
        }

    }

    /**
     * Reloads only for messages whose chatter id, parsed as a long, equals the fixed id. A
     * non-numeric chatter id makes Long.valueOf throw.
     */
    private IMSDKManager.MessageChangeListener messageChangeListener = new IMSDKManager.MessageChangeListener() {
        @Override
        public void onReceivedMessage(XMessage message) {
            if (Long.valueOf(IMSDKManager.getInstance().getChatterId(message.getGroupId())).longValue()==Long.parseLong("3637479158")) {
                getAllDataFromSdk();
            }
        }

        @Override
        public void onSendedMessage(XMessage message) {

        }

        @Override
        public void onMessageStateChange(XMessage message) {

        }
    };


    @Override
    protected void onPause() {
        super.onPause();
        if (conversation != null) {
            // Tells the SDK that this conversation's screen left the foreground.
            IMSDKManager.getInstance().onActivityPause(conversation.getGroupId());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate.
        NewMessageNotifier.getInstance().removeMessageChangeListener(messageChangeListener);
        unregisterReceiver(delGroupNotify);
    }

    /**
     * The left button closes the screen. The right text asks for confirmation and then deletes
     * every GroupStatus row in the default Realm, for any user, and clears the SDK history.
     * refresh then finds no rows and asks the SDK again. Finally the clear action is greyed out.
     */
    @Override
    public void onClicked(View v, int action, String extra) {
        switch (action) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                finish();
                break;
            case GCommonTitleBar.ACTION_RIGHT_TEXT:
                new GCommonDialog.Builder(mContext)
                        .setNegativeName("取消")
                        .setPositiveName("确定")
                        .setContent("确定清空圈子通知吗？")
                        .setCancelable(false)
                        .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                            @Override
                            public void onClick(View view) {
                            }
                        }).setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        realm.where(GroupStatus.class).findAll().clear();
                        realm.commitTransaction();
                        IMSDKManager.getInstance().clearChatHistory(IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("3637479158")));
                        mVerificationMessageAdapter.loadData();
                        refresh();
                        tBar.getRightTextView().setTextColor(getResources().getColor(R.color.gray));
                        tBar.getRightTextView().setClickable(false);
                    }
                }).build().show();
                break;
        }
    }
}
