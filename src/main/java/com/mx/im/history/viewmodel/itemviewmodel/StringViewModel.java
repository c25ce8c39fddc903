/*
 * Fills the centered notice row used for received group notices and text hints. A StringViewBean
 * is shown as is, with its links made tappable. A NotifyViewBean first shows its own content. It
 * then loads the chatter's user and rewrites the text as a "you are now friends with X" line,
 * using the remark name if one exists and the user name if not. The view is tagged with its bean,
 * so the late callback can tell whether the row still shows that bean.
 */
package com.mx.im.history.viewmodel.itemviewmodel;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.cyroza.meixin.R;

import com.cyroza.im.model.XConversation;
import com.mx.engine.utils.SubscriberResult;
import com.mx.im.history.model.IMUseCase;
import com.mx.im.history.model.db.User;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.NotifyViewBean;
import com.mx.im.history.model.viewbean.StringViewBean;
import com.mx.pelrivio.remark.RemarkManager;
import com.obdelin.imlibrary.IMSDKManager;

import app.databinding.GroupNotifyReceiveBinding;

/**
 * 接收时：群通知及文字提示
 */
public class StringViewModel extends ChatBaseItemViewModel {

    @Override
    public ViewDataBinding createViewDataBinding() {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.custom_im_message_group_notify_receive, null, false);
        item.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(item);
    }


    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, BaseViewBean baseViewBean) {
        final GroupNotifyReceiveBinding binding = (GroupNotifyReceiveBinding) viewDataBinding;
        // The tag is set before either branch, so the identity checks inside the load callback
        // compare against the bean bound most recently.
        binding.notifyText.setTag(baseViewBean);
        if(baseViewBean instanceof StringViewBean){
            final StringViewBean stringViewBean = (StringViewBean) baseViewBean;
            binding.notifyText.setText(stringViewBean.getContent());
            // LinkMovementMethod lets the clickable spans in the content react to taps.
            binding.notifyText.setMovementMethod(LinkMovementMethod.getInstance());
        }else if(baseViewBean instanceof NotifyViewBean){
            final NotifyViewBean notifyViewBean = (NotifyViewBean) baseViewBean;
            // The bean's own content stays visible until the user load succeeds, and also whenever
            // it errors or fails.
            binding.notifyText.setText(notifyViewBean.getContent());
            // The callback may land after the row is recycled for another bean, so it writes the
            // text only while the row still shows this bean.
            obtainUseCase(IMUseCase.class).loadUser(notifyViewBean.getChatterId(), new SubscriberResult<User>() {
                @Override
                public void onSuccess(User user) {
                    // A non-empty remark wins over the user name; a null or empty remark falls
                    // back to user.getUserName().
                    String remark = RemarkManager.getInstance().getRemarkAsync(notifyViewBean.getChatterId());
                    if(TextUtils.isEmpty(remark)) {
                        if (binding.notifyText.getTag() == notifyViewBean) {
                            binding.notifyText.setText(
                                    "你已经和" + user.getUserName() + "成为好友了,开始聊天吧");
                        }
                        // The conversation's last message is conversation-level state, so it is
                        // updated even when the row has since moved to another bean. It is changed
                        // only when it exactly equals the generic friends text.
                        XConversation conversation=IMSDKManager.getInstance().getConversation(notifyViewBean.getGroupId());
                        if("我们已经是好友了，开始聊天吧".equals(conversation.getLastMessage())){
                            conversation.setLastMessage("你已经和" + user.getUserName() + "成为好友了,开始聊天吧");
                        }
                    }else {
                        if (binding.notifyText.getTag() == notifyViewBean) {
                            binding.notifyText.setText(
                                    "你已经和" + remark + "成为好友了,开始聊天吧");
                        }
                        XConversation conversation=IMSDKManager.getInstance().getConversation(notifyViewBean.getGroupId());
                        if("我们已经是好友了，开始聊天吧".equals(conversation.getLastMessage())){
                            conversation.setLastMessage("你已经和" + remark + "成为好友了,开始聊天吧");
                        }
                    }
                }

                // Errors and failures are ignored, leaving the bean's original content in place.
                @Override
                public void onError(int code, String message) {

                }

                @Override
                public void onFailure(Throwable e) {

                }
            });

        }
    }
}
