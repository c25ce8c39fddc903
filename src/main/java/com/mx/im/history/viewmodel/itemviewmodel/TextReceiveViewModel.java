/*
 * Binds a received text message row. The base updateView fills the header with a nickname but no
 * send status. The text is then passed through the sensitive-word filter, turned into emotion
 * spans and linkified, and its links are recolored. A long press opens a fixed copy, delete and
 * forward menu handled by ChatRecycleViewModel. A touch listener fires a link only for taps
 * shorter than 200 ms, so longer presses still reach the long-click menu.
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
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.manager.EMSensitiveFilterManager;
import com.cyroza.fxbim.utils.UIHelper;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.TextViewBean;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.mx.im.history.viewmodel.ChatRecycleViewModel;

import app.databinding.TextReceiveBinding;

import java.util.Date;

/**
 * 接收文字消息
 */
public class TextReceiveViewModel extends ChatBaseItemViewModel {

    @Override
    public ViewDataBinding createViewDataBinding() {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.custom_im_message_text_receive, null, false);
        item.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(item);
    }


    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, final BaseViewBean baseViewBean) {
        final TextReceiveBinding oBinding = (TextReceiveBinding) viewDataBinding;
        // Progress and failure views are null because received messages have no send state.
        super.updateView(baseViewBean, oBinding.avatar, null, null, oBinding.timestamp, oBinding.nickname, oBinding.checkBox, oBinding.bubbleLayout, oBinding.readStatus);
        String content = ((TextViewBean) baseViewBean).getContent();
        // Filtering runs before emotion conversion, so the replaced text is what gets the emotion
        // spans.
        content = EMSensitiveFilterManager.getInstance().replaceSensitiveWord(content);
        Spannable span = GomeSystemEmotionFilter.getEmotionSpannable(getContext(), content, 20);
        // BufferType.SPANNABLE keeps the text spannable, which the cast to Spannable and the
        // setSpan calls below rely on.
        oBinding.messageText.setText(span, TextView.BufferType.SPANNABLE);
        //长按消息
        oBinding.messageText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // This menu is fixed: index 0 copies, 1 deletes and 2 forwards.
                String[] strings = getContext().getResources().getStringArray(R.array.op_message_txt);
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
                        }
                    }
                });
                return true;
            }
        });

        //对链接进行语法分析
        Linkify.addLinks(oBinding.messageText, Linkify.ALL);
        // After Linkify the text is read back as a Spannable, and every URLSpan it added across
        // the whole text is collected.
        final Spannable tsp = (Spannable) oBinding.messageText.getText();
        URLSpan[] spans = tsp.getSpans(0, tsp.length(), URLSpan.class);
        if (spans.length != 0) {
            for (int i = 0; i < spans.length; i++) {
                URLSpan spa = spans[i];
                // Each link gets a foreground color span over the same range, so links show in
                // this green; 33 is passed as the span flags.
                tsp.setSpan(new ForegroundColorSpan(Color.parseColor("#51CEA0")), tsp.getSpanStart(spa), tsp.getSpanEnd(spa), 33);
            }
        }
        //为了方便获取执行 的SPANABLE
        oBinding.messageText.setOnTouchListener(new View.OnTouchListener() {
            // The timing fields belong to this listener instance, which a new bind replaces.
            private long duration = 0;
            private long upTime = 0;
            private long downTime = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final CharSequence text = oBinding.messageText.getText();
                boolean ret = false;
                // Non-spannable text or a multi-pointer event skips link handling and returns
                // false.
                if (text instanceof Spannable && event.getPointerCount() <= 1) {
                    final Spannable buffer = (Spannable) text;
                    final int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            // The press start is taken from the wall clock so the up event can
                            // measure how long the press lasted.
                            downTime = new Date().getTime();
                            break;
                        case MotionEvent.ACTION_UP:
                            upTime = new Date().getTime();
                            duration = upTime - downTime;
                            // A down at 1000 ms and an up at 1150 ms gives 150, which goes on to
                            // the link hit test. An up at 1250 gives 250, which breaks out and
                            // returns false.
                            if (duration < 200) {
                                ret = false;
                                duration = upTime = downTime = 0;
                            } else {
                                ret = false;
                                break;
                            }
                            // The touch point is moved into the text layout's coordinates: padding
                            // is subtracted and scroll is added. For example, x=60 with left
                            // padding 20 and scroll 0 gives 40.
                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            x -= oBinding.messageText.getTotalPaddingLeft();
                            y -= oBinding.messageText.getTotalPaddingTop();
                            x += oBinding.messageText.getScrollX();
                            y += oBinding.messageText.getScrollY();
                            final Layout layout = oBinding.messageText.getLayout();
                            final int line = layout.getLineForVertical(y);
                            final int off = layout.getOffsetForHorizontal(line, x);
                            // A zero-width query at the offset returns every clickable span
                            // covering that character, and the first one is taken.
                            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
                            if (links.length != 0) {
                                // mSelectedLink is a field of the item view model rather than a
                                // local, and it is cleared right after the click.
                                mSelectedLink = links[0];
                            }
                            if (mSelectedLink != null) {
                                mSelectedLink.onClick(oBinding.messageText);
                                mSelectedLink = null;
                                // Returning true consumes the up event, so the text view does not
                                // handle it again.
                                return true;
                            }
                            break;
                    }
                }
                // Returning false leaves the event to the text view's own handling, including the
                // long-click menu.
                return ret;
            }
        });
    }

    /**
     * Holds the link found by the touch hit test until it is clicked, after which it is set back
     * to null.
     */
    private ClickableSpan mSelectedLink;
}
