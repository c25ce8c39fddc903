/*
 * Confirm handler for the check-failed dialog. It does the same as the cancel handler and calls
 * onBackPressed on the stored screen, so both buttons behave alike.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import android.view.View;

import com.mx.widget.GCommonDialog;

/**
 * Dialog confirm: runs the screen's back handling.
 */
final class OrderConfirmActivityCheckFailedPositiveCallBack implements GCommonDialog.PositiveCallBack{
	final OrderConfirmActivity activity;
	
	OrderConfirmActivityCheckFailedPositiveCallBack(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.onBackPressed();
	}
}
