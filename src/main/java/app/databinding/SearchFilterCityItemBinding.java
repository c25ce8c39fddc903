/*
 * Wraps one row view inflated from item_search_filter_address_city and exposes its root
 * LinearLayout, a name TextView and a selected-state ImageView as final fields. The layout has no
 * variables, so setVariable refuses every id and executeBindings only clears the dirty flag,
 * leaving the row's name and icon to the caller. bind checks the layout tag, and the constructor
 * maps three slots and schedules an empty first pass.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for layout item_search_filter_address_city: one province/city/district row.
 */
public final class SearchFilterCityItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids fill slots 1 and 2; the root is slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.LinearLayout itemLayout;
    public final android.widget.TextView cityName;
    public final android.widget.ImageView selectedIcon;
    /**
     * All bits are set at first, then 0x1 after the constructor's invalidateAll, and 0 after a
     * pass.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.city_name, 1);
        sViewsWithIds.put(R.id.selected_icon, 2);
    }

    private SearchFilterCityItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root, the name and the icon.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // A root of any type other than LinearLayout fails this cast.
        this.itemLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag, so this view can't be passed through bind a second time.
        this.itemLayout.setTag(null);
        this.cityName = (android.widget.TextView) bindings[1];
        this.selectedIcon = (android.widget.ImageView) bindings[2];
        setRootTag(root);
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
            // No child bindings, so this flag alone decides the answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id gives false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }

    public static SearchFilterCityItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout, or with no tag, throws.
        if ("layout/item_search_filter_address_city_0".equals(view.getTag())) {
            return new SearchFilterCityItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
