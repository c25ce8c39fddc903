/*
 * Binds a layout that exposes one RecyclerView as a typed field. bind checks the root's tag, then
 * the constructor maps the root and the recycler into two slots. The dirty flag is raised on
 * creation and by invalidateAll, and cleared by executeBindings.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Front category picker: the first-level category list.
 */
public final class MshopCategoryBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Holds one entry: R.id.rv_first_category goes to slot 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RecyclerView rvFirstCategory;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.rv_first_category, 1);
    }

    private MshopCategoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots, the root in 0 and the recycler in 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rvFirstCategory = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Requests a rebind that only clears the flag, since the layout binds no data.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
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
            // No expressions exist, so nothing is written to the recycler; the flag is simply
            // zeroed.
            dirtyFlags = 0;
        }
    }

    public static MshopCategoryBinding bind(View view, DataBindingComponent bindingComponent) {
        // Construction happens only when the tag equals the expected marker. Any other tag, or a
        // null tag, reaches the exception.
        if ("layout/activity_mshop_add_product_0".equals(view.getTag())) {
            return new MshopCategoryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
