/*
 * Binds an address search screen with a title bar, a current-location text and a pull-to-refresh
 * list, using one LocationSearchViewModel variable. setViewModel stores the model without
 * observing it, so only another call to setViewModel or to invalidateAll schedules a rebind.
 * executeBindings then wires the current-location click to the model. The list and title bar are
 * public fields for code outside the binding.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for layout activity_location_search: address search with its result list.
 */
public final class LocationSearchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final android.widget.TextView currentLocation;
    public final com.widget.ptr.view.PtrRecyclerView recyclerView;
    private cn.com.cyroza.meixin.logic.location.viewmodel.locationsearch.LocationSearchViewModel viewModel;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.current_location, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    private LocationSearchBinding(DataBindingComponent bindingComponent, View root) {
        // No observer slots, so changes inside the view model never reach onFieldChange.
        super(bindingComponent, root, 0);
        // 4 is the three mapped views plus slot 0.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.currentLocation = (android.widget.TextView) bindings[2];
        this.recyclerView = (com.widget.ptr.view.PtrRecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 here and 0x1 from setViewModel; executeBindings treats both alike.
            mDirtyFlags = 0x2L;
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
        switch (variableId) {
            case 31:
                setViewModel((cn.com.cyroza.meixin.logic.location.viewmodel.locationsearch.LocationSearchViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(cn.com.cyroza.meixin.logic.location.viewmodel.locationsearch.LocationSearchViewModel viewModel) {
        // Not passed to updateRegistration, so the binding keeps no observer on the model.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Only schedules the bind; the click listener is set when executeBindings runs.
        super.requestRebind();
    }

    public cn.com.cyroza.meixin.logic.location.viewmodel.locationsearch.LocationSearchViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since nothing is registered to report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        cn.com.cyroza.meixin.logic.location.viewmodel.locationsearch.LocationSearchViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // A final copy, so the anonymous listener can capture it; clicks go to the model set
            // at this bind.
            final cn.com.cyroza.meixin.logic.location.viewmodel.locationsearch.LocationSearchViewModel handler = viewModel;
            currentLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked view is handed on, so the model receives currentLocation.
                    handler.onLocationClick(v);
                }
            });
        }
    }

    public static LocationSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_location_search_0".equals(view.getTag())) {
            return new LocationSearchBinding(bindingComponent, view);
        }
        // Any tag other than activity_location_search_0, including null, throws.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
