/*
 * Cancel handler for the check-failed dialog that calls onBackPressed on the stored screen, so any
 * back handling that screen overrides runs as well.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import android.view.View;

import com.mx.widget.GCommonDialog;

/**
 * Dialog cancel: runs the screen's back handling.
 */
final class OrderConfirmActivityCheckFailedNegativeCallBack implements GCommonDialog.NegativeCallBack{
	final OrderConfirmActivity activity;

	OrderConfirmActivityCheckFailedNegativeCallBack(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.onBackPressed();
	}
}
