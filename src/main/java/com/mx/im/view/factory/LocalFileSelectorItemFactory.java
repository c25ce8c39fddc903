/*
 * Supplies rows for the local file selector list. Every bean maps to
 * LocalFileSelectorItemViewModel, and createViewDataBinding inflates item_chat_local_file_selector
 * and binds the view model that was created from that class.
 */
package com.mx.im.view.factory;

import android.databinding.ViewDataBinding;

import cn.com.cyroza.meixin.R;

import com.mx.velrivex.view.factory.ItemBindingInflate;
import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;
import com.mx.im.viewmodel.itemviewmodel.LocalFileSelectorItemViewModel;
import com.mx.im.viewmodel.viewbean.LocalFileSelectItemViewBean;

import app.databinding.LocalFileSelectorItemBinding;

public class LocalFileSelectorItemFactory extends ItemViewFactory<LocalFileSelectItemViewBean> {

	public static String getClassName() {
		return LocalFileSelectorItemFactory.class.getName();
	}

	@Override
	protected Class<? extends AbsItemViewModel> getViewModelType(LocalFileSelectItemViewBean viewBean) {
		return LocalFileSelectorItemViewModel.class;
	}

	@Override
	protected ViewDataBinding createViewDataBinding(AbsItemViewModel<LocalFileSelectItemViewBean> viewModel) {
		LocalFileSelectorItemBinding itemBinding = ItemBindingInflate.inflate(getInflater(), R.layout.item_chat_local_file_selector);
		// The cast holds because getViewModelType names only LocalFileSelectorItemViewModel, so
		// any view model passed here was created from that class.
		itemBinding.setViewModel((LocalFileSelectorItemViewModel) viewModel);
		return itemBinding;
	}
}
