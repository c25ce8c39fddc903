/*
 * Sets the voice search layout through data binding, then creates a SearchVoiceModel from the
 * search module's view model factory, hands it the binding and registers it with this activity's
 * view model manager.
 */
package cn.com.cyroza.meixin.logic.search.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.SearchModule;
import cn.com.cyroza.meixin.logic.search.viewmodel.SearchVoiceModel;

import com.cyroza.common.base.GBaseActivity;
import com.mx.framework.viewmodel.ViewModelFactory;
import com.mx.framework.viewmodel.ViewModelManager;

import app.databinding.ActivityVoiceSearchBinding;

public class SearchVoiceActivity extends GBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityVoiceSearchBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_voice_search);

        ViewModelFactory viewModelFactory = SearchModule.getInstance().getViewModelFactory();
        ViewModelManager viewModelManager = getViewModelManager();

        SearchVoiceModel viewModel = viewModelFactory.createViewModel(SearchVoiceModel.class, this);
        // The model receives the binding before the manager registers it.
        viewModel.setDataBinding(binding);
        viewModelManager.addViewModel(viewModel);
    }
}
