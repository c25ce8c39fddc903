/*
 * Backs the home search keyword list and gives every row the same keyword item view model.
 */
package cn.com.cyroza.meixin.logic.search.view.adapter;

import cn.com.cyroza.meixin.logic.search.viewmodel.SearchKeyWordModel;

import com.mx.framework.view.ViewModelRecyclerViewAdapter;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.framework.viewmodel.ViewModel;

public class SearchHomeKeyWordAdapter extends ViewModelRecyclerViewAdapter<String> {

    public SearchHomeKeyWordAdapter(ViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected RecyclerItemViewModel<?, String> getViewModelType(int viewType) {
        // The view type is ignored, so every row uses one kind of item model.
        return getViewModel().getViewModel(SearchKeyWordModel.class);
    }
}
