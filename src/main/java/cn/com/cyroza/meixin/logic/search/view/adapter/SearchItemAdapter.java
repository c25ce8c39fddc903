/*
 * Backs a search result list of SearchItemDoubleBean items and gives every row the one
 * SearchItemModel item view model.
 */
package cn.com.cyroza.meixin.logic.search.view.adapter;

import cn.com.cyroza.meixin.logic.search.viewmodel.SearchItemModel;
import cn.com.cyroza.meixin.logic.search.viewmodel.bean.SearchItemDoubleBean;

import com.mx.framework.view.ViewModelRecyclerViewAdapter;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.framework.viewmodel.ViewModel;

public class SearchItemAdapter extends ViewModelRecyclerViewAdapter<SearchItemDoubleBean> {

    public SearchItemAdapter(ViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected RecyclerItemViewModel<?, SearchItemDoubleBean> getViewModelType(int viewType) {
        // The view type is ignored here; the item model is requested from the owning view model.
        return getViewModel().getViewModel(SearchItemModel.class);
    }
}
