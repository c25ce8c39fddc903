/*
 * Backs a chat screen's message list. It binds a pull-to-refresh RecyclerView to a
 * ChatMessageAdapter and pages history in from IMUseCase, newest first, inserting each older page
 * above what is shown. Live sent, received and offline messages arrive through NewMessageNotifier
 * and SDK listener callbacks and are appended at the bottom. Shared fields (groupId, conversation,
 * stackFromEnd, scrollToEnd, autoScrollToEnd, jumpPosition) link the loaders to their result
 * callbacks. onCreate must run before setGroupId or any loader, because it creates the adapter and
 * layout manager they use. The listeners and broadcast receiver registered in onCreate are
 * released in onActivityDestory, and the offline listener set in onResume is removed in onPause.
 */
package com.mx.im.history.viewmodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.cyroza.meixin.bean.share.Order;
import cn.com.cyroza.meixin.bean.share.Product;
import cn.com.cyroza.meixin.bean.share.Shop;
import cn.com.cyroza.meixin.common.PtrRecyclerBuilder;
import cn.com.cyroza.meixin.utils.DensityUtils;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.ui.activity.ChatMsgForwardActivity;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.base.IMCallBack;
import com.cyroza.im.manager.base.IMOfflineMsgListener;
import com.cyroza.im.model.XConversation;
import com.cyroza.im.model.XMessage;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.viewmodel.IncludeViewModel;
import com.mx.im.history.event.ClearMessagesEvent;
import com.mx.im.history.manager.NewMessageNotifier;
import com.mx.im.history.model.IMUseCase;
import com.mx.im.history.model.Transformer;
import com.mx.im.history.model.db.Group;
import com.mx.im.history.model.viewbean.AttachViewBean;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.ImageViewBean;
import com.mx.im.history.model.viewbean.NativeViewBean;
import com.mx.im.history.model.viewbean.ProductInfoViewBean;
import com.mx.im.history.model.viewbean.StringViewBean;
import com.mx.im.history.model.viewbean.TextViewBean;
import com.mx.im.history.model.viewbean.VoiceViewBean;
import com.mx.im.history.view.adapter.ChatMessageAdapter;
import com.mx.im.history.view.widget.listener.NoLineClickableSpan;
import com.mx.pay.R;
import com.mx.pelrivio.friends.FriendBean;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.ui.activity.AddFriendVerifyActivity;
import com.mx.widget.GCommonDialog;
import com.obdelin.imlibrary.IMSDKManager;
import com.widget.ptr.builder.PtrMode;
import com.widget.ptr.view.PtrRecyclerView;
import org.cyroza.widget.GCommonHeaderView;

import app.databinding.ChatRecycleBinding;

import listener.PullDownListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ChatRecycleViewModel extends IncludeViewModel<ChatRecycleBinding>{

    private PtrRecyclerView recyclerView;
    private ChatMessageAdapter chatMessageAdapter;
    private String groupId;
    private ClipboardManager clipboard;
    private int chatType;
    /**
     * Chosen by loadMessages for the next subscriberResult: true when the adapter was empty, so
     * the first page lands on the newest message; false for older pages, so the reader keeps their
     * place.
     */
    private boolean scrollToEnd = false;
    /**
     * Records that the layout manager has already been switched to stack from the end, so the
     * switch after the list passes 10 items is applied only once by the callbacks below.
     */
    private boolean stackFromEnd = false;
    /**
     * Kept by the scroll listener in onCreate. It is true while the last adapter item is visible.
     * onReceivedMessage follows new incoming messages only while it is true.
     */
    private boolean autoScrollToEnd = true;
    /**
     * Set by loadAndJump and read by jumpResult once the batch replaces the list; it is the index
     * of the target message within that batch.
     */
    private int jumpPosition = 0;
    /**
     * Cached by checkWraning, loadMessages and the audit broadcast receiver. loadUnReadMessages
     * and loadAndJumpMessages read it without fetching it again.
     */
    private XConversation conversation;

    public ChatMessageAdapter getAdapter() {
        return chatMessageAdapter;
    }

    /**
     * Result of the pull-down history load. It ends the refresh spinner on every outcome, then
     * prepends the page on the UI thread.
     */
    private SubscriberResult<List<BaseViewBean>> subscriberResult = new SubscriberResult<List<BaseViewBean>>() {
        @Override
        public void onSuccess(final List<BaseViewBean> baseViewBeanList) {
            recyclerView.onRefreshCompleted();
            if (baseViewBeanList == null || baseViewBeanList.size() == 0) return;
            // The first page is inserted at once, while later pages are inserted after a 500 ms
            // delay posted through runOnUIThread.
            int delayTime = 0;
            if (chatMessageAdapter.getCount() == 0) {
                delayTime = 0;
            } else {
                delayTime = 500;
            }
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // The page's first bean will sit directly above the current top item, so that
                    // item's time label is recomputed against it with isCloseEnough.
                    BaseViewBean viewBean = baseViewBeanList.get(0);

                    if (chatMessageAdapter.getCount() > 0) {
                        BaseViewBean localViewbean = chatMessageAdapter.getItem(0);
                        boolean isShowTime = Transformer.getInstance().isCloseEnough(localViewbean.getTimestamp(), viewBean.getTimestamp());
                        localViewbean.setShowTime(isShowTime);
                    }

                    // Inserting at index i keeps the page in its own order above the existing
                    // rows: page [a,b,c] on adapter [x,y] gives [a,b,c,x,y].
                    for (int i = 0; i < baseViewBeanList.size(); i++) {
                        BaseViewBean bean = baseViewBeanList.get(i);
                        chatMessageAdapter.insertItem(i, bean);
                    }
                    if (chatMessageAdapter.getCount() > 10 && !stackFromEnd) {
                        stackFromEnd = true;
                        setStackFromEnd(stackFromEnd);
                    }
                    // After a later page, scrolling to the page size puts the former top item back
                    // at the top edge: a 20-item page scrolls to position 20, the row that was
                    // first before.
                    if (scrollToEnd) {
                        scrollToEnd();
                    } else {
                        scrollToPosition(baseViewBeanList.size());
                    }
                }
            }, delayTime);
        }

        @Override
        public void onError(int code, String msg) {
            // Errors and failures only stop the spinner, so a failed pull leaves the list
            // unchanged.
            recyclerView.onRefreshCompleted();
        }

        @Override
        public void onFailure(Throwable e) {
            recyclerView.onRefreshCompleted();
        }
    };

    /**
     * Fetches the conversation again, and only when getIsQuit() is 1 appends a hint row. For
     * chatType 2 the text depends on the group's audit state loaded asynchronously; for chatType 1
     * it is a tappable friend-request prompt. It runs after each send and resend, so the row
     * appears beneath the message just sent.
     */
    private void checkWraning() {
        conversation = IMSDKManager.getInstance().getConversation(groupId);
        if (conversation != null && conversation.getIsQuit() == 1) {
            //先判断是否在群中

            if (chatType == 2) //群聊
            {
                obtainUseCase(IMUseCase.class).loadGroupInfo(groupId, new SubscriberResult<Group>() {
                    @Override
                    public void onSuccess(Group group) {
                        // Default hint for a member who left; it is replaced when the group failed
                        // review.
                        String hint = "你已不在这个圈子里";
                        if (group.isCheckNoPass()) {
                            hint = "圈子审核不通过，暂不提供群聊功能";
                        }
                        StringViewBean bean = obtainUseCase(IMUseCase.class).getStringViewBean(groupId, chatType, hint);

                        // Append at the end, announce only that new last index, then bring it into
                        // view.
                        chatMessageAdapter.addItem(bean);
                        chatMessageAdapter.notifyItemInserted(chatMessageAdapter.getCount() - 1);
                        scrollToPosition(chatMessageAdapter.getCount() - 1);
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
            } else if (chatType == 1) {
                //不是好友的情况
                String hint = "你还不是TA好友，请先发送好友验证请求，对方验证通过后，才能聊天。发送好友验证";
                // The link covers the trailing six characters of the hint, the send-verification
                // phrase.
                int start = hint.length() - 6;
                SpannableString spanStr = new SpannableString(hint);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#308ef6"));
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the colour does not spread to
                // text inserted at the span's edges.
                spanStr.setSpan(colorSpan, start, hint.length(), 33);

                NoLineClickableSpan argumentsClickableSpan = new NoLineClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(getContext(), AddFriendVerifyActivity.class);
                        // The verification screen gets the peer's id, which the SDK resolves from
                        // the conversation id, under the extra "uId".
                        intent.putExtra("uId", IMSDKManager.getInstance().getChatterId(groupId));
                        getContext().startActivity(intent);
                    }
                };

                spanStr.setSpan(argumentsClickableSpan, start, hint.length(), 33);
                StringViewBean bean = obtainUseCase(IMUseCase.class).getStringViewBean(groupId, chatType, spanStr);
                chatMessageAdapter.addItem(bean);
                chatMessageAdapter.notifyItemInserted(chatMessageAdapter.getCount() - 1);
                scrollToPosition(chatMessageAdapter.getCount() - 1);

            }
        }


    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Switching conversations resets the layout to top stacking and empties the adapter before
     * loading. Because the adapter is then empty, loadMessages marks this as a first load and the
     * page ends scrolled to the newest message.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
        setStackFromEnd(false);
        chatMessageAdapter.clear();
        chatMessageAdapter.notifyDataSetChanged();
        loadMessages();
    }

    /**
     * Position counts back from the newest message; see loadAndJump.
     */
    public void jumpToMsg(int position) {   //跳转到指定的消息
        loadAndJump(position);
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    /**
     * Shop objects are ignored. A Product is shown only locally as a card row appended to the
     * list. An Order is handed to the use case to send, with no row added here.
     */
    public void setProductInfo(Object obj) {
        if(obj instanceof Shop){
            return;
        }else if(obj instanceof Product){
            ProductInfoViewBean productInfoViewBean = obtainUseCase(IMUseCase.class).getProductInfoViewBean(groupId, chatType, (Product) obj);
            chatMessageAdapter.addItem(productInfoViewBean);
            chatMessageAdapter.notifyDataSetChanged();
        }else if(obj instanceof Order){
            obtainUseCase(IMUseCase.class).sendOrderMsg(groupId,chatType,(Order) obj);
        }
    }

    /**
     * The cast relies on onCreate having installed a LinearLayoutManager.
     */
    private void setStackFromEnd(boolean isTrue){
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) (recyclerView.getRecyclerView().getLayoutManager());
        linearLayoutManager.setStackFromEnd(isTrue);
    }

    /**
     * Requests the page just older than the oldest real message shown. If the conversation is
     * unknown, it only stops the spinner.
     */
    private void loadMessages(){
        conversation = IMSDKManager.getInstance().getConversation(groupId);
        if (conversation != null) {
            if (chatMessageAdapter.getCount() != 0) {
                scrollToEnd = false;
                BaseViewBean viewBean = null;
                //取的时候是加载之前的消息。应该从最上面的消息开始去seqid，如果最上面的是本地消息，往后面推
                for (int i=0;i<chatMessageAdapter.getCount();i++){
                    // Rows of type NativeViewBean are skipped because they carry no server
                    // sequence to anchor on.
                    if(!(chatMessageAdapter.getItem(i) instanceof NativeViewBean)){
                        viewBean = chatMessageAdapter.getItem(i);
                        break;
                    }
                }
                // With only local rows, paging starts again from the conversation's max sequence.
                // Otherwise it starts one below the anchor: a top seq of 120 requests messages up
                // to 119.
                if(viewBean == null){
                    obtainUseCase(IMUseCase.class).loadMessages(0,groupId,(int) conversation.getMaxSeq(),subscriberResult);
                }else{
                    obtainUseCase(IMUseCase.class).loadMessages(0, groupId, (int) viewBean.getSeqId()-1, subscriberResult);
                }
            } else {    //scrollToEnd = true;说明是第一次加载，进来就到最后面
                // An empty adapter means first entry, so subscriberResult will land on the last
                // item.
                scrollToEnd = true;
                obtainUseCase(IMUseCase.class).loadMessages(0, groupId, (int) conversation.getMaxSeq(), subscriberResult);
            }
        }else{
            recyclerView.onRefreshCompleted();
        }
    }

    /**
     * Uses the same anchor rule as loadMessages, but asks loadPreciseMessages for exactly
     * unReadNumber messages and routes them to unReadMessageResult.
     */
    private void loadUnReadMessages(int unReadNumber){
        //获取最大的在往下推conversation.getMaxSeq()
        BaseViewBean viewBean = null;
        //取的时候是加载之前的消息。应该从最上面的消息开始去seqid，如果最上面的是本地消息，往后面推
        for (int i=0;i<chatMessageAdapter.getCount();i++){
            if(!(chatMessageAdapter.getItem(i) instanceof NativeViewBean)){
                viewBean = chatMessageAdapter.getItem(i);

                break;
            }
        }
        if(viewBean == null){
            // No real message is shown, so the request starts from the newest sequence.
            obtainUseCase(IMUseCase.class).loadPreciseMessages(0, groupId, (int) conversation.getMaxSeq(), unReadNumber, unReadMessageResult);
        }else{
            obtainUseCase(IMUseCase.class).loadPreciseMessages(0, groupId, (int) viewBean.getSeqId()-1, unReadNumber, unReadMessageResult);
        }
    }

    /**
     * Ignores what is shown. It clears Transformer's ids and fetches the newest num messages from
     * maxSeq down; jumpResult then replaces the whole list with them.
     */
    private void loadAndJumpMessages(int num){
        Transformer.getInstance().clearIds();
        //获取最大的在往下推conversation.getMaxSeq()
        obtainUseCase(IMUseCase.class).loadPreciseMessages(0, groupId, (int) conversation.getMaxSeq(), num, jumpResult);
    }



    @Override
    protected void onLoadData() {

    }

    /**
     * Builds the list once: the adapter, a vertical layout manager stacking from the top,
     * pull-to-refresh at the top edge that loads older pages, spacing, no animations, touch and
     * scroll tracking, and the audit receiver.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the reload request so onResume does not reload right after creation.
        AppShare.set("refresh_chat_activity", false);
        recyclerView = getDataBinding().recyclerView;
        chatMessageAdapter = new ChatMessageAdapter(ChatRecycleViewModel.this);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setStackFromEnd(false);

        new PtrRecyclerBuilder(chatMessageAdapter).setLayoutManager(linearLayoutManager).setPtrMode(PtrMode.TOP).setPtrPullHeaderView(new GCommonHeaderView(getContext())).setOnPullDownListener(new PullDownListener() {
            @Override
            public void onPullDown() {
                loadMessages();
            }
        }).commit(recyclerView);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row gets 10 dp above and below, converted to pixels for the device.
                outRect.top = DensityUtils.dipTopx(getContext(), 10);
                outRect.bottom = DensityUtils.dipTopx(getContext(), 10);
            }
        });
        // All item animations are zeroed, so pages inserted at the top and status changes redraw
        // in place without sliding rows.
        recyclerView.getRecyclerView().getItemAnimator().setChangeDuration(0);
        recyclerView.getRecyclerView().getItemAnimator().setAddDuration(0);
        recyclerView.getRecyclerView().getItemAnimator().setRemoveDuration(0);
        recyclerView.getRecyclerView().getItemAnimator().setMoveDuration(0);
        recyclerView.getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down on the list hides the chat keyboard if it is open. Returning false
                // lets the RecyclerView still scroll and handle clicks.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (getViewModel(ChatKeyBoardViewModel.class).isShowing()) {
                        getViewModel(ChatKeyBoardViewModel.class).hideKeyBoard();
                    }
                }
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                    // Compares the last visible position with the last index: with 30 items, last
                    // visible 29 keeps following new messages, while 25 stops it.
                    if (lastVisiblePosition  < recyclerView.getAdapter().getItemCount()-1) {
                        autoScrollToEnd = false;
                    } else {
                        autoScrollToEnd = true;
                    }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The legacy text clipboard service, used by copyMessage.
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Unregistered only in onActivityDestory, so that method must run once for each creation.
        getContext().registerReceiver(groupAuditChangeReceiver, new IntentFilter("action_group_audit_change"));
        initListener();
    }

    //当返回消息页面刷新界面
    @Override
    protected void onResume() {
        // A shared "refresh_chat_activity" flag forces a full reload: it clears the rows, the SDK
        // chat data and Transformer's ids, loads again as a first load, and resets the flag so it
        // happens only once.
        super.onResume();
        if (AppShare.get("refresh_chat_activity", false)) {
            chatMessageAdapter.clear();
            chatMessageAdapter.notifyDataSetChanged();
            IMSDKManager.getInstance().clearChatData();
            Transformer.getInstance().clearIds();
            loadMessages();     //加载消息
            AppShare.set("refresh_chat_activity", false);
        }

        // A second shared flag only redraws the rows it already has.
        if (AppShare.get("notify_data_change_chat_activity", false)) {
            chatMessageAdapter.notifyDataSetChanged();
            AppShare.set("notify_data_change_chat_activity", false);
        }

        // Any non-empty list is also redrawn on every resume.
        if (chatMessageAdapter.getCount() > 0) {
            chatMessageAdapter.notifyDataSetChanged();
        }
        // Offline batches are handled only between onResume and onPause.
        IMSDKManager.getInstance().setIMOffLineListener(offlineMsgListener);
    }

    private void initListener() {
        NewMessageNotifier.getInstance().setMessageChangeListener(messageChangeListener);
        NewMessageNotifier.getInstance().setFileStatusListener(fileStatusChangeListener);
    }

    /**
     * Builds the queue for playing received voice notes in a row. It keeps received, unread voice
     * rows with a sequence above startSeqId, in list order: start 50 over rows 48, 52 and 55 gives
     * 52 and 55.
     */
    public LinkedList<VoiceViewBean> getUnderVoiceViewBean(long startSeqId) {
        LinkedList<VoiceViewBean> list = new LinkedList<>();
        for (int i = 0; i < chatMessageAdapter.getCount(); i++) {
            BaseViewBean bean = chatMessageAdapter.getItem(i);
            if (bean != null && bean instanceof VoiceViewBean && !bean.isSender()) {    //只收到的语音才加入连续播放的语音列表中
                if(!((VoiceViewBean) bean).isRead() && startSeqId < bean.getSeqId()) {
                    list.add((VoiceViewBean) bean);
                }
            }
        }
        return list;
    }

    /**
     * Returns every image row in display order, or an empty list when the adapter is missing or
     * empty.
     */
    public List<ImageViewBean> getImageViewBean() {
        List<ImageViewBean> list = new ArrayList<ImageViewBean>();
        if(chatMessageAdapter == null || chatMessageAdapter.getCount() == 0){
            return list;
        }

        for (int i = 0; i < chatMessageAdapter.getCount(); i++) {
            BaseViewBean bean = chatMessageAdapter.getItem(i);
            if (bean instanceof ImageViewBean) {
                list.add((ImageViewBean) bean);
            }
        }
        return list;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //取的历史数据完毕后，跳到指定的位置
    private void scrollToPosition(final int position) {
        // Posted so the scroll runs after pending adapter changes are laid out. Offset 0 pins the
        // item to the top edge.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) (recyclerView.getRecyclerView().getLayoutManager());
                linearLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
    }

    public void scrollToEnd() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The count is checked when the runnable runs, since the adapter can change
                // between posting and running.
                if (chatMessageAdapter == null || chatMessageAdapter.getCount() == 0) return;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) (recyclerView.getRecyclerView().getLayoutManager());
                linearLayoutManager.scrollToPositionWithOffset(chatMessageAdapter.getCount() - 1, 0);

            }
        });
    }

    /**
     * Position counts from the bottom. If enough rows are loaded it scrolls there directly: with
     * 50 rows, position 5 scrolls to 45. Otherwise it fetches that many messages through
     * loadUnReadMessages.
     */
    public void loadAndScrollToPosition(int position) {
        if (position < chatMessageAdapter.getCount()) {
            scrollToPosition(chatMessageAdapter.getCount() - position);
            return;
        }
        loadUnReadMessages(position);

    }

    /**
     * Same as loadAndScrollToPosition when the target is already loaded. Otherwise it reloads at
     * least 20 of the newest messages and records where the target falls among them.
     */
    public void loadAndJump(int position){
        if (position < chatMessageAdapter.getCount()) {
            scrollToPosition(chatMessageAdapter.getCount() - position);
            return;
        }
        jumpPosition = 0;
        // Small targets are padded to a 20-message batch: position 8 loads 20, and the target sits
        // at index 20-8 = 12. For 20 or more, the target is the oldest of the batch, index 0.
        if(position < 20){
            jumpPosition = 20-position;
            position = 20;
        }
        loadAndJumpMessages(position);
    }

    /**
     * Result of loadUnReadMessages. It prepends like subscriberResult, but with no delay, and
     * scrolls to the oldest loaded row. Errors are ignored here.
     */
    private SubscriberResult<List<BaseViewBean>> unReadMessageResult = new SubscriberResult<List<BaseViewBean>>() {
        @Override
        public void onSuccess(final List<BaseViewBean> baseViewBeanList) {
            recyclerView.onRefreshCompleted();
            if (baseViewBeanList == null || baseViewBeanList.size() == 0) return;
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    //1、先确定originalViewBean的位置，设置消息显示事件
                    BaseViewBean viewBean = baseViewBeanList.get(0);
                    if (chatMessageAdapter.getCount() > 0) {
                        BaseViewBean localViewbean = chatMessageAdapter.getItem(0);
                        boolean isShowTime = Transformer.getInstance().isCloseEnough(localViewbean.getTimestamp(),viewBean.getTimestamp());
                        localViewbean.setShowTime(isShowTime);
                    }
                    for (int i = 0; i < baseViewBeanList.size(); i++) {
                        BaseViewBean bean = baseViewBeanList.get(i);
                        chatMessageAdapter.insertItem(i, bean);
                    }
                    if (chatMessageAdapter.getCount() > 10 && !stackFromEnd) {
                        stackFromEnd = true;
                        setStackFromEnd(stackFromEnd);
                    }
                    // Position 0 is the oldest message fetched, where unread reading starts.
                    scrollToPosition(0);
                }
            });
        }

        @Override
        public void onError(int code, String msg) {
        }

        @Override
        public void onFailure(Throwable e) {

        }
    };


    /**
     * Result of loadAndJumpMessages: it replaces the entire list with the batch, then scrolls to
     * jumpPosition from loadAndJump.
     */
    private SubscriberResult<List<BaseViewBean>> jumpResult = new SubscriberResult<List<BaseViewBean>>() {
        @Override
        public void onSuccess(final List<BaseViewBean> baseViewBeanList) {
            recyclerView.onRefreshCompleted();
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // Clearing first makes the batch indices match adapter positions, which
                    // jumpPosition relies on.
                    chatMessageAdapter.clear();
                    for (int i = 0; i < baseViewBeanList.size(); i++) {
                        BaseViewBean bean = baseViewBeanList.get(i);
                        chatMessageAdapter.insertItem(i, bean);
                    }
                    chatMessageAdapter.notifyDataSetChanged();
                    if (chatMessageAdapter.getCount() > 10 && !stackFromEnd) {
                        stackFromEnd = true;
                        setStackFromEnd(stackFromEnd);
                    }
                    scrollToPosition(jumpPosition);
                }
            });
        }

        @Override
        public void onError(int code, String msg) {
        }

        @Override
        public void onFailure(Throwable e) {

        }
    };


    /**离线消息监听*/
    private IMOfflineMsgListener offlineMsgListener = new IMOfflineMsgListener() {
        @Override
        public void onOfflineMsgLoadSuccess(List<XMessage> list, int requestMsgNum) {
            if(list == null || list.size() <= 0) return;
            final List<XMessage> xMsgList = list;
            if(groupId.equals(xMsgList.get(0).getGroupId())){   //如果列表中的消息是当前圈子的
                // The last row's timestamp lets transformList decide whether the first new row
                // needs its own time label. An empty list passes 0.
                long fromTimestamp = 0;
                if(chatMessageAdapter.getCount()> 0){
                    BaseViewBean viewBean = chatMessageAdapter.getItem(chatMessageAdapter.getCount()-1);
                    fromTimestamp = viewBean.getTimestamp();
                }
                final List<BaseViewBean> viewBeanList = obtainUseCase(IMUseCase.class).transformList(fromTimestamp,xMsgList);
                // Posted because the callback is not assumed to run on the UI thread. The batch is
                // appended after the current rows and the view jumps to the end.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        chatMessageAdapter.addItems(chatMessageAdapter.getCount(),viewBeanList);
                        chatMessageAdapter.notifyDataSetChanged();
                        scrollToEnd();
                    }
                });
            }
        }
    };

    /**
     * Live updates for the open conversation. Events for other groups are dropped at the start of
     * each method.
     */
    private IMSDKManager.MessageChangeListener messageChangeListener = new IMSDKManager.MessageChangeListener() {
        @Override
        public void onReceivedMessage(final XMessage xMessage) {
            if (!xMessage.getGroupId().equals(groupId)) return;
            // Received messages with sequence 0 are not shown.
            if (xMessage.getMsgSeqId() == 0) return;
            long fromTimestamp = 0;
            if(chatMessageAdapter.getCount()> 0){
                BaseViewBean viewBean = chatMessageAdapter.getItem(chatMessageAdapter.getCount()-1);
                fromTimestamp = viewBean.getTimestamp();
            }
            BaseViewBean viewBean = obtainUseCase(IMUseCase.class).transformMessage(fromTimestamp,xMessage);
            // A null bean is not displayed. When such a message has status 1 it is a revoke
            // notice, and the first row with the same message id is marked revoked.
            if(viewBean == null) {
                if(xMessage.getMsgStatus() == 1){    //收到的消息是撤回消息
                    for(int i=0; i<chatMessageAdapter.getCount();i++){
                        if(chatMessageAdapter.getItem(i).getMessageId().equals(xMessage.getMsgId())){
                            chatMessageAdapter.getItem(i).setMessageStatus(BaseViewBean.MessageStatus.revoke);
                            chatMessageAdapter.notifyItemChanged(i);
                            return;
                        }
                    }
                }
                return;}
            chatMessageAdapter.addItem(viewBean);
            chatMessageAdapter.notifyItemInserted(chatMessageAdapter.getCount() - 1);
            if (chatMessageAdapter.getCount() > 10 && !stackFromEnd) {
                stackFromEnd = true;
                setStackFromEnd(stackFromEnd);
            }
            // New incoming messages pull the view down only if the user was already at the bottom.
            if (autoScrollToEnd) {
                scrollToPosition(chatMessageAdapter.getCount() - 1);
            }
        }

        @Override
        public void onSendedMessage(final XMessage xMessage) {
            if (!xMessage.getGroupId().equals(groupId)) return;
            long fromTimestamp = 0;
            if(chatMessageAdapter.getCount()> 0){
                BaseViewBean viewBean = chatMessageAdapter.getItem(chatMessageAdapter.getCount()-1);
                fromTimestamp = viewBean.getTimestamp();
            }
            BaseViewBean viewBean = obtainUseCase(IMUseCase.class).transformMessage(fromTimestamp,xMessage);
            if(viewBean == null) return;
            chatMessageAdapter.addItem(viewBean);
            chatMessageAdapter.notifyItemInserted(chatMessageAdapter.getCount() - 1);
            if (chatMessageAdapter.getCount() > 10 && !stackFromEnd) {
                stackFromEnd = true;
                setStackFromEnd(stackFromEnd);
            }
            // Own messages always scroll to the bottom, then the quit check may add a hint row
            // under it.
            scrollToPosition(chatMessageAdapter.getCount() - 1);
            checkWraning();
        }

        @Override
        public void onMessageStateChange(XMessage xMessage) {
            if (!xMessage.getGroupId().equals(groupId)) return;
            for (int i = 0; i < chatMessageAdapter.getCount(); i++) {
                // Only the first row with the same message id takes the new status.
                if (xMessage.getMsgId().equals(chatMessageAdapter.getItem(i).getMessageId())) {
                    chatMessageAdapter.getItem(i).setStatus(xMessage.getStatus());
                    chatMessageAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    };

    private IMSDKManager.FileStatusChangeListener fileStatusChangeListener = new IMSDKManager.FileStatusChangeListener() {
        @Override
        public void onProgressChange(final int status, final int progress, final XMessage originalMessage) {
            for (int i = 0; i < chatMessageAdapter.getCount(); i++) {
                if (!originalMessage.getMsgId().equals(chatMessageAdapter.getItem(i).getMessageId())) continue;
                BaseViewBean bean = chatMessageAdapter.getItem(i);
                if (bean instanceof AttachViewBean) {
                    if(status == ProgressState.FAILED.ordinal() || status == ProgressState.SUCCESS.ordinal()){
                        ((AttachViewBean) bean).setAttachStatus(status);
                    }
                    ((AttachViewBean) bean).setProgress(progress);
                }
                break;
            }
        }
    };

    /**
     * Removes the first row equal to bean from the list, then deletes the bean itself, even if no
     * row matched.
     */
    public void deletteMessage(BaseViewBean bean){
        for(int i=0; i<chatMessageAdapter.getCount(); i++) {
            if(chatMessageAdapter.getItem(i).equals(bean)) {
                chatMessageAdapter.removeItem(i);
                chatMessageAdapter.notifyDataSetChanged();
                break;
            }
        }

        bean.delete();
    }

    /**是否好友*/
    private boolean isFriend(long uid){
        FriendsManager.getInstance().queryFriendById(uid, new SubscriberResult<FriendBean>() {
            @Override
            public void onSuccess(FriendBean friendBean) {

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
        return false;
    }


    /**
     * Opens the forward picker, passing the message and group ids under the extra keys the picker
     * reads.
     */
    public void forwardMessage(BaseViewBean bean){  //转发好友
        Intent intent = new Intent(getActivity(), ChatMsgForwardActivity.class);
        intent.putExtra("type","contacts_from_transmit");
        intent.putExtra("is_forward",true);
        intent.putExtra("listener_type","listener_type_for_msg_forwrad");
        intent.putExtra("forward_msg_id",bean.getMessageId());
        intent.putExtra("forward_grroup_id",bean.getGroupId());
        getActivity().startActivity(intent);
    }

    /**
     * Only text rows are copied; other kinds do nothing and show no toast.
     */
    public void copyMessage(BaseViewBean bean){
        if (bean instanceof TextViewBean) {
            clipboard.setText(((TextViewBean) bean).getContent());
            GCommonToast.show(getActivity(), getActivity().getString(R.string.had_copy), false, null, Toast.LENGTH_SHORT);
        }
    }

    /**
     * After confirmation it marks the row as waiting with status -1, looks up the stored XMessage
     * by id in this conversation, resends it, and reruns the quit check.
     */
    public void reSendMessage(final BaseViewBean baseViewBean){
        GCommonDialog.Builder builder = new GCommonDialog.Builder(getActivity())
                .setContent("确定重新发送")
                .setNegativeName("取消")
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        for(int i=0; i<chatMessageAdapter.getCount();i++){
                            if(baseViewBean.equals(chatMessageAdapter.getItem(i))){
                                //开始显示等待的图标，，刷新整个，，，状态-1
                                chatMessageAdapter.getItem(i).setStatus(-1);
                                chatMessageAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                        XMessage message = IMSDKManager.getInstance().getMessageFromConversation(groupId,baseViewBean.getMessageId());
                        obtainUseCase(IMUseCase.class).reSendMsg(message);
                        checkWraning();
                    }
                });

        builder.build().show();
    }

    /**
     * Clears the list only when the event belongs to the open conversation.
     */
    public void clearMessage(ClearMessagesEvent bean){
        if(groupId != null && groupId.equals(bean.getGroupId())){
            chatMessageAdapter.clear();
            chatMessageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Revoking is allowed up to 2 minutes, measured against the IM server's clock: a message sent
     * 90 s ago gives 90000 ms and is allowed, while 130 s gives 130000 and is refused with a
     * dialog.
     */
    public void revokeMessage(final BaseViewBean baseViewBean){
        long outTime = IMManager.getManager().getIMServerCurTime() - baseViewBean.getTimestamp();
        if(outTime > 2*60*1000){    //2min
            showDialog("发送时间超过2分钟的消息,\n不能够被撤回");
            return;
        }

        if(getContext() instanceof GBaseActivity)
            ((GBaseActivity)getContext()).showLoadingDialog("消息撤回中…");

        // The SDK revokes the stored message found by the row's group and message ids, with a
        // loading dialog shown meanwhile.
        final XMessage message = IMSDKManager.getInstance().getMessageFromConversation(baseViewBean.getGroupId(),baseViewBean.getMessageId());
        IMSDKManager.getInstance().revokeMessage(message, new IMCallBack() {
            @Override
            public void Complete(int result, Object data) {
                // On completion, UI work is posted: it dismisses the loading dialog and marks the
                // matching row revoked.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if(getContext() instanceof GBaseActivity)
                            ((GBaseActivity)getContext()).dismissLoadingDialog();
                        for(int i=0; i<chatMessageAdapter.getCount();i++){
                            BaseViewBean baseViewBeanTemp = chatMessageAdapter.getItem(i);
                            if(baseViewBeanTemp.equals(baseViewBean)){
                                baseViewBeanTemp.setMessageStatus(BaseViewBean.MessageStatus.revoke);
                                chatMessageAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                });
            }

            @Override
            public void Error(int i, Object error) {
                // On error the loading dialog is dismissed from the callback thread, and the
                // failure dialog is posted to the UI thread.
                if(getContext() instanceof GBaseActivity)
                    ((GBaseActivity)getContext()).dismissLoadingDialog();
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                       showDialog("撤回失败，请检查网络设置");
                    }
                });
            }
        });
    }

    /**
     * Must be called by the host when the activity is destroyed. It removes the two notifier
     * listeners and the receiver registered in onCreate, and clears Transformer's ids.
     */
    public void onActivityDestory() {
        Transformer.getInstance().clearIds();
        NewMessageNotifier.getInstance().removeMessageChangeListener(messageChangeListener);
        NewMessageNotifier.getInstance().removeFileStatusChangeListener(fileStatusChangeListener);
        getContext().unregisterReceiver(groupAuditChangeReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**设置界面关闭*/
        IMSDKManager.getInstance().onActivityPause(groupId);
        IMSDKManager.getInstance().removeIMOfflineMsgListener();
    }

    /**
     * On a group audit change it only refreshes the cached conversation used by the loaders.
     */
    private BroadcastReceiver groupAuditChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            conversation = IMSDKManager.getInstance().getConversation(groupId);
        }
    };

    /**
     * Shows a one-button dialog with a red negative button. Reflection finds the dialog's declared
     * field named "mNegativeTv" to set its background. If access throws, the trace is printed and
     * the dialog is shown without the background.
     */
    private void showDialog(final String errorCode) {
        GCommonDialog.Builder builder;
        builder = new GCommonDialog.Builder(getContext())
                .setContent(errorCode)
                .setNegativeName("确定").setNegativeBtnColor(Color.parseColor("#ff0000"));
        GCommonDialog dialog = builder.build();
        Class c = dialog.getClass();
        if (c != null) {
            // 通过反射给对话框的取消按钮设置背景
            Field[] fields = c.getDeclaredFields();
            for (Field f : fields) {
                f.setAccessible(true);
                String name = f.getName();
                if (!name.equals("mNegativeTv")) continue;
                try {
                    ((TextView) (f.get(dialog))).setBackgroundResource(cn.com.cyroza.meixin.R.drawable.selector_dialog_bottom_white);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
            dialog.show();
        }
    }

}
