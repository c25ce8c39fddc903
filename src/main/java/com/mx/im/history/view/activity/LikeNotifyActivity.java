/*
 * Lists like notices from the IM conversation found from a fixed numeric id, newest first, in
 * pages of PAGENUM. initData starts at the conversation's highest sequence on the first load and
 * just below the last listed message afterwards. loadMessageCallBack appends each page, drops and
 * deletes later notices within the page that have the same userId and topicName, and stops
 * pull-to-load when a page comes back short. Live messages arrive through messageChangeListener,
 * which replaces any listed notice that sameLike judges equal. Tapping a row opens the notice's
 * topicId, and the delete button removes the message from both the SDK and the list.
 */
package com.mx.im.history.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.AdapterClickListener;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.base.ILoadMessageCallBack;
import com.cyroza.im.model.XConversation;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.manager.NewMessageNotifier;
import com.mx.im.history.view.adapter.holder.LikeNotifyHolder;
import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivity;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.ScrollDeleteListview;
import org.cyroza.widget.xlistview.XListView;
import org.json.JSONException;
import org.json.JSONObject;

public class LikeNotifyActivity extends GBaseActivity implements AdapterView.OnItemClickListener, AdapterClickListener, XListView.IXListViewListener  {

    private GBaseAdapter<XMessage> mAdpReminder;
    private ScrollDeleteListview mListView;
    private GCommonTitleBar gCommonTitleBar;

    /**
     * Page size. A page that returns fewer messages than this turns pull-to-load off.
     */
    private final int PAGENUM = 20;
    /**
     * The adapter's items, newest first by send time. Its last element also serves as the paging
     * cursor in initData.
     */
    private List<XMessage> emMessages;

    private XConversation conversation;
    /**
     * The most recent page from the SDK. It is only used to decide whether the list should be
     * hidden.
     */
    private List<XMessage> tempList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_remind);
        mListView = findViewById(R.id.ls_frag_remind_content);
        mListView.setVisibility(View.VISIBLE);
        gCommonTitleBar = findViewById(R.id.tbar_reminder_msg);
        gCommonTitleBar.getCenterTextView().setText(getResources().getString(com.mx.pay.R.string.remind_like));
        gCommonTitleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mListView.setFooterDividersEnabled(false);
        mAdpReminder = new GBaseAdapter<>(this, LikeNotifyHolder.class);
        mListView.setAdapter(mAdpReminder);
        mListView.setOnItemClickListener(this);
        emMessages = new ArrayList<>();

        // Only load-more is enabled. onLoadMore calls initData to fetch the next, older page.
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(false);
        mListView.setXListViewListener(this);
        mAdpReminder.setClickListener(this);

        initData();
        NewMessageNotifier.getInstance().setMessageChangeListener(messageChangeListener);
    }

    /**
     * On the first call this requests from maxSeq. After that it requests from one below the last
     * listed message's sequence; for example, a last sequence of 101 gives 100. onActivityCreate
     * is reported on every call, including each load-more.
     */
    private void initData() {
        String chatterId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("3288510942"));
        conversation = IMSDKManager.getInstance().getConversation(chatterId);
        if (conversation != null) {
            if(emMessages.isEmpty()){
                loadMessage(chatterId, conversation.getMaxSeq());
            }else{
                loadMessage(chatterId,emMessages.get(emMessages.size()-1).getMsgSeqId()-1);
            }
        }
        if (conversation != null) IMSDKManager.getInstance().onActivityCreate(conversation.getGroupId());
    }

    public void loadMessage(String id, long lastClient) {
        if (tempList != null) {
            tempList.clear();
        }
        IMSDKManager.getInstance().getMessageListByGroupId(id, lastClient, PAGENUM, loadMessageCallBack);
    }

    /**
     * Sorts the list in place, newest sendTime first, and returns the same list. For example,
     * times 5, 9 and 7 become 9, 7 and 5. Equal times keep their order because Collections.sort is
     * stable.
     */
    private List<XMessage> sortMsg(List<XMessage> msg) {
        Collections.sort(msg, new Comparator<XMessage>() {
            @Override
            public int compare(XMessage o1, XMessage o2) {
                if (o1.getSendTime() == o2.getSendTime()) {
                    return 0;
                } else if (o1.getSendTime() > o2.getSendTime()) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });
        return msg;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter indexes are one behind list positions. If the extra is not JSON or has no
        // topicId, getString throws, the exception is printed and no screen opens.
        String extra = mAdpReminder.getItem(position-1).getExtra().toString();
        try {
            JSONObject jsonObject = new JSONObject(extra);
            Intent intent = new Intent(this, TopicDetailActivity.class);
            intent.putExtra("topicId", jsonObject.getString("topicId"));
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NewMessageNotifier.getInstance().removeMessageChangeListener(messageChangeListener);
        // Reports the conversation's last message to the SDK when the screen goes away.
        if (conversation != null) IMSDKManager.getInstance().onActivityStop(IMManager.getManager().getXMessageInfo(conversation.getGroupId(), conversation.getLastMessageID()), conversation.getGroupId());
    }

    private IMSDKManager.MessageChangeListener messageChangeListener = new IMSDKManager.MessageChangeListener() {
        @Override
        public void onReceivedMessage(XMessage message) {
            // Only messages whose group id matches the fixed conversation are handled. The loop
            // runs backwards so that removing an item never skips the one after it.
            if (IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("3288510942")).equals(message.getGroupId())) {
                mListView.setVisibility(View.VISIBLE);
                for (int i = emMessages.size() - 1; i >= 0; i--) {
                    if (sameLike(emMessages.get(i), message)) {
                        emMessages.remove(i); // delivered again (the IM's pull from the read position) or liked again: one row, as a load keeps
                    }
                }
                emMessages.add(message);
                sortMsg(emMessages);
                mAdpReminder.setItems(emMessages);
                mAdpReminder.notifyDataSetChanged();
            }
        }

        @Override
        public void onSendedMessage(XMessage message) {

        }

        @Override
        public void onMessageStateChange(XMessage message) {

        }
    };
    /** The same user's like of the same topic, as the load's check reads the notices' extras. */
    private static boolean sameLike(XMessage a, XMessage b) {
        // If either extra is not JSON or lacks one of the two keys, the notices never match.
        try {
            JSONObject x = new JSONObject(a.getExtra().toString()), y = new JSONObject(b.getExtra().toString());
            return x.getString("userId").equals(y.getString("userId")) && x.getString("topicName").equals(y.getString("topicName"));
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Each load-more pages further back from the oldest listed message.
        initData();
    }

    @Override
    public void onClick(View view, int position) {
        switch (view.getId()) {
            case R.id.im_conversation_delete:
                // The message is deleted from the SDK before it leaves emMessages. Re-sorting
                // keeps the newest-first order the adapter expects.
                IMSDKManager.getInstance().delMessage(emMessages.get(position));
                emMessages.remove(emMessages.get(position));
                sortMsg(emMessages);
                mAdpReminder.setItems(emMessages);
                if (position >= 0) {
                    mListView.shrink(position-1);
                }
                mAdpReminder.notifyDataSetChanged();
                break;
        }
    }

    /**
     * The SDK may call back off the UI thread, so the list is changed only inside runOnUiThread.
     * The list is hidden only when nothing is listed and the page is empty. onFail just ends the
     * load-more spinner.
     */
    private ILoadMessageCallBack loadMessageCallBack = new ILoadMessageCallBack() {
        @Override
        public void onSuccess(final List<XMessage> data, final boolean hasMore) {
            tempList = data;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if(mAdpReminder!=null){
                        if(emMessages.size()==0&&tempList.size()==0){
                            mListView.setVisibility(View.GONE);
                        } else {
                            mListView.setVisibility(View.VISIBLE);
                            // The count is taken before de-duplication shrinks `data`. For
                            // example, a page of 20 with 3 twins removed still counts 20, so
                            // pull-to-load stays on.
                            int fetched = data.size();
                            // The page is sorted on its own and appended. emMessages therefore
                            // stays newest first only while each page is older than what is
                            // already listed.
                            emMessages.addAll(sortMsg(data));
                            if(data.size()!=0) {
                                for (int i = 0; data.size() > i; i++) {
                                    String extra = data.get(i).getExtra().toString();
                                    try {
                                        JSONObject jsonObject = new JSONObject(extra);
                                        String userId = jsonObject.getString("userId");
                                        String topicName = jsonObject.getString("topicName");
                                        // Compares each notice with the later, older ones in the
                                        // sorted page, so the newest of a userId/topicName pair
                                        // survives. g is stepped back after a removal so the
                                        // element that shifted into slot g is checked too.
                                        for (int g = i + 1; data.size() > g; g++) {
                                            String laterExtra = data.get(g).getExtra().toString();
                                            JSONObject jsonObject2 = new JSONObject(laterExtra);
                                            String userId1 = jsonObject2.getString("userId");
                                            String topicName1 = jsonObject2.getString("topicName");
                                            if (userId.equals(userId1)&&topicName1.equals(topicName)) {
                                                XMessage twin = data.remove(g);
                                                emMessages.remove(twin); // the list drops it as the store does
                                                IMSDKManager.getInstance().delMessage(twin);
                                                g--;
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    mAdpReminder.setItems(emMessages);
                                    mAdpReminder.notifyDataSetChanged();
                                }
                                // A short page means nothing older remains, so pull-to-load is
                                // switched off.
                                if(fetched<PAGENUM){
                                    mListView.setPullLoadEnable(false);
                                }
                            }else{
                                mAdpReminder.setItems(emMessages);
                                mAdpReminder.notifyDataSetChanged();
                            }
                            // Ends the footer's loading state on every successful result,
                            // including an empty page.
                            mListView.stopLoadMore();
                        }
                    }

                }
            });
        }

        @Override
        public void onFail(int code, String message) {
            mListView.stopLoadMore();
        }

    };


}
