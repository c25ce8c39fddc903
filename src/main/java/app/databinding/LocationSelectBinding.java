/*
 * Holds the views of a location picker: a title bar, a map, a centre marker image, a my-location
 * button and a list of places. Nothing is bound from a variable. setVariable and onFieldChange
 * always refuse, and executeBindings only clears the dirty flag, so everything these views do
 * comes from code that reads the public fields.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for layout activity_location_search_with_map_new: map picker with the places around its centre.
 */
public final class LocationSelectBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final com.amap.api.maps2d.MapView mapView;
    public final android.widget.ImageView centerMarker;
    public final android.widget.TextView myLocationButton;
    public final com.widget.ptr.view.PtrRecyclerView recyclerView;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.map_view, 2);
        sViewsWithIds.put(R.id.center_marker, 3);
        sViewsWithIds.put(R.id.my_location_button, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }

    private LocationSelectBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observer slots: there is no variable to watch.
        super(bindingComponent, root, 0);
        // 6 is the five mapped views plus slot 0.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.mapView = (com.amap.api.maps2d.MapView) bindings[2];
        this.centerMarker = (android.widget.ImageView) bindings[3];
        this.myLocationButton = (android.widget.TextView) bindings[4];
        this.recyclerView = (com.widget.ptr.view.PtrRecyclerView) bindings[5];
        setRootTag(root);
        // The first bind only clears the flag, after which hasPendingBindings returns false.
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
            // No view is set here; clearing the flag is all a bind does.
            mDirtyFlags = 0;
        }
    }

    public static LocationSelectBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_location_search_with_map_new_0".equals(view.getTag())) {
            return new LocationSelectBinding(bindingComponent, view);
        }
        // Guarded by the tag activity_location_search_with_map_new_0. A view inflated from any
        // other layout throws here.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
