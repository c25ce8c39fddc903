/*
 * Wraps an inflated group-lost layout so callers get its text view as a typed field. No
 * expressions or variables are bound, so the binding only tracks a single dirty bit that is set
 * and then cleared. A caller gets an instance through bind, which checks the root's layout tag
 * before construction.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Shown when the group no longer exists.
 */
public final class IncludeImGroupLostLayoutBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.TextView lostText;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps the view id to binding slot 1. Slot 0 is the root, which is why the constructor
        // asks mapBindings for 2 slots.
        sViewsWithIds.put(R.id.lost_text, 1);
    }

    private IncludeImGroupLostLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.lostText = (android.widget.TextView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nothing is bound, so 0x1 is the only flag bit this class uses, and plain assignment
            // is enough.
            dirtyFlags = 0x1L;
        }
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static IncludeImGroupLostLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is missing or names another layout fails this check and reaches the
        // exception, since equals is false for null.
        if ("layout/include_im_group_lost_layout_0".equals(view.getTag())) {
            return new IncludeImGroupLostLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
