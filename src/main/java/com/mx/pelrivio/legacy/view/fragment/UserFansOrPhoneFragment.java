/*
 * Shows either the user's fans, fetched from the server in one request, or phone contacts, read
 * from the contacts provider and sent to the server for their status. Both sources end in
 * sortUser, which rewrites lsUserList: entries are ordered by header letter and "#" entries go
 * last. lsUserList is the same list the adapter shows, and the search screen, selection counting
 * and sharing all read it. What a row click does depends on the listener type passed in the
 * arguments: forward a message, return a visit card, open a chat, toggle a share selection, or
 * open a home page. initViews registers an EventBus subscriber and a broadcast receiver, and
 * onDestroyView unregisters both, so the two must stay paired.
 */
package com.mx.pelrivio.legacy.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import api.client.ApiCallback;

import api.client.ServiceFactory;

import app.databinding.CommonSearchTvLayoutBinding;
import app.databinding.ImFragmentUserListBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.IMService;
import cn.com.cyroza.meixin.bean.share.VisitCard;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.UserBean;
import com.cyroza.fxbim.domain.entity.WrappedUserBean;
import com.cyroza.fxbim.domain.response.FansOrFriendsListResponse;
import com.cyroza.fxbim.domain.response.LinkmanStatusResponse;
import com.cyroza.fxbim.utils.Constant;
import com.cyroza.fxbim.utils.ShareToImUtils;
import com.mx.im.history.manager.NewMessageNotifier;
import com.mx.im.history.view.activity.ChatActivity;
import com.mx.pelrivio.legacy.view.actvity.CommonUserSearchActivity;
import com.mx.pelrivio.legacy.view.actvity.ShareToUserFansActivity;
import com.mx.pelrivio.legacy.view.actvity.UserFansOrPhoneActivity;
import com.mx.pelrivio.legacy.view.actvity.UserHomePageActivity;
import com.mx.pelrivio.legacy.view.adapter.UserFansOrPhoneListAdapter;
import com.mx.widget.GCommonDialog;
import com.obdelin.imlibrary.IMSDKManager;

import de.greenrobot.event.EventBus;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.cyroza.widget.SideBarNew;

@Deprecated
public class UserFansOrPhoneFragment extends GBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Request code for the search screen opened from the fans list, though onClick never passes
     * it; an OK result reloads the fans from the server.
     */
    private final int FANS_REQUEST_CODE = 10;
    /**
     * Request code used when the search screen is opened in send-card mode; an OK result is passed
     * on to the host activity as is.
     */
    private final int REQUEST_CODE_FOR_SEND_CARD = 20;
    /**
     * Request code used when the search screen is opened in share mode; an OK result finishes the
     * host with OK.
     */
    private final int REQUEST_CODE_FOR_SHARE = 30;
    private Context ctx;
    private ImFragmentUserListBinding oBinding;
    private CommonSearchTvLayoutBinding headerBinding;
    /**
     * Holds the fragment arguments and is later reused as the extras for the search and share
     * intents, so keys added in onClick travel with them.
     */
    private Bundle bundle;
    private UserFansOrPhoneListAdapter adpUserList; // 用户信息适配器
    /**
     * Backing list handed to the adapter's constructor and rewritten in place by sortUser; row
     * positions in the list view are this index plus one because of the search header.
     */
    private List<UserBean> lsUserList = new ArrayList<UserBean>();
    private String sCurrentUserType;
    /**
     * Picks the click behaviour in onItemClick and the request code in onClick; the values
     * compared are "listener_type_for_msg_forwrad", "listener_type_for_send_card",
     * "listener_type_for_private_chat" and "listener_type_for_share".
     */
    private String sCurrentListenerType;
    private String sForwardMsgId;
    private String sForwardGroupId;
    /**
     * Progress dialog shown while sharing; it is non-cancelable, so onDestroyView dismisses it if
     * it is still showing.
     */
    private Dialog dialogShare;
    private TextView tvShareProgress;
    @Override
    protected int setContentLayoutRes() {
        return R.layout.im_fragment_user_list;
    }

    @Override
    protected void initViews(View convertView) {
        // initParams must run before initView and the loads below, because both branch on
        // sCurrentUserType.
        ctx = getActivity();
        // 获取参数
        initParams();
        EventBus.getDefault().register(this);
        oBinding = DataBindingUtil.bind(convertView);
        // 初始化控件
        initView();
        // Only the two listed user types start a load; any other value leaves the list empty.
        if (sCurrentUserType.equals("user_type_fans")) {
            getFansList();
        } else if (sCurrentUserType.equals("user_type_phone")) {
            getContactListFromPhone();
        }
        // 注册关注取关广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.meixin.im.attention.status");
        // Listens for follow and unfollow broadcasts; onDestroyView unregisters this receiver with
        // the same mContext.
        mContext.registerReceiver(refreshViewReceiver, intentFilter);
    }
    @Override
    protected void initData() {
    }


    /**
     * 获取参数
     */
    private void initParams() {
        // Callers must supply arguments: with none, sCurrentUserType stays null and the equals
        // calls in initViews throw.
        bundle = getArguments();
        if (null != bundle) {
            // 粉丝、手机联系人
            sCurrentUserType = bundle.getString("user_type", "user_type_fans");
            // 监听器类型（不同的用户入口，点击处理也不一样）
            sCurrentListenerType = bundle.getString("listener_type", "listener_type_for_user_card");
            // 消息转发
            sForwardMsgId = bundle.getString("forward_msg_id");
            sForwardGroupId = bundle.getString("forward_grroup_id");
        } else {
            // An empty bundle is still created so that onClick and shareToIm can add to it and
            // pass it on without a null check.
            bundle = new Bundle();
        }
    }

    private void initView() {
        // 设置搜索框
        addHeaderView();
        // 根据当前用户状态
        if (sCurrentUserType.equals("user_type_fans")) {
            // The adapter is built around lsUserList itself, not a copy, so every later change to
            // that list feeds what the adapter is given on refresh.
            adpUserList = new UserFansOrPhoneListAdapter(ctx, lsUserList, "user_type_fans", "user_source_from_showlist");
            oBinding.emptyView.tvEmpty.setText(R.string.im_no_fans);
            if ("listener_type_for_share".equals(sCurrentListenerType)) {
                // Only the share mode tells the adapter its listener type; the other fans modes
                // keep the adapter's default.
                adpUserList.setsCurrentListenerType(sCurrentListenerType);
            }
        } else if (sCurrentUserType.equals("user_type_phone")) {
            adpUserList = new UserFansOrPhoneListAdapter(ctx, lsUserList, "user_type_phone", "user_source_from_showlist");
            oBinding.emptyView.tvEmpty.setText(R.string.im_no_contacts);
        }
        oBinding.lvUserList.setAdapter(adpUserList);
        oBinding.lvUserList.setOnItemClickListener(this);
        // 设置右边字母索引栏
        oBinding.sideBar.setTextView(oBinding.tvLetter);
        oBinding.sideBar.setOnTouchingLetterChangedListener(new SideBarNew.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String paramString) {
                // The touched letter is mapped to the first row with that section; -1 means no
                // entry has that letter, so the list is not moved.
                int i = adpUserList.getPositionForSection(paramString.charAt(0));
                if (i != -1) {
                    oBinding.lvUserList.setSelection(i);
                }
            }
        });
    }
    /**
     * 添加用户搜索框
     */
    private void addHeaderView() {
        // 设置搜索框
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(ctx), R.layout.common_search_tv_layout, null, false);
        // The header row is the search box, which takes list position 0; onItemClick ignores that
        // position and shifts every other one down by one.
        headerBinding.imSearchRl.setOnClickListener(this);
        oBinding.lvUserList.addHeaderView(headerBinding.getRoot());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FANS_REQUEST_CODE:
                if (Activity.RESULT_OK == resultCode) {
                    getFansListData();
                }
                break;
            case REQUEST_CODE_FOR_SEND_CARD:
                if (Activity.RESULT_OK == resultCode) {
                    // Passes the search screen's result data, such as a chosen visit card,
                    // straight through to whoever started the host activity.
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                }
                break;
            case REQUEST_CODE_FOR_SHARE:
                if (Activity.RESULT_OK == resultCode) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the search header, so a user row at position 3 maps to lsUserList index 2.
        // Only the fans type reacts to clicks; contact rows do nothing.
        if (position > 0) {
            UserBean entity = lsUserList.get(position - 1);
            if (sCurrentUserType.equals("user_type_fans")) {
                if ("listener_type_for_msg_forwrad".equals(sCurrentListenerType)) {
                    // 转发消息的
                    showForwardDialog(entity);
                } else if ("listener_type_for_send_card".equals(sCurrentListenerType)) {
                    Intent dataIntent = new Intent();
                    VisitCard entity2 = new VisitCard();
                    // The card id is the user id with a "b_" prefix, so user 42 becomes "b_42".
                    entity2.setId("b_" + entity.getUserId());
                    entity2.setName(entity.getUserName());
                    entity2.setIcon(entity.getUserPic());
                    dataIntent.putExtra("visit_card_info", entity2);
                    getActivity().setResult(Activity.RESULT_OK, dataIntent);
                    getActivity().finish();
                } else if ("listener_type_for_private_chat".equals(sCurrentListenerType)) {
                    // 跳转聊天页面
                    String imId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(entity.getUserId()));
                    ChatActivity.start(ctx, 1, imId, 1);
                } else if ("listener_type_for_share".equals(sCurrentListenerType)) {
                    // Flips the row's check state, then redraws the list and updates the host's
                    // selected count and select-all state.
                    if (entity.isChecked()) {
                        entity.setIsChecked(false);
                    } else {
                        entity.setIsChecked(true);
                    }
                    adpUserList.notifyDataSetChanged();
                    refreshSelectedNum();
                } else {
                    // Any other listener type opens the user's home page, except for the
                    // customer-service IM account.
                    if (!Constant.SUPER_ID_CUSTOMER_SERVICE.equals(entity.getImId())) {
                        //跳转用户主页
                        UserHomePageActivity.intoPersonHomePage(mContext,Long.parseLong(entity.getUserId()));
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registrations in initViews; skipping either call would keep delivering
        // events or broadcasts to a destroyed view.
        EventBus.getDefault().unregister(this);
        mContext.unregisterReceiver(refreshViewReceiver);
        if(dialogShare != null && dialogShare.isShowing()){
            dialogShare.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_search_rl:
                Intent searchIntent = new Intent(mContext, CommonUserSearchActivity.class);
                // The current list, in sorted order, is handed to the search screen so it can
                // search locally; it is added to the shared bundle, so shareToIm later carries it
                // too.
                bundle.putSerializable("lsLocalUsers", (Serializable) lsUserList);
                if (sCurrentUserType.equals("user_type_fans")) {
                    bundle.putString("common_user_search_source", "common_user_search_fans");
                    searchIntent.putExtras(bundle);
                    // Send-card and share searches are started for a result, so a selection made
                    // in search comes back through onActivityResult; other fans searches just open
                    // the screen.
                    if ("listener_type_for_send_card".equals(sCurrentListenerType)) {
                        startActivityForResult(searchIntent, REQUEST_CODE_FOR_SEND_CARD);
                    } else if ("listener_type_for_share".equals(sCurrentListenerType)) {
                        startActivityForResult(searchIntent, REQUEST_CODE_FOR_SHARE);
                    } else {
                        startActivity(searchIntent);
                    }
                } else if (sCurrentUserType.equals("user_type_phone")) {
                    bundle.putString("common_user_search_source", "common_user_search_phone");
                    searchIntent.putExtras(bundle);
                    startActivity(searchIntent);
                }
                break;

            default:
                break;
        }
    }

    // 接收消息通知
    public void onEventMainThread(String msg) {
        // An attention-save-finished event reloads the fans from the server, but only when this
        // fragment shows fans.
        if ("save_attention_db_finish".equals(msg) && "user_type_fans".equals(sCurrentUserType)) {
            getFansList();
        }
    }

    // 接收消息通知
    public void onEventMainThread(UserBean entity) {
        // Copies the new follow state onto every entry with the same user id, then refreshes the
        // adapter for each match.
        if (!ListUtils.isEmpty(lsUserList)) {
            for (int i = 0; i < lsUserList.size(); i++) {
                UserBean userBean = lsUserList.get(i);
                if (userBean.getUserId().equals(entity.getUserId())) {
                    userBean.setAttention(entity.isAttention());
                    adpUserList.refresh(lsUserList);
                }
            }
        }
    }

    private void getFansList() {
        getFansListData();
    }
    public int getFansListSize() {
        // Returns 0 for an empty list; otherwise the count after sortUser, which leaves out fans
        // with no nickname.
        return ListUtils.isEmpty(lsUserList) ? 0 : lsUserList.size();
    }

    private void getFansListData() {
        // Asks for page 1 with a page size of Integer.MAX_VALUE, so all fans come back in one
        // response and there is no paging.
        Call<FansOrFriendsListResponse> callFansList =  ServiceFactory.getInstance().createV2Service(IMService.class).imGetFansListV2(1, Integer.MAX_VALUE);
        // Each success, error and failure path below ends with dismissLoadingDialog, so the
        // loading dialog is always closed.
        showLoadingDialog(callFansList);
        callFansList.enqueue(new ApiCallback<FansOrFriendsListResponse>() {
            @Override
            protected void onSuccess(Response<FansOrFriendsListResponse> response, Retrofit requestInfo) {
                if (response.code() == 200) {
                    if (response.body().getData() != null && !ListUtils.isEmpty(response.body().getData().getUsers())) {
                        // 我的粉丝不为空
                        oBinding.contentLayout.setVisibility(View.VISIBLE);
                        oBinding.emptyView.layoutEmpty.setVisibility(View.GONE);
                        List<WrappedUserBean> userBeans = response.body().getData().getUsers();
                        ArrayList<WrappedUserBean> lsFansList = (ArrayList<WrappedUserBean>) userBeans;
                        lsUserList.clear();
                        List<UserBean> lsTempUser = new ArrayList<UserBean>();
                        for (WrappedUserBean bean : lsFansList) { // 遍历获取返回数据中的粉丝
                            // Fans with an empty nickname are dropped, because the header letter
                            // and the sorting both come from the nickname.
                            if (!TextUtils.isEmpty(bean.getNickname())) {
                                UserBean userEntity = new UserBean();
                                userEntity.setUserName(bean.getNickname());
                                // The header is the first letter of the nickname as returned by
                                // PinYinUtils; sortUser groups entries with a "#" header at the
                                // end.
                                userEntity.setHeader(cn.com.cyroza.meixin.utils.PinYinUtils.getFirstLetter(bean.getNickname()));
                                userEntity.setUserId(String.valueOf(bean.getId()));
                                userEntity.setUserPic(bean.getFacePicUrl());
                                userEntity.setFacePicUrl(bean.getFacePicUrl());
                                userEntity.setExpert(bean.getExpertInfo().isExpert);
                                userEntity.setAttention(bean.isAttention());
                                lsTempUser.add(userEntity);
                            }
                        }
                        // This fills lsUserList once, but sortUser clears and refills it straight
                        // away from the sorted lsTempUser.
                        lsUserList.addAll(lsTempUser);
                        sortUser(lsTempUser); // 粉丝排序并刷新显示

                    } else {
                        oBinding.contentLayout.setVisibility(View.GONE);
                        oBinding.emptyView.layoutEmpty.setVisibility(View.VISIBLE);
                    }
                } else {// 获取失败
                    oBinding.contentLayout.setVisibility(View.GONE);
                    oBinding.emptyView.layoutEmpty.setVisibility(View.VISIBLE);
                }
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int errCode, String errMsg, Retrofit requestInfo) {
                oBinding.contentLayout.setVisibility(View.GONE);
                oBinding.emptyView.layoutEmpty.setVisibility(View.VISIBLE);
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t) {
                oBinding.contentLayout.setVisibility(View.GONE);
                oBinding.emptyView.layoutEmpty.setVisibility(View.VISIBLE);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 获取手机联系人列表
     */
    private void getContactListFromPhone() {
        // Builds the request string in the form "number_name,number_name", one pair per phone row.
        StringBuilder buffers = new StringBuilder();
        // 得到ContentResolver对象
        ContentResolver cr = getActivity().getContentResolver();
        // 取得电话本中开始一项的光标
        String[] projections = new String[] { Phone.CONTACT_ID, Phone.NUMBER, Phone.DISPLAY_NAME, Phone.PHOTO_THUMBNAIL_URI };
        Cursor cursor = cr.query(Phone.CONTENT_URI, projections, null, null, null);
        while (cursor.moveToNext()) {
            // Dashes and spaces are removed first, so "+86 123-456" becomes "+86123456" and then
            // the +86 check below turns it into "123456".
            String number = cursor.getString(1).replace("-", "").replace(" ", "");
            // 去掉号码前缀
            if (number.startsWith("0") && number.trim().length() > 3) {
                // A number that starts with "0" and has more than three characters loses its first
                // three, so "0105551234" becomes "5551234".
                number = number.substring(3).trim();
            }
            if (number.startsWith("+86") && number.trim().length() > 3) {
                number = number.substring(3).trim();
            }
            buffers.append(number);
            buffers.append("_");
            String name = cursor.getString(2);
            if (TextUtils.isEmpty(name)) {
                // A contact with no name gets a fixed placeholder name, so every pair still has
                // text after the underscore.
                name = "00000000000";
            } else {
                if (name.contains(",")) {
                    // Commas separate the pairs, so commas inside a name are turned into spaces to
                    // keep the string splittable.
                    name = name.replace(",", " ");
                }
            }
            buffers.append(name);
            buffers.append(",");
        }
        cursor.close();
        String sPhone = buffers.toString();
        if (sPhone.endsWith(",")) {
            // Removes the trailing comma left after the last pair; with no contacts the string is
            // empty and the empty view is shown with no request.
            sPhone = sPhone.substring(0, sPhone.length() - 1);
        }
        if (TextUtils.isEmpty(sPhone)) {
            oBinding.contentLayout.setVisibility(View.GONE);
            oBinding.emptyView.layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            Call<LinkmanStatusResponse> call = ServiceFactory.getInstance().createService(IMService.class).imGetLinkmanStatus(sPhone);
            showLoadingDialog(call);
            call.enqueue(new Callback<LinkmanStatusResponse>() {
                @Override
                public void onResponse(Response<LinkmanStatusResponse> response, Retrofit requestInfo) {
                    if (response.code() == 200) {
                        if (response.body() != null && !ListUtils.isEmpty(response.body().getData())) {
                            // 联系人不为空
                            oBinding.contentLayout.setVisibility(View.VISIBLE);
                            oBinding.emptyView.layoutEmpty.setVisibility(View.GONE);
                            ArrayList<UserBean> lsContactUser = new ArrayList<UserBean>();
                            for (UserBean bean : response.body().getData()) {
                                bean.setUserName(bean.getUserName());
                                bean.setLinkman(bean.getLinkman());
                                bean.setHeader(bean.getHeader());
                                // Dashes are removed from the returned phone id; a leading "0"
                                // then drops three characters, and spaces are removed last.
                                bean.setPhoneId(bean.getPhoneId().replace("-", ""));
                                String sPhoneId = bean.getPhoneId();
                                if (sPhoneId.startsWith("0")) {
                                    sPhoneId = sPhoneId.substring(3);
                                }
                                sPhoneId = sPhoneId.replace(" ", "").trim();
                                bean.setPhoneId(sPhoneId);
                                lsContactUser.add(bean);
                            }
                            // As with fans, the list is filled here and then rebuilt by sortUser
                            // from lsContactUser.
                            lsUserList.clear();
                            lsUserList.addAll(lsContactUser);
                            sortUser(lsContactUser);
                        } else {
                            oBinding.contentLayout.setVisibility(View.GONE);
                            oBinding.emptyView.layoutEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        oBinding.contentLayout.setVisibility(View.GONE);
                        oBinding.emptyView.layoutEmpty.setVisibility(View.VISIBLE);
                    }
                    dismissLoadingDialog();
                }

                @Override
                public void onFailure(Throwable t) {
                    oBinding.contentLayout.setVisibility(View.GONE);
                    oBinding.emptyView.layoutEmpty.setVisibility(View.VISIBLE);
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * 用户按首字母排序并刷新数据
     */
    public void sortUser(List<UserBean> lsTempUser) {
        // The sort is a plain string compare of headers, so "#" (character 35) sorts before
        // capital letters; the loop below moves those entries to the end.
        Collections.sort(lsTempUser, new Comparator<UserBean>() {
            @Override
            public int compare(UserBean o1, UserBean o2) {
                return o1.getHeader().compareTo(o2.getHeader());
            }
        });
        List<UserBean> newList = new ArrayList<UserBean>();
        List<UserBean> unaccount = new ArrayList<UserBean>();
        List<String> sList = new ArrayList<String>();
        // Example: headers B, #, A, B sort to #, A, B, B; newList becomes A, B, B, unaccount
        // becomes #, and sList becomes A, B, and then # is appended.
        for (UserBean userBean : lsTempUser) {
            if (userBean.getHeader().equals("#")) {
                unaccount.add(userBean);
            } else {
                newList.add(userBean);
                if (!sList.contains(userBean.getHeader())) {
                    sList.add(userBean.getHeader());
                }
            }
        }
        // 刷新适配器等数据
        lsUserList.clear();
        lsUserList.addAll(newList);
        if (unaccount.size() > 0) {
            sList.add("#");
            lsUserList.addAll(unaccount);
        }
        adpUserList.refresh(lsUserList);
        // The side bar only lists letters that have entries, with "#" last if any entry has it.
        oBinding.sideBar.setIndexArray(sList.toArray(new String[sList.size()]));
        // Only UserFansOrPhoneActivity hosts get the updated count; other hosts are skipped.
        if (getActivity() instanceof UserFansOrPhoneActivity) {
            ((UserFansOrPhoneActivity) getActivity()).setFansNum(lsUserList.size());
        }
    }


    private void showForwardDialog(final UserBean user) {
        String confirmContent = getString(com.mx.pay.R.string.confirm_forward_to, user.getUserName());
        new GCommonDialog.Builder(getActivity())
                .setContent(confirmContent)
                .setNegativeName("取消").setNegativeCallBack(new GCommonDialog.NegativeCallBack() {

            @Override
            public void onClick(View v) {
            }
        }).setPositiveName("确定").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    // 转发消息
                    String imId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(user.getUserId()));
                    NewMessageNotifier.getInstance().forwardMsg(sForwardMsgId, sForwardGroupId, imId, 1);
                    getActivity().finish();
                }
            }
        }).build().show();
    }

    /**
     * 全选的用户
     */
    public void selectedAll(boolean isSelectedAll) {
        // Sets every entry's check state to the requested value, then redraws and updates the
        // host's count.
        if (isSelectedAll) {
            for (UserBean user : lsUserList) {
                user.setIsChecked(true);
            }
        } else {
            for (UserBean user : lsUserList) {
                user.setIsChecked(false);
            }
        }
        adpUserList.notifyDataSetChanged();
        refreshSelectedNum(); // 刷新选中人数
    }

    /**
     * 刷新选中人数
     */
    private void refreshSelectedNum() {
        ((ShareToUserFansActivity) getActivity()).refreshSelecteNumView(getSelectedNum());
        if (!ListUtils.isEmpty(lsUserList) && (getSelectedNum() == lsUserList.size())) {
            ((ShareToUserFansActivity) getActivity()).setSelectedAll(true);
        } else {
            ((ShareToUserFansActivity) getActivity()).setSelectedAll(false);
        }
    }

    /**
     * 获取选中的成员数
     */
    public int getSelectedNum() {
        // Counts checked entries by collecting their IM ids; the result is that list's size, or 0
        // when nothing is checked.
        List<String> lsSelectedUser = new ArrayList<String>();
        for (UserBean entity : lsUserList) {// 遍历判断
            if (entity.isChecked()) {// 获取选中的用户
                lsSelectedUser.add(entity.getImId());
            }
        }
        return ListUtils.isEmpty(lsSelectedUser) ? 0 : lsSelectedUser.size();
    }

    public void shareToIMList() {
        final ArrayList<String> lsIMId = new ArrayList<String>();
        final ArrayList<String> lsUserId = new ArrayList<String>();
        for (UserBean entity : lsUserList) {// 遍历判断
            if (entity.isChecked()) {// 获取选中的用户
                // A user id that is not numeric is caught here, so that user gets no IM id and
                // does not stop the loop.
                try {
                    lsUserId.add(String.valueOf(entity.getUserId()));
                    String imId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(entity.getUserId()));
                    lsIMId.add(imId);
                } catch (NumberFormatException e) {
                }
            }
        }
        // The selection is judged by IM ids, so nothing is shared if no checked user produced one.
        if (ListUtils.isEmpty(lsIMId)) {
            // 请选择分享的对象
            GCommonToast.show(mContext, "请选择分享的对象");
        } else {
            // At most 200 recipients are allowed; above that only a notice is shown and nothing is
            // sent.
            if (lsIMId.size() > 200) {
                new GCommonDialog.Builder(getActivity())
                        .setContent("最多选择200人")
                        .setPositiveName("知道了")
                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {

                            @Override
                            public void onClick(View v) {

                            }

                        }).build().show();
            } else {
                new GCommonDialog.Builder(getActivity())
                        .setContent("确认分享给选中用户？")
                        .setNegativeName("取消")
                        .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {

                            @Override
                            public void onClick(View v) {

                            }
                        }).setPositiveName("确定")
                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            public void onClick(View v) {
                                // The progress dialog is shown before sharing starts, and
                                // refreshShareProgress depends on the text view that it creates.
                                if (TelephoneUtil.isNetworkAvailable(getActivity())) {
                                    showShareProgress();
                                    // 分享到IM
                                    shareToIm(lsIMId, lsUserId);
                                } else {
                                    GCommonToast.show(mContext, "网络异常");
                                }
                            }
                        }).build().show();
            }
        }
    }


    /**
     * 分享给选中的用户
     */
    private void shareToIm(ArrayList<String> lsIMId, ArrayList<String> lsUserId) {
        // Returns with no action when there are no IM ids, so ShareToImUtils is never called with
        // an empty target list.
        if (lsIMId == null || lsIMId.size() == 0) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("chatType", 1);
        intent.putExtra("toChatUserNameList", lsIMId);
        Log.i("ShareLog", lsIMId.toString());
        // The fragment's bundle, including anything onClick added to it, rides along with the chat
        // type and the target IM ids.
        intent.putExtras(bundle);
        final StringBuilder ids = new StringBuilder();
        // Joins the user ids with ";" and no trailing separator, so ids 5, 9, 12 become "5;9;12"
        // for the result's receiverId.
        for (int i = 0; i < lsUserId.size(); i++) {
            if (i == lsUserId.size() - 1) {
                ids.append(lsUserId.get(i));
            } else {
                ids.append(lsUserId.get(i)).append(";");
            }
        }
        ShareToImUtils.shareToUsers(ctx, intent, new IMSDKManager.SendMsgListCallback() {
            @Override
            public void onSuccess() {
                // Success returns the joined ids to the caller as OK, and onError returns
                // CANCELED; both check that the fragment is still attached.
                Activity activity = getActivity();
                if (activity != null) {
                    Intent i = new Intent();
                    i.putExtra("receiverId", ids.toString());
                    getActivity().setResult(Activity.RESULT_OK, i);
                    getActivity().finish();
                }
            }

            @Override
            public void onProgress(int progress, int caputer) {
                refreshShareProgress(progress, caputer);
            }

            @Override
            public void onError(String error) {
                Activity activity = getActivity();
                if (activity != null) {
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                }
            }

        });
    }

    /**
     * 显示分享进度
     */
    private void showShareProgress() {
        Activity activity = getActivity();
        // The dialog is only created while the activity is alive and the fragment is attached;
        // otherwise dialogShare and tvShareProgress stay as they were.
        if (activity != null && !activity.isFinishing() && isAdded() && !isDetached()) {
            dialogShare = new Dialog(mContext, com.mx.pay.R.style.confirm_dialog_style);
            dialogShare.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogShare.setContentView(R.layout.dialog_share_progress);
            dialogShare.setCancelable(false);
            dialogShare.setCanceledOnTouchOutside(false);
            tvShareProgress = (TextView) dialogShare.findViewById(R.id.tv_share_progress);
            Window window = dialogShare.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            dialogShare.show();
        }
    }

    /**
     * 更新进度
     */
    private void refreshShareProgress(int progress, int capture) {
        // Shows sent/total, for example "正在分享(3/10)" after 3 of 10 recipients.
        tvShareProgress.setText("正在分享" + "(" + progress + "/" + capture + ")");
    }

    // 接收关注取关的广播刷新界面
    private BroadcastReceiver refreshViewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A true flag adds the broadcast user if the list does not already contain it, and
            // false removes it; both checks use the list's equality test.
            boolean bFanAttention = intent.getBooleanExtra("bFanAttention", false);
            UserBean bean = (UserBean) intent.getSerializableExtra("userBean");
            if (bFanAttention) {
                if (!lsUserList.contains(bean)) {
                    lsUserList.add(bean);
                }
            } else {
                if (lsUserList.contains(bean)) {
                    lsUserList.remove(bean);
                }
            }
            // The whole list is sorted again after the change, so the index bar and the header
            // count stay in step with it.
            sortUser(lsUserList);
        }
    };
}
