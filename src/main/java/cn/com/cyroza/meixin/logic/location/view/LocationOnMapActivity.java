/*
 * Opens the map screen. It inflates activity_location_on_map through data binding and gets a
 * LocationOnMapViewModel from the location module's factory. It gives the view model that binding
 * and registers it with this activity's view model manager.
 */
package cn.com.cyroza.meixin.logic.location.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import app.databinding.LocationOnMapBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.location.LocationModule;
import cn.com.cyroza.meixin.logic.location.viewmodel.locatoinonmap.LocationOnMapViewModel;

import com.cyroza.common.base.GBaseActivity;

/**
 * 地图，拖动图标定位
 */
public class LocationOnMapActivity extends GBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationOnMapBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_location_on_map);
        LocationOnMapViewModel viewModel = LocationModule.getInstance().getViewModelFactory().createViewModel(LocationOnMapViewModel.class, this);
        viewModel.setDataBinding(binding);
        getViewModelManager().addViewModel(viewModel);
    }
}
