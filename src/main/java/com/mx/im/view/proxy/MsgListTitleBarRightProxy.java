/*
 * Handles the more button in the message list's title bar. The constructor registers this proxy as
 * the click listener on ivMore, and each click drops a popup menu below the clicked view. The
 * popup is inflated from popupwindow_message_list_more_f2 on the first click and bound to the same
 * view model as the title bar. It is then kept, together with its offset, and reused on later
 * clicks.
 */
package com.mx.im.view.proxy;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import cn.com.cyroza.meixin.R;

import com.mx.engine.utils.ScreenUtils;

import app.databinding.MsgListTitleBarRightBinding;
import app.databinding.PopupwindowMessageListMoreF2Binding;

public class MsgListTitleBarRightProxy implements View.OnClickListener {

	public MsgListTitleBarRightBinding barRightBinding;
	private PopupwindowMessageListMoreF2Binding popupwindowMessageListMoreBinding;
	private PopupWindow popupWindow;
	private int popToXoff;

	public MsgListTitleBarRightProxy(MsgListTitleBarRightBinding barRightBinding) {
		this.barRightBinding = barRightBinding;
		barRightBinding.ivMore.setOnClickListener(this);
	}

	public PopupwindowMessageListMoreF2Binding getPopupwindowMessageListMoreBinding() {
		return popupwindowMessageListMoreBinding;
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	@Override
	public void onClick(View v) {
		showPopupWindow(v);
	}

	private void showPopupWindow(View parent) {
		// The popup and its x offset are built only once and then reused. This requires
		// barRightBinding.viewModel to be set before the first click.
		if (popupWindow == null) {
			popupwindowMessageListMoreBinding = (PopupwindowMessageListMoreF2Binding) DataBindingUtil.inflate(LayoutInflater.from(barRightBinding.viewModel.getContext()), R.layout.popupwindow_message_list_more_f2, null, false);
			popupwindowMessageListMoreBinding.setViewModel(barRightBinding.viewModel);
			View view = popupwindowMessageListMoreBinding.getRoot();
			// measure(0, 0) passes an unspecified spec on both axes, so the measured size is the
			// content's natural size, and that size is then used for the popup.
			view.measure(0, 0);
			popupWindow = new PopupWindow(view, view.getMeasuredWidth(), view.getMeasuredHeight(), true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setContentView(view);
			// For example, a 300 px popup, a 100 px anchor and 5 dp at 15 px give -300 - 15 + 100
			// = -215, which puts the popup's right edge 15 px left of the anchor's right edge. The
			// offset uses the first anchor's width.
			popToXoff = -popupWindow.getWidth() - ScreenUtils.dp2PxInt(barRightBinding.viewModel.getContext(), 5.0F) + parent.getWidth();
		}
		popupWindow.showAsDropDown(parent, popToXoff, 0);
	}
}
