/*
 * A search screen that filters a list of users or phone contacts, handed in through the intent
 * extras, by a typed keyword and shows the matches in a list. initData reads the search mode, the
 * tap behaviour and the forward ids. initView then picks one of four adapters for that mode, and
 * each title-bar search submit runs filterData, which empties the previous results and collects
 * substring matches. Tapping a row forwards a message, returns a visit card or user id, opens a
 * chat, or opens a home page, depending on the listener type. In phone and weibo mode, the cancel
 * text and key presses set a result before the screen closes. In those modes, adding a friend goes
 * through a verify screen whose result flags that person as waiting for verification.
 */
package com.mx.pelrivio.legacy.view.actvity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.share.VisitCard;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.UserBean;
import com.cyroza.fxbim.ui.adapter.CommonUserSearchListViewHolder;
import com.cyroza.fxbim.utils.Constant;
import com.cyroza.fxbim.utils.ShareToImUtils;
import com.mx.im.history.manager.NewMessageNotifier;
import com.mx.im.history.view.activity.ChatActivity;
import com.mx.pelrivio.legacy.view.adapter.AddPhoneContactsAdapter;
import com.mx.pelrivio.legacy.view.adapter.UserFansOrPhoneListAdapter;
import com.mx.pelrivio.legacy.view.adapter.WeiboFriendAdapter;
import com.mx.pelrivio.model.bean.PhoneContactsBean;
import com.mx.pelrivio.ui.activity.AddFriendVerifyActivity;
import com.mx.widget.GCommonDefaultView;
import com.mx.widget.GCommonDialog;
import com.obdelin.imlibrary.IMSDKManager;

import app.databinding.ActivityImaddCommonSearchBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 通用用户搜索界面
 */
public class CommonUserSearchActivity extends GBaseActivity implements AdapterView.OnItemClickListener,AddPhoneContactsAdapter.OnAddFriendsClickListener
{
    /**
     * Binding for the inflated layout, set in onCreate before initView runs; every view in this
     * screen is reached through it.
     */
    private ActivityImaddCommonSearchBinding oBinding;

    /**
     * 携带参数
     */
    private Bundle bundle;

    /**
     * 搜索结果
     */
    private List<UserBean> lsSearchUsers = new ArrayList<>();

    // 介绍：关注列表Adapter
    private GBaseAdapter<UserBean> adpAttention;

    // 介绍：粉丝列表和手机好友Adapter
    private UserFansOrPhoneListAdapter adpFansOrPhone;

    // 介绍：微博好友列表Adapter
    private WeiboFriendAdapter adpWeiboFriend;

    /**
     * 当前搜索的类型
     */
    private String currentSearchType;

    /**
     * 当前接受回调的类型
     */
    private String sCurrentListenerType;

    /**
     * forward消息id
     */
    private String sForwardMsgId;

    /**
     * forward群组id
     */
    private String sForwardGroupId;

    // 通讯录联系人
    private AddPhoneContactsAdapter adpContacts;

    // 通讯录联系人返回给上一个的数据总和
    private List<PhoneContactsBean.PhoneContactBean> contacts = new ArrayList<PhoneContactsBean.PhoneContactBean>();

    // 待查找的联系人列表
    private List<PhoneContactsBean.PhoneContactBean> lsLocalContacts = new ArrayList<PhoneContactsBean.PhoneContactBean>();

    // 待查找的人列表
    private List<UserBean> lsLocalUsers = new ArrayList<UserBean>();

    /**
     * 点击跳转到用户主页的请求码
     */
    private static final int REQUEST_CODE_MINEHOMEPAGE = 0;
    
    /**
     * Request code used by addFriends; onActivityResult handles only this code, so only results
     * from the add-friend verify screen change any state here.
     */
    private static final int REQUEST_CODE_ADD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding = DataBindingUtil.setContentView(this, R.layout.activity_imadd_common_search);
        // initData must run before initView, because initView chooses the adapter from
        // currentSearchType, which only initData fills in.
        initData();
        initView();
    }

    private void initData() {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            // 获取搜索类型
            currentSearchType = bundle.getString("common_user_search_source");
            // When the caller gives no listener type, this default value matches none of the
            // special branches in onItemClick, so a tap then opens the user's home page.
            sCurrentListenerType = bundle.getString("listener_type", "listener_type_for_user_card");
            sForwardMsgId = bundle.getString("forward_msg_id");
            // The key string must match the one the caller puts into the extras exactly, or the
            // forward group id stays null.
            sForwardGroupId = bundle.getString("forward_grroup_id");
            // 取出带过来的数据
            if ("common_user_search_phone".equals(currentSearchType)) {
                // 手机好友
                lsLocalContacts = (List<PhoneContactsBean.PhoneContactBean>) bundle.getSerializable("lsLocalUsers");
            } else {
                // 其它均为用户
                lsLocalUsers = (List<UserBean>) bundle.getSerializable("lsLocalUsers");
            }
        } else {
            // With no extras, an empty Bundle is kept so shareToIm can still copy it into its
            // Intent; the mode fields stay null, so initView attaches no adapter.
            bundle = new Bundle();
        }
    }

    // 监听器
    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int action, String extra) {
            switch (action) {
            // Clearing the search box hides the empty-result view and passes an empty keyword,
            // which makes filterData only clear the current mode's results.
            case GCommonTitleBar.ACTION_SEARCH_DELETE: // 取消搜索
                oBinding.defaultView.setVisibility(View.GONE);
                // 隐藏搜索列表
                filterData("");
                break;
            // Blank or whitespace-only input shows a toast instead; otherwise the untrimmed text
            // is used, so surrounding spaces are part of the match (" li" matches "a li" but not
            // "li").
            case GCommonTitleBar.ACTION_SEARCH_SUBMIT:
                String text = oBinding.titleBar.getCenterSearchEditText().getText().toString();
                if (!TextUtils.isEmpty(text.trim())) {
                    filterData(text);
                    hideSoftInputKeyboard();
                } else {
                    GCommonToast.show(mContext, "请输入搜索内容");
                }
                break;
            // The right text is set to a cancel label; in phone and weibo mode a result is written
            // first, while attention and fans mode close without setting one.
            case GCommonTitleBar.ACTION_RIGHT_TEXT:
                if ("common_user_search_phone".equals(currentSearchType)) {
                    setContactsResult();
                }
                if ("common_user_search_weibo".equals(currentSearchType)) {
                    setWeiboResult(true);
                }
                // 点击右上角取消按钮的时候，关闭界面
                CommonUserSearchActivity.this.finish();
                break;
            default:
                break;
            }
        }

    };

    private void initView() {
        // 设置右上角文案
        oBinding.titleBar.getRightTextView().setText("取消");
        oBinding.titleBar.setListener(titleBarListener);
        /* 搜索框获取焦点及弹出软键盘 */
        Timer timer = new Timer();
        // The keyboard request runs once, 500 ms later, on the Timer's background thread rather
        // than inside onCreate.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(oBinding.titleBar.getCenterSearchEditText(), 0);
            }
        }, 500L);
        // 通用
        oBinding.listView.setPullRefreshEnable(false);
        // Results come only from filtering the lists passed in, so refresh, load-more and
        // auto-load are switched off for this list.
        oBinding.listView.setPullLoadEnable(false);
        oBinding.listView.setAutoLoadEnable(false);
        oBinding.listView.setFooterDividersEnabled(false);
        // 判断搜索类型，并初始化adapter
        if ("common_user_search_attention".equals(currentSearchType)) {
            // 关注类型
            adpAttention = new GBaseAdapter<UserBean>(mContext, CommonUserSearchListViewHolder.class, lsSearchUsers);
            // The attention, fans and weibo adapters are all built on the same lsSearchUsers
            // instance that filterData fills; the contacts adapter is built on contacts instead.
            oBinding.listView.setAdapter(adpAttention);
        } else if ("common_user_search_fans".equals(currentSearchType)) {
            // 粉丝类型
            adpFansOrPhone = new UserFansOrPhoneListAdapter(mContext, lsSearchUsers, "user_type_fans",
                    "user_source_from_search");
            oBinding.listView.setAdapter(adpFansOrPhone);
        } else if ("common_user_search_phone".equals(currentSearchType)) {
            // 联系人类型
            adpContacts = new AddPhoneContactsAdapter(mContext, contacts);
            adpContacts.setGomeContactVisible(true);
            // The contacts adapter calls back into addFriends on this activity when its add button
            // is used.
            adpContacts.setOnAddFriendsClickListener(this);
            oBinding.listView.setAdapter(adpContacts);
        } else if ("common_user_search_weibo".equals(currentSearchType)) {
            // 微博类型
            adpWeiboFriend = new WeiboFriendAdapter(mContext, lsSearchUsers);
            // The activity is also registered as the weibo adapter's listener.
            adpWeiboFriend.setListener(this);
            oBinding.listView.setAdapter(adpWeiboFriend);
        }
        // One item listener serves every mode; onItemClick ignores taps in phone mode.
        oBinding.listView.setOnItemClickListener(this);
        // 设置defaultView样式
        oBinding.defaultView.setMode(GCommonDefaultView.Mode.CUSTOM);
    }

    /**
     * ListItem点击接口，只有关注、微博好友和粉丝搜索列表才会用到
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 社交联系人adapter已处理点击事件
        if (!"common_user_search_phone".equals(currentSearchType)) {
            // The row position is shifted by one, so list row 1 is the first search result;
            // tapping row 3 selects lsSearchUsers.get(2).
            UserBean user = lsSearchUsers.get(position - 1);
            // The tap action depends only on sCurrentListenerType; each string must match the
            // caller's value exactly, including its spelling.
            if ("listener_type_for_msg_forwrad".equals(sCurrentListenerType)) {
                // 显示转发弹层
                showForwardDialog(user);
            } else if ("listener_type_for_send_card".equals(sCurrentListenerType)) {
                Intent intent = new Intent();
                VisitCard visitCard = new VisitCard();
                // The card id is the user id with a "b_" prefix, e.g. user id "42" becomes "b_42".
                visitCard.setId("b_" + user.getUserId());
                visitCard.setName(user.getUserName());
                visitCard.setIcon(user.getUserPic());
                intent.putExtra("visit_card_info", visitCard);
                // The card is handed back to the calling screen as this screen's result, and the
                // screen then closes.
                setResult(RESULT_OK, intent);
                finish();
            } else if ("listener_type_for_private_chat".equals(sCurrentListenerType)) {
                // The user id is parsed as a long to look up the chat id, so ids here are expected
                // to be plain decimal numbers.
                String  chatId= IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(user.getUserId()));
                ChatActivity.start(mContext, 1, chatId, 1);
            } else if ("listener_type_for_share".equals(sCurrentListenerType)) {
                Intent intent = new Intent();
                // Share mode returns only the chosen user's id as a string extra.
                intent.putExtra("userId", user.getUserId());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // The customer-service id and null ids open nothing; the home page is opened for
                // result, but onActivityResult does not act on REQUEST_CODE_MINEHOMEPAGE.
                if (!Constant.SUPER_ID_CUSTOMER_SERVICE.equals(user.getUserId()) && user.getUserId() != null) {
                    // 普通用户
                    UserHomePageActivity.intoPersonHomePageForResult(this,Long.parseLong(user.getUserId()),REQUEST_CODE_MINEHOMEPAGE);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            if(requestCode == REQUEST_CODE_ADD){
                if (data != null) {
                    // A missing "uId" extra reads as 0.
                    long uId = data.getLongExtra("uId", 0);
                    if("common_user_search_phone".equals(currentSearchType)){
                        // Phone mode flags the first contact in lsLocalContacts whose linked user
                        // has this id. The contacts list shown by the adapter holds the same
                        // contact objects, so the flag appears after notifyDataSetChanged.
                        for(PhoneContactsBean.PhoneContactBean phone:lsLocalContacts){
                            if(phone.user!=null){
                                if (uId ==phone.user.id) {
                                    phone.isWaitVerify = true;
                                    break;
                                }
                            }
                        }
                        adpContacts.notifyDataSetChanged();
                    }else if("common_user_search_weibo".equals(currentSearchType)){
                        // Weibo mode only looks through the current search results and parses each
                        // user id to compare it with uId; the loop stops at the first match.
                        for(UserBean user:lsSearchUsers){
                            if(uId == Long.parseLong(user.getUserId())){
                                user.setWaitVerify(true);
                                break;
                            }
                        }
                        adpWeiboFriend.notifyDataSetChanged();
                    }
                    
                }
                
            }
        }
    }

    /**
     * 搜索数据
     * 
     * @param sKeyWord
     */
    private void filterData(String sKeyWord) {
        // 搜索显示搜索列表 & 空显示默认
        if (TextUtils.isEmpty(sKeyWord)) {
            // 清空adapter数据
            lsSearchUsers.clear();
            // 通过key判断搜索类型
            if ("common_user_search_attention".equals(currentSearchType)) {
                // An empty keyword only clears the results list and the adapter for the current
                // mode; the list and empty-view visibility are left as they are.
                adpAttention.removeAll();
            } else if ("common_user_search_fans".equals(currentSearchType)) {
                adpFansOrPhone.clear();
            } else if ("common_user_search_phone".equals(currentSearchType)) {
                adpContacts.clear();
            } else if ("common_user_search_weibo".equals(currentSearchType)) {
                adpWeiboFriend.clear();
            }
        } else {
            // 清空搜索结果
            lsSearchUsers.clear();
            // 通过key判断搜索类型
            if ("common_user_search_attention".equals(currentSearchType)) {
                // Matching is a case-sensitive substring test on the user name; keyword "an"
                // matches "Fanny" but not "ANNA". Users with an empty name are skipped.
                adpAttention.removeAll();
                // 数据过滤筛选，从UserList中进行过滤筛选并放到搜索列表中
                for (UserBean user : lsLocalUsers) {
                    // 过滤昵称
                    String sTemp1 = user.getUserName();

                    // 过滤昵称
                    if (!TextUtils.isEmpty(sTemp1)) {
                        int iIndex1 = sTemp1.indexOf(sKeyWord.toString());
                        if (iIndex1 != -1) {
                            lsSearchUsers.add(user);
                        }
                    }
                }

                // 搜索结果判断 null , 数量0，则显示默认，否则显示搜索列表
                if (ListUtils.isEmpty(lsSearchUsers)) {
                    // With no match, the list is hidden and the empty-result default view is
                    // shown.
                    oBinding.listView.setVisibility(View.GONE);
                    oBinding.defaultView.setVisibility(View.VISIBLE);
                } else {
                    oBinding.listView.setVisibility(View.VISIBLE);
                    oBinding.defaultView.setVisibility(View.GONE);
                    // Non-empty results are pushed to the attention adapter with setItems; the
                    // other modes use refresh.
                    adpAttention.setItems(lsSearchUsers);
                }
            } else if ("common_user_search_fans".equals(currentSearchType)) {
                // Fans mode uses the same name-substring test as attention mode, on the fans
                // adapter.
                adpFansOrPhone.clear();
                // 数据过滤筛选，从UserList中进行过滤筛选并放到搜索列表中
                for (UserBean user : lsLocalUsers) {
                    // 过滤昵称
                    String sTemp1 = user.getUserName();

                    // 过滤昵称
                    if (!TextUtils.isEmpty(sTemp1)) {
                        int iIndex1 = sTemp1.indexOf(sKeyWord.toString());
                        if (iIndex1 != -1) {
                            lsSearchUsers.add(user);
                        }
                    }
                }

                // 搜索结果判断 null , 数量0，则显示默认，否则显示搜索列表
                if (ListUtils.isEmpty(lsSearchUsers)) {
                    oBinding.listView.setVisibility(View.GONE);
                    oBinding.defaultView.setVisibility(View.VISIBLE);
                } else {
                    oBinding.listView.setVisibility(View.VISIBLE);
                    oBinding.defaultView.setVisibility(View.GONE);
                    adpFansOrPhone.refresh(lsSearchUsers);
                }
            } else if ("common_user_search_phone".equals(currentSearchType)) {
                // Phone mode fills contacts rather than lsSearchUsers. A contact qualifies only if
                // it has a phone-book name and either no linked user or a linked user with a
                // nickname.
                adpContacts.clear();
                // 数据过滤筛选，从ContactList中进行过滤筛选并放到搜索列表中
                for (PhoneContactsBean.PhoneContactBean contact : lsLocalContacts) {
                    // 过滤条件，对通讯录的姓名、以及已注册用户的昵称添加过滤
                    if (!TextUtils.isEmpty(contact.nameInPhone)
                            && (contact.user == null || !TextUtils.isEmpty(contact.user.nickname))) {
                        // A contact matches on its phone-book name, or on its user nickname when
                        // isRegistered is set; with keyword "Lei", a contact named "Li Lei" is
                        // added.
                        if (contact.nameInPhone.contains(sKeyWord)
                                || (contact.isRegistered && contact.user.nickname.contains(sKeyWord))) {
                            contacts.add(contact);
                        }
                    }
                }

                // 搜索结果判断 null , 数量0，则显示默认，否则显示搜索列表
                if (ListUtils.isEmpty(contacts)) {
                    oBinding.listView.setVisibility(View.GONE);
                    oBinding.defaultView.setVisibility(View.VISIBLE);
                } else {
                    oBinding.listView.setVisibility(View.VISIBLE);
                    oBinding.defaultView.setVisibility(View.GONE);
                    adpContacts.refresh(contacts);
                }
            } else if ("common_user_search_weibo".equals(currentSearchType)) {
                adpWeiboFriend.clear();
                // 数据过滤筛选，从UserList中进行过滤筛选并放到搜索列表中
                for (UserBean user : lsLocalUsers) {
                    // 过滤昵称
                    String sTemp1 = user.getNickname();
                    // 过滤微博名
                    String sTemp2 = user.getWeiboName();

                    // 过滤昵称和微博名
                    if (!TextUtils.isEmpty(sTemp1) && !TextUtils.isEmpty(sTemp2)) {
                        // Both nickname and weibo name must be non-empty, and either may match;
                        // with nickname "sun", weibo name "moon_x" and keyword "moon", the indexes
                        // are -1 and 0, so the user is added.
                        int iIndex1 = sTemp1.indexOf(sKeyWord.toString());
                        int iIndex2 = sTemp2.indexOf(sKeyWord.toString());
                        if (iIndex1 != -1 || iIndex2 != -1) {
                            lsSearchUsers.add(user);
                        }
                    }
                }

                // 搜索结果判断 null , 数量0，则显示默认，否则显示搜索列表
                if (ListUtils.isEmpty(lsSearchUsers)) {
                    oBinding.listView.setVisibility(View.GONE);
                    oBinding.defaultView.setVisibility(View.VISIBLE);
                } else {
                    oBinding.listView.setVisibility(View.VISIBLE);
                    oBinding.defaultView.setVisibility(View.GONE);
                    // The weibo adapter is refreshed from the same lsSearchUsers list it was built
                    // on.
                    adpWeiboFriend.refresh(lsSearchUsers);
                }
            }

        }
    }

    /**
     * 显示转发弹层
     * 
     * @param user
     */
    private void showForwardDialog(final UserBean user) {

        // 发送到TA
        String content = getString(com.mx.pay.R.string.confirm_forward_to, user.getUserName());
        // 新建一个GCommonDialog的构造器
        new GCommonDialog.Builder(mContext)
                // 设置显示的内容
                .setContent(content)
                // 设置左边的按钮的文字以及点击事件
                .setNegativeName("取消").setNegativeCallBack(new GCommonDialog.NegativeCallBack() {

                    // Nothing happens here beyond the dialog's own handling of the button.
                    @Override
                    public void onClick(View view) {
                        // 直接dismiss Dialog，不需要加其它的操作
                    }
                })
                // 设置右边的按钮的文字以及点击事件
                .setPositiveName("确定").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        // 调用转发接口进行转发
                        String sGroudId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(user.getUserId()));
                        // Forwards message sForwardMsgId from group sForwardGroupId to the chat
                        // looked up for the chosen user.
                        NewMessageNotifier.getInstance().forwardMsg(sForwardMsgId, sForwardGroupId, sGroudId, 1);
                        // The screen closes after forwarding without setting a result.
                        CommonUserSearchActivity.this.finish();
                    }
                }).build()
                // 显示这个Dialog
                .show();

    }

    /**
     * 这个是分享Dialog
     */
    @SuppressWarnings("unused")
    private void showShareDialog(final UserBean user) {
        // 分享给XXX
        String content = "分享给" + user.getUserName();
        // 新建一个GCommonDialog的构造器
        new GCommonDialog.Builder(mContext)
                // 设置显示的内容
                .setContent(content)
                // 设置左边的按钮的文字以及点击事件
                .setNegativeName("取消").setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View view) {
                        // 直接dismiss Dialog，不需要加其它的操作
                    }
                })
                .setPositiveName("确定").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {

                    @Override
                    public void onClick(View view) {
                        // Without a network connection only a toast is shown, and nothing is
                        // shared.
                        if (TelephoneUtil.isNetworkAvailable(mContext)) {
                            // 调用分享接口，分享完成后关闭界面
                            shareToIm(user);

                        } else {
                            GCommonToast.show(mContext, "网络异常");
                        }
                    }

                }).build().show();

    }

    private void shareToIm(final UserBean user) {
        Intent intent = new Intent();
        // The chat type and recipient id are put in first; putExtras then copies every original
        // extra over them, so a key with the same name in bundle replaces them.
        intent.putExtra("chatType", 1);
        intent.putExtra("toChatUserName", user.getUserId());
        intent.putExtras(bundle);
        ShareToImUtils.shareToUsers(this, intent, new IMSDKManager.SendMsgListCallback() {

            @Override
            public void onSuccess() {
                // 分享成功关闭当前界面
                Intent intent = new Intent();
                // On success the recipient id is returned as a string before the screen closes.
                intent.putExtra("receiverId", String.valueOf(user.getUserId()));
                CommonUserSearchActivity.this.setResult(RESULT_OK, intent);
                CommonUserSearchActivity.this.finish();
            }

            // Progress updates are ignored.
            @Override
            public void onProgress(int progress, int total) {
            }

            @Override
            public void onError(String s) {
                // A failed share closes the screen with RESULT_CANCELED, so the caller can tell it
                // apart from a success.
                CommonUserSearchActivity.this.setResult(RESULT_CANCELED);
                CommonUserSearchActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This runs for every key code, not only back, so the result is already set by the time
        // the back key closes the screen.
        if ("common_user_search_phone".equals(currentSearchType)) {
            setContactsResult();
        } else if ("common_user_search_weibo".equals(currentSearchType)) {
            setWeiboResult(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setContactsResult() {
        if (adpContacts != null) {
            // A result is set only when the contacts adapter holds at least one entry; otherwise
            // the caller gets whatever result was set before.
            if (adpContacts.getList().size() > 0) {
                Intent intent = new Intent();
                intent.putExtra("changeData", adpContacts.getList());
                setResult(RESULT_OK, intent);
            }
        }
    }

    private void setWeiboResult(boolean attentionchanged) {
        // Does nothing outside weibo mode; both callers pass true.
        if (adpWeiboFriend != null) {
            Intent intent = new Intent();
            intent.putExtra("attentionchanged", attentionchanged);
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * 通讯里头部加好友按钮监听
     * @param uId
     */
    @Override
    public void addFriends(long uId) {
        // Launched from the contacts adapter's add button. The verify screen's result comes back
        // under REQUEST_CODE_ADD, and onActivityResult then marks the contact as waiting for
        // verification.
        Intent intent = new Intent(this, AddFriendVerifyActivity.class);
        intent.putExtra("uId", uId);
        startActivityForResult(intent, REQUEST_CODE_ADD);
    }
}
