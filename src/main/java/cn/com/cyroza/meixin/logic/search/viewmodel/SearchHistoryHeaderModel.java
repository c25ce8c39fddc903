/*
 * Title row for the search-history list: it inflates its own layout and sets a fixed heading.
 */
package cn.com.cyroza.meixin.logic.search.viewmodel;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;

import cn.com.cyroza.meixin.R;

import com.mx.framework.viewmodel.RecyclerItemViewModel;

import app.databinding.SearchHistoryHeaderBinding;

/**
 * 搜索历史列表的标题行
 */
public class SearchHistoryHeaderModel extends RecyclerItemViewModel<SearchHistoryHeaderBinding, String> {
    @Override
    public SearchHistoryHeaderBinding createViewDataBinding() {
        return DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_search_history_header, null, false);
    }

    @Override
    protected void onUpdateView(SearchHistoryHeaderBinding binding, String item) {
        // The heading is fixed in code, so the String item passed in is never used and every
        // header shows the same title.
        binding.titleText.setText("搜索历史");
    }
}
