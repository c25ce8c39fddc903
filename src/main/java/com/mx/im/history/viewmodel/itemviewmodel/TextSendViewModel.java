/*
 * Binds a sent text message row. The base updateView gets the send progress and failure views but
 * no nickname. The text goes through sensitive-word filtering, emotion spans and Linkify, and
 * links are recolored white. A long press shows copy, delete and forward, plus revoke at index 3
 * when the menu for sent messages is used. A touch listener fires a link only on taps shorter than
 * 200 ms. setStatus extends the base behavior by hiding the progress bar whenever the bean is not
 * sending.
 */
package com.mx.im.history.viewmodel.itemviewmodel;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.manager.EMSensitiveFilterManager;
import com.cyroza.fxbim.utils.UIHelper;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.TextViewBean;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.mx.im.history.viewmodel.ChatRecycleViewModel;

import app.databinding.TextSendBinding;

import java.util.Date;

/**
 * 文本发送ViewModel
 */
public class TextSendViewModel extends ChatBaseItemViewModel {
    /**
     * Holds the link found by the touch hit test until it is clicked, after which it is set back
     * to null; it is shared by every touch on this item view model.
     */
    private ClickableSpan mSelectedLink;

    @Override
    public ViewDataBinding createViewDataBinding() {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.custom_im_message_text_send, null, false);
        item.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(item);
    }


    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, final BaseViewBean baseViewBean) {
        final TextSendBinding oBinding = (TextSendBinding) viewDataBinding;
        // The fifth slot, which receive rows fill with a nickname view, is null because sent rows
        // show no nickname.
        super.updateView(baseViewBean, oBinding.avatar, oBinding.sendingProgress, oBinding.sendFailed, oBinding.timestamp, null, oBinding.checkBox, oBinding.bubbleLayout, oBinding.readStatus);
        String content = ((TextViewBean) baseViewBean).getContent();

        // Sensitive words are replaced before the emotion conversion, so the filtered text is what
        // gets the emotion spans.
        content = EMSensitiveFilterManager.getInstance().replaceSensitiveWord(content);

        Spannable span = GomeSystemEmotionFilter.getEmotionSpannable(getContext(), content, 20);
        // The SPANNABLE buffer type lets the later cast to Spannable and the setSpan calls work on
        // the displayed text.
        oBinding.messageText.setText(span, TextView.BufferType.SPANNABLE);
        //长按消息
        oBinding.messageText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A failed or still-sending message gets op_message_txt; otherwise
                // op_message_txt_send is used. Indexes 0 to 3 map to copy, delete, forward and
                // revoke, and index 3 is reached only if the chosen array has a fourth entry.
                String[] strings = (baseViewBean.isShowFailed() || baseViewBean.isShowSending()) ? getContext().getResources().getStringArray(R.array.op_message_txt) : getContext().getResources().getStringArray(R.array.op_message_txt_send);
                String title = getContext().getResources().getString(com.mx.pay.R.string.title_chat_context_menu);
                UIHelper.showListItemDialog(getContext(), title, strings, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            getViewModel(ChatRecycleViewModel.class).copyMessage(baseViewBean);
                        } else if (which == 1) {
                            getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                        } else if (which == 2) {
                            getViewModel(ChatRecycleViewModel.class).forwardMessage(baseViewBean);
                        } else if (which == 3) {
                            getViewModel(ChatRecycleViewModel.class).revokeMessage(baseViewBean);
                        }
                    }
                });
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });

        //对链接进行语法分析
        Linkify.addLinks(oBinding.messageText, Linkify.ALL);
        // The text is read back after Linkify so the URLSpans it added are found across its full
        // length.
        final Spannable tsp = (Spannable) oBinding.messageText.getText();
        URLSpan[] spans = tsp.getSpans(0, tsp.length(), URLSpan.class);
        if (spans.length != 0) {
            for (int i = 0; i < spans.length; i++) {
                URLSpan spa = spans[i];
                // White is applied over each URLSpan's exact range, with 33 passed as the span
                // flags.
                tsp.setSpan(new ForegroundColorSpan(Color.WHITE), tsp.getSpanStart(spa), tsp.getSpanEnd(spa), 33);
            }
        }
        //为了方便获取执行 的SPANABLE
        oBinding.messageText.setOnTouchListener(new View.OnTouchListener() {
            private long duration = 0;
            private long upTime = 0;
            private long downTime = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final CharSequence text = oBinding.messageText.getText();
                boolean ret = false;
                // Non-spannable text or a multi-pointer event returns false without timing
                // anything.
                if (text instanceof Spannable && event.getPointerCount() <= 1) {
                    final Spannable buffer = (Spannable) text;
                    final int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            downTime = new Date().getTime();
                            break;
                        case MotionEvent.ACTION_UP:
                            upTime = new Date().getTime();
                            duration = upTime - downTime;
                            // A tap from 1000 ms to 1120 ms lasts 120, which goes on to the link
                            // lookup. A press lasting 300 breaks and returns false, so the
                            // long-click menu can handle it.
                            if (duration < 200) {
                                ret = false;
                                duration = upTime = downTime = 0;
                            } else {
                                ret = false;
                                break;
                            }
                            // The touch point is shifted by total padding and scroll into layout
                            // coordinates. For example, y=50 with top padding 10 and scroll 5
                            // gives 45.
                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            x -= oBinding.messageText.getTotalPaddingLeft();
                            y -= oBinding.messageText.getTotalPaddingTop();
                            x += oBinding.messageText.getScrollX();
                            y += oBinding.messageText.getScrollY();
                            final Layout layout = oBinding.messageText.getLayout();
                            final int line = layout.getLineForVertical(y);
                            final int off = layout.getOffsetForHorizontal(line, x);
                            // Querying the range [off, off] returns every clickable span that
                            // covers that character offset.
                            ClickableSpan[] links = buffer
                                    .getSpans(off, off, ClickableSpan.class);
                            if (links.length != 0) {
                                mSelectedLink = links[0];
                            }
                            if (mSelectedLink != null) {
                                mSelectedLink.onClick(oBinding.messageText);
                                mSelectedLink = null;
                                // Consuming the up event stops the text view from processing the
                                // same tap again.
                                return true;
                            }
                            break;
                    }
                    // Spannable text that reaches here returns ret, which is false on every path
                    // through the switch.
                    return ret;
                }
                return false;
            }

        });
    }

    @Override
    public void setStatus(ProgressBar iv_message_uploading, ImageView iv_message_send_failed, BaseViewBean baseViewBean) {
        // The base status is applied first, and then the progress bar is forced hidden whenever
        // the bean is not marked as sending.
        super.setStatus(iv_message_uploading,iv_message_send_failed,baseViewBean);
        if(!baseViewBean.isShowSending()){
            iv_message_uploading.setVisibility(View.GONE);
        }
    }
}
