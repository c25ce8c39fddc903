/*
 * Supplies rows for the file selector list. Every bean maps to FileSelectorItemViewModel, and
 * createViewDataBinding inflates item_chat_file_selector and binds the view model that was created
 * from that class.
 */
package com.mx.im.view.factory;

import android.databinding.ViewDataBinding;

import cn.com.cyroza.meixin.R;

import com.mx.velrivex.view.factory.ItemBindingInflate;
import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;
import com.mx.im.viewmodel.itemviewmodel.FileSelectorItemViewModel;
import com.mx.im.viewmodel.viewbean.FileSelectItemViewBean;

import app.databinding.FileSelectorItemBinding;

/**
 * <p>
 * 文件选择列表item的工厂
 * </p>
 */
public class FileSelectorItemFactory extends ItemViewFactory<FileSelectItemViewBean> {
	public static String getClassName() {
		return FileSelectorItemFactory.class.getName();
	}

	@Override
	protected ViewDataBinding createViewDataBinding(AbsItemViewModel<FileSelectItemViewBean> viewModel) {
		FileSelectorItemBinding itemBinding = ItemBindingInflate.inflate(getInflater(), R.layout.item_chat_file_selector);
		// The cast holds because getViewModelType names only FileSelectorItemViewModel, so any
		// view model passed here was created from that class.
		itemBinding.setViewModel((FileSelectorItemViewModel) viewModel);
		return itemBinding;
	}

	@Override
	protected Class<? extends AbsItemViewModel> getViewModelType(FileSelectItemViewBean viewBean) {
		return FileSelectorItemViewModel.class;
	}
}
