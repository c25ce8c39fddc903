/*
 * Hosts the map. It forwards lifecycle calls to the map view and asks the location helper for a
 * fix on create and on each tap of the my-location button. On a successful fix it moves the camera
 * there and hands the converted position to the bottom list's searchAround. A failed fix only
 * shows a toast, leaving the camera and the list as they were.
 */
package cn.com.cyroza.meixin.logic.location.viewmodel.locationselect;

import android.os.Bundle;
import android.view.View;

import app.databinding.LocationSelectBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.common.location.LocationBean;
import cn.com.cyroza.meixin.common.location.LocationHelper;
import cn.com.cyroza.meixin.common.location.LocationListener;
import cn.com.cyroza.meixin.logic.location.LocationTranslateUtil;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.cyroza.common.view.GCommonToast;
import com.mx.framework.viewmodel.IncludeViewModel;

/**
 * 地图选择页上方的地图：定位到当前位置，并把该位置交给下方列表搜索附近地点
 */
public class LocationSelectTopViewModel extends IncludeViewModel<LocationSelectBinding> implements View.OnClickListener, LocationListener {

    /**
     * Zoom level used for every camera move to a fix.
     */
    private static final float ZOOM = 16F;

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view gets the saved state on create; the resume, pause, save and destroy
        // callbacks below mirror the host's lifecycle onto it.
        getDataBinding().mapView.onCreate(savedInstanceState);
        getDataBinding().myLocationButton.setOnClickListener(this);
        locate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDataBinding().mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getDataBinding().mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getDataBinding().mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Stops the location helper that locate started before the map view is torn down.
        LocationHelper.getInstance(getContext()).stop();
        getDataBinding().mapView.onDestroy();
        super.onDestroy();
    }

    private void locate() {
        // Each call registers this object as the listener, so every button tap asks for a fresh
        // fix.
        LocationHelper.getInstance(getContext()).startLocation(this);
    }

    @Override
    public void onClick(View v) {
        locate();
    }

    @Override
    public void onLocationChanged(LocationBean location) {
        if (!location.isSuccess) {
            GCommonToast.show(getContext(), getContext().getString(R.string.can_not_get_location));
            return;
        }
        LatLng latLng = new LatLng(location.latitude, location.longitude);
        getDataBinding().mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM));
        LocationSelectBottomViewModel bottomViewModel = getViewModel(LocationSelectBottomViewModel.class);
        if (bottomViewModel != null) {
            // Every fix builds a new centre bean, which resets the list to page 0 around the new
            // point.
            bottomViewModel.searchAround(LocationTranslateUtil.translateLocationbean2SelectItem(location));
        }
    }
}
