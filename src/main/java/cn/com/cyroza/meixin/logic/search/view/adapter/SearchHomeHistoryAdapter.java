/*
 * Picks an item view model for each view type of the home search history list: a header, a footer
 * and plain history rows between them, all obtained from the owning view model.
 */
package cn.com.cyroza.meixin.logic.search.view.adapter;

import cn.com.cyroza.meixin.logic.search.viewmodel.SearchHistoryFooterModel;
import cn.com.cyroza.meixin.logic.search.viewmodel.SearchHistoryHeaderModel;
import cn.com.cyroza.meixin.logic.search.viewmodel.SearchHistoryModel;

import com.mx.framework.view.ViewModelRecyclerViewAdapter;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.framework.viewmodel.ViewModel;

public class SearchHomeHistoryAdapter extends ViewModelRecyclerViewAdapter<String> {

    public SearchHomeHistoryAdapter(ViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected RecyclerItemViewModel<?, String> getViewModelType(int viewType) {
        ViewModel viewModel = getViewModel();
        // Checks run in order: viewType 0 is the header, a viewType equal to getCount()-1 is the
        // footer, and anything else is a history row. With a count of 5, viewType 4 is the footer;
        // with a count of 1, viewType 0 matches the header check first.
        return viewType == 0 ? viewModel.getViewModel(SearchHistoryHeaderModel.class) : viewType == getCount()-1 ? viewModel.getViewModel(SearchHistoryFooterModel.class) : viewModel.getViewModel(SearchHistoryModel.class);
    }
}
