/*
 * Shows the shop's home page as a data-bound list. getInstance stores the shop data and id in the
 * arguments, onCreate reads the shop data back, and onCreateView hands it to a new view model
 * bound to the inflated layout. isIfScrollOutTopHeight lets the hosting activity ask whether this
 * list has been scrolled.
 */
package com.mx.draterix.xpop.view.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;

import com.mx.framework2.view.DataBindingFactory;
import com.mx.framework2.viewmodel.ViewModelFactory;
import com.mx.draterix.ShopDetailModule;
import com.mx.draterix.xpop.model.bean.ShopDetailNewBean;
import com.mx.draterix.xpop.viewmodel.ShopDetailHomePageViewModel;
import com.mx.tmp.common.view.ui.GBaseFragment;

import app.databinding.ShopDetailHomePageF2Binding;

public class ShopDetailHomePageFragment extends GBaseFragment {
    public static ShopDetailHomePageFragment getInstance(long shopId, ShopDetailNewBean.ShopDataBean shopData) {
        ShopDetailHomePageFragment mShopDetailHomePageFragment = new ShopDetailHomePageFragment();
        Bundle data = new Bundle();
        data.putSerializable("shopData", shopData);
        data.putLong("shopId", shopId);
        mShopDetailHomePageFragment.setArguments(data);
        return mShopDetailHomePageFragment;
    }

    ShopDetailHomePageF2Binding databinding;
    ShopDetailNewBean.ShopDataBean          shopData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        databinding = (ShopDetailHomePageF2Binding) DataBindingFactory.inflate(getContext(), R.layout.fragment_shop_detail_home_page_f2);
        ViewModelFactory viewModelFactory = ShopDetailModule.getInstance().getViewModelFactory();
        ShopDetailHomePageViewModel viewModel = viewModelFactory.createViewModel("shopdetail_home_viewmodel", ShopDetailHomePageViewModel.class, this);
        viewModel.setData(shopData);
        databinding.setViewModel(viewModel);
        getViewModelManager().addViewModel(viewModel);
        return databinding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so shopData is set by the time the view model receives it;
        // null shop data is passed through unchanged.
        shopData = (ShopDetailNewBean.ShopDataBean) getArguments().getSerializable("shopData");
    }

    public boolean isIfScrollOutTopHeight() {
        // Example: before the view exists or with no rows this returns false. If the first
        // attached row's top is at -40 it returns true. If a row sits exactly at top 0 after
        // scrolling, it returns false.
        return databinding != null && databinding.recyclerView != null && databinding.recyclerView.getChildCount() > 0 && databinding.recyclerView.getChildAt(0).getTop() != 0;
    }
}
