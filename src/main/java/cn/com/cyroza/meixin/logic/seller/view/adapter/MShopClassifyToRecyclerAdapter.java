/*
 * Supplies a RecyclerView adapter for classify rows shown with MShopClassifyToItemViewModel. It
 * also turns off stable IDs, and it takes the item view model for each row from the view model
 * passed to the constructor.
 */
package cn.com.cyroza.meixin.logic.seller.view.adapter;

import cn.com.cyroza.meixin.logic.seller.viewmodel.MShopClassifyToItemViewModel;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopClassifyViewBean;

import com.mx.framework.view.ViewModelRecyclerViewAdapter;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.framework.viewmodel.ViewModel;

public class MShopClassifyToRecyclerAdapter extends ViewModelRecyclerViewAdapter<MShopClassifyViewBean> {

    public MShopClassifyToRecyclerAdapter(ViewModel viewModel) {
        super(viewModel);
        // Stable IDs off tells RecyclerView it cannot match rows by ID across data changes, so it
        // rebinds rows by position.
        setHasStableIds(false);
    }

    @Override
    protected RecyclerItemViewModel<?, MShopClassifyViewBean> getViewModelType(int viewType) {
        return getViewModel().getViewModel(MShopClassifyToItemViewModel.class);
    }
}
