/*
 * Title bar of the map picker: the right text sends and the left button or text closes. Sending
 * reads the selected row from the bottom view model, converts it to a search result, draws the map
 * view into a JPEG in the cache directory, stores that file's path in the result and finishes with
 * RESULT_OK. With no selection, or if writing the file fails, a toast is shown and the page stays
 * open.
 */
package cn.com.cyroza.meixin.logic.location.viewmodel.locationselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.databinding.LocationSelectBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.location.LocationTranslateUtil;
import cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.viewbean.LocationSelectItemViewBean;

import com.cyroza.common.view.GCommonToast;
import com.mx.framework.viewmodel.IncludeViewModel;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 地图选择页标题栏：返回，或“发送”选中的地址（结果放在 "locationResult"）
 */
public class LocationSelectTitleViewModel extends IncludeViewModel<LocationSelectBinding> implements GCommonTitleBar.OnTitleBarListener {

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataBinding().titleBar.getCenterTextView().setText("位置");
        getDataBinding().titleBar.getRightTextView().setText("发送");
        getDataBinding().titleBar.setListener(this);
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        if (action == GCommonTitleBar.ACTION_RIGHT_TEXT) {
            LocationSelectBottomViewModel bottomViewModel = getViewModel(LocationSelectBottomViewModel.class);
            // A missing bottom view model is treated the same as having no selection.
            LocationSelectItemViewBean selected = bottomViewModel == null ? null : bottomViewModel.getSelected();
            if (selected == null) {
                GCommonToast.show(getContext(), getContext().getString(R.string.can_not_get_location));
                return;
            }
            Intent intent = new Intent();
            cn.com.cyroza.meixin.logic.location.LocationSearchResult result = LocationTranslateUtil.translateSelectItemViewBean2SearchResult(selected);
            // the map's picture, which the chat's location message carries
            android.graphics.Bitmap map = android.graphics.Bitmap.createBitmap(Math.max(1, getDataBinding().mapView.getWidth()), Math.max(1, getDataBinding().mapView.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
            // Draws the view's current content into the bitmap through a Canvas.
            getDataBinding().mapView.draw(new android.graphics.Canvas(map));
            // The current time in milliseconds in the file name gives each send its own file.
            java.io.File file = new java.io.File(getContext().getCacheDir(), "map" + System.currentTimeMillis() + ".jpg");
            // try-with-resources closes the stream even when the write throws.
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                // JPEG quality 80 of 100; the path is set only after compress returns, and an
                // IOException returns before the result is sent.
                map.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
                result.mapScreenShopPath = file.getPath();
            } catch (java.io.IOException e) {
                GCommonToast.show(getContext(), getContext().getString(R.string.can_not_get_location));
                return;
            }
            intent.putExtra("locationResult", result);
            // The result is set before finish so the caller receives it.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else if (action == GCommonTitleBar.ACTION_LEFT_BUTTON || action == GCommonTitleBar.ACTION_LEFT_TEXT) {
            // Closes without setting a result, so the caller gets Activity's default
            // RESULT_CANCELED.
            getActivity().finish();
        }
    }
}
