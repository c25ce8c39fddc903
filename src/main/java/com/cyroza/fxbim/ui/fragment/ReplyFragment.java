/*
 * Shows a list of reply messages pulled from one IM conversation, lets the user open the topic or
 * reply each row refers to, and sends a second-level reply through a popup keyboard. Messages come
 * from IMSDKManager through loadMessage into loadMessageCallBack, which sorts them newest first
 * and fills mMsg, the list the adapter shares; flag decides whether a load replaces that list or
 * appends the next page of 20. A local broadcast handled by canBackReceiver picks the reply target
 * and opens KeyboardPopupWindow. The popup's commit goes through sendData and sendSecondReplyTopic
 * to a Retrofit service, with sendBegin holding off a second send until the first one answers. The
 * receivers registered in onCreateView are unregistered in onDestroyView.
 */
package com.cyroza.fxbim.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.TopicReplyCheckResponse;

import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.manager.EMSensitiveFilterManager;
import com.cyroza.common.utils.ScreenUtils;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.ui.activity.KeyboardPopupWindow;
import com.cyroza.fxbim.ui.activity.PopupWindowActionListener;
import com.cyroza.fxbim.ui.adapter.FaceAdapter;
import com.cyroza.fxbim.ui.adapter.SystemFacePagerAdapter;
import com.cyroza.fxbim.utils.SmileUtils;
import com.cyroza.fxbim.widget.PasteEditText;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.base.ILoadMessageCallBack;
import com.cyroza.im.model.XConversation;
import com.cyroza.im.model.XMessage;
import com.mx.elnedex.legacy.model.TopicService1;
import com.mx.elnedex.legacy.model.bean1.SecondReplyResponse;
import com.mx.elnedex.legacy.model.bean2.TopicSubReplyRequestBody;
import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivity;
import com.mx.elnedex.legacy.view.ui.activity.TopicReplyDetailActivity;
import com.mx.elnedex.legacy.view.ui.holder.ReplyTopicViewHolder;
import com.obdelin.imlibrary.IMSDKManager;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.cyroza.widget.ApplyToast;
import org.cyroza.widget.ExpandGridView;
import org.cyroza.widget.xlistview.XListView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own row-click, button-click and pull-refresh/load-more listener, so onItemClick,
 * onClick, onRefresh and onLoadMore are all driven by the views wired up in onCreateView.
 */
public class ReplyFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        XListView.IXListViewListener {

    private XListView mListView;
    private GBaseAdapter<XMessage> mAdapter;
    private TopicService1 secondReplyService;

    /**
     * Same list object the adapter is built on; the load callback clears it or appends to it in
     * place, then hands it back through setItems.
     */
    private List<XMessage> mMsg;//消息列表
    private KeyboardPopupWindow keyboardPopupWindow;
    private String ImId; //当前用户的im号

    /**
     * Reply target fields: canBackReceiver sets them from the tapped message, and
     * sendSecondReplyTopic reads them into the request body, so they stay null until the first
     * broadcast arrives.
     */
    private String firstReplyId;
    private String groupId;
    private String topicId;
    private String beReplyId;
    private String replyImId;
    private PasteEditText mEditTextContent;
    private Button mSendBtn;
    private ViewPager mFaceViewPager;
    private FrameLayout mEmoticonsContainer;
    private ImageView mEmoticonsNormal;
    private FrameLayout mTopicReplyQuickly;
    private RelativeLayout emotionAndSend;

    /**
     * Text to send, shared by two paths: onClick fills it from the edit box, and the popup's
     * commitData fills it from the popup before sendData runs.
     */
    private String content;

    public BroadcastReceiver replyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
    private XConversation conversation;
    private List<View> allSysViews;
    private SystemFacePagerAdapter faceAdp;

    private InputMethodManager manager;
    private TextView noReplyReminder;
    /**
     * Zero-based page of 20 rows already shown; onLoadMore raises it before loading, and a
     * first-page load sets it back to 0.
     */
    private int pageIndex = 0; //页码
    /**
     * Extra offset added to every slice index in the load-more branch; nothing in this class
     * changes it from 0.
     */
    private int unReadReplyNum = 0; //未读消息数
    private int businessId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Created once and reused by sendSecondReplyTopic; onItemClick builds its own service
        // instance for each tap.
        secondReplyService = ServiceFactory.getInstance().createService(TopicService1.class);

        View view = inflater.inflate(R.layout.fragment_reply_topic, container, false);
        mListView = (XListView) view.findViewById(R.id.lv_reply_topic);
        // Both pull directions start enabled; setUserVisibleHint and the load callback later turn
        // load-more off when there is no conversation or no further page.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);

        mMsg = new ArrayList<>();

        // Rows are drawn by ReplyTopicViewHolder from the shared mMsg list.
        mAdapter = new GBaseAdapter<>(getContext(), ReplyTopicViewHolder.class, mMsg);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);


        mEditTextContent = (PasteEditText) view.findViewById(R.id.et_sendmessage);
        mEmoticonsNormal = (ImageView) view.findViewById(R.id.iv_emoticons_normal);
        mSendBtn = (Button) view.findViewById(com.mx.pay.R.id.btn_send);
        mEmoticonsContainer = (FrameLayout) view.findViewById(R.id.fl_face_container);
        manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mFaceViewPager = (ViewPager) view.findViewById(R.id.vPager);
        mTopicReplyQuickly = (FrameLayout) view.findViewById(R.id.fl_topic_reply_quickly);
        emotionAndSend = (RelativeLayout) view.findViewById(R.id.emotion_and_sendbutton);

        mEmoticonsNormal.setOnClickListener(this);
        mSendBtn.setOnClickListener(this);

        // With the 25 names from getFaceNameList, page 1 gets 17 faces plus a delete key and page
        // 2 gets the remaining 8 plus a delete key.
        List<String> sysfaceList = getFaceNameList();
        allSysViews = new ArrayList<>();
        allSysViews.add(getSystemFacePager(1, sysfaceList));
        allSysViews.add(getSystemFacePager(2, sysfaceList));
        faceAdp = new SystemFacePagerAdapter(allSysViews);

        noReplyReminder = (TextView) view.findViewById(R.id.im_no_reply_reminder);
        mFaceViewPager.setAdapter(faceAdp);

        // Registered context-wide; the same action is sent with sendBroadcast by onRefresh and by
        // the first-page load callback.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.meixin.im.resetUnreadMsgCount");
        getContext().registerReceiver(replyReceiver, filter);

        // Registered through LocalBroadcastManager, so only in-process local broadcasts reach
        // canBackReceiver; both registrations are paired with unregistration in onDestroyView.
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("cn.com.meixin.im.canBackTopicReplyFilter");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(canBackReceiver, filter1);

        onScrollListener();

        // The popup's commit stores the typed text in content and passes it through sendData, so
        // this path gets the sensitive-word check and the sendBegin throttle.
        keyboardPopupWindow = new KeyboardPopupWindow(getActivity(), new PopupWindowActionListener() {
            @Override
            public void commitData(String data) {
                content = data;
                sendData(content);
            }

            @Override
            public void updatePhotoList(List<String> data) {
            }

            @Override
            public void updateCollectData(int type, long nodeId, long topicId) {
            }
        });

        // The group id looked up for this fixed number may give no conversation; the later uses
        // check conversation for null before loading.
        conversation = IMSDKManager.getInstance().getConversation(IMSDKManager.getInstance().getGroupIdBySuc(Long
                .parseLong("2025748358")));

        return view;
    }

    private void onScrollListener() {
        mListView.setOnScrollListener(new XListView.OnXScrollListener() {

            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            IMSDKManager.getInstance().clearChatData(); //清除上次请求数据
            flag = 0;
            // The group id is looked up again, and the conversation is replaced only when one is
            // found, so an earlier conversation is kept otherwise.
            if (IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("2025748358")) != null) {
                conversation = IMSDKManager.getInstance().getConversation(IMSDKManager.getInstance()
                        .getGroupIdBySuc(Long.parseLong("2025748358")));
            }

            if (conversation != null) {
                mListView.setPullLoadEnable(true);
                noReplyReminder.setVisibility(View.GONE);
                IMSDKManager.getInstance().onActivityCreate(conversation.getGroupId());
                // The conversation id is the current IM uid joined with "_2025748358", and the
                // conversation's max sequence is where the load starts.
                loadMessage(IMManager.getManager().getIMUid() + "_2025748358", conversation.getMaxSeq());

                // Passes the last row the adapter holds, or null when it is empty, to
                // onActivityStop; rows are sorted newest first, so this is the oldest row shown.
                XMessage xMessage = null;
                if (mAdapter != null) {
                    if (mAdapter.getCount() > 0) {
                        xMessage = mAdapter.getItem(mAdapter.getCount() - 1);
                    }
                }

                String groupId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("2025748358"));
                IMSDKManager.getInstance().onActivityStop(xMessage, groupId);
            } else {
                // With no conversation, the empty-state text is shown and pulling for more is
                // switched off.
                noReplyReminder.setVisibility(View.VISIBLE);
                mListView.setPullLoadEnable(false);
            }

        }

        // mTopicReplyQuickly stays null until onCreateView has run, which the check allows for.
        if (mTopicReplyQuickly != null) {
            mTopicReplyQuickly.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions are one higher than indexes in mMsg, so position 0 is not a message and is
        // ignored, and position 3 maps to mMsg.get(2).
        if (position - 1 >= 0) {
            if (mMsg.size() <= 0) {
                return;
            }
            XMessage msg = mMsg.get(position - 1);
            final JSONObject jsonObject;
            // The message extra is read as JSON; a missing key throws JSONException, which is
            // caught below, and then nothing happens for the tap.
            String extra = msg.getExtra().toString();
            try {
                jsonObject = new JSONObject(extra);
                int extType = 0;
                // An empty extType string leaves extType at 0 for the check request.
                if (!jsonObject.getString("extType").isEmpty()) {
                    extType = Integer.parseInt(jsonObject.getString("extType"));
                }

                // Asks the server whether the referenced topic or reply can still be opened, then
                // branches on the returned status.
                ServiceFactory.getInstance().createService(TopicService1.class)
                        .topicReplyCheck(jsonObject.getString("groupId"), AppShare.get("imId", ""),
                                jsonObject.getString("backTopicId"), jsonObject.getString("backId"), extType)
                        .enqueue(new Callback<TopicReplyCheckResponse>() {
                            @Override
                            public void onResponse(Response<TopicReplyCheckResponse> response, Retrofit requestInfo) {
                                // An error status comes without a body, and is let go like a failure;
                                // so is an answer that comes after the screen is left.
                                if (!isAdded() || response.body() == null)
                                    return;
                                // A non-zero code shows the server's message; only code 0 goes on
                                // to check the status.
                                if (response.body().getCode() == 0) {
                                    // Status 0 opens the reply detail screen with extras that
                                    // depend on the extType string.
                                    if (response.body().getData().getStatus() == 0) {
                                        Intent intent = new Intent(getContext(), TopicReplyDetailActivity.class);
                                        try {
                                            intent.putExtra("topicId", jsonObject.getString("backTopicId"));
                                            // For extType "1", both firstReplyId and replyId are
                                            // backId; for "2", firstReplyId comes from topReplyId
                                            // and replyId from backId.
                                            if (jsonObject.getString("extType").equals("1")) {
                                                intent.putExtra("firstReplyId", jsonObject.getString("backId"));
                                                intent.putExtra("replyId", jsonObject.getString("backId"));
                                                intent.putExtra("replyImId", jsonObject.getString("userImId"));
                                                intent.putExtra("userName", jsonObject.getString("userName"));
                                            } else if (jsonObject.getString("extType").equals("2")) {
                                                intent.putExtra("firstReplyId", jsonObject.getString("topReplyId"));
                                                intent.putExtra("replyImId", jsonObject.getString("userImId"));
                                                intent.putExtra("userName", jsonObject.getString("userName"));
                                                intent.putExtra("replyId", jsonObject.getString("backId"));
                                            }
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }

                                        getContext().startActivity(intent);
                                    } else if (response.body().getData().getStatus() == 1) {
                                        // Status 1 means the topic is gone, and only a toast is
                                        // shown.
                                        GCommonToast.show(getContext(), "话题已被删除");
                                    } else if (response.body().getData().getStatus() == 2) {
                                        // Status 2 opens the topic screen for extType "1" and the
                                        // reply detail screen for extType "2"; any other extType
                                        // opens nothing.
                                        try {
                                            if (jsonObject.getString("extType").equals("1")) {
                                                Intent intent = new Intent(getContext(), TopicDetailActivity.class);
                                                intent.putExtra("topicId", jsonObject.getString("backTopicId"));
                                                startActivity(intent);
                                            } else if (jsonObject.getString("extType").equals("2")) {
                                                Intent intent = new Intent(getContext(), TopicReplyDetailActivity.class);
                                                intent.putExtra("topicId", jsonObject.getString("backTopicId"));
                                                if (jsonObject.getString("extType").equals("1")) {
                                                    intent.putExtra("firstReplyId", jsonObject.getString("backId"));
                                                    intent.putExtra("replyId", jsonObject.getString("backId"));
                                                    intent.putExtra("replyImId", jsonObject.getString("userImId"));
                                                    intent.putExtra("userName", jsonObject.getString("userName"));
                                                } else if (jsonObject.getString("extType").equals("2")) {
                                                    intent.putExtra("firstReplyId", jsonObject.getString("topReplyId"));
                                                    intent.putExtra("replyImId", jsonObject.getString("userImId"));
                                                    intent.putExtra("userName", jsonObject.getString("userName"));
                                                    intent.putExtra("replyId", jsonObject.getString("backId"));
                                                }
                                                startActivity(intent);
                                            }
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }

                                    } else if (response.body().getData().getStatus() == 3) {
                                        // Status 3 opens reply detail with only the topic id; a
                                        // JSON error still starts the screen without it.
                                        Intent intent = new Intent(getContext(), TopicReplyDetailActivity.class);
                                        try {
                                            intent.putExtra("topicId", jsonObject.getString("backTopicId"));
                                        } catch (JSONException e1) {
                                            e1.printStackTrace();
                                        }

                                        startActivity(intent);
                                    } else {
                                        // Any other status shows the server's message.
                                        GCommonToast.show(getContext(), response.body().getMessage());
                                    }
                                } else {
                                    GCommonToast.show(getContext(), response.body().getMessage());
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {

                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void onRefresh() {
        {

            IMSDKManager.getInstance().clearChatData();
            flag = 0;
            if (IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("2025748358")) != null) {
                conversation = IMSDKManager.getInstance().getConversation(IMSDKManager.getInstance()
                        .getGroupIdBySuc(Long.parseLong("2025748358")));
            }

            if (conversation != null) {
                loadMessage(IMManager.getManager().getIMUid() + "_2025748358", conversation.getMaxSeq());

                XMessage xMessage = IMManager.getManager().getXMessageInfo(conversation.getGroupId(), conversation
                        .getLastMessageID());
                IMSDKManager.getInstance().onActivityStop(xMessage, conversation.getGroupId());

                getContext().sendBroadcast(new Intent("cn.com.meixin.im.resetUnreadMsgCount"));
            }

            // The refresh header is stopped right away; the load callback stops it again when the
            // first page arrives.
            mListView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        flag = 1;
        pageIndex++;
        {
            // The conversation is looked up without first checking the group id, and the null
            // check below decides whether to load.
            conversation = IMSDKManager.getInstance().getConversation(IMSDKManager.getInstance()
                    .getGroupIdBySuc(Long.parseLong("2025748358")));
            if (conversation != null) {
                loadMessage(IMManager.getManager().getIMUid() + "_2025748358", conversation.getMaxSeq());
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_emoticons_normal:
                mEmoticonsContainer.setVisibility(View.VISIBLE);
                hideKeyboard();
                break;
            case com.mx.pay.R.id.btn_send:
                content = mEditTextContent.getText().toString().trim();

                // Blank or all-whitespace text is not sent.
                if (!TextUtils.isEmpty(content)) {
                    // This path calls sendSecondReplyTopic directly, so it skips the sendBegin
                    // throttle that sendData applies.
                    sendSecondReplyTopic();
                }

                break;
        }
    }

    private void hideKeyboard() {
        // Only acts when the window's soft input mode is not the hidden state and a view has
        // focus, because the focused view's window token is needed to hide the keyboard.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager
                        .HIDE_NOT_ALWAYS);

        }
    }

    /**
     * Returns the 25 names "ee_1" to "ee_25" in order.
     */
    public List<String> getFaceNameList() {
        List<String> reslist = new ArrayList<String>();
        for (int i = 1; i <= 25; i++) {
            reslist.add("ee_" + i);
        }
        return reslist;
    }

    /**
     * Returns null unless the list has more than 20 names; page 1 takes names 0 to 16 and page 2
     * takes names 17 to the end, each followed by a delete key.
     */
    public View getSystemFacePager(int page, List<String> list) {

        if (list.size() > 20) {

            List<String> subList = null;
            if (page == 1) {
                subList = new ArrayList<String>();
                subList.addAll(list.subList(0, 17));
                subList.add("delete_expression");
            }
            if (page == 2) {
                subList = new ArrayList<String>();
                subList.addAll(list.subList(17, list.size()));
                subList.add("delete_expression");
            }

            if (subList.isEmpty() || subList == null) {
                return null;
            }
            View gridview = null;
            // The "system" tag given here is how findViewWithTag finds the grid on the next line.
            gridview = generateFaceAdapter(subList, 11, "system");

            ExpandGridView expandGridView = (ExpandGridView) gridview.findViewWithTag("system");

            // The grid is laid out in 6 columns, each 35dp wide.
            expandGridView.setNumColumns(6);
            expandGridView.setColumnWidth((int) ScreenUtils.dpToPx(getContext(), 35));

            expandGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each grid item is a face name string.
                    String filename = (String) parent.getAdapter().getItem(position);

                    try {
                        if (!filename.equals("delete_expression")) {

                            // Looks up a public static field of SmileUtils with the same name as
                            // the face, and inserts the smiley text built from its value at the
                            // cursor; a name with no such field is only logged.
                            Class clazz = Class.forName("com.cyroza.fxbim.utils.SmileUtils");
                            Field f = clazz.getField(filename);
                            mEditTextContent.getText().insert(mEditTextContent.getSelectionStart(), SmileUtils
                                    .getSmiledText(getActivity().getApplication(), (String) f.get(null)));

                        } else {

                            // Delete key: removes the whole face token before the cursor if there
                            // is one, and otherwise removes a single character.
                            int selectionStart = mEditTextContent.getSelectionStart();// 获取光标的位置
                            String body = mEditTextContent.getText().toString();
                            String tempStr = body.substring(0, selectionStart);
                            // For example, with "hi[abc]" and the cursor at 7, the last "[" is at
                            // 2 and the prefix is "[abc]"; if SmileUtils has that key, characters
                            // 2 to 7 are deleted together.
                            int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                            if (i != -1 && selectionStart > 0) {
                                CharSequence cs = tempStr.substring(i, selectionStart);
                                String prefix = cs.toString();
                                if (SmileUtils.containsKey(prefix)) {
                                    mEditTextContent.getText().delete(i, selectionStart);
                                    return;
                                }
                            }
                            // With no face token before the cursor, one character is removed; with
                            // the cursor at 0, nothing is removed.
                            if (selectionStart > 0) {
                                mEditTextContent.getText().delete(selectionStart - 1, selectionStart);
                            }
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                }
            });
            return gridview;
        } else {
            return null;
        }
    }

    /**
     * Inflates one face grid, tags it so the caller can find it, and fills it through a
     * FaceAdapter built from the given names and item width.
     */
    public View generateFaceAdapter(List<String> list, int itemwidth, String tag) {
        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R
                .layout.expression_gridview, null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(com.mx.pay.R.id.gridview);
        gv.setTag(tag);
        FaceAdapter faceAdapter = new FaceAdapter(getActivity(), 1, list, itemwidth);
        gv.setAdapter(faceAdapter);
        return view;
    }


    //发送二级回复
    private void sendSecondReplyTopic() {
        // Text containing a sensitive word is refused with a dialog naming the first word found,
        // and no request is sent.
        String sensitiveWord = EMSensitiveFilterManager.getInstance().getFirstSensitiveWord(content);
        if (!TextUtils.isEmpty(sensitiveWord)) {
            ApplyToast.getInstance(getContext())
                    .showApplySuccess("", "您编辑的内容带有敏感词“" + sensitiveWord + "”等，请修改后重新发布！！", false,
                            true);
            return;
        }

        // The body is built from the target that canBackReceiver set: topic, first-level reply,
        // and the sub-reply being answered, which is null for a direct reply.
        TopicSubReplyRequestBody body = new TopicSubReplyRequestBody();
        body.setTopicId(topicId);
        body.setTopicReplyId(firstReplyId);
        body.setContent(content);
        body.setTopicSubReplyId(beReplyId);

        secondReplyService.secondReply(body).enqueue(new ApiCallback<SecondReplyResponse>() {
            @Override
            protected void onSuccess(Response<SecondReplyResponse> response, Retrofit tag) {
                // A response that arrives after the fragment is detached is dropped.
                if (!isAdded())
                    return;
                if (response.isSuccess()) {
                    // The success toast is shown only when the server sent an empty message.
                    if (TextUtils.isEmpty(response.body().getMessage())) {
                        GCommonToast.show(getContext(), getResources().getString(com.mx.pay.R.string.im_circle_detail_reply_success));
                    }
                }
                // Every answered path sets sendBegin back to true, which lets sendData send again.
                sendBegin = true;
            }

            @Override
            protected void onError(int code, String message, Retrofit tag) {
                sendBegin = true;
                GCommonToast.show(getContext(), message);
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                if (!isAdded())
                    return;
                GCommonToast.show(getContext(), getResources().getString(com.mx.pay.R.string.im_circle_detail_reply_fail));
                sendBegin = true;
            }
        });
        // The popup is reset as soon as the request is queued, without waiting for the answer.
        keyboardPopupWindow.resetPopupWindow();

    }

    /**
     * Sets the reply target from the message carried under the "currentT" extra and opens the
     * popup with a label naming the user being answered.
     */
    public BroadcastReceiver canBackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            XMessage mMessage = (XMessage) intent.getSerializableExtra("currentT");
            String extra = mMessage.getExtra().toString();
            try {
                JSONObject jsonObject = new JSONObject(extra);
                // extType "2" means answering a sub-reply, so topReplyId, backId and userImId are
                // all kept; any other type answers the first-level reply backId, and the sub-reply
                // fields are cleared.
                if (jsonObject.getString("extType").equals("2")) {
                    firstReplyId = jsonObject.getString("topReplyId");
                    beReplyId = jsonObject.getString("backId");
                    replyImId = jsonObject.getString("userImId");
                } else {
                    firstReplyId = jsonObject.getString("backId");
                    beReplyId = null;
                    replyImId = null;
                }
                groupId = jsonObject.getString("groupId");
                String topicId = jsonObject.getString("backTopicId");
                // The local topicId hides the field of the same name, so the field is set through
                // ReplyFragment.this.
                ReplyFragment.this.topicId = topicId;
                keyboardPopupWindow.resetPopupWindow();
                keyboardPopupWindow.showPopupWindow(getView(), true, "回复" + jsonObject.getString("userName"));
                // Tapping the edit box hides the face grid if it is showing; the listener is set
                // again on every broadcast.
                mEditTextContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEmoticonsContainer.getVisibility() == View.VISIBLE) {
                            mEmoticonsContainer.setVisibility(View.GONE);
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    private int topicType = 0;//话题类型
    private String pic = null;
    /**
     * Throttle flag for sendData: false from the moment a send starts until one of its callbacks
     * answers.
     */
    private boolean sendBegin = true;
    /**
     * Load mode read by the callback: 0 replaces the list with the first page, 1 appends the page
     * given by pageIndex.
     */
    private int flag = 0;
    /**
     * Holds the list from the last load so the next loadMessage can clear it before asking again.
     */
    private List<XMessage> tempList;

    /**
     * Requests the conversation's messages starting from lastId; the result arrives in
     * loadMessageCallBack, not as a return value.
     */
    public void loadMessage(String conversationId, long lastId) {
        if (tempList != null) {
            tempList.clear();
        }

        IMSDKManager.getInstance().getMessageListByGroupId(conversationId, lastId, (int) lastId, loadMessageCallBack);
    }

    private ILoadMessageCallBack loadMessageCallBack = new ILoadMessageCallBack() {
        @Override
        public void onSuccess(List<XMessage> xMessageList, boolean hasMore) {

            // Stored before the isAdded check, so loadMessage can still clear it even when the
            // page is dropped.
            tempList = xMessageList;
            // A page that comes after the screen is left is dropped.
            if (!isAdded())
                return;
            // List and view updates are posted to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null) {
                        if (flag == 0) {   //第一次拉取消息
                            mMsg.clear();

                            if (xMessageList.size() > 0) {
                                // Sorted newest first by send time; equal times compare as 0.
                                Collections.sort(xMessageList, new Comparator<XMessage>() {
                                    @Override
                                    public int compare(XMessage lhs, XMessage rhs) {//按发送时间降序排列
                                        return (lhs.getSendTime() == rhs.getSendTime()) ? 0 : (lhs.getSendTime() >
                                                rhs.getSendTime() ? -1
                                                : 1);
                                    }
                                });
                                noReplyReminder.setVisibility(View.GONE);
                                // Only the first 20 sorted messages are shown; with 27 messages,
                                // rows 0 to 19 are added.
                                for (int i = 0; i < 20; i++) {
                                    if (xMessageList.size() > i) {
                                        mMsg.add(xMessageList.get(i));
                                    }
                                }
                            } else {
                                noReplyReminder.setVisibility(View.VISIBLE);
                            }

                            // 更新listview
                            mAdapter.setItems(mMsg);
                            // pageIndex goes back to 0 so the next load-more starts with the
                            // second block of 20.
                            mAdapter.notifyDataSetChanged();
                            pageIndex = 0;
                            mListView.stopRefresh();
                            // Pull-to-load is enabled only when more than 20 messages came back,
                            // so 27 enables it and exactly 20 disables it.
                            mListView.setPullLoadEnable(xMessageList.size() > 20);
                            // Tells the unread-count listeners to reset, now that the first page
                            // has been shown.
                            getContext().sendBroadcast(new Intent("cn.com.meixin.im.resetUnreadMsgCount"));

                        } else if (flag == 1){ //拉取更多消息
                            if (xMessageList.size() > 0) {
                                Collections.sort(xMessageList, new Comparator<XMessage>() {
                                    @Override
                                    public int compare(XMessage lhs, XMessage rhs) {//按发送时间降序排列
                                        return (lhs.getSendTime() == rhs.getSendTime()) ? 0 : (lhs.getSendTime() >
                                                rhs.getSendTime() ? -1
                                                : 1);
                                    }
                                });
                                // Adds the slice starting at pageIndex * 20 + unReadReplyNum; with
                                // pageIndex 1 and an offset of 0, indexes 20 to 39 are added, or
                                // fewer if the list is shorter.
                                for (int i = 0; i < 20; i++) {
                                    if (xMessageList.size() > (pageIndex * 20 + i + unReadReplyNum)) {
                                        mMsg.add(xMessageList.get(pageIndex * 20 + i + unReadReplyNum));

                                    }

                                }

                                mAdapter.setItems(mMsg);
                                mListView.stopLoadMore();
                                // Load-more stays on only when messages exist past this page,
                                // which for page 1 means more than 40.
                                mListView.setPullLoadEnable(xMessageList.size() > (pageIndex * 20 + 20));
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onFail(int errorCode, String errorMsg) {

        }
    };

    @Override
    public void onStop() {
        super.onStop();
        if (conversation != null) {
            XMessage xMessage = IMManager.getManager().getXMessageInfo(conversation.getGroupId(), conversation
                    .getLastMessageID());
            IMSDKManager.getInstance().onActivityStop(xMessage, conversation.getGroupId());
        }

    }

    @Override
    public void onDestroyView() {
        getContext().unregisterReceiver(replyReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(canBackReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Entry point for text committed from the popup: checks for sensitive words, then the send
     * throttle, then sends.
     */
    private void sendData(String content) {

        String sensitiveWord = EMSensitiveFilterManager.getInstance().getFirstSensitiveWord(content);
        if (!TextUtils.isEmpty(sensitiveWord)) {
            ApplyToast.getInstance(getActivity())
                    .showApplySuccess("", "您编辑的内容带有敏感词“" + sensitiveWord + "”等，请修改后重新发布！！", false,
                            true);
            return;
        }
        // While a previous send has not been answered, a "too frequent" toast is shown and nothing
        // is sent.
        if (!sendBegin) {
            GCommonToast.show(getContext(), "点击太过频繁，稍后重试");
            return;
        }

        sendSecondReplyTopic();
        // The request is only queued by sendSecondReplyTopic, and its callbacks run later and set
        // the flag back to true.
        sendBegin = false;
    }

}
