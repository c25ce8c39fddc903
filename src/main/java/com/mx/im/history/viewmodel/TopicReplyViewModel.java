/*
 * Shows a paged, pull-to-refresh list of topic replies read from the message history of one IM
 * conversation, and lets the user send a second-level reply to an item. onCreate registers a
 * conversation-change listener, builds the list and calls resetData for the first page. Pull-down
 * reloads from the conversation's max sequence, and load-more continues below the oldest loaded
 * item. Every load reports to the shared subscriberResult, which reads the flag field to choose
 * between replacing and appending. Reply actions store the target ids in fields; the keyboard
 * dialog's commit passes text through sendData's sensitive-word filter and the sendBegin gate to
 * sendSecondReplyTopic.
 */
package com.mx.im.history.viewmodel;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import com.cyroza.common.manager.EMSensitiveFilterManager;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.ui.activity.KeyboardDialog;
import com.cyroza.fxbim.ui.activity.PopupWindowActionListener;
import com.cyroza.fxbim.utils.UnReadCountUtils;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.XConversation;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.view.RunState;
import com.mx.framework.viewmodel.IncludeViewModel;
import com.mx.im.history.IMModule;
import com.mx.im.history.model.IMUseCase;
import com.mx.im.history.view.adapter.TopicReplyListAdapter;
import com.mx.im.history.viewmodel.viewbean.TopicReplyItemViewBean;
import com.mx.pay.R;
import com.mx.elnedex.legacy.model.TopicService1;
import com.mx.elnedex.legacy.model.bean1.SecondReplyResponse;
import com.mx.elnedex.legacy.model.bean2.TopicSubReplyRequestBody;
import com.obdelin.imlibrary.IMSDKManager;
import com.widget.ptr.builder.PtrMode;

import app.databinding.ActivityTopicReplyBinding;

import refresh.OnBothRefreshListener;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.cyroza.widget.ApplyToast;
import org.cyroza.widget.GCommonHeaderView;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.engine.PtrRecyclerViewBuilder;

public class TopicReplyViewModel extends IncludeViewModel<ActivityTopicReplyBinding> {

    private ActivityTopicReplyBinding binding;

    private TopicService1 secondReplyService;

    /**
     * showKeyBoardDialog and showReplyKeyBoard fill the target ids, and the dialog's commitData
     * fills content; sendSecondReplyTopic then puts topicId, firstReplyId, beReplyId and content
     * into the request body.
     */
    private String topicId, firstReplyId, beReplyId, replyImId, groupId, content;

    private FragmentManager manager;

    private List<TopicReplyItemViewBean> topicReplyList;

    /**
     * Page size for paging. A list of 40 items (40 % 20 == 0) may have more pages, so load-more
     * asks again; a list of 35, or any page shorter than 20, stops load-more.
     */
    private static final int PAGE_NUM = 20;

    private TopicReplyListAdapter topicReplyListAdapter;

    /**
     * Set by the refresh listeners before each load and read in subscriberResult.onSuccess;
     * resetData leaves it unchanged, so the first load uses the initial 0.
     */
    private int flag = 0; //0表示刷新，1表示加载更多

    private XConversation conversation;

    /**
     * Cleared when a request starts and set back to true in each of the request's three callbacks,
     * so a second commit made before the response arrives only shows a toast.
     */
    private boolean sendBegin = true;

    /**
     * Created in onCreate, recreated in showKeyBoardDialog if null, and reset after a successful
     * send.
     */
    private KeyboardDialog keyboardPopupWindowt;

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Registered only here and removed in onStop; onResume only calls super, so after a stop
        // the new-reply tip no longer updates.
        IMSDKManager.getInstance().setOnConversationChangeListener(conversationChangeListener);
        binding = getDataBinding();
        binding.viewModel = this;
        topicReplyListAdapter = new TopicReplyListAdapter(this);
        getDataBinding().recyclerView.setLoadMoreEnabled(true);
        // Both pull directions are enabled; commit attaches the adapter and layout manager to the
        // binding's recyclerView.
        new PtrRecyclerViewBuilder(topicReplyListAdapter).setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false)).setPtrMode(PtrMode.BOTH).setPtrPullHeaderView(new GCommonHeaderView(getContext())).setOnBothRefreshListener(new OnBothRefreshListener() {
            @Override
            public void onPullDown() {
                getDataBinding().newReplyTip.setVisibility(View.GONE);
                // A pull-down starts over: it sets flag to 0 so the result replaces the list, and
                // re-enables load-more, which a short page or a failure may have switched off.
                IMSDKManager.getInstance().clearChatData();
                flag = 0;
                getDataBinding().recyclerView.setLoadMoreEnabled(true);
                // The conversation field is replaced only when the group id lookup returns a
                // value, so if the lookup fails, the previous conversation is still used for the
                // reload.
                if(IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("2025748358")) != null) {
                    conversation = IMSDKManager.getInstance().getConversation(IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("2025748358")));
                }
                if (conversation != null) {
                    // The key is the IM uid, "_" and the same fixed number; starting at the
                    // conversation's max sequence loads the newest page.
                    IMModule.getInstance().getUserCaseManager().obtainUseCase(IMUseCase.class).loadMessages(IMManager.getManager().getIMUid() + "_" + 2025748358 + "", (int) conversation.getMaxSeq(), subscriberResult);
                    IMSDKManager.getInstance().onActivityStop(IMManager.getManager().getXMessageInfo(conversation.getGroupId(), conversation.getLastMessageID()), conversation.getGroupId());
                }
            }

            @Override
            public void onLoadMore() {
                flag = 1;
                // Unlike pull-down, this assigns the lookup result even when it is null, and then
                // nothing is loaded.
                conversation = IMSDKManager.getInstance().getConversation(IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("2025748358")));
                if (conversation != null) {
                    // Paging continues only while the list is non-empty and a whole multiple of
                    // PAGE_NUM. The next page starts one below the last item's sequence id: if the
                    // last item has seq 141, the request starts at 140.
                    if (!topicReplyList.isEmpty() && topicReplyList.size() % PAGE_NUM == 0) {
                        IMModule.getInstance().getUserCaseManager().obtainUseCase(IMUseCase.class).loadMessages(IMManager.getManager().getIMUid() + "_" + 2025748358 + "", (int) (topicReplyList.get(topicReplyList.size() - 1).getMsgSeqId() - 1), subscriberResult);
                        IMSDKManager.getInstance().onActivityStop(IMManager.getManager().getXMessageInfo(conversation.getGroupId(), conversation.getLastMessageID()), conversation.getGroupId());
                    } else {
                        // A partial last page means there is nothing older to fetch, so load-more
                        // is disabled and the loading indicator ends.
                        getDataBinding().recyclerView.setLoadMoreEnabled(false);
                        getDataBinding().recyclerView.refreshComplete();
                    }
                }
            }
        }).commit(binding.recyclerView);
        // This must be assigned before resetData, because the results of that load are copied into
        // this list in subscriberResult.
        topicReplyList = new ArrayList<>();

        resetData();

        getDataBinding().titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                    getActivity().finish();
                }
            }
        });
        manager = getActivity().getSupportFragmentManager();
        keyboardPopupWindowt = new KeyboardDialog();
        super.onCreate(savedInstanceState);
    }

    /**
     * description：reset topicreply data
     */
    private void resetData() {
        // Reloads the newest page from the conversation's max sequence. When no conversation is
        // found, the list is left empty and the empty view is shown.
        topicReplyListAdapter.clear();
        conversation = IMSDKManager.getInstance().getConversation(IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("2025748358")));
        if (conversation != null) {
            IMModule.getInstance().getUserCaseManager().obtainUseCase(IMUseCase.class).loadMessages(IMManager.getManager().getIMUid() + "_" + 2025748358 + "", (int) conversation.getMaxSeq(), subscriberResult);
            IMSDKManager.getInstance().onActivityStop(IMManager.getManager().getXMessageInfo(conversation.getGroupId(), conversation.getLastMessageID()), conversation.getGroupId());
            getDataBinding().emptyView.setVisibility(View.GONE);
        } else {
            getDataBinding().emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        IMSDKManager.getInstance().removeOnConversationChangeListener(conversationChangeListener);
        super.onStop();
    }

    /**
     * Shared by resetData, pull-down and load-more; only flag distinguishes a replacing load from
     * an appending one.
     */
    private SubscriberResult<List<TopicReplyItemViewBean>> subscriberResult = new SubscriberResult<List<TopicReplyItemViewBean>>() {
        @Override
        public void onSuccess(List<TopicReplyItemViewBean> topicReplyItemViewBeanList) {
            // An empty page arrives in onFailure, which keeps the list's items, ends the spinner and
            // switches load-more off.
            if (topicReplyItemViewBeanList.size() > 0) {
                // Each page is sorted on its own before merging, newest first.
                sortMsg(topicReplyItemViewBeanList);
                if (topicReplyListAdapter != null) {
                    // Refresh: the backing list is cleared and refilled with this page, then the
                    // adapter is cleared and given the whole list.
                    if (flag == 0) {
                        topicReplyList.clear();
                        for (int i = 0; i < topicReplyItemViewBeanList.size(); i++) {
                            topicReplyList.add(topicReplyItemViewBeanList.get(i));
                        }
                        topicReplyListAdapter.clear();
                        topicReplyListAdapter.addItems(topicReplyList);
                        topicReplyListAdapter.notifyDataSetChanged();
                    } else if (flag == 1) {
                        if (topicReplyItemViewBeanList.size() > 0) {
                            for (int i = 0; i < topicReplyItemViewBeanList.size(); i++) {
                                topicReplyList.add(topicReplyItemViewBeanList.get(i));
                            }
                            topicReplyListAdapter.clear();
                            topicReplyListAdapter.addItems(topicReplyList);
                            topicReplyListAdapter.notifyDataSetChanged();
                        }

                    }
                    // Ends both the pull-down and the load-more indicators, whichever started the
                    // load.
                    getDataBinding().recyclerView.refreshComplete();
                    getDataBinding().recyclerView.onRefreshCompleted();
                    // A page of 12 items (12 < 20) marks the end of history, so load-more is
                    // turned off until a pull-down turns it back on.
                    if (topicReplyItemViewBeanList.size() < PAGE_NUM) {
                        getDataBinding().recyclerView.setLoadMoreEnabled(false);
                    }
                }
            }

        }

        @Override
        public void onError(int code, String message) {

        }

        @Override
        public void onFailure(Throwable error) {
            // The list keeps its items; load-more stays off until the next pull-down enables it
            // again.
            getDataBinding().recyclerView.refreshComplete();
            getDataBinding().recyclerView.onRefreshCompleted();
            getDataBinding().recyclerView.setLoadMoreEnabled(false);
        }
    };

    private IMSDKManager.OnConversationChangeListener conversationChangeListener = new IMSDKManager.OnConversationChangeListener() {
        @Override
        public void onConversationChange() {
            // Changes that arrive while the screen is stopped or destroyed are ignored. The tip
            // shown below is hidden again on the next pull-down.
            if (getRunState() == RunState.Destroyed || getRunState() == RunState.Stoped) {
                return;
            }
            if (UnReadCountUtils.hasUnreadTopicReply()) {//有新消息的时候通知UI更新
                getDataBinding().newReplyTip.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * description：sort listmessage
     *
     * @param subjectBeanList
     */
    private void sortMsg(List<TopicReplyItemViewBean> subjectBeanList) {
        // Sorts in place in descending order of time, so times 5, 9, 7 become 9, 7, 5.
        // Collections.sort is stable, so items with equal times keep their incoming order.
        Collections.sort(subjectBeanList, new Comparator<TopicReplyItemViewBean>() {
            @Override
            public int compare(TopicReplyItemViewBean lhs, TopicReplyItemViewBean rhs) {
                if (lhs.getTime() != rhs.getTime() && !lhs.getTime().equals(rhs.getTime()))
                    return lhs.getTime() > rhs.getTime() ? -1 : 1;
                return 0;
            }
        });
    }

    /**
     * description：岗位回复号主
     *
     * @param adjustRole
     * @param replyName
     */
    public void showKeyBoardDialog(boolean adjustRole, TopicReplyItemViewBean topicReplyItemViewBean, String replyName) {
        getDataBinding().replyLayout.setVisibility(View.VISIBLE);
        // A type 2 item is a sub-reply: its top reply id becomes the first-level id and its own
        // back id becomes the replied-to id. For a first-level item, the sub-reply ids are cleared
        // so that a target from an earlier reply is not sent.
        if (topicReplyItemViewBean.getType() == 2) {//说明type2，二级回复子项
            this.firstReplyId = topicReplyItemViewBean.getTopReplyId();//上层回复id，就是一级回复id
            this.beReplyId = topicReplyItemViewBean.getBackId();//后台回复id
            this.replyImId = topicReplyItemViewBean.getUserImId();
        } else {
            this.firstReplyId = topicReplyItemViewBean.getBackId();//说明type1，一级回复主项
            this.beReplyId = null;
            this.replyImId = null;
        }
        this.groupId = topicReplyItemViewBean.getGroupId();
        this.topicId = topicReplyItemViewBean.getBackTopicId();

        if (keyboardPopupWindowt == null) {
            keyboardPopupWindowt = new KeyboardDialog();
        }
        // The listener's commitData stores the text in content before sendData runs, because
        // sendSecondReplyTopic reads the field, not the argument.
        keyboardPopupWindowt.adjustRole(adjustRole, replyName);
        keyboardPopupWindowt.setPopupWindowActionListener(new PopupWindowActionListener() {
            @Override
            public void commitData(String contentCell) {
                content = contentCell;
                sendData(contentCell);
            }

            @Override
            public void updatePhotoList(List<String> imgList) {
            }

            @Override
            public void updateCollectData(int itemPosition, long seqID, long time) {

            }
        });
        // Shown with the activity's support fragment manager, taken in onCreate, under the tag
        // "dialog".
        keyboardPopupWindowt.show(manager, "dialog");
    }

    /**
     * description：岗位点击回复按钮弹出键盘
     */
    public void showReplyKeyBoard(TopicReplyItemViewBean topicReplyItemViewBean) {
        // Sets the same reply target as showKeyBoardDialog but opens no dialog. It only shows the
        // reply layout and makes a tap on the content layout hide the input panel.
        getDataBinding().replyLayout.setVisibility(View.VISIBLE);
        if (topicReplyItemViewBean.getType() == 2) {//说明type2，二级回复子项
            this.firstReplyId = topicReplyItemViewBean.getTopReplyId();//上层回复id，就是一级回复id
            this.beReplyId = topicReplyItemViewBean.getBackId();//后台回复id
            this.replyImId = topicReplyItemViewBean.getUserImId();
        } else {
            this.firstReplyId = topicReplyItemViewBean.getBackId();//说明type1，一级回复主项
            this.beReplyId = null;
            this.replyImId = null;
        }
        this.groupId = topicReplyItemViewBean.getGroupId();
        this.topicId = topicReplyItemViewBean.getBackTopicId();
        getDataBinding().contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDataBinding().inputPanel.getVisibility()
                        == View.VISIBLE) {
                    getDataBinding().inputPanel.setVisibility(View.GONE);
                }
            }
        });
    }

    //岗位发送内容请求
    private void sendData(String content) {
        // If the text contains a sensitive word, a toast names the first match and the method
        // returns before sendBegin is touched, so the next attempt is not blocked.
        EMSensitiveFilterManager filterManager = EMSensitiveFilterManager.getInstance();
        String s = filterManager.getFirstSensitiveWord(content);
        if (!TextUtils.isEmpty(s)) {
            ApplyToast.getInstance(getActivity()).showApplySuccess("", "您编辑的内容带有敏感词“" + s + "”等，请修改后重新发布！！", false, true);
            return;
        }
        if (sendBegin) {
            sendSecondReplyTopic();
            sendBegin = false;
        } else {
            GCommonToast.show(getContext(), "点击太过频繁，稍后重试");
        }

    }

    /**
     * description：岗位二级回复网络请求
     */
    private void sendSecondReplyTopic() {

        // A new service instance is created for every send.
        secondReplyService = ServiceFactory.getInstance().createService(TopicService1.class);
        EMSensitiveFilterManager filterManager = EMSensitiveFilterManager.getInstance();
        // This checks the content field, which commitData set to the same text sendData just
        // checked, so here it gives the same result.
        String s = filterManager.getFirstSensitiveWord(content);
        if (!TextUtils.isEmpty(s)) {
            ApplyToast.getInstance(getContext()).showApplySuccess("", "您编辑的内容带有敏感词“" + s + "”等，请修改后重新发布！！", false, true);
            return;
        }

        TopicSubReplyRequestBody body = new TopicSubReplyRequestBody();
        body.setTopicId(topicId);
        body.setTopicReplyId(firstReplyId);
        body.setContent(content);
        // beReplyId is null when the target is a first-level reply, so then no sub-reply id is
        // set.
        body.setTopicSubReplyId(beReplyId);
        secondReplyService.secondReply(body).enqueue(new ApiCallback<SecondReplyResponse>() {

            @Override
            protected void onSuccess(Response<SecondReplyResponse> response, Retrofit requestInfo) {
                // The success toast appears only when the call succeeded and the body carries no
                // message. The gate and the dialog reset happen in every case.
                if (response.isSuccess() && TextUtils.isEmpty(response.body().getMessage())) {
                    GCommonToast.show(getContext(), getContext().getResources().getString(R.string.im_circle_detail_reply_success));
                }
                sendBegin = true;
                if (keyboardPopupWindowt != null)
                    keyboardPopupWindowt.resetPopupWindow();
            }

            @Override
            protected void onError(int code, String message, Retrofit requestInfo) {
                // The server's message is shown and sending is allowed again; the dialog is not
                // reset here.
                sendBegin = true;
                GCommonToast.show(getContext(), message);
            }

            @Override
            public void onFailure(Throwable error) {
                error.printStackTrace();
                // On a network failure a generic failure string is shown, and the gate reopens so
                // the user can send again.
                GCommonToast.show(getContext(), getContext().getResources().getString(R.string.im_circle_detail_reply_fail));
                sendBegin = true;
            }
        });

    }
}
