/*
 * Confirm handler for a dialog. It keeps the order screen and calls its openAddressSelect on tap,
 * and it ignores the clicked view.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import android.view.View;

import com.mx.widget.GCommonDialog;

/**
 * Dialog confirm: opens the address selection screen.
 */
final class OrderConfirmActivityModifyAddressPositiveCallBack implements GCommonDialog.PositiveCallBack{
	final OrderConfirmActivity activity;
	
	OrderConfirmActivityModifyAddressPositiveCallBack(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.openAddressSelect();
	}
}
