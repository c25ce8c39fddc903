/*
 * Supplies a RecyclerView adapter for product rows backed by MShopProductItemViewModel, with
 * stable IDs turned off. The item view model is looked up from the owning view model.
 */
package cn.com.cyroza.meixin.logic.seller.view.adapter;

import cn.com.cyroza.meixin.logic.seller.viewmodel.MShopProductItemViewModel;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopProductViewBean;

import com.mx.framework.view.ViewModelRecyclerViewAdapter;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.framework.viewmodel.ViewModel;

public class MShopProductRecyclerAdapter extends ViewModelRecyclerViewAdapter<MShopProductViewBean> {

    public MShopProductRecyclerAdapter(ViewModel viewModel) {
        super(viewModel);
        // With stable IDs off, RecyclerView rebinds by position and does not try to keep row
        // identity through ID matching after data changes.
        setHasStableIds(false);
    }

    @Override
    protected RecyclerItemViewModel<?, MShopProductViewBean> getViewModelType(int viewType) {
        return getViewModel().getViewModel(MShopProductItemViewModel.class);
    }
}
