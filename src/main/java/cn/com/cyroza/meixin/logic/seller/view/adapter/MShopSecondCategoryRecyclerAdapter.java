/*
 * Supplies second-level shop category rows to a recycler list. Each row's item view model is taken
 * from the view model passed to the constructor and binds one MShopSecondCategoryViewBean.
 */
package cn.com.cyroza.meixin.logic.seller.view.adapter;

import cn.com.cyroza.meixin.logic.seller.viewmodel.MShopCategorySecondItemViewModel;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopSecondCategoryViewBean;

import com.mx.framework.view.ViewModelRecyclerViewAdapter;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.framework.viewmodel.ViewModel;

public class MShopSecondCategoryRecyclerAdapter extends ViewModelRecyclerViewAdapter<MShopSecondCategoryViewBean> {

    public MShopSecondCategoryRecyclerAdapter(ViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected RecyclerItemViewModel<?, MShopSecondCategoryViewBean> getViewModelType(int viewType) {
        // The view type argument is not read, so all rows share MShopCategorySecondItemViewModel.
        return getViewModel().getViewModel(MShopCategorySecondItemViewModel.class);
    }
}
