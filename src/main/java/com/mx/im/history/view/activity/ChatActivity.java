/*
 * Hosts one chat screen for a single or group conversation, identified by the IM group id passed
 * in the launching intent. onCreate binds the layout, then creates panel view models and one send
 * or receive view model per message kind, and registers each with the activity's view model
 * manager. That order matters: init and onDestroy later fetch them from the manager by class. init
 * reads the intent and the SDK conversation to settle chat type, seller mode and share target,
 * then configures the message list, title bar and keyboard. onActivityResult turns picker results
 * into IMUseCase send calls using the shared groupId and iChatType, and event-bus callbacks
 * forward clear and emotion events to view models.
 */
package com.mx.im.history.view.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.share.Order;
import cn.com.cyroza.meixin.bean.share.Product;
import cn.com.cyroza.meixin.bean.share.Shop;
import cn.com.cyroza.meixin.bean.share.VisitCard;
import cn.com.cyroza.meixin.logic.location.LocationSearchResult;
import cn.com.cyroza.meixin.zxing.activity.QrCodeParseActivity;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.NewGroupMember;
import com.cyroza.fxbim.ui.adapter.VoicePlayClickListener;
import com.cyroza.im.model.XConversation;
import com.mx.engine.event.EventProxy;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.viewmodel.ViewModelFactory;
import com.mx.im.history.IMModule;
import com.mx.im.history.event.ClearMessagesEvent;
import com.mx.im.history.event.EmotionChangeEvent;
import com.mx.im.history.manager.NewMessageNotifier;
import com.mx.im.history.model.IMUseCase;
import com.mx.im.history.model.Transformer;
import com.mx.im.history.model.bean.AltUser;
import com.mx.im.history.utils.IMUserHelper;
import com.mx.im.history.viewmodel.ChatCommRemindViewModel;
import com.mx.im.history.viewmodel.ChatKeyBoardViewModel;
import com.mx.im.history.viewmodel.ChatNewMessageViewModel;
import com.mx.im.history.viewmodel.ChatRecycleViewModel;
import com.mx.im.history.viewmodel.ChatTitleBarViewModel;
import com.mx.im.history.viewmodel.RecordingViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.CommReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.CommSendViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.EmotionReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.EmotionSendViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.FileReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.FileSendViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.GroupNotifyReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.GroupVisitReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.GroupVisitSendViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.ImageReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.ImageSendViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.LocationReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.LocationSendViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.OrderReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.OrderSendViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.PersonalVisitReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.PersonalVisitSendViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.ProductInfoViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.ShareReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.ShareSendViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.StringViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.TextReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.TextSendViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.TopicReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.TopicSendViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.VideoReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.VideoSendViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.VoiceReceiveViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.VoiceSendViewModel;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.friends.FriendshipBean;
import com.mx.widget.GCommonDialog;
import com.obdelin.imlibrary.IMSDKHelper;
import com.obdelin.imlibrary.IMSDKManager;

import app.databinding.ActivityChatNewFrameBinding;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 聊天页
 */
public class ChatActivity extends QrCodeParseActivity {

    /**
     * The chat type passed as the "chatType" extra; init falls back to CHATTYPE_SINGLE when the
     * extra is absent. The REQ_CODE values below are request codes that onActivityResult switches
     * on.
     */
    public static final int CHATTYPE_SINGLE = 1;//chatType常量(1.单聊 2.群聊)
    public static final int CHATTYPE_GROUP = 2;
    public static final int REQ_CODE_EMOTION = 1;
    public static final int REQ_CODE_GROUP_CARD = 2;
    public static final int REQ_CODE_PERSONAL_CARD = 3;
    public static final int REQ_CODE_VIDEO = 4;
    public static final int REQ_CODE_PHOTO = 5;
    public static final int REQ_CODE_NEW_TOPIC = 6;
    public static final int REQ_CODE_LOCATION = 7;
    public static final int REQ_CODE_TAKE_PIC = 8;
    public static final int REQ_CODE_GROUP_INFO = 9;
    public static final int REQ_CODE_MINE_COLLECT = 10;
    public static final int REQ_CODE_FOR_ALT = 11;

    /**
     * Static, so it is shared across instances and outlives any single activity. The
     * REQ_CODE_TAKE_PIC branch reads it, sends it, and then resets it to null so a later result
     * cannot send the same picture twice.
     */
    public static File bmpFile = null;

    /**
     * Obtained in onCreate before init runs; init and every send path in onActivityResult and the
     * card dialog depend on it being set.
     */
    private IMUseCase useCase;

    /**
     * Reset to 0 by initInternalParams on each init, then overwritten with the conversation's
     * group type when the SDK has a conversation for the group.
     */
    private int gorupType = 0;

    /**
     * 单聊/群聊
     */
    private int iChatType;
    /**
     * For single chats this holds the peer id looked up from the group id; for group chats it is
     * 0.
     */
    private long lChatterId;
    /**
     * Taken from the "imGroupId" extra; init finishes the activity when it is empty, so the rest
     * of init may assume it is non-empty.
     */
    private String groupId;

    // 转发消息参数
    private String forwardGroupId;
    /**
     * Read from the intent together with forwardGroupId on every init.
     */
    private String sForwardMsgId;

    /**
     * Can be an Order, Product or Shop from the "shareTarget" extra, or a Shop that init builds
     * itself; any of these puts the screen into seller mode.
     */
    private Object oShareTarget;//商品或者商铺

    /**
     * @param context
     * @param chatType(1.单聊 2.群聊)
     * @param imGroupId
     * @param msgSeqId 要跳转到的消息序号
     */
    public static void startAndJump(Context context, int chatType, String imGroupId, long msgSeqId) {
        // init reads "msgSeqId"; when it is non-zero and a conversation exists, the list jumps to
        // the matching message.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatType", chatType);
        intent.putExtra("imGroupId", imGroupId);
        intent.putExtra("msgSeqId", msgSeqId);
        context.startActivity(intent);
    }

    public static void start(Context context, int chatType, String imGroupId, int seqId) {
        // Only chatType and imGroupId go into the intent, so init reads msgSeqId as 0 and opens
        // without jumping.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatType", chatType);
        intent.putExtra("imGroupId", imGroupId);
        context.startActivity(intent);
    }

    public static void start(Context context, int chatType, String imGroupId, Serializable shareTarget) {
        // init checks the shareTarget with instanceof against Order, Product and Shop; a value of
        // any other type is still stored and shown as product info, but it does not switch on
        // seller mode.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatType", chatType);
        intent.putExtra("imGroupId", imGroupId);
        intent.putExtra("shareTarget", shareTarget);
        context.startActivity(intent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every panel view model below takes a view from this binding, so the binding has to exist
        // before they are created.
        ActivityChatNewFrameBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_new_frame, null);
        ViewModelFactory viewModelFactory = IMModule.getInstance().getViewModelFactory();

        // 聊天页键盘
        ChatKeyBoardViewModel chatKeyBoardViewModel = viewModelFactory.createViewModel(ChatKeyBoardViewModel.class, this);
        chatKeyBoardViewModel.setChatKeyBoard(binding.chatKeyBoard);
        // Adding each view model to the manager is what lets init, onDestroy and the event
        // handlers retrieve it later with getViewModel(Class).
        getViewModelManager().addViewModel(chatKeyBoardViewModel);

        // 聊天页消息区
        ChatRecycleViewModel chatRecycleViewModel = viewModelFactory.createViewModel(ChatRecycleViewModel.class, this);
        chatRecycleViewModel.setDataBinding(binding.chatRecycle);
        getViewModelManager().addViewModel(chatRecycleViewModel);

        // 聊天页有新消息
        ChatNewMessageViewModel chatNewMessageViewModel = viewModelFactory.createViewModel(ChatNewMessageViewModel.class, this);
        chatNewMessageViewModel.setDataBinding(binding.newMessage);
        getViewModelManager().addViewModel(chatNewMessageViewModel);

        //录音
        RecordingViewModel recordingViewModel = viewModelFactory.createViewModel(RecordingViewModel.class, this);
        recordingViewModel.setDataBinding(binding.recording);
        getViewModelManager().addViewModel(recordingViewModel);

        // 通用提醒
        ChatCommRemindViewModel chatCommRemindViewModel = viewModelFactory.createViewModel(ChatCommRemindViewModel.class, this);
        chatCommRemindViewModel.setDataBinding(binding.commRemind);
        getViewModelManager().addViewModel(chatCommRemindViewModel);

        // 聊天页标题栏
        ChatTitleBarViewModel chatTitleBarViewModel = viewModelFactory.createViewModel(ChatTitleBarViewModel.class, this);
        chatTitleBarViewModel.setTitleBar(binding.titleBar);
        getViewModelManager().addViewModel(chatTitleBarViewModel);

        // 文本
        // 发送
        TextSendViewModel textSendViewModel = viewModelFactory.createViewModel(TextSendViewModel.class, this);
        // The per-message view models receive no binding here; they are only created and
        // registered with the manager.
        getViewModelManager().addViewModel(textSendViewModel);

        // 接收
        TextReceiveViewModel textReceiveViewModel = viewModelFactory.createViewModel(TextReceiveViewModel.class, this);
        getViewModelManager().addViewModel(textReceiveViewModel);

        // 图文（已读，复制，下载，查看等）
        // 接收
        CommReceiveViewModel commReceiveViewModel = viewModelFactory.createViewModel(CommReceiveViewModel.class, this);
        getViewModelManager().addViewModel(commReceiveViewModel);

        // 发送
        CommSendViewModel commSendViewModel = viewModelFactory.createViewModel(CommSendViewModel.class, this);
        getViewModelManager().addViewModel(commSendViewModel);

        // 表情
        // 接收
        EmotionReceiveViewModel emotionReceiveViewModel = viewModelFactory.createViewModel(EmotionReceiveViewModel.class, this);
        getViewModelManager().addViewModel(emotionReceiveViewModel);

        // 发送
        EmotionSendViewModel emotionSendViewModel = viewModelFactory.createViewModel(EmotionSendViewModel.class, this);
        getViewModelManager().addViewModel(emotionSendViewModel);

        // 进退群通知
        // 接收
        GroupNotifyReceiveViewModel groupNotifyReceiveViewModel = viewModelFactory.createViewModel(GroupNotifyReceiveViewModel.class, this);
        getViewModelManager().addViewModel(groupNotifyReceiveViewModel);

        // 群名片
        // 接收
        GroupVisitReceiveViewModel groupVisitReceiveViewModel = viewModelFactory.createViewModel(GroupVisitReceiveViewModel.class, this);
        getViewModelManager().addViewModel(groupVisitReceiveViewModel);

        // 发送
        GroupVisitSendViewModel groupVisitSendViewModel = viewModelFactory.createViewModel(GroupVisitSendViewModel.class, this);
        getViewModelManager().addViewModel(groupVisitSendViewModel);

        // 图片
        // 发送
        ImageSendViewModel imageSendViewModel = viewModelFactory.createViewModel(ImageSendViewModel.class, this);
        getViewModelManager().addViewModel(imageSendViewModel);

        // 接收
        ImageReceiveViewModel imageReceiveViewModel = viewModelFactory.createViewModel(ImageReceiveViewModel.class, this);
        getViewModelManager().addViewModel(imageReceiveViewModel);

        // 定位
        // 接收
        LocationReceiveViewModel locationReceiveViewModel = viewModelFactory.createViewModel(LocationReceiveViewModel.class, this);
        getViewModelManager().addViewModel(locationReceiveViewModel);

        // 发送
        LocationSendViewModel locationSendViewModel = viewModelFactory.createViewModel(LocationSendViewModel.class, this);
        getViewModelManager().addViewModel(locationSendViewModel);

        // 订单
        // 发送
        OrderSendViewModel orderSendViewModel = viewModelFactory.createViewModel(OrderSendViewModel.class, this);
        getViewModelManager().addViewModel(orderSendViewModel);

        // 接收
        OrderReceiveViewModel orderReceiveViewModel = viewModelFactory.createViewModel(OrderReceiveViewModel.class, this);
        getViewModelManager().addViewModel(orderReceiveViewModel);

        // 个人名片
        // 接收
        PersonalVisitReceiveViewModel personalVisitReceiveViewModel = viewModelFactory.createViewModel(PersonalVisitReceiveViewModel.class, this);
        getViewModelManager().addViewModel(personalVisitReceiveViewModel);

        // 发送
        PersonalVisitSendViewModel personalVisitSendViewModel = viewModelFactory.createViewModel(PersonalVisitSendViewModel.class, this);
        getViewModelManager().addViewModel(personalVisitSendViewModel);

        // 分享链接
        // 接收
        ShareReceiveViewModel shareReceiveViewModel = viewModelFactory.createViewModel(ShareReceiveViewModel.class, this);
        getViewModelManager().addViewModel(shareReceiveViewModel);

        // 发送
        ShareSendViewModel shareSendViewModel = viewModelFactory.createViewModel(ShareSendViewModel.class, this);
        getViewModelManager().addViewModel(shareSendViewModel);

        // 话题
        // 接收
        TopicReceiveViewModel topicReceiveViewModel = viewModelFactory.createViewModel(TopicReceiveViewModel.class, this);
        getViewModelManager().addViewModel(topicReceiveViewModel);

        // 发送
        TopicSendViewModel topicSendViewModel = viewModelFactory.createViewModel(TopicSendViewModel.class, this);
        getViewModelManager().addViewModel(topicSendViewModel);

        // 视频
        // 接收
        VideoReceiveViewModel videoReceiveViewModel = viewModelFactory.createViewModel(VideoReceiveViewModel.class, this);
        getViewModelManager().addViewModel(videoReceiveViewModel);

        // 发送
        VideoSendViewModel videoSendViewModel = viewModelFactory.createViewModel(VideoSendViewModel.class, this);
        getViewModelManager().addViewModel(videoSendViewModel);

        // 语音
        // 接收
        VoiceReceiveViewModel voiceReceiveViewModel = viewModelFactory.createViewModel(VoiceReceiveViewModel.class, this);
        getViewModelManager().addViewModel(voiceReceiveViewModel);

        // 发送
        VoiceSendViewModel voiceSendViewModel = viewModelFactory.createViewModel(VoiceSendViewModel.class, this);
        getViewModelManager().addViewModel(voiceSendViewModel);

        // 商品信息
        ProductInfoViewModel productInfoViewModel = viewModelFactory.createViewModel(ProductInfoViewModel.class, this);
        getViewModelManager().addViewModel(productInfoViewModel);

        // Registered with no binding, in the same way as the message item view models around it.
        StringViewModel stringViewModel = viewModelFactory.createViewModel(StringViewModel.class, this);
        getViewModelManager().addViewModel(stringViewModel);

        // 文件
        // 发送
        FileSendViewModel fileSendViewModel = viewModelFactory.createViewModel(FileSendViewModel.class, this);
        getViewModelManager().addViewModel(fileSendViewModel);

        // 接收
        FileReceiveViewModel fileReceiveViewModel = viewModelFactory.createViewModel(FileReceiveViewModel.class, this);
        getViewModelManager().addViewModel(fileReceiveViewModel);

        // 获取聊天页用例
        useCase = IMModule.getInstance().getUserCaseManager().obtainUseCase(IMUseCase.class);

        // Registration happens before init so the @Subscribe handlers are active from the start;
        // onDestroy unregisters.
        EventProxy.getDefault().register(this);

        // 初始化数据
        init();
    }

    /**
     * Runs from both onCreate and onNewIntent, so it first clears chat data and ids left over from
     * the previous conversation, then rebuilds all state from the current intent. It pushes group
     * id, chat type, seller parameters and the title/keyboard modes into view models that must
     * already be registered.
     */
    private void init() {
        // 进入方法时，清空会话数据
        IMSDKManager.getInstance().clearChatData();
        // 新消息提醒初始化
        NewMessageNotifier.getInstance().initMessageListener();
        // Id state held by the transformer is cleared so nothing from a previously opened
        // conversation carries over.
        Transformer.getInstance().clearIds();
        // 初始化内部参数
        initInternalParams();

        // After onNewIntent this is the new intent, because setIntent runs before init.
        Intent intent = getIntent();
        groupId = intent.getStringExtra("imGroupId");

        if (TextUtils.isEmpty(groupId)) {
            // finish() does not stop this method, so the return is what keeps the remaining setup
            // from running with an empty group id.
            finish();
            return;
        }
        iChatType = intent.getIntExtra("chatType", CHATTYPE_SINGLE);
        // 转发消息参数
        forwardGroupId = intent.getStringExtra("forward_grroup_id");
        sForwardMsgId = intent.getStringExtra("forward_msg_id");
        oShareTarget = intent.getSerializableExtra("shareTarget");
        // The local chatterId mirrors lChatterId and is used for the rest of init.
        long chatterId;
        if (iChatType == CHATTYPE_SINGLE) {
            lChatterId = chatterId = IMSDKManager.getInstance().getChatterId(groupId);
        } else {
            lChatterId = chatterId = 0L;
        }

        // An existing conversation overrides the intent's chat type with its group type, so the
        // "chatType" extra only matters when the SDK has no conversation. For example, an intent
        // carrying 1 for a conversation whose group type is 2 is treated as a group chat.
        XConversation conversation = IMSDKManager.getInstance().getConversation(groupId);
        if (conversation != null) {
            gorupType = conversation.getGroupType();
            iChatType = conversation.getGroupType();
        }

        // The friendship lookup runs only for single chats whose peer id is neither of the two
        // literal values. The callback marks the conversation member status JoinIn for a friend
        // and Quit otherwise; errors and failures do nothing, so the status stays as it was.
        if (iChatType==CHATTYPE_SINGLE&&chatterId != 9999999999L && chatterId != 9999999997L) {
               //获取好友状态
                FriendsManager.getInstance().getFriendship(chatterId, new SubscriberResult<FriendshipBean.Friendship>() {
                    @Override
                    public void onSuccess(FriendshipBean.Friendship friendship) {
                        if (friendship != null && friendship.isFriend) {
                            //恢复讨论状态
                            IMSDKManager.getInstance().conversationGroupQuit(groupId, IMSDKHelper.MemberStatus.JoinIn, IMSDKHelper.SelfAction.Passivity);
                        } else {
                            //退出讨论状态
                            IMSDKManager.getInstance().conversationGroupQuit(groupId, IMSDKHelper.MemberStatus.Quit, IMSDKHelper.SelfAction.Passivity);
                        }
                    }

                    @Override
                    public void onError(int code, String errorMessage) {

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
            
        }

        // Deriving the shop id from the share target: Order carries its shop id as a string and is
        // parsed, Product gives a long directly, and Shop's string id goes through Long.valueOf.
        long shopId = 0;
        boolean isSeller = false;
        if (oShareTarget instanceof Order) {
            shopId = Long.parseLong(((Order) oShareTarget).getShopId());
            isSeller = true;
        } else if (oShareTarget instanceof Product) {
            shopId = ((Product) oShareTarget).getShopId();
            isSeller = true;
        } else if (oShareTarget instanceof Shop) {
            shopId = Long.valueOf(((Shop) oShareTarget).getId());
            isSeller = true;
        } else if (chatterId == Long.parseLong("9999999997")) {
            shopId = IMSDKManager.getInstance().getShopId(groupId);
            Shop shop = new Shop();
            shop.setId(String.valueOf(shopId));
            oShareTarget = shop;
            isSeller = true;
        }

        // Called in every case; oShareTarget may be null here when nothing was shared.
        useCase.setSellerParams(oShareTarget);

        // The banner appears only when the unread count exceeds 9, and it shows maxSeq minus
        // readSeq. For example, maxSeq 120 and readSeq 100 show 20. Otherwise it is dismissed,
        // which also hides a banner left over from an earlier intent.
        if (conversation != null && IMSDKManager.getInstance().getUnReadCount(groupId) > 9) {
            getViewModelManager().getViewModel(ChatNewMessageViewModel.class).show((int) (conversation.getMaxSeq() - conversation.getReadSeq()));
        } else {
            getViewModelManager().getViewModel(ChatNewMessageViewModel.class).dismiss();
        }

        // 0 is the default and means no jump.
        long seqId = intent.getLongExtra("msgSeqId", 0);

        IMSDKManager.getInstance().onActivityCreate(groupId);

        ChatRecycleViewModel chatRecycleViewModel = getViewModelManager().getViewModel(ChatRecycleViewModel.class);
        chatRecycleViewModel.setGroupId(groupId);
        // 设置会话类型
        chatRecycleViewModel.setChatType(iChatType);
        //跳转查找信息
        if (seqId != 0L && conversation != null) {
            // The position counts back from the newest message. For example, with maxSeq 120, a
            // seqId of 120 gives position 1 and a seqId of 111 gives position 10.
            int position = (int) (conversation.getMaxSeq() - seqId + 1);
            chatRecycleViewModel.jumpToMsg(position);
        }

        // 如果是分享的商品或者商铺，则显示底部商品/商铺信息区域
        if (oShareTarget != null) {
            chatRecycleViewModel.setProductInfo(oShareTarget);
        }

        // 标题栏
        ChatTitleBarViewModel chatTitleBarViewModel = getViewModelManager().getViewModel(ChatTitleBarViewModel.class);
        // Mode priority: group chat first, then a peer that IMUserHelper reports as a magic user
        // (customer service), then seller mode when a share target set isSeller, and otherwise a
        // plain single chat.
        ChatTitleBarViewModel.ChatMode mode;
        if (iChatType == CHATTYPE_GROUP) {
            // 群聊
            mode = ChatTitleBarViewModel.ChatMode.group;
        } else {
            if (IMUserHelper.isMagicUser(chatterId)) {
                // 客服
                mode = ChatTitleBarViewModel.ChatMode.customerService;
            } else {
                // 单聊
                if (isSeller) {
                    // 商家
                    mode = ChatTitleBarViewModel.ChatMode.seller;
                } else {
                    mode = ChatTitleBarViewModel.ChatMode.single;
                }
            }
        }
        // Seller mode also passes the shop id derived above, so a customer-service peer with a
        // share target still uses this overload.
        if (isSeller) {
            chatTitleBarViewModel.setModeAndId(mode, groupId, shopId);
        } else {
            chatTitleBarViewModel.setModeAndId(mode, groupId);
        }


        // 键盘
        ChatKeyBoardViewModel chatKeyBoardViewModel = getViewModelManager().getViewModel(ChatKeyBoardViewModel.class);
        chatKeyBoardViewModel.setGroupId(groupId);
        // Seller and customer-service chats both get the seller keyboard layout; every other chat
        // gets the simple layout.
        chatKeyBoardViewModel.setChatType(iChatType, isSeller ||
                        mode == ChatTitleBarViewModel.ChatMode.customerService ?
                ChatKeyBoardViewModel.CHAT_MODE_SELLER :
                ChatKeyBoardViewModel.CHAT_MODE_SIMPLE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() inside init would still return the original launch intent
        // and reload the old conversation.
        setIntent(intent);
        // Re-runs setup on the existing view models rather than creating new ones.
        init();
    }

    /**
     * Resets per-conversation fields before init reads the new intent.
     */
    private void initInternalParams() {
        gorupType = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are handled when data exists, and for photo capture and group info even without
        // data. Those two depend only on bmpFile and resultCode.
        if (data != null || requestCode == REQ_CODE_TAKE_PIC || requestCode == REQ_CODE_GROUP_INFO) {
            switch (requestCode) {
                case REQ_CODE_GROUP_CARD: {
                    //IM群名片
                    VisitCard groupVisitCard = (VisitCard) data.getSerializableExtra("visit_card_info");
                    if (null != groupVisitCard) {
                        // The prompt is built by joining the send label, the card's name, and the
                        // to-current-chat suffix from the string resources.
                        String sContent = getResources().getString(com.mx.pay.R.string.button_send) + groupVisitCard.getName() +
                                getResources().getString(com.mx.pay.R.string.visit_card_to_current);
                        // VisitCardType tells the send call whether this is a group card or a
                        // personal card.
                        showVisitCardDialog(groupVisitCard, VisitCardType.GROUP, sContent);
                    }
                    break;
                }
                case REQ_CODE_PERSONAL_CARD: {
                    // IM好友名片
                    VisitCard personalVisitCard = (VisitCard) data.getSerializableExtra("visit_card_info");
                    if (null != personalVisitCard) {
                        String sContent = getResources().getString(com.mx.pay.R.string.button_send) + personalVisitCard.getName() +
                                getResources().getString(com.mx.pay.R.string.visit_card_to_current);
                        showVisitCardDialog(personalVisitCard, VisitCardType.PERSONAL, sContent);
                    }
                    break;
                }
                case REQ_CODE_VIDEO:
                    // 小视频
                    Uri uri = data.getParcelableExtra("uri");
                    int resultLen = data.getIntExtra("len", 0);
                    String filusNme = data.getStringExtra("fileName");
                    String filePath = data.getStringExtra("filePath");
                    String thumbPath = data.getStringExtra("thumbPath");
                    if (uri != null) {
                        useCase.sendVideoByUrl(groupId, iChatType, uri, resultLen, filusNme, filePath, thumbPath);
                    }
                    break;
                case REQ_CODE_LOCATION:
                    // 直接定位
                    LocationSearchResult resultBean = (LocationSearchResult) data.getSerializableExtra("locationResult");
                    if (resultBean != null) {
                        useCase.sendLocationMsg(groupId, iChatType, resultBean.mapScreenShopPath, String.valueOf(resultBean.latitude), String.valueOf(resultBean.longitude), resultBean.name);
                    } else {
                        GCommonToast.show(this, getResources().getString(com.mx.pay.R.string.can_not_get_location), false, null, Toast.LENGTH_SHORT);
                    }
                    break;
                case REQ_CODE_TAKE_PIC: {
                    // Requires both a captured file and RESULT_OK. The file is sent as a one-item
                    // list that is not marked original, and the path is passed to the media
                    // scanner. The static reference is then cleared.
                    if (bmpFile != null && resultCode == RESULT_OK) {
                        List<String> imageList = new ArrayList<>();
                        imageList.add(bmpFile.getAbsolutePath());
                        useCase.sendPicMsg(groupId, iChatType, imageList, false);
                        MediaScannerConnection.scanFile(this,
                                new String[]{bmpFile.getAbsolutePath()}, null, null);
                        bmpFile = null;
                    }
                    break;
                }
                case REQ_CODE_GROUP_INFO:
                    // A RESULT_OK from the group info screen closes the chat.
                    if (resultCode == RESULT_OK) {
                        finish();
                    }
                    break;
                case REQ_CODE_MINE_COLLECT:
                    if (null != data) {
                        // The collected item is forwarded to the use case as a Serializable
                        // without being inspected here.
                        Serializable serializable = data.getSerializableExtra("address_info");
                        useCase.sendCollectionMsg(groupId, iChatType, serializable);
                    }
                    break;
                // Topic and emotion results are accepted here but need no action.
                case REQ_CODE_NEW_TOPIC:
                    break;
                case REQ_CODE_EMOTION:
                    break;
                case 69: {
                    // 图片选择结果
                    if (data != null) {
                        // The selected image paths come from "outputList" and the original-quality
                        // flag from "isOriginalImage"; nothing is sent when the list is null.
                        boolean isOriginalImage = data.getBooleanExtra("isOriginalImage", false);
                        ArrayList<String> imageList = data.getStringArrayListExtra("outputList");
                        if (imageList != null) {
                            useCase.sendPicMsg(groupId, iChatType, imageList, isOriginalImage);
                        }
                    }
                    break;
                }
                case REQ_CODE_FOR_ALT:
                    // An AltUser is built only when the "at_user" member is present.
                    NewGroupMember target = data.getParcelableExtra("at_user");
                    if (target != null) {
                        new AltUser(target);
                    }
                    break;
            }
        }
    }

    /**
     * Passed through to useCase.sendVisitCard so it can tell a personal card from a group card.
     */
    public enum VisitCardType {
        PERSONAL,
        GROUP
    }

    /**
     * Sending happens only from the positive button; the callback reads groupId and iChatType at
     * click time, which are the current conversation's values.
     */
    private void showVisitCardDialog(VisitCard visitCard, VisitCardType type, String sContent) {
        final GCommonDialog dialog = new GCommonDialog.Builder(this)
                .setContent(sContent)
                .setNegativeName("取消")
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        useCase.sendVisitCard(groupId, iChatType, visitCard, type);
                    }
                }).build();
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any voice message that is playing, so audio does not continue once the chat leaves
        // the foreground.
        VoicePlayClickListener.stop();
    }

    @Override
    protected void onResume() {
        // The shared flag is reset before finishing, so it closes only one chat screen.
        // super.onResume still runs afterward, as the Android lifecycle requires.
        if (AppShare.get("refresh_chat_activity", false)) {
            AppShare.set("refresh_chat_activity", false);
            finish();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These three view models are told about the destroy explicitly, and the event-bus
        // registration from onCreate is removed after them.
        getViewModelManager().getViewModel(ChatRecycleViewModel.class).onActivityDestory();
        getViewModelManager().getViewModel(ChatKeyBoardViewModel.class).onActivityDestory();
        getViewModelManager().getViewModel(ChatTitleBarViewModel.class).onActivityDestory();
        EventProxy.getDefault().unregister(this);
    }

    /**
     * 当清空消息订阅时做的事
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearMessagesEvent(ClearMessagesEvent event) {
        // Delivered on the main thread, so the message list can update its views directly.
        getViewModelManager().getViewModel(ChatRecycleViewModel.class).clearMessage(event);
    }

    /**
     * 更新表情数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmotionChange(EmotionChangeEvent event) {
        // Delivered on the main thread; the keyboard view model reloads its emotion panel from the
        // event.
        getViewModelManager().getViewModel(ChatKeyBoardViewModel.class).loadEmotion(event);
    }
}
