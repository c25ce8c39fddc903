/*
 * Binds one interest tile as a recycler item model. It inflates item_mine_interest without a
 * parent, and on each update it puts the bean into the binding and stores this item model in the
 * binding's viewModel field.
 */
package cn.com.cyroza.meixin.logic.mine.viewmodel;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;

import cn.com.cyroza.meixin.R;

import cn.com.cyroza.meixin.logic.mine.viewmodel.viewbean.MineInterestViewBean;

import com.mx.framework.viewmodel.RecyclerItemViewModel;

import app.databinding.MineInterestItemBinding;

/**
 * One tile of the interest picker: its name, icon and check mark.
 */
public class MineInterestItemViewModel extends RecyclerItemViewModel<MineInterestItemBinding, MineInterestViewBean> {

    @Override
    public MineInterestItemBinding createViewDataBinding() {
        return DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_mine_interest, null, false);
    }

    @Override
    protected void onUpdateView(MineInterestItemBinding dataBinding, MineInterestViewBean item) {
        dataBinding.setViewBean(item);
        dataBinding.viewModel = this;
    }
}
