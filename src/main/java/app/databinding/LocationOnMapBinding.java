/*
 * Holds the views of a map screen that shows a location, a title bar and a map view, for code
 * outside the layout to drive. The layout has no variables, so setVariable and onFieldChange
 * refuse everything and executeBindings only clears the dirty flag. The binding's work ends once
 * the constructor has mapped the two views.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for layout activity_location_on_map: a received location on the map.
 */
public final class LocationOnMapBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final com.amap.api.maps2d.MapView mapView;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.map_view, 2);
    }

    private LocationOnMapBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observer slots, since nothing is observed.
        super(bindingComponent, root, 0);
        // 3 is the title bar, the map view and slot 0.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.mapView = (com.amap.api.maps2d.MapView) bindings[2];
        setRootTag(root);
        // Still schedules a bind, so hasPendingBindings turns false after the first pass even
        // though nothing is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole bind; no view is touched.
            mDirtyFlags = 0;
        }
    }

    public static LocationOnMapBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_location_on_map_0".equals(view.getTag())) {
            return new LocationOnMapBinding(bindingComponent, view);
        }
        // A view from any other layout fails the tag check and throws.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
