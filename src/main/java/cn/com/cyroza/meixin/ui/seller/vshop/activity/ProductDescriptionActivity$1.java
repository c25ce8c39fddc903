package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.com.cyroza.meixin.utils.WatchImageUtils;

import com.cyroza.common.utils.ListUtils;

/**
 * A tap on a description image opens the viewer only for remote URLs.
 */
final class ProductDescriptionActivity$1 implements AdapterView.OnItemClickListener {
    final ProductDescriptionActivity activity;

    ProductDescriptionActivity$1(ProductDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View selectedView, int position, long id) {
        WatchImageUtils utils = new WatchImageUtils(activity);
        if (!ListUtils.isEmpty(activity.descPaths)) {
            // Local paths have no "http" and cannot be viewed here. Tapping one disables the whole
            // grid, and it stays disabled until later code enables it.
            if (((String) activity.descPaths.get(position)).contains("http")) {
                activity.gridView.setEnabled(true);
                utils.injectPicsOverflow(activity.descPaths, position);
            } else {
                activity.gridView.setEnabled(false);
            }
        }
    }
}
