/*
 * Builds the view of the message tab from two bound layouts. The title bar's right-hand view gets
 * its own view model, created under the key "msg_list_title_bar", and a proxy that handles its
 * more button. The main layout gets an IMViewModel created under "im_index_viewmodel". Both view
 * models are registered with the fragment's view-model manager, and the right-hand view is placed
 * into the main layout's title bar.
 */
package com.mx.im.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;

import com.mx.framework2.view.DataBindingFactory;
import com.mx.im.IMModule;
import com.mx.im.view.proxy.MsgListTitleBarRightProxy;
import com.mx.im.viewmodel.IMViewModel;
import com.mx.im.viewmodel.MsgListTitleBarRightViewModel;
import com.mx.tmp.common.view.ui.GBaseFragment;

import app.databinding.ImTabF2FragmentBinding;
import app.databinding.MsgListTitleBarRightBinding;

/**
 * 消息服务界面的fragment
 */
public class MessageFragment extends GBaseFragment {
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		MsgListTitleBarRightBinding rightBinding = DataBindingFactory.inflate(getContext(), R.layout.msg_list_title_bar_right);
		// The view model is bound before the proxy is built because the proxy later reads
		// barRightBinding.viewModel for its context and for the popup's binding.
		MsgListTitleBarRightViewModel rightViewModel = IMModule.getInstance().getViewModelFactory().createViewModel("msg_list_title_bar", MsgListTitleBarRightViewModel.class, this);
		rightBinding.setViewModel(rightViewModel);
		rightViewModel.setProxy(new MsgListTitleBarRightProxy(rightBinding));
		getViewModelManager().addViewModel(rightViewModel); // its friend-request dot follows the fragment's resume and stop

		ImTabF2FragmentBinding fragmentBinding = DataBindingFactory.inflate(this.getContext(), R.layout.fragment_imtab_f2);
		IMViewModel viewModel = IMModule.getInstance().getViewModelFactory().createViewModel("im_index_viewmodel", IMViewModel.class, this);
		// The right-hand view is put into the title bar before the bar is handed to IMViewModel,
		// so the view model receives a bar that already contains it.
		fragmentBinding.titleBar.setRightView(rightBinding.getRoot());
		viewModel.setTitleBar(fragmentBinding.titleBar);
		getViewModelManager().addViewModel(viewModel);
		fragmentBinding.setViewModel(viewModel);
		return fragmentBinding.getRoot();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
