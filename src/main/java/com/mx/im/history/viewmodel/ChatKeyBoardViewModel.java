/*
 * Drives the chat screen's bottom input bar: it sends typed text with @-mention spans, records
 * press-and-hold voice messages, inserts or sends emoticons, opens the "+" panel actions and saves
 * or restores drafts. setChatKeyBoard must run before setChatType, because setChatType calls
 * initChatKeyBoard, which wires every listener onto the stored chatKeyBoard. The onAltUser flag
 * links the "@" TextWatcher, addAltUser and onResume, so that coming back from the member picker
 * keeps the current text instead of loading the draft. Voice recording shares the wake lock,
 * fVoiceY and VoiceStatusHandler between the touch listener and the handler's messages. Two
 * broadcast receivers are registered in onCreate and stay registered until onActivityDestory.
 */
package com.mx.im.history.viewmodel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.logic.location.view.LocationSelectActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MineFavoritesActivity;
import cn.com.cyroza.meixin.utils.ChatPreViewUtils;
import cn.com.cyroza.meixin.utils.DensityUtils;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.NewGroupMember;
import com.cyroza.fxbim.selectpic.view.ImageSelectorActivity;
import com.cyroza.fxbim.ui.activity.FaceManageActivity;
import com.cyroza.fxbim.ui.activity.RecorderVideoActivity;
import com.cyroza.fxbim.ui.adapter.VoicePlayClickListener;
import com.cyroza.fxbim.utils.CommonUtils;
import com.cyroza.fxbim.utils.FaceManager;
import com.cyroza.im.model.XConversation;
import com.cyroza.im.model.XMessage;
import com.mx.velrivex.legacy.view.ui.activity.GroupMemberListActivity;
import com.mx.framework.view.BaseActivity;
import com.mx.framework.viewmodel.ViewModel;
import com.mx.im.history.event.EmotionChangeEvent;
import com.mx.im.history.model.IMUseCase;
import com.mx.im.history.model.bean.AltUser;
import com.mx.im.history.model.db.OriginalImage;
import com.mx.im.history.model.db.User;
import com.mx.im.history.utils.MVoiceRecorder;
import com.mx.im.history.view.activity.ChatActivity;
import com.mx.im.history.view.widget.ChatKeyBoard;
import com.mx.im.history.view.widget.SimpleAppsViewPagerAdapter;
import com.mx.im.history.view.widget.keyboardutils.EmotionsHelper;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.mx.im.history.view.widget.keyboardutils.SimpleAppsGridView;
import com.mx.im.history.view.widget.listener.OnKeyBoardAppsClickListener;
import com.mx.im.history.viewmodel.viewbean.AppBean;
import com.mx.im.view.activity.FileSelectorActivity;
import com.mx.pay.R;
import com.mx.router.Router;
import com.mx.pelrivio.legacy.view.actvity.UserLinkmanActivity;
import com.mx.widget.GCommonDialog;
import com.sj.emoji.EmojiBean;
import com.obdelin.imlibrary.IMSDKManager;

import app.databinding.ImViewKeyboardXhsBinding;

import sj.keyboard.interfaces.EmoticonClickListener;

import io.realm.Realm;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.cyroza.widget.ChatDraweeImageView;
import org.cyroza.widget.viewpagerindicator.CirclePageIndicator;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.widget.FuncLayout;

/**
 * Description: 聊天 底部键盘的ViewModel
 */

public class ChatKeyBoardViewModel extends ViewModel implements FuncLayout.OnFuncKeyBoardListener, Observable {

    /**
     * Compared with actionType in the common emoticon listener; only this value makes a click
     * insert text into the input, and other action types are ignored there.
     */
    public static int EMOTICON_CLICK_TEXT = 1;//表情
    public static int EMOTICON_CLICK_BIGIMAGE = 2;//大表情
    private ChatKeyBoard chatKeyBoard;
    /**
     * Only CHAT_MODE_SELLER selects the four-item seller grid; any other chatMode value gets the
     * two-page simple menu.
     */
    public static int CHAT_MODE_SIMPLE = 1;
    public static int CHAT_MODE_SELLER = 2;
    private String groupId;
    private int chatType;
    private int chatMode;
    /**
     * Set to true when a lone "@" opens the member picker and reset at the end of every onResume;
     * while true, addAltUser removes the typed "@" and onResume skips restoring the draft.
     */
    private boolean onAltUser = false;
    /**
     * Set just before onResume writes a restored draft into the input, so the TextWatcher does not
     * treat an "@" inside the draft as a new mention; the next onTextChanged clears it.
     */
    private boolean isDraft = false;

    /**
     * Created in initChatKeyBoard and held only between a successful press on the voice button and
     * the end of that recording (release, cancel, start failure or timeout); every release path
     * checks isHeld first.
     */
    private PowerManager.WakeLock wakeLock;
    private VoiceStatusHandler voiceHandler;
    private MVoiceRecorder voiceRecorder;
    /**
     * Y of the latest touch event on the voice button, relative to the button; the handler reads
     * it to decide whether to show a level frame.
     */
    private float fVoiceY;
    private ImViewKeyboardXhsBinding binding;
    private PageSetAdapter pageSetAdapter;

    /**
     * Rebuilds the emoticon toolbar and page adapter whenever a "load_face" broadcast arrives, so
     * the emoticon sets are refreshed without reopening the chat.
     */
    private BroadcastReceiver loadFaceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initEmotionToolBar();
        }
    };

    /**
     * Takes the "filePaths" string list from an "action_send_file" broadcast and sends it as file
     * messages to the current chat.
     */
    private BroadcastReceiver sendFileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<String> paths = intent.getStringArrayListExtra("filePaths");
            sendAttach(paths);
        }
    };

    /**
     * Must be called after setChatKeyBoard, since initChatKeyBoard uses chatKeyBoard right away;
     * the chatMode set here chooses which "+" menu is built.
     */
    public void setChatType(int chatType, int chatMode) {
        this.chatType = chatType;
        this.chatMode = chatMode;
        initChatKeyBoard();
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both receivers are tied to the activity and are unregistered only in onActivityDestory,
        // so that method has to be called to pair with these registrations.
        getActivity().registerReceiver(loadFaceReceiver, new IntentFilter("load_face"));
        getActivity().registerReceiver(sendFileReceiver, new IntentFilter("action_send_file"));
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Keeps the binding and takes the ChatKeyBoard from it; every later method reaches the input,
     * buttons and panels through this field.
     */
    public void setChatKeyBoard(ImViewKeyboardXhsBinding binding) {
        this.binding = binding;
        chatKeyBoard = binding.chatKeyBoard;
    }

    /**
     * Creates the wake lock and voice handler, installs the emoticon adapter, input filter, "+"
     * panel, TextWatcher, send, backspace and voice-button listeners, then creates the recorder
     * with the handler it will post to.
     */
    protected void initChatKeyBoard() {
        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        // A dim-screen wake lock keeps the screen from switching off while the user holds the
        // voice button.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "meixin");
        voiceHandler = new VoiceStatusHandler();
        initEmotionToolBar();
        chatKeyBoard.getEtChat().addEmoticonFilter(new GomeSystemEmotionFilter());
        chatKeyBoard.addOnFuncKeyBoardListener(this);
        //初始化菜单
        View viewFunc = getFuncViewByType(chatMode == CHAT_MODE_SELLER ? SimpleAppsGridView.APP_MODE_SELLER
                : SimpleAppsGridView.APP_MODE_SIMPLE);
        // The panel comes from getFuncViewByType: a paged grid of nine actions in simple mode, or
        // one grid of four in seller mode.
        chatKeyBoard.addFuncView(viewFunc);
        chatKeyBoard.getEtChat().addTextChangedListener(getTextWatcher());
        chatKeyBoard.getBtnSend().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the trimmed copy is tested for emptiness; the text is sent untrimmed, so
                // leading and trailing spaces stay in the message.
                String strSend = chatKeyBoard.getEtChat().getText().toString();
                if (TextUtils.isEmpty(strSend.trim())) {
                    GCommonToast.show(getContext(), "不能发送空白消息");
                } else {
                    List<AltUser> altUsers = null;
                    // chatType 2 is the type in which typing "@" opens the group member list, so
                    // only there are the mention spans collected and passed to sendTextMsg; other
                    // chat types pass null.
                    if (chatType == 2) {
                        altUsers = getAltUsers();
                    }
                    obtainUseCase(IMUseCase.class).sendTextMsg(groupId, strSend, chatType, altUsers);
                    // Clearing the input after the send call hands off the text also removes any
                    // mention spans, so they are not sent again.
                    chatKeyBoard.getEtChat().setText("");
                }
            }
        });
        chatKeyBoard.getEtChat().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Backspace removes a whole mention in one press when the cursor sits right at the
                // end of its span; e.g. with a span over 3..8 and the cursor at 8, characters 3..8
                // are deleted and the cursor moves to 8 - 5 = 3.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {// 监听退格键
                        Editable edit = chatKeyBoard.getEtChat().getText();
                        int curPos = chatKeyBoard.getEtChat().getSelectionEnd();
                        AltUser span[] = edit.getSpans(0, curPos, AltUser.class);
                        if (span != null && span.length > 0) {
                            for (AltUser span2 : span) {
                                if (edit.getSpanEnd(span2) == curPos) {
                                    chatKeyBoard.getEtChat().getText().delete(edit.getSpanStart(span2),
                                            edit.getSpanEnd(span2));
                                    chatKeyBoard.getEtChat().getText().removeSpan(span2);
                                    chatKeyBoard.getEtChat().setSelection(
                                            curPos - span2.length() > 0 ? curPos - span2.length() : 0);
                                    // Returning true consumes the key, so the EditText does not
                                    // also delete one more character.
                                    return true;
                                }
                            }
                        }

                    }
                }
                // Any other key, or a backspace not at a span end, falls through to the EditText's
                // normal handling.
                return false;
            }
        });
        chatKeyBoard.getBtnVoice().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stored on every event, including down, so the handler's frame updates always see
                // where the finger last was.
                fVoiceY = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A repeated down while the button is already pressed is swallowed, so a
                        // second recording does not start.
                        if (v.isPressed()) {
                            return true;
                        }
                        // Without external storage no recording is started; returning false ends
                        // handling of this gesture.
                        if (!CommonUtils.isExitsSdcard()) {
                            GCommonToast.show(getActivity(), getActivity().getString(R.string.Send_voice_need_sdcard_support), false, null, Toast.LENGTH_SHORT);
                            return false;
                        }
                        try {
                            v.setPressed(true);
                            // The lock is taken before recording starts; if anything in this block
                            // throws, the catch undoes each step in turn (pressed state, lock,
                            // partial recording, recording UI) and shows a permission dialog.
                            wakeLock.acquire();
                            // Any voice message that is playing is stopped first, so playback and
                            // recording do not overlap.
                            if (VoicePlayClickListener.isPlaying) {
                                VoicePlayClickListener.currentPlayListener.stopPlayVoice();
                            }
                            getViewModel(RecordingViewModel.class).recording();
                            voiceRecorder.startRecording(getActivity().getApplicationContext(), groupId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            v.setPressed(false);
                            if (wakeLock.isHeld()) {
                                wakeLock.release();
                            }
                            if (voiceRecorder != null) {
                                voiceRecorder.discardRecording();
                            }
                            getViewModel(RecordingViewModel.class).stopRecording();
                            new GCommonDialog.Builder(getContext()).setContent("录音失败，请检查权限设置")
                                    .setPositiveName("确定")
                                    .build()
                                    .show();
                            return true;
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE: {
                        try {
                            // A negative Y means the finger has slid above the top edge of the
                            // button, which switches the indicator to the cancel image via message
                            // 51; moving back sends message 0, which shows the first level frame.
                            if (event.getY() < 0) {
                                getViewModel(RecordingViewModel.class).moveDown();

                                Message obtainMessage = voiceHandler.obtainMessage();
                                obtainMessage.what = VoiceStatusHandler.MsgRecordCancel;
                                voiceHandler.sendMessage(obtainMessage);
                            } else {
                                getViewModel(RecordingViewModel.class).moveUp();
                                Message obtainMessage = voiceHandler.obtainMessage();
                                obtainMessage.what = 0;
                                voiceHandler.sendMessage(obtainMessage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        getViewModel(RecordingViewModel.class).stopRecording();
                        if (wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                        // Releasing above the button discards the recording; releasing on or below
                        // it stops the recorder and acts on the length it returns.
                        if (event.getY() < 0) {
                            voiceRecorder.discardRecording();

                        } else {
                            // 发送语音消息
                            try {
                                int length = voiceRecorder.stopRecoding();
                                // A positive length is sent as a voice message; exactly -1011
                                // shows the permission dialog; zero or any other negative value
                                // shows the "too short" toast.
                                if (length > 0) {

                                    obtainUseCase(IMUseCase.class).sendVoice(groupId, chatType, voiceRecorder.getVoiceFilePath(), voiceRecorder.getVoiceFileName(), length);
                                } else if (length == -1011) {
                                    new GCommonDialog.Builder(getContext()).setContent("录音失败，请检查权限设置")
                                            .setPositiveName("确定")
                                            .build()
                                            .show();
                                } else {

                                    GCommonToast.show(getActivity(), getActivity().getString(R.string.The_recording_time_is_too_short), false, null, Toast.LENGTH_SHORT);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                        return true;
                    // A cancelled gesture is cleaned up like a failed start but without the
                    // dialog: pressed state off, lock released, recording UI stopped and audio
                    // discarded.
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        if (wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                        getViewModel(RecordingViewModel.class).stopRecording();
                        if (voiceRecorder != null) {
                            voiceRecorder.discardRecording();
                        }
                        return true;
                    // Any other action also stops the recording UI and discards audio, but returns
                    // false so the event is not consumed.
                    default:

                        getViewModel(RecordingViewModel.class).stopRecording();
                        if (voiceRecorder != null) {
                            voiceRecorder.discardRecording();
                        }

                        return false;
                }
            }
        });
        chatKeyBoard.setMultimediaBtnClickListener(new ChatKeyBoard.MultimediaBtnClickListener() {
            @Override
            public void onMultimediaBtnClick() {
                // The screenshot check runs 100 ms after the multimedia button is tapped rather
                // than inside the click itself.
                chatKeyBoard.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPopupWindow();

                    }
                }, 100);
            }
        });
        // The recorder is created after the touch listener is installed; this is safe because the
        // listener reads voiceRecorder only when a touch arrives. It receives the handler it is
        // given to post messages to.
        voiceRecorder = new MVoiceRecorder(voiceHandler);
        getContext().getResources().getDrawable(cn.com.cyroza.meixin.R.drawable.im_system_emotion_logo);
    }

    /**
     * 输入框的TextWatcher：群聊中输入单个"@"时打开成员选择
     */
    public TextWatcher getTextWatcher() {
        // Only onTextChanged does work; the other two callbacks are empty.
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // typing a single "@" in a group chat opens the member picker
                if ((chatType == 2) && count > before && !isDraft) {
                    String text = s.subSequence(start, start + 1).toString();
                    if ((count - before == 1) && "@".equals(text)) {
                        onAltUser = true;
                        hideKeyBoard();
                        onAltUser();
                    }
                }
                // Cleared after every change, so only the first change after a draft is restored
                // is ignored.
                isDraft = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * Returns a new filter on each call; nothing is shared between callers.
     */
    public GomeSystemEmotionFilter getGomeSystemEmotionFilter() {
        return new GomeSystemEmotionFilter();
    }

    /**
     * "+"面板：按聊天模式生成的功能菜单
     */
    public View getSimpleAppsGridView() {
        // Makes the same mode choice as initChatKeyBoard, but builds a new view with a new click
        // listener on every call.
        return getFuncViewByType(chatMode == CHAT_MODE_SELLER ? SimpleAppsGridView.APP_MODE_SELLER
                : SimpleAppsGridView.APP_MODE_SIMPLE);
    }

    // 键盘的绑定方法，由DataBindingComponent提供的实例调用，只作用于传入的键盘
    public void addFuncView(ChatKeyBoard chatKeyBoard, View funcView) {
        if (funcView != null) {
            chatKeyBoard.addFuncView(funcView);
        }
    }

    /**
     * A null watcher is ignored; otherwise it is added on top of any watchers the input already
     * has.
     */
    public void chatKeyBoardListener(ChatKeyBoard chatKeyBoard, TextWatcher textWatcher) {
        if (textWatcher != null) {
            chatKeyBoard.getEtChat().addTextChangedListener(textWatcher);
        }
    }

    public void addEmoticonFilter(ChatKeyBoard chatKeyBoard, GomeSystemEmotionFilter emotionFilter) {
        if (emotionFilter != null) {
            chatKeyBoard.getEtChat().addEmoticonFilter(emotionFilter);
        }
    }

    /**
     * Registers the given view model as that keyboard's panel listener, so OnFuncPop and
     * OnFuncClose reach it; null is ignored.
     */
    public void OnFuncKeyBoardListener(ChatKeyBoard chatKeyBoard, ChatKeyBoardViewModel listener) {
        if (listener != null) {
            chatKeyBoard.addOnFuncKeyBoardListener(listener);
        }
    }

    /**
     * Builds the adapter with a text listener bound to this keyboard's own input; unlike
     * initEmotionToolBar, it does not store the adapter in pageSetAdapter.
     */
    public void setPageSetAdapter(ChatKeyBoard chatKeyBoard, EmoticonClickListener customEmoticonClickListener) {
        chatKeyBoard.setAdapter(EmotionsHelper.getPageSetAdapter(getCommonEmoticonClickListener(chatKeyBoard.getEtChat()),
                customEmoticonClickListener));
    }

    /**
     * Created lazily on the first callback registration; the two synchronized methods guard its
     * creation and updates.
     */
    private transient PropertyChangeRegistry propertyCallbacks;

    @Override
    public synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (propertyCallbacks == null) {
            propertyCallbacks = new PropertyChangeRegistry();
        }
        propertyCallbacks.add(callback);
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (propertyCallbacks != null) {
            propertyCallbacks.remove(callback);
        }
    }

    /**
     * Both modes share one listener that maps an AppBean id to an action, so the ids given to
     * AppBean must match the switch cases. Simple mode puts ids 1–8 on a first grid page and id 9
     * on a second, inside a ViewPager with a circle indicator; seller mode returns a single grid
     * with ids 1–4.
     */
    private View getFuncViewByType(final int type) {
        View viewFunc = null;
        OnKeyBoardAppsClickListener listener = new OnKeyBoardAppsClickListener() {
            @Override
            public void onAppClick(int id) {
                // Ids outside 1–9 do nothing; id 9 opens the file picker without recording a
                // statistic.
                switch (id) {
                    case 1:
                        statisticMessage("paizhao");
                        selectPicFromLocal();
                        break;
                    case 2:
                        statisticMessage("zhaopian");
                        takePicture();
                        break;
                    case 3:
                        statisticMessage("yuyin");
                        // The recorded video is returned to the activity under REQ_CODE_VIDEO, not
                        // to this view model.
                        RecorderVideoActivity.startForResult(groupId, getActivity(), ChatActivity.REQ_CODE_VIDEO);
                        break;
                    case 4:
                        statisticMessage("fjbq");
                        getActivity().startActivity(new Intent(getActivity(), FaceManageActivity.class));
                        break;
                    case 5:
                        statisticMessage("mingpian");
                        selectVisitCard();
                        break;
                    case 6:
                        statisticMessage("qzmp");
                        selectGroupVisitCard();
                        break;
                    case 7:
                        statisticMessage("dingwei");
                        Intent intent = new Intent("my_location");
                        intent.setClass(getActivity(), LocationSelectActivity.class);
                        startActivityForResult(intent, ChatActivity.REQ_CODE_LOCATION);
                        break;
                    case 8:
                        statisticMessage("shoucang");
                        // Reuses the intent variable declared in case 7, which Java allows because
                        // all cases share one switch scope.
                        intent = new Intent(getActivity(), MineFavoritesActivity.class);
                        intent.putExtra("favorite_source_type", "from_topic_select");
                        startActivityForResult(intent, ChatActivity.REQ_CODE_MINE_COLLECT);
                        break;
                    case 9:
                        FileSelectorActivity.start(getActivity(), groupId, chatType);
                        break;
                }
            }
        };
        // In simple mode the menu is split into two lists, one per pager page: eight items on the
        // first and the file item on the second.
        if (type == SimpleAppsGridView.APP_MODE_SIMPLE) {
            ArrayList<AppBean> apps = new ArrayList<>();
            ArrayList<AppBean> apps2 = new ArrayList<>();
            apps.add(new AppBean(1, cn.com.cyroza.meixin.R.drawable.chat_image_selector, "图片"));
            apps.add(new AppBean(2, cn.com.cyroza.meixin.R.drawable.chat_take_picture_selector, "拍照"));
            apps.add(new AppBean(3, cn.com.cyroza.meixin.R.drawable.chat_video_selector, "视频"));
            apps.add(new AppBean(4, cn.com.cyroza.meixin.R.drawable.chat_send_face_selector, "表情"));
            apps.add(new AppBean(5, cn.com.cyroza.meixin.R.drawable.chat_card_selector, "个人名片"));
            apps.add(new AppBean(6, cn.com.cyroza.meixin.R.drawable.chat_group_card_selector, "圈子名片"));
            apps.add(new AppBean(7, cn.com.cyroza.meixin.R.drawable.chat_location_selector, "定位"));
            apps.add(new AppBean(8, cn.com.cyroza.meixin.R.drawable.chat_collect_selector, "我的收藏"));
            apps2.add(new AppBean(9, cn.com.cyroza.meixin.R.drawable.chat_file_selector, "文件"));
            SimpleAppsGridView gridView1 = new SimpleAppsGridView(getContext(), listener, type);
            SimpleAppsGridView gridView2 = new SimpleAppsGridView(getContext(), listener, type);
            gridView1.init(apps);
            gridView2.init(apps2);
            List<SimpleAppsGridView> appViewList = new ArrayList<>();
            appViewList.add(gridView1);
            appViewList.add(gridView2);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // The pager and its indicator come from an inflated layout, which is sized to fill its
            // parent before the pages are attached.
            viewFunc = inflater.inflate(cn.com.cyroza.meixin.R.layout.frag_part_face, null);
            ViewPager vpPart = (ViewPager) viewFunc.findViewById(cn.com.cyroza.meixin.R.id.vp_face_part_frag_pager);
            CirclePageIndicator indicator = (CirclePageIndicator) viewFunc.findViewById(cn.com.cyroza.meixin.R.id.indicator);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            viewFunc.setLayoutParams(params);
            SimpleAppsViewPagerAdapter appsPagerAdapter = new SimpleAppsViewPagerAdapter(getContext(), appViewList);
            vpPart.setAdapter(appsPagerAdapter);
            indicator.setViewPager(vpPart);
        } else {
            ArrayList<AppBean> apps = new ArrayList<>();
            apps.add(new AppBean(1, cn.com.cyroza.meixin.R.drawable.chat_image_selector, "图片"));
            apps.add(new AppBean(2, cn.com.cyroza.meixin.R.drawable.chat_take_picture_selector, "拍照"));
            apps.add(new AppBean(3, cn.com.cyroza.meixin.R.drawable.chat_video_selector, "视频"));
            apps.add(new AppBean(4, cn.com.cyroza.meixin.R.drawable.chat_send_face_selector, "表情"));
            SimpleAppsGridView gridView = new SimpleAppsGridView(getContext(), listener, type);
            gridView.init(apps);
            viewFunc = gridView;
        }

        return viewFunc;
    }

    /**
     * The toolbar is cleared first, so repeated calls from loadFaceReceiver do not stack duplicate
     * items; the one fixed item opens emoticon management, and a fresh adapter with both click
     * listeners replaces the old one.
     */
    private void initEmotionToolBar() {
        chatKeyBoard.getEmoticonsToolBarView().removeToolBar();
        chatKeyBoard.getEmoticonsToolBarView().addToolItemView(cn.com.cyroza.meixin.R.drawable.im_emotion_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FaceManageActivity.class);
                getActivity().startActivity(intent);
            }
        });
        pageSetAdapter = EmotionsHelper.getPageSetAdapter(getCommonEmoticonClickListener(chatKeyBoard.getEtChat()), getCustomEmoticonClickListener());
        chatKeyBoard.setAdapter(pageSetAdapter);
    }

    /**
     * Opens the member list for this group and registers activityResultListener under request code
     * 11; the listener acts only on results carrying that same code.
     */
    private void onAltUser() {
        Intent intent = new Intent(getActivity(), GroupMemberListActivity.class);
        intent.putExtra("groupId", groupId);
        // pick a group member to mention
        intent.putExtra("action", 1001);
        startActivityForResult(intent, ChatActivity.REQ_CODE_FOR_ALT);
        getActivity().registerActivityResultListener(11, activityResultListener);
    }

    /**
     * Acts only when the result is RESULT_OK, the request code is 11, data is non-null and it
     * carries an "at_user" parcelable; the member is wrapped in an AltUser and inserted at the
     * cursor.
     */
    BaseActivity.ActivityResultListener activityResultListener = new BaseActivity.ActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                if (11 == requestCode) {
                    if (data != null) {
                        NewGroupMember m1 = data.getParcelableExtra("at_user");
                        if (m1 != null) {
                            AltUser user = new AltUser(m1);
                            addAltUser(user);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void addAltUser(User user) {
        addAltUser(new AltUser(user));
    }

    /**
     * The AltUser is inserted both as text and as the span over that text. If the picker was
     * opened by typing "@", that "@" is removed first; e.g. with "hi @" and the cursor at 4,
     * character 3 is deleted, the user is inserted at 3 and spanned 3..3+length.
     * EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
     */
    public void addAltUser(AltUser user) {
        int postion = chatKeyBoard.getEtChat().getSelectionEnd();
        // postion > 0 guards the subSequence(postion - 1, postion) read; at position 0 nothing is
        // deleted.
        if (onAltUser && postion > 0) {
            String text = chatKeyBoard.getEtChat().getText().subSequence(postion - 1, postion).toString();
            if ("@".equals(text)) {
                chatKeyBoard.getEtChat().getText().delete(postion - 1, postion);
                postion = chatKeyBoard.getEtChat().getSelectionEnd();
            }
        }
        chatKeyBoard.getEtChat().getText().insert(postion, user);
        chatKeyBoard.getEtChat().getText().setSpan(user, postion, postion + user.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chatKeyBoard.showSoftKeyBoard();
        chatKeyBoard.showText();
    }

    /**
     * A span counts only if the text it covers still equals the user's own text, so a mention the
     * user has partly edited is dropped; contains() skips equal entries. Returns an empty list,
     * never null, when there are none.
     */
    public List<AltUser> getAltUsers() {
        List<AltUser> altUsers = new ArrayList<AltUser>();
        Editable editable = chatKeyBoard.getEtChat().getText();
        String text = chatKeyBoard.getEtChat().getText().toString();
        AltUser[] spans = editable.getSpans(0, editable.length(), AltUser.class);
        if (spans != null && spans.length > 0) {
            for (AltUser altUser : spans) {
                int start = editable.getSpanStart(altUser);
                int end = editable.getSpanEnd(altUser);
                if (altUser.toString().equals(text.substring(start, end))
                        && !altUsers.contains(altUser)) {
                    altUsers.add(altUser);
                }
            }
        }
        return altUsers;
    }

    /**
     * 表情点击回调
     */
    private EmoticonClickListener getCommonEmoticonClickListener(final EditText editText) {
        return new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
                if (isDelBtn) {
                    delClick(editText);
                } else {
                    if (o == null) {
                        return;
                    }
                    if (actionType == EMOTICON_CLICK_TEXT) {
                        String content = null;
                        if (o instanceof EmojiBean) {
                            content = ((EmojiBean) o).emoji;
                        } else if (o instanceof EmoticonEntity) {
                            content = ((EmoticonEntity) o).getContent();
                        }
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        int index = editText.getSelectionStart();
                        Editable editable = editText.getText();
                        // Inserted at the selection start, so any text that is selected stays and
                        // the emoticon goes in front of it.
                        editable.insert(index, content);
                    }
                }
            }
        };
    }

    /**
     * 大表情EmoticonClickListener
     */
    public EmoticonClickListener getCustomEmoticonClickListener() {
        return new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
                EmoticonEntity cBean = (EmoticonEntity) o;
                final String emoticonType = cBean.getIconUri();
                // The entity's icon URI is turned into a custom-face URL by FaceManager before
                // sending.
                String convertUrl = FaceManager.getInstance().convertCustomFaceUrl(emoticonType);
                obtainUseCase(IMUseCase.class).sendEmotionMsg(groupId, chatType, convertUrl);
            }
        };
    }

    //表情删除按钮点击
    private void delClick(EditText edt) {
        int action = KeyEvent.ACTION_DOWN;
        int code = KeyEvent.KEYCODE_DEL;
        KeyEvent event = new KeyEvent(action, code);
        edt.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    @Override
    public void OnFuncPop(int i) {
        getViewModel(ChatRecycleViewModel.class).scrollToEnd();
    }

    @Override
    public void OnFuncClose() {
    }

    /**
     * Opens the gallery picker without the camera option and collapses the keyboard.
     */
    public void selectPicFromLocal() {
        ImageSelectorActivity.startNoCamera(getActivity());
        hideKeyBoard();
    }

    /**
     * The chosen contact comes back to the activity under REQ_CODE_PERSONAL_CARD.
     */
    private void selectVisitCard() {
        Intent visitCardIntent = new Intent(getActivity(), UserLinkmanActivity.class);
        visitCardIntent.putExtra("listener_type", "listener_type_for_send_card");
        startActivityForResult(visitCardIntent, ChatActivity.REQ_CODE_PERSONAL_CARD);
    }

    private void selectGroupVisitCard() {
        // Routes to the circle list with visitCard and the group-card request code as parameters;
        // the result is handled wherever that request code is handled.
        Router.getDefault()
                .newRoute()
                .from(getActivity())
                .uri("circle/myCircleOpen")
                .appendParameter("visitCard", 100)
                .appendParameter("requestCode", ChatActivity.REQ_CODE_GROUP_CARD)
                .buildAndRoute();
    }

    /**
     * Does nothing unless external storage is mounted. The photo path is stored in the static
     * ChatActivity.bmpFile, so the activity can read it when the REQ_CODE_TAKE_PIC result arrives.
     */
    private void takePicture() {
        // 检查sd卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String timeStampName = "/" + new SimpleDateFormat("yyyyMMdd_hhmmss").format(new Date());
            timeStampName = timeStampName + ".jpg";
            // The file goes under "/meixin", which showPopupWindow checks for, so photos taken
            // here are never offered as new screenshots.
            String photopath = Environment.getExternalStorageDirectory() + "/meixin";
            photopath = photopath + timeStampName;
            ChatActivity.bmpFile = new File(photopath);
            if (!ChatActivity.bmpFile.getParentFile().exists()) {
                ChatActivity.bmpFile.getParentFile().mkdirs();
            }
            Intent intent = new Intent();
            // The stock camera package is targeted only if it can be launched; otherwise the
            // intent stays implicit and any camera app can handle it.
            if (getContext().getPackageManager().getLaunchIntentForPackage("com.android.camera") != null) {
                intent.setPackage("com.android.camera");
            }
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);// action is capture
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(ChatActivity.bmpFile));
            startActivityForResult(intent, ChatActivity.REQ_CODE_TAKE_PIC);
            hideKeyBoard();
        }
    }

    /**
     * reset() collapses both the soft keyboard and any open panel.
     */
    public void hideKeyBoard() {
        chatKeyBoard.reset();
    }

    public boolean isShowing() {
        return chatKeyBoard.isShown();
    }

    /**
     * An empty input clears the draft only when the SDK already has a conversation for this id; a
     * non-empty input is saved as a draft; empty input with no conversation changes nothing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        String draft = chatKeyBoard.getEtChat().getText().toString();
        XConversation conversation = IMSDKManager.getInstance().getConversation(groupId);
        if (TextUtils.isEmpty(draft) && conversation != null) {
            IMSDKManager.getInstance().clearDraft(groupId);
        } else {
            if (!TextUtils.isEmpty(draft)) {
                createDraftMsg(draft, groupId);
            }
        }
        hideKeyBoard();
    }

    /**
     * On returning from the "@" picker the current text is kept and the keyboard shown; otherwise
     * the saved draft replaces the input, with isDraft set before setText and the cursor moved to
     * the end, or the input is cleared.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!onAltUser) {
            String draft = IMSDKManager.getInstance().getDraft(groupId);
            if (TextUtils.isEmpty(draft)) {
                chatKeyBoard.getEtChat().setText("");
            } else {
                isDraft = true;
                chatKeyBoard.getEtChat().setText(draft);
                chatKeyBoard.getEtChat().setSelection(draft.length());
                chatKeyBoard.showSoftKeyBoard();
            }
        } else {
            chatKeyBoard.showSoftKeyBoard();
        }
        onAltUser = false;
    }

    /**
     * Builds a type-1 send message holding the draft text; Long.valueOf throws
     * NumberFormatException if the user id string is not numeric.
     */
    private XMessage createDraftMsg(String msgBody, String groupId) {
        XMessage msg = XMessage.createSendMessage(1);
        msg.setGroupType(chatType);
        msg.setGroupName("1");
        msg.setMsgBody(msgBody);
        msg.setGroupId(groupId);
        msg.setSenderId(Long.valueOf(GomeUser.user().getUserId()));
        msg.setSenderName(GomeUser.user().getUserId());
        IMSDKManager.getInstance().setDraft(msg);
        return msg;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Must be called once per onCreate: unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    public void onActivityDestory() {
        getActivity().unregisterReceiver(loadFaceReceiver);
        getActivity().unregisterReceiver(sendFileReceiver);
    }

    public void loadEmotion(EmotionChangeEvent event) {

    }

    /**
     * 录音Handler
     */
    public class VoiceStatusHandler extends Handler {

        public static final int VOICE_TIME_OUT = 99;
        public static final int MsgRecordCancel = 51;
        /**
         * Five level frames, so any other message must have a what from 0 to 4.
         */
        int[] arrIndicatorImg = {
                cn.com.cyroza.meixin.R.drawable.record_animate_01,
                cn.com.cyroza.meixin.R.drawable.record_animate_02,
                cn.com.cyroza.meixin.R.drawable.record_animate_03,
                cn.com.cyroza.meixin.R.drawable.record_animate_04,
                cn.com.cyroza.meixin.R.drawable.record_animate_05
        };

        @Override
        public void handleMessage(Message obtain) {
            // On timeout the recording UI and wake lock are cleared like a normal release, and the
            // recording is sent only if stopRecoding returns a positive length.
            if (obtain.what == VOICE_TIME_OUT) {
                getViewModel(RecordingViewModel.class).stopRecording();
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }

                GCommonToast.show(getActivity(), "说话时间过长", Toast.LENGTH_SHORT);

                int length = voiceRecorder.stopRecoding();
                if (length > 0) {
                    obtainUseCase(IMUseCase.class).sendVoice(groupId, chatType, voiceRecorder.getVoiceFilePath(), voiceRecorder.getVoiceFileName(), length);
                }
            } else if (obtain.what == MsgRecordCancel) {
                getViewModel(RecordingViewModel.class).setVoiceIndicatorImage(getActivity().getResources().getDrawable(cn.com.cyroza.meixin.R.drawable.cancel_sending));
            } else {
                // Level frames are shown only while fVoiceY is positive; at zero or above the
                // button, the cancel image set on move stays in place.
                if (fVoiceY > 0) {
                    getViewModel(RecordingViewModel.class).setVoiceIndicatorImage(getActivity().getResources().getDrawable(arrIndicatorImg[obtain.what]));
                }
            }
        }
    }

    /**
     * Only DATA and DATE_ADDED are read from these columns; with SORT_ORDER newest-first,
     * moveToFirst lands on the most recently added image.
     */
    private static final String[] PROJECTION = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED
    };
    private static final String[] THUMBNAIL_STORE_IMAGE = new String[]{
            MediaStore.Images.Thumbnails._ID,
            MediaStore.Images.Thumbnails.DATA};
    private static final String SORT_ORDER = MediaStore.Images.Media.DATE_ADDED + " DESC";
    /**
     * Created once on first use and reused, with its image and click target replaced each time it
     * is shown.
     */
    private PopupWindow shortCutSendImagePop;
    private View shortCutView;
    private ChatDraweeImageView shortCutImage;

    /**
     * Shows a 5-second send shortcut for the newest image only if it is outside "/meixin", was
     * added within 60 seconds, still exists and has not been offered before. E.g. DATE_ADDED is in
     * seconds, so an image added 30 s ago passes and one added 90 s ago returns. Any exception
     * returns silently, and the finally block always closes the cursor.
     */
    private void showPopupWindow() {
        Cursor cursor = null;
        final String finalPath;
        ContentResolver contentResolver = getContext().getContentResolver();

        try {
            cursor = contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    PROJECTION,
                    null,
                    null, SORT_ORDER);
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst()) {
                return;
            }
            finalPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            //截图行为
            if (finalPath != null && finalPath.contains("/meixin")) {
                return;
            }
            long addTime = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
            //判断是否是刚刚截图(60秒以内)
            if (System.currentTimeMillis() / 1000 - addTime > 60) {
                return;
            }
            //文件是否存在
            File file = new File(finalPath);
            if (!file.exists()) {
                return;
            }
            //是否弹出过了
            if (hasShow(finalPath)) {
                return;
            } else {
                // The path is recorded before the popup is shown, so each image is offered at most
                // once, even if the popup is dismissed without a tap.
                saveHasShow(finalPath);
            }

        } catch (Exception e) {
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (shortCutSendImagePop == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            shortCutView = (LinearLayout) inflater.inflate(cn.com.cyroza.meixin.R.layout.im_shortcut_send_image_layout, null);
            shortCutImage = (ChatDraweeImageView) shortCutView.findViewById(cn.com.cyroza.meixin.R.id.iv_shortcut_send_image);
            int width = DensityUtils.dipTopx(getContext(), 68);
            int height = DensityUtils.dipTopx(getContext(), 100);
            // The popup is 68 dp by 100 dp, converted to pixels for this screen.
            shortCutSendImagePop = new PopupWindow(shortCutView, width, height, true);

            shortCutSendImagePop.setAnimationStyle(cn.com.cyroza.meixin.R.style.AnimFade);
            shortCutSendImagePop.setFocusable(true);
            shortCutSendImagePop.setOutsideTouchable(true);
            // A background drawable is set because PopupWindow depends on one to dismiss itself on
            // outside touches.
            shortCutSendImagePop.setBackgroundDrawable(new BitmapDrawable());
        }
        String imgUrl = "file://" + finalPath;
        shortCutImage.displayImage(imgUrl, false, ChatDraweeImageView.ViewType.Image);
        // The click listener is replaced on each show so it sends the current finalPath rather
        // than one captured earlier.
        shortCutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatPreViewUtils.preview(getContext(), groupId, chatType, finalPath);
                shortCutSendImagePop.dismiss();
            }
        });
        int[] location = new int[2];
        chatKeyBoard.getBtnMultimedia().getLocationOnScreen(location);
        // Placed above the multimedia button by the popup's height plus 20 dp, aligned to the
        // button's left edge.
        shortCutSendImagePop.showAtLocation(chatKeyBoard.getBtnMultimedia(), Gravity.NO_GRAVITY,
                location[0], location[1] - shortCutSendImagePop.getHeight() - DensityUtils.dipTopx(getContext(), 20));
        chatKeyBoard.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shortCutSendImagePop.isShowing()) {
                    shortCutSendImagePop.dismiss();
                }
            }
        }, 5000);

    }

    /**
     * The image path is stored in OriginalImage's "messageId" field, so any matching row means the
     * popup was already shown for it.
     */
    private boolean hasShow(String url) {
        Realm realm = Realm.getDefaultInstance();
        OriginalImage messageKV = realm.where(OriginalImage.class).equalTo("messageId", url).findFirst();
        return messageKV != null;
    }

    /**
     * Writes one OriginalImage row inside a transaction, so later hasShow calls find this path.
     */
    private void saveHasShow(String url) {
        OriginalImage messageKV = new OriginalImage(url);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(messageKV);
        realm.commitTransaction();
    }

    /**
     * Records one click statistic with the page name and the given click type under a fixed event
     * code.
     */
    public void statisticMessage(String type) {
        ArrayList<HashMap<String, String>> maps = new ArrayList<>();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page_name", "聊天页面 消息面板点击类型");
        hashMap.put("click_type", type);
        maps.add(hashMap);
        StatisticsUtil.onEvent(getContext(), "M000A012", maps);
    }

    /**
     * Passes the path list as received, including null if the broadcast carried no "filePaths"
     * extra.
     */
    private void sendAttach(List<String> paths) {
        obtainUseCase(IMUseCase.class).sendFileMsgs(groupId, chatType, paths);
    }
}
