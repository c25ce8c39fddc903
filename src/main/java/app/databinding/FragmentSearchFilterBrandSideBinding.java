/*
 * Binds the brand selection side panel, exposing its brand ListView and a SideBarNew letter bar
 * for callers to wire up. bind accepts only a root carrying this layout's tag. The constructor
 * maps both views by id into slots 1 and 2, clears the root's tag, stores the binding on the root
 * and queues a rebind. No variables exist, so executeBindings only resets the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for layout fragment_search_filter_brand_side: brand list with a letter side bar.
 */
public final class FragmentSearchFilterBrandSideBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.ListView brandListView;
    public final org.cyroza.widget.SideBarNew sideBar;
    /**
     * -1 until the constructor's invalidateAll sets 0x1; executeBindings resets it to zero.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.brand_list_view, 1);
        sViewsWithIds.put(R.id.side_bar, 2);
    }

    private FragmentSearchFilterBrandSideBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 plus the two id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.brandListView = (android.widget.ListView) bindings[1];
        this.sideBar = (org.cyroza.widget.SideBarNew) bindings[2];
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
            // Locked so the read cannot interleave with the writes in invalidateAll and
            // executeBindings.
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
            mDirtyFlags = 0;
        }
    }

    public static FragmentSearchFilterBrandSideBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including none, ends in a RuntimeException naming the tag it found.
        if ("layout/fragment_search_filter_brand_side_0".equals(view.getTag())) {
            return new FragmentSearchFilterBrandSideBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
