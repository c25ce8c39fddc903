/*
 * Supplies shop search result rows to a recycler list. For each row it takes an
 * MShopSearchResultItemViewModel from the view model handed to the constructor, and that item
 * model binds one MShopProductViewBean.
 */
package cn.com.cyroza.meixin.logic.seller.view.adapter;

import cn.com.cyroza.meixin.logic.seller.viewmodel.MShopSearchResultItemViewModel;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopProductViewBean;

import com.mx.framework.view.ViewModelRecyclerViewAdapter;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.framework.viewmodel.ViewModel;

public class MShopSearchResultRecyclerAdapter extends ViewModelRecyclerViewAdapter<MShopProductViewBean>  {

    public MShopSearchResultRecyclerAdapter(ViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected RecyclerItemViewModel<?, MShopProductViewBean> getViewModelType(int viewType) {
        // The viewType argument is never read, so every row gets the same item view model class.
        return getViewModel().getViewModel(MShopSearchResultItemViewModel.class);
    }
}
