/*
 * Item showing a reason message with one button. Each bean change copies the text, the button
 * label and the button type. A click posts one of three navigation events chosen by that type.
 */
package com.mx.velrivex.viewmodel;

import com.mx.velrivex.event.GotoAddInterestEvent;
import com.mx.velrivex.event.GotoLoginEvent;
import com.mx.velrivex.event.GotoStartPublishTopicEvent;
import com.mx.velrivex.viewmodel.viewbean.CircleReasonToDoViewBean;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;

/**
 * Desc:调改原因viewmodel
 */

public class CircleHomeReasonToDoViewModel extends RecyclerItemViewModel<CircleReasonToDoViewBean> {
    private String reasonToDo;
    private String buttonText;
    /**
     * 0 until a bean is bound; any value other than 10, 11 or 12 makes the click do nothing.
     */
    private int buttonType;

    public CircleHomeReasonToDoViewModel() {
    }

    public String getReasonToDo() {
        return reasonToDo;
    }

    public String getButtonText() {
        return buttonText;
    }

    /**
     * The type is read when the click happens, so it follows the latest bean.
     */
    public OnClickCommand getCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int viewId) {
                // 12: add interest, 10: login, 11: publish topic
                if (12 == buttonType) {
                    postEvent(new GotoAddInterestEvent());
                } else if (10 == buttonType) {
                    postEvent(new GotoLoginEvent());
                } else if (11 == buttonType) {
                    postEvent(new GotoStartPublishTopicEvent());
                }
            }
        };
    }


    @Override
    protected void onItemChange(CircleReasonToDoViewBean oldBean, CircleReasonToDoViewBean newBean) {
        // All three fields are replaced on every change and then notified together.
        reasonToDo = newBean.getReasonToDo();
        buttonText = newBean.getButtonText();
        buttonType = newBean.getButtonType();
        notifyChange();

    }
}
