/*
 * Shows one marker on an AMap 2D map, using the latitude, longitude and address passed in the
 * launching intent, with the camera centred on it at zoom level 12. The map view has to receive
 * the host's lifecycle events, so each lifecycle callback here forwards to it. Its onCreate must
 * run before getMap is used. Any click on the title bar finishes the activity.
 */
package cn.com.cyroza.meixin.logic.location.viewmodel.locatoinonmap;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.mx.framework.viewmodel.IncludeViewModel;

import app.databinding.LocationOnMapBinding;

import org.cyroza.widget.GCommonTitleBar;

public class LocationOnMapViewModel extends IncludeViewModel<LocationOnMapBinding> implements GCommonTitleBar.OnTitleBarListener {
    @Override
    protected void onLoadData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getDataBinding().mapView.onCreate(savedInstanceState);
        // A missing extra defaults to 0, so an intent without coordinates puts the marker at
        // latitude 0, longitude 0.
        double la = this.getActivity().getIntent().getDoubleExtra("la", 0D);
        double lo = this.getActivity().getIntent().getDoubleExtra("lo", 0D);
        String address = this.getActivity().getIntent().getStringExtra("address");
        getDataBinding().titleBar.setListener(this);
        AMap aMap = getDataBinding().mapView.getMap();
        MarkerOptions options = new MarkerOptions();
        LatLng latLng = new LatLng(la, lo);
        options.position(latLng);
        options.title(address);

        // Marks the marker as draggable, but nothing here reads a moved position back.
        options.icon(BitmapDescriptorFactory.defaultMarker()).draggable(true);

        // The marker's info window (its title) is shown once the marker has been added.
        Marker marts = aMap.addMarker(options);
        if (marts != null) {
            marts.showInfoWindow();
        }
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, 12F);
        aMap.moveCamera(update);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.getDataBinding().mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.getDataBinding().mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the superclass's own destroy runs, which is the reverse
        // of the order used in onCreate.
        this.getDataBinding().mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.getDataBinding().mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClicked(View view, int action, String extra) {
        // The view, action and extra are all ignored, so every title bar event closes the screen.
        // The null check covers a view model that has no activity.
        if (this.getActivity() != null) {
            this.getActivity().finish();
        }
    }
}
