/*
 * Keeps the order screen and, when the dialog's confirm button is tapped, calls its
 * openAddAddress; the tapped view is not used.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import android.view.View;

import com.mx.widget.GCommonDialog;

/**
 * Dialog confirm: opens the add-address screen.
 */
final class OrderConfirmActivityAddAddressPositiveCallBack implements GCommonDialog.PositiveCallBack{
	final OrderConfirmActivity activity;

	OrderConfirmActivityAddAddressPositiveCallBack(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.openAddAddress();
	}
}
