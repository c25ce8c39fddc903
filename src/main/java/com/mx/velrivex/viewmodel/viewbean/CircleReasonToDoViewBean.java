/*
 * Row data for a prompt line: the reason text, a button label and an int button type.
 */
package com.mx.velrivex.viewmodel.viewbean;

/**
 * 引导行（去登录、发话题等）
 */
public class CircleReasonToDoViewBean extends CircleTabHomeBaseItemViewBean {
    private String reasonToDo;
    private String buttonText;
    /**
     * Int code for the button's action, with no values defined in this class; it is 0 until set.
     */
    private int buttonType;

    public String getReasonToDo() {
        return reasonToDo;
    }

    public void setReasonToDo(String reasonToDo) {
        this.reasonToDo = reasonToDo;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }
}
