/*
 * Search entry screen: it inflates its layout through data binding, builds a SearchHomeModel from
 * the search module's shared factory and gives that model the binding.
 */
package cn.com.cyroza.meixin.logic.search.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.SearchModule;
import cn.com.cyroza.meixin.logic.search.viewmodel.SearchHomeModel;

import com.cyroza.common.base.GBaseActivity;
import com.mx.framework.viewmodel.ViewModelFactory;

import app.databinding.ActivitySearchLayoutBinding;

/**
 * 搜索入口页：搜索框、搜索历史与联想词，由 SearchHomeModel 处理
 */
public class SearchActivity extends GBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySearchLayoutBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_search_layout);
        ViewModelFactory viewModelFactory = SearchModule.getInstance().getViewModelFactory();
        // The binding is set before the model is registered, so it is already in place by the time
        // the model is added to the activity's view model manager.
        SearchHomeModel viewModel = viewModelFactory.createViewModel(SearchHomeModel.class, this);
        viewModel.setDataBinding(binding);
        getViewModelManager().addViewModel(viewModel);
    }
}
