/*
 * Supplies rows of the seller's product list. Every row, whatever its view type, is built with
 * SellerProductDeleteItemModel, taken from the view model passed to the constructor.
 */
package cn.com.cyroza.meixin.logic.seller.view.adapter;

import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.SellerShopProductViewBean;

import com.mx.framework.view.ViewModelRecyclerViewAdapter;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.framework.viewmodel.ViewModel;

public class SellerProductDeleteRecyclerAdapter extends ViewModelRecyclerViewAdapter<SellerShopProductViewBean> {
    public SellerProductDeleteRecyclerAdapter(ViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected RecyclerItemViewModel getViewModelType(int viewType) {
        return getViewModel().getViewModel(SellerProductDeleteItemModel.class);
    }
}
