/*
 * Dialog positive-button callback that finishes the OrderConfirmActivity given to its constructor
 * when clicked. It holds that activity reference for as long as the callback lives.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import android.view.View;

import com.mx.widget.GCommonDialog;

final class OrderConfirmActivityLeavePositiveCallBack implements GCommonDialog.PositiveCallBack{
	final OrderConfirmActivity activity;

	OrderConfirmActivityLeavePositiveCallBack(OrderConfirmActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
