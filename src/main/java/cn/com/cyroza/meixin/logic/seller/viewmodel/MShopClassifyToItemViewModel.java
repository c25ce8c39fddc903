/*
 * Binds one row of the dialog list used to pick a target category. The row's selected state comes
 * from the bean's flag, and it shows the product count. A tap only passes the row's id to
 * MShopProductManagerViewModel.refreshListClassifyToView and does not change any selection here,
 * so the highlight changes only when the row is bound again.
 */
package cn.com.cyroza.meixin.logic.seller.viewmodel;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopClassifyViewBean;

import com.mx.framework.viewmodel.RecyclerItemViewModel;

import app.databinding.DialogItemMshopClassifyToBinding;

/**
 * 调整分类的ViewModel
 */

public class MShopClassifyToItemViewModel extends RecyclerItemViewModel<DialogItemMshopClassifyToBinding, MShopClassifyViewBean> {

    @Override
    public DialogItemMshopClassifyToBinding createViewDataBinding() {
        return DataBindingUtil.inflate(LayoutInflater.from(getContext()),R.layout.dialog_item_mshop_classify_to,null,false);
    }

    @Override
    protected void onUpdateView(DialogItemMshopClassifyToBinding dataBinding, MShopClassifyViewBean data) {
        dataBinding.setViewModel(this);
        dataBinding.setViewBean(data);
        // The highlight follows the bean's selected flag on every bind, so a reused row cannot
        // keep a stale selection.
        dataBinding.layoutItem.setSelected(data.isSelected());
        // For example, a totalQuantity of 3 shows "共3件商品".
        dataBinding.tvCount.setText("共" + data.getTotalQuantity() + "件商品");

    }


    /**
     * item点击事件
     * 通知主页面刷新
     */
    public void onItemClick(View view) {
        //获取当前点击的viewBean
        DialogItemMshopClassifyToBinding dataBinding = findDataBindingByView(view);
        MShopClassifyViewBean viewBean = getItemByView(dataBinding.getRoot());

        // Only the id is passed on; what counts as the chosen category is decided in
        // MShopProductManagerViewModel.
        getViewModel(MShopProductManagerViewModel.class).refreshListClassifyToView(viewBean.getId());
    }
}
