/*
 * Builds rows for the reminder list, whose beans share ReminderListBaseViewBean. getViewModelType
 * maps four bean types to four view-model classes, and createViewDataBinding maps each of those
 * view models to its own layout and binding. Adding a row kind therefore means extending both
 * chains together. The footer kind, ReminderNoMoreViewBean with ReminderFooterViewModel, uses
 * nomore_reminder_f2.
 */
package com.mx.im.view.factory;

import android.databinding.ViewDataBinding;

import cn.com.cyroza.meixin.R;

import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;
import com.mx.im.viewmodel.itemviewmodel.ReminderFooterViewModel;
import com.mx.im.viewmodel.itemviewmodel.ReminderItemGomepayViewModle;
import com.mx.im.viewmodel.itemviewmodel.ReminderItemOtherViewModel;
import com.mx.im.viewmodel.itemviewmodel.ReminderItemViewModel;
import com.mx.im.viewmodel.viewbean.ReminderListBaseViewBean;
import com.mx.im.viewmodel.viewbean.ReminderListItemGomePayViewBean;
import com.mx.im.viewmodel.viewbean.ReminderListItemOtherViewBean;
import com.mx.im.viewmodel.viewbean.ReminderListItemViewBean;
import com.mx.im.viewmodel.viewbean.ReminderNoMoreViewBean;

import app.databinding.NomoreReminderF2Binding;
import app.databinding.ReminderGomepayItemBinding;
import app.databinding.ReminderItemBinding;
import app.databinding.ReminderItemOtherBinding;

public class ReminderListItemFactory extends ItemViewFactory<ReminderListBaseViewBean> {
	public static String getClassName() {
		return ReminderListItemFactory.class.getName();
	}

	@Override
	protected Class<? extends AbsItemViewModel> getViewModelType(ReminderListBaseViewBean viewBean) {
		// The first matching branch wins. If one of these bean types ever extends another, the
		// subtype has to be tested before its parent, or it will get the parent's view model.
		if (viewBean instanceof ReminderListItemViewBean) {
			return ReminderItemViewModel.class;
		} else if (viewBean instanceof ReminderListItemOtherViewBean) {
			return ReminderItemOtherViewModel.class;
		} else if (viewBean instanceof ReminderNoMoreViewBean) {
			return ReminderFooterViewModel.class;
		} else if (viewBean instanceof ReminderListItemGomePayViewBean) {
			return ReminderItemGomepayViewModle.class;
		}
		// Any other subtype of ReminderListBaseViewBean gets null here rather than an exception.
		return null;
	}

	@Override
	protected ViewDataBinding createViewDataBinding(AbsItemViewModel<ReminderListBaseViewBean> viewModel) {
		ViewDataBinding binding = null;
		if (viewModel instanceof ReminderItemViewModel) {
			ReminderItemBinding mBinding = inflate(R.layout.item_reminder_list_f2);
			mBinding.setViewModel((ReminderItemViewModel) viewModel);
			return mBinding;
		} else if (viewModel instanceof ReminderItemOtherViewModel) {
			ReminderItemOtherBinding mBinding = inflate(R.layout.item_reminder_list_other_f2);
			mBinding.setViewModel((ReminderItemOtherViewModel) viewModel);
			return mBinding;
		} else if (viewModel instanceof ReminderFooterViewModel) {
			NomoreReminderF2Binding mBinding = inflate(R.layout.nomore_reminder_f2);
			mBinding.viewModel = (ReminderFooterViewModel) viewModel;
			return mBinding;
		} else if (viewModel instanceof ReminderItemGomepayViewModle) {
			ReminderGomepayItemBinding mBinding = inflate(R.layout.item_reminder_list_gome_payment_f2);
			mBinding.setViewModel((ReminderItemGomepayViewModle) viewModel);
			return mBinding;
		}
		// This is reached only for a view model that none of the four branches match, and binding
		// is still null at that point.
		return binding;
	}
}
