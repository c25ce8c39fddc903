/*
 * Supplies a RecyclerView adapter for first-level category rows that builds each row from
 * MShopCategoryFirstItemViewModel. It uses the base adapter's wiring and the view model given at
 * construction.
 */
package cn.com.cyroza.meixin.logic.seller.view.adapter;

import cn.com.cyroza.meixin.logic.seller.viewmodel.MShopCategoryFirstItemViewModel;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopFirstCategoryViewBean;

import com.mx.framework.view.ViewModelRecyclerViewAdapter;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.framework.viewmodel.ViewModel;

public class MShopFirstCategoryRecyclerAdapter extends ViewModelRecyclerViewAdapter<MShopFirstCategoryViewBean> {

    public MShopFirstCategoryRecyclerAdapter(ViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected RecyclerItemViewModel<?, MShopFirstCategoryViewBean> getViewModelType(int viewType) {
        return getViewModel().getViewModel(MShopCategoryFirstItemViewModel.class);
    }
}
