/*
 * One row of the search-history list. The item is the search word itself, written straight into
 * the row's text view on each update.
 */
package cn.com.cyroza.meixin.logic.search.viewmodel;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;

import cn.com.cyroza.meixin.R;

import com.mx.framework.viewmodel.RecyclerItemViewModel;

import app.databinding.SearchHistoryBinding;

/**
 * 搜索历史的一行：一个搜索词
 */
public class SearchHistoryModel extends RecyclerItemViewModel<SearchHistoryBinding, String> {
    @Override
    public SearchHistoryBinding createViewDataBinding() {
        // Inflated the same way as the header and footer rows: with a null parent and not attached
        // to a root.
        return DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.adapter_search_history, null, false);
    }

    @Override
    protected void onUpdateView(SearchHistoryBinding binding, String item) {
        binding.historyText.setText(item);
    }
}
