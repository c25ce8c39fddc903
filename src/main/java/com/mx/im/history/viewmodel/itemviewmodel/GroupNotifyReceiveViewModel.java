/*
 * Shows a notice that a member joined the group, with the member's name coloured and tappable.
 * onUpdateView builds a SpannableString whose first name-length characters carry both a colour
 * span and a clickable span. The clickable span opens that user's home page by userId.
 * GroupNotifyClickableSpan styles the link in the same colour without an underline.
 */
package com.mx.im.history.viewmodel.itemviewmodel;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.cyroza.meixin.R;

import app.databinding.GroupNotifyReceiveBinding;

import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.JoinGroupViewBean;
import com.mx.router.Router;

public class GroupNotifyReceiveViewModel extends ChatBaseItemViewModel {

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R
                .layout.custom_im_message_group_notify_receive, null, false);
        LinearLayoutCompat.LayoutParams  params = new LinearLayoutCompat.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        GroupNotifyReceiveBinding  binding = (GroupNotifyReceiveBinding) DataBindingUtil
                .bind(view);
        return binding;
    }

    @Override
    protected void onUpdateView(ViewDataBinding binding, final BaseViewBean baseViewBean) {
        GroupNotifyReceiveBinding  PublicNotifyBinding = (GroupNotifyReceiveBinding) binding;
        updateView(baseViewBean,null,null,null,PublicNotifyBinding.timeText,null,null);
        final JoinGroupViewBean joinGroupViewBean = (JoinGroupViewBean) baseViewBean;
        // Both spans cover 0 to the name's length, so only the name is styled. For a name "abc",
        // characters 0 to 2 are coloured and clickable and the appended text stays plain.
        SpannableString spanString = new SpannableString(joinGroupViewBean.getName()+"加入了圈子");
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#308ef6")), 0, joinGroupViewBean.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new GroupNotifyClickableSpan() {
            @Override
            public void onClick(View widget) {
                Router.getDefault().newRoute().from(getContext())
                        .uri("user/userHomePagerOpen")
                        .appendParameter("userId", joinGroupViewBean.getUserId())
                        .buildAndRoute();
            }
        }, 0,joinGroupViewBean.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        PublicNotifyBinding.noticeText.setText(spanString);
        // A ClickableSpan only receives taps when the TextView uses a LinkMovementMethod; without
        // it the name would be coloured but would not respond.
        PublicNotifyBinding.noticeText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * A ClickableSpan by default draws in the link colour with an underline. This override sets
     * the same colour as the foreground span and removes the underline. onClick stays abstract so
     * each use supplies its own target.
     */
    abstract class GroupNotifyClickableSpan extends ClickableSpan{

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            //设置文字颜色
            ds.setColor(Color.parseColor("#308ef6"));
            //设置是否显示下划线
            ds.setUnderlineText(false);
        }

        @Override
        public abstract void onClick(View widget);
    }
}
