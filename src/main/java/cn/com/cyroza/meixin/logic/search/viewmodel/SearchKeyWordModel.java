/*
 * Shows one search keyword string as a recycler row: the keyword layout is inflated once and
 * onUpdateView writes the string into its keyword text view.
 */
package cn.com.cyroza.meixin.logic.search.viewmodel;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;

import cn.com.cyroza.meixin.R;

import com.mx.framework.viewmodel.RecyclerItemViewModel;

import app.databinding.SearchKeywordBinding;

public class SearchKeyWordModel extends RecyclerItemViewModel<SearchKeywordBinding,String>{
    @Override
    public SearchKeywordBinding createViewDataBinding() {
        // Unlike the product rows, no model is set on this binding.
        SearchKeywordBinding keyWordBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.adapter_search_keyword, null, false);
        return keyWordBinding;
    }

    @Override
    protected void onUpdateView(SearchKeywordBinding binding, String bean) {
        binding.keyword.setText(bean);
    }
}
