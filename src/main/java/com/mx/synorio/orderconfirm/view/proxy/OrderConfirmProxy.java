/*
 * Handles the view work of the order confirm screen for its view model: the ID card and leave
 * message inputs and the list of order rows. setActivityOrderConfirmV2Binding must be called
 * before any other method here, since each one reads the stored binding. The two watchers keep the
 * last seen text in lastIdCard and lastLeaveMsg, so they only check input and show a toast when
 * the text is new or longer. addOrderListView rebuilds the order rows and shows at most five.
 */
package com.mx.synorio.orderconfirm.view.proxy;

import com.mx.synorio.orderconfirm.view.ui.OrderItemView;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;

import app.databinding.OrderConfirmV2Binding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.shopping.OrderV2;

import com.cyroza.common.utils.RegexUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.synorio.orderconfirm.viewmodel.OrderConfirmViewModel;

import java.util.List;

/**
 * 功能描述：订单确认的proxy类
 */

public class OrderConfirmProxy {

    private Context context;

    private OrderConfirmViewModel orderConfirmViewModel;

    private OrderConfirmV2Binding activityOrderConfirmV2Binding;

    /**
     * Text of the ID card field after the previous edit; the watcher compares its length with the
     * new text to tell typing from deleting.
     */
    private String lastIdCard;

    private String lastLeaveMsg;

    /**
     * 订单列表默认显示的数量
     */
    private static final int maxOrderShow = 5;

    public OrderConfirmProxy(Context context, OrderConfirmViewModel orderConfirmViewModel) {

        this.context = context;
        this.orderConfirmViewModel = orderConfirmViewModel;
    }

    /**
     * Until this is called the binding is null and every method that reads it throws
     * NullPointerException.
     */
    public void setActivityOrderConfirmV2Binding(OrderConfirmV2Binding activityOrderConfirmV2Binding) {
        this.activityOrderConfirmV2Binding = activityOrderConfirmV2Binding;
    }
    public EditText getIdCardEditText() {

        return activityOrderConfirmV2Binding.idCardInput;
    }

    /**
     * 设置身份证监听
     */
    public void setIdCardEditTextWatcher() {
        // Each call adds the same watcher again; it does not replace an earlier registration.
        activityOrderConfirmV2Binding.idCardInput.addTextChangedListener(idCardTextWatcher);
    }

    private TextWatcher idCardTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Every edit resets the field to its normal look, clearing the error style set by
            // updateIdCardEditTextStyle(true).
            updateIdCardEditTextStyle(false);

            // The check only runs when there was no earlier text or the text got longer. Typing
            // "12a" shows the toast, but deleting back to "12" (length 2, less than 3) does not
            // show it again.
            if (TextUtils.isEmpty(lastIdCard) || (!TextUtils.isEmpty(lastIdCard) && lastIdCard.length() < s.toString().length())) {

                if (!isIdCardValid(s.toString())) {

                    GCommonToast.show(context, R.string.confirm_order_identity_card_input_tips);
                }
            }
            // Stored after the check so the next edit compares against this text.
            lastIdCard = s.toString();
        }
    };

    /**
     * 更改身份证输入框样式
     */
    public void updateIdCardEditTextStyle(boolean error) {

        // true gives bold text with the error hint colour; false gives the default typeface with
        // the normal hint colour.
        if (error) {

            activityOrderConfirmV2Binding.idCardInput.setTypeface(Typeface.DEFAULT_BOLD);
            activityOrderConfirmV2Binding.idCardInput.setHintTextColor(context.getResources().getColor(R.color.confirm_order_color_ff5c5c));
        } else {

            activityOrderConfirmV2Binding.idCardInput.setTypeface(Typeface.DEFAULT);
            activityOrderConfirmV2Binding.idCardInput.setHintTextColor(context.getResources().getColor(R.color.confirm_order_color_999999));
        }
    }

    /**
     * 验证身份证输入是否合法
     */
    private boolean isIdCardValid(String idCard) {

        String k;

        if (idCard.length() > 0) {

            // Walks from the last character to the first and stops at the first character that is
            // neither a digit nor x or X. Only characters are checked; length and the position of
            // x are not. "11010x" passes and "12a4" fails.
            for (int i = idCard.length(); --i >= 0; ) {

                char charstr = idCard.charAt(i);

                k = String.valueOf(charstr);

                //不是数字并且不是x字符的情况下，输入不合法
                if (!Character.isDigit(charstr) && !k.equalsIgnoreCase("x")) {

                    return false;
                }
            }
        }
        // Reached for an empty string and for text made only of digits and x.
        return true;
    }

    public EditText getLeaveMsgEditText(){

        return activityOrderConfirmV2Binding.leaveMessageInput;
    }

    /**
     * 设置留言监听
     */
    public void setLeaveMsgEditTextWatcher(){

        activityOrderConfirmV2Binding.leaveMessageInput.addTextChangedListener(leaveMsgWatcher);
    }

    private TextWatcher leaveMsgWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            //判断是否有新增的表情符号
            if (TextUtils.isEmpty(lastLeaveMsg)|| (!TextUtils.isEmpty(lastLeaveMsg) && lastLeaveMsg.length() < s.toString().length())) {

                // The whole text is checked with RegexUtils.isEmoji, not only the newly typed
                // part.
                if (RegexUtils.isEmoji(s.toString())) {

                    GCommonToast.show(context, R.string.invoice_header_empty);
                }
            }
            lastLeaveMsg = s.toString();
        }
    };

    /**
     * 添加订单item
     */
    public void addOrderListView(List<OrderV2> listOrders) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Caps the rows at maxOrderShow: 8 orders give 5 rows, 3 orders give 3.
        int orderSize = (listOrders.size() > maxOrderShow ? maxOrderShow: listOrders.size());
        // Clears the old rows first, so calling this again replaces the list instead of adding to
        // it.
        activityOrderConfirmV2Binding.providerGlobalLayout.removeAllViews();
        for (int i = 0; i < orderSize; i++) {

            OrderV2 item = listOrders.get(i);
            // Passes false here, while the full list screen passes true for the same view.
            OrderItemView orderItemView = new OrderItemView(context, item, false);
            activityOrderConfirmV2Binding.providerGlobalLayout.addView(orderItemView.createView(inflater));
        }
    }
}
