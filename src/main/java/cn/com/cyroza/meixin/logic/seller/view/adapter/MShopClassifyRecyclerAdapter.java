/*
 * Supplies a RecyclerView adapter for classify rows that builds every row from the
 * MShopClassifyItemViewModel it gets from its owning view model. The view model and bean types are
 * fixed by the generic parameter and the override.
 */
package cn.com.cyroza.meixin.logic.seller.view.adapter;

import cn.com.cyroza.meixin.logic.seller.viewmodel.MShopClassifyItemViewModel;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopClassifyViewBean;

import com.mx.framework.view.ViewModelRecyclerViewAdapter;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.framework.viewmodel.ViewModel;

public class MShopClassifyRecyclerAdapter extends ViewModelRecyclerViewAdapter<MShopClassifyViewBean> {

    public MShopClassifyRecyclerAdapter(ViewModel viewModel) {
        super(viewModel);
    }

    /**
     * The viewType argument is ignored, so all rows share one item view model class no matter what
     * type the base adapter passes in.
     */
    @Override
    protected RecyclerItemViewModel<?, MShopClassifyViewBean> getViewModelType(int viewType) {
        return getViewModel().getViewModel(MShopClassifyItemViewModel.class);
    }
}
