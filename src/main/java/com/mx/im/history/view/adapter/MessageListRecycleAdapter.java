package com.mx.im.history.view.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.com.cyroza.meixin.R;

import com.cyroza.fxbim.utils.ChatDateFormat;
import com.cyroza.fxbim.utils.Constant;
import com.cyroza.fxbim.utils.UnReadCountUtils;
import com.cyroza.im.model.XConversation;
import com.mx.framework.view.ViewModelRecyclerViewAdapter;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.framework.viewmodel.ViewModel;
import com.mx.im.history.model.db.Group;
import com.mx.im.history.model.db.User;
import com.mx.im.history.utils.IMJsonUtils;
import com.mx.im.history.utils.IMUserHelper;
import com.mx.im.history.viewmodel.itemviewmodel.MessageItemViewModel;
import com.mx.im.history.viewmodel.itemviewmodel.MsgListHeaderViewModel;
import com.mx.im.history.viewmodel.viewbean.MessageListBaseViewBean;
import com.mx.im.history.viewmodel.viewbean.MessageListHeaderViewBean;
import com.mx.im.history.viewmodel.viewbean.MessageListViewItemViewBean;
import com.obdelin.imlibrary.IMSDKManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 消息列表的适配器
 */

public class MessageListRecycleAdapter extends ViewModelRecyclerViewAdapter<MessageListBaseViewBean> {
    private String name;

    private int supperCount = 0;
    List<MessageListBaseViewBean> itemViewBeanList = new ArrayList<>();

    public MessageListRecycleAdapter(ViewModel viewModel) {
        super(viewModel);

    }

    @Override
    public int getCount() {
        supperCount = super.getCount();
        return supperCount == 0 ? 0 : itemViewBeanList.size();
    }

    @Override
    public long getItemId(int position) {
        return supperCount == 0 ? position : position % supperCount;
    }

    @Override
    public MessageListBaseViewBean getItem(int position) {
        return super.getItem(supperCount == 0 ? position : position % supperCount);
    }


    @Override
    protected RecyclerItemViewModel<?, MessageListBaseViewBean> getViewModelType(int position) {
        MessageListBaseViewBean messageSimpleListViewBean = getItem(position);
        RecyclerItemViewModel<?, MessageListBaseViewBean> itemViewModel;
        ViewModel viewModel = getViewModel();
        if (messageSimpleListViewBean instanceof MessageListHeaderViewBean) {
            itemViewModel = viewModel.getViewModel(MsgListHeaderViewModel.class);
        } else if (messageSimpleListViewBean instanceof MessageListViewItemViewBean) {
            itemViewModel = viewModel.getViewModel(MessageItemViewModel.class);
        } else {
            throw new NullPointerException(messageSimpleListViewBean.getClass().getName());
        }
        return itemViewModel;
    }

    public List<MessageListBaseViewBean> translateConversation(List<XConversation> conversationList) {
        MessageListHeaderViewBean headerBean = new MessageListHeaderViewBean();
        headerBean.setSearchHint("搜索");
        headerBean.setNetAvailable(true);
        itemViewBeanList.add(headerBean);
            for (int i = 0; i < conversationList.size(); i++) {
                XConversation fxConversation = conversationList.get(i);
                if (fxConversation != null) {
                    long chatterId = IMSDKManager.getInstance().getChatterId(fxConversation.getGroupId());

                    //过滤指定账号的会话
                    if (chatterId == Long.parseLong("3304481321") || chatterId == Long.parseLong("2100594484")) {
                        continue;
                    }
                    MessageListViewItemViewBean itemViewBean = new MessageListViewItemViewBean();
                    int unReadCount = 0;
                    String time = "";
                    String nickName = "";
                    CharSequence msg = "";
                    String avatar = "";
                    int headerPic = 0;
                    Boolean isExpert = false;
                    Boolean hideDelete = false;
                    long unReadMessageCount = IMSDKManager.getInstance().getUnReadCount(fxConversation.getGroupId());

                    if (fxConversation.getGroupType() == 1 || fxConversation
                            .getGroupType() == 3 || fxConversation
                            .getGroupType() == 5) {
                        //魔法精灵
                        if (IMUserHelper.isMagicUser(chatterId) || IMUserHelper.isMagicUser(fxConversation.getSenderId())) {
                            unReadCount = unReadMessageCount > 0 ? ((chatterId == Long.parseLong(
                                    "2108060505")) || chatterId == Long.parseLong(
                                    "2025748358") || chatterId == Long.parseLong(
                                    Constant.SUPER_ID_CUSTOMER_SERVICE) || chatterId == Long.parseLong(
                                    "3964330598")|| chatterId == Long.parseLong("2128069115") || chatterId == Long
                                    .parseLong("3169768617")) ?
                                    4 : 3 : 1;
                            //客服号不可删除
                            if (chatterId == Long.parseLong(Constant.SUPER_ID_CUSTOMER_SERVICE)) {
                                hideDelete = true;
                            }
                           if (chatterId == Long.parseLong("2025748358")) {
                            } else {

                            }
                            msg = fxConversation.getLastMessage();
                            nickName = IMUserHelper.getMagicUserName(chatterId);
                            isExpert = false;
                            headerPic = IMUserHelper.getMagicUserIcon(chatterId);

                            //非魔法精灵
                        } else {
                            unReadCount = unReadMessageCount > 0 ?
                                    (fxConversation.getIsShield() == 0 ?
                                    4 : (!TextUtils.isEmpty(fxConversation.getMsgDraft()) ? 5 : 3)) : fxConversation.getIsShield
                                    () == 0 ? 1 : 2;
                            msg = getMsgByType(fxConversation);

                            User user = Realm.getDefaultInstance().where(User.class).equalTo("userId", String.valueOf
                                    (chatterId)).findFirst();
                            if (user != null && user.getUserName() != null) {
                                nickName = user.getUserName();
                                if (user.getUserPic() != null && !user.getUserPic().isEmpty()) {
                                    avatar = user.getUserPic();
                                } else {
                                    headerPic = R.drawable.user_default_home;
                                }
                                if (user.isExpert()) {
                                    isExpert = true;
                                } else {
                                    isExpert = false;
                                }
                            } else {
                                headerPic = 0;
                            }
                        }
                    } else if (fxConversation.getGroupType() == 2) {
                        //群聊
                        isExpert = false;
                        Group group = Realm.getDefaultInstance().where(Group.class).equalTo("groupId", fxConversation
                                .getGroupId
                                        ()).findFirst();
                        if (group != null && group.getGroupName() != null) {
                            nickName = group.getGroupName();
                            if (group.getGroupIcon() != null && !group.getGroupIcon().isEmpty()) {
                                avatar = group.getGroupIcon();
                            } else {
                                headerPic = R.drawable.group_default_home;
                            }
                        }
                        unReadCount = unReadMessageCount > 0 ?
                                (fxConversation.getIsShield() == 0 ?
                                        4 : (TextUtils.isEmpty(fxConversation.getMsgDraft()) ? (fxConversation
                                                .getAltYou
                                                        () > 0 ? 5 : 3) : 5)) : fxConversation.getIsShield
                                () == 0 ? 1 : 2;
                        msg = getMsgByType(fxConversation);

                    }

                    if (!TextUtils.isEmpty(fxConversation.getMsgDraft())) {
                        time = ChatDateFormat.getTimeStringList(new Date(fxConversation.getDraftTime()));
                    } else if (fxConversation.getSendTime() == 0) {
                        time = ChatDateFormat.getTimeStringList(new Date(System.currentTimeMillis()));
                    } else {
                        time = ChatDateFormat.getTimeStringList(new Date(fxConversation.getSendTime()));
                    }

                    itemViewBean.setGroupType(fxConversation.getGroupType());
                    itemViewBean.setChatterId(chatterId);
                    itemViewBean.setUnReadNum(UnReadCountUtils.getUnreadNum(fxConversation.getGroupId()));
                    itemViewBean.setShieldType(unReadCount);

                    itemViewBean.setTime(time);
                    itemViewBean.setName(nickName);
                    itemViewBean.setMessage(msg);
                    itemViewBean.setExpert(isExpert);
                    itemViewBean.setPicRes(headerPic);
                    itemViewBean.setPicUrl(avatar);
                    itemViewBean.setHideDelete(hideDelete);
                    itemViewBean.setStatus(fxConversation.getStatus());
                    itemViewBean.setGroupId(fxConversation.getGroupId());
                    itemViewBean.setMsgId(fxConversation.getLastMessageID());
                    itemViewBean.setMaxSeq(String.valueOf(fxConversation.getMaxSeq()));
                    itemViewBeanList.add(itemViewBean);
                }
        }

        return itemViewBeanList;
    }


    private CharSequence getMsgByType(XConversation conversation) {
        CharSequence result;
        String prefix = "";
        if (conversation.getAltYou() > 0) {
            prefix = "[有人@我] ";
            result = prefix;
        } else {
            if (!TextUtils.isEmpty(conversation.getMsgDraft())) {
                return Html.fromHtml("<font color='#ec5b5c'>[草稿]</font> " + conversation.getMsgDraft());
            }
            result = "";
        }
        switch (conversation.getMsgType()) {
            case 1:
                String extra = conversation.getExtra().toString();
                try {
                    JSONObject jsonobject = new JSONObject(extra);
                    if (jsonobject.has("type")) {
                        int type = jsonobject.getInt("type");
                        if (type == 22) {
                            result = prefix + getActivity().getResources().getString(com.mx.pay.R.string.card);
                        } else if (type == 21) {
                            int shareType = IMJsonUtils.getDataFromMap(IMJsonUtils.getMapFromJsonObjStr(conversation
                                    .getExtra()), "shareType", -1);
                            if (shareType == 12) {
                                result = prefix + getActivity().getResources().getString(com.mx.pay.R.string.shop);
                            } else {
                                result = prefix + getActivity().getResources().getString(com.mx.pay.R.string.share);
                            }
                        } else if (type == 25) {
                            result = prefix + getActivity().getResources().getString(com.mx.pay.R.string.topic);
                        } else if (type == 24) {
                            result = prefix + getActivity().getResources().getString(com.mx.pay.R.string.animation_expression);
                        } else if (type == 26) {
                            result = prefix + getActivity().getResources().getString(com.mx.pay.R.string.im_order);
                        } else if (type == 23) {
                            result = prefix + getActivity().getResources().getString(com.mx.pay.R.string.link);
                        } else {
                            result = prefix + conversation.getLastMessage();
                        }

                    } else {
                        result = prefix + conversation.getLastMessage();
                    }


                } catch (JSONException e) {
                    result = prefix + conversation.getLastMessage();
                }
                break;
            case 2:
                result = prefix + "[语音]";
                break;
            case 3:
                result = prefix + "[图片]";
                break;
            case 4:
                result = prefix + "[视频]";
                break;
            case 5:
                result = prefix + "[定位]";
                break;
            default:
                break;
        }

        if (conversation.getAltYou() > 0) {
            SpannableString foreSpan = new SpannableString(result);
            foreSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#f66a6b")), 0, 6, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            result = foreSpan;
        }

        return result;
    }

}
