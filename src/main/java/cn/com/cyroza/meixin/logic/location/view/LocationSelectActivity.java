/*
 * Builds the map selection screen. It inflates activity_location_search_with_map_new and creates
 * four view models from the location module's factory. The bottom, top and title models share that
 * one binding. All four are registered with the activity's view model manager, so each can be
 * looked up by class.
 */
package cn.com.cyroza.meixin.logic.location.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import app.databinding.LocationSelectBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.location.LocationModule;
import cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.LocationSelectBottomViewModel;
import cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.LocationSelectItemViewModel;
import cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.LocationSelectTitleViewModel;
import cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.LocationSelectTopViewModel;

import com.cyroza.common.base.GBaseActivity;
import com.mx.framework.viewmodel.ViewModelFactory;

/**
 * 地图选择界面
 */
public class LocationSelectActivity extends GBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationSelectBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_location_search_with_map_new);
        ViewModelFactory factory = LocationModule.getInstance().getViewModelFactory();
        LocationSelectBottomViewModel bottomViewModel = factory.createViewModel(LocationSelectBottomViewModel.class, this);
        bottomViewModel.setDataBinding(binding);
        getViewModelManager().addViewModel(bottomViewModel);
        LocationSelectTopViewModel topViewModel = factory.createViewModel(LocationSelectTopViewModel.class, this);
        topViewModel.setDataBinding(binding);
        getViewModelManager().addViewModel(topViewModel);
        LocationSelectTitleViewModel titleViewModel = factory.createViewModel(LocationSelectTitleViewModel.class, this);
        titleViewModel.setDataBinding(binding);
        getViewModelManager().addViewModel(titleViewModel);
        // Registered without a binding; it is found by class when list rows are built.
        LocationSelectItemViewModel itemViewModel = factory.createViewModel(LocationSelectItemViewModel.class, this);
        getViewModelManager().addViewModel(itemViewModel);
    }

}
