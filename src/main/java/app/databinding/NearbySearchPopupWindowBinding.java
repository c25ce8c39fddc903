/*
 * Gives a nearby-search popup its root and two option rows as public fields. There are no
 * variables or expressions, so callers attach listeners themselves. The constructor fills a
 * three-slot array through mapBindings using the id table, and bind checks the root tag first.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.cyroza.meixin.R;

public final class NearbySearchPopupWindowBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    public final LinearLayout llRoot;
    public final LinearLayout llSearchProduct;
    public final LinearLayout llSearchShop;

    static {
        // Both ids must belong to LinearLayouts in the layout, since the constructor casts slots 1
        // and 2 to that type.
        sViewsWithIds.put(R.id.tv_search_product, 1);
        sViewsWithIds.put(R.id.tv_search_shop, 2);
    }

    private NearbySearchPopupWindowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 3 is one more than the highest slot in the table, with the root in slot 0.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.llSearchProduct = (LinearLayout) bindings[1];
        this.llSearchShop = (LinearLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This is the only flag bit; executeBindings clears it without touching any view.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static NearbySearchPopupWindowBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including none, ends in the exception below.
        if ("layout/nearby_search_popup_window_0".equals(view.getTag())) {
            return new NearbySearchPopupWindowBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
