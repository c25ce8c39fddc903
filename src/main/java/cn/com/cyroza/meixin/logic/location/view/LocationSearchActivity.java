/*
 * Builds the address search page. It inflates activity_location_search and creates three view
 * models from the location module's factory, registering them all with the same manager. The
 * search and title view models share the one binding. The title view model finds the search view
 * model by class through getViewModel, so both must be registered here.
 */
package cn.com.cyroza.meixin.logic.location.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import app.databinding.LocationSearchBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.location.LocationModule;
import cn.com.cyroza.meixin.logic.location.viewmodel.locationsearch.LocationSearchTitleViewModel;
import cn.com.cyroza.meixin.logic.location.viewmodel.locationsearch.LocationSearchViewModel;
import cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.LocationSelectItemViewModel;

import com.cyroza.common.base.GBaseActivity;
import com.mx.framework.viewmodel.ViewModelFactory;

/**
 * 地址搜索页
 */
public class LocationSearchActivity extends GBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationSearchBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_location_search);
        ViewModelFactory viewModelFactory = LocationModule.getInstance().getViewModelFactory();
        LocationSearchViewModel locationSearchViewModel = viewModelFactory.createViewModel(LocationSearchViewModel.class, this);
        locationSearchViewModel.setDataBinding(binding);
        getViewModelManager().addViewModel(locationSearchViewModel);
        LocationSearchTitleViewModel locationSearchTitleViewModel = viewModelFactory.createViewModel(LocationSearchTitleViewModel.class, this);
        locationSearchTitleViewModel.setDataBinding(binding);
        getViewModelManager().addViewModel(locationSearchTitleViewModel);
        // The item view model gets no binding; LocationOnMapRecyclerAdapter looks it up by class
        // to drive every list row.
        LocationSelectItemViewModel locationSelectItemViewModel = viewModelFactory.createViewModel(LocationSelectItemViewModel.class, this);
        getViewModelManager().addViewModel(locationSelectItemViewModel);
    }
}
