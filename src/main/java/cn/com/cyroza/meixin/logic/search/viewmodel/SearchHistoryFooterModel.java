/*
 * Footer row for the search-history list: it only inflates a fixed layout and binds nothing, so
 * the String item it receives is ignored.
 */
package cn.com.cyroza.meixin.logic.search.viewmodel;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;

import cn.com.cyroza.meixin.R;

import com.mx.framework.viewmodel.RecyclerItemViewModel;

import app.databinding.SearchHistoryFooterBinding;

/**
 * 搜索历史列表的底部
 */
public class SearchHistoryFooterModel extends RecyclerItemViewModel<SearchHistoryFooterBinding, String> {
    @Override
    public SearchHistoryFooterBinding createViewDataBinding() {
        // The layout is inflated with a null parent and attachToRoot false, so the returned root
        // view is not yet in any view hierarchy.
        return DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_search_history_footview, null, false);
    }

    @Override
    protected void onUpdateView(SearchHistoryFooterBinding binding, String item) {
    }
}
