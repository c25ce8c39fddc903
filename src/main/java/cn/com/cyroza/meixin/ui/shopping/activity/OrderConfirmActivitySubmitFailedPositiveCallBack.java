/*
 * Confirm handler for the submit-failed dialog that calls onBackPressed on the stored order
 * screen, the same action the check-failed dialog's buttons take.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import android.view.View;

import com.mx.widget.GCommonDialog;

/**
 * Dialog confirm: runs the screen's back handling.
 */
final class OrderConfirmActivitySubmitFailedPositiveCallBack implements GCommonDialog.PositiveCallBack{
	final OrderConfirmActivity activity;

	OrderConfirmActivitySubmitFailedPositiveCallBack(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.onBackPressed();
	}
}
