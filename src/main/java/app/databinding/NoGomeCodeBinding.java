/*
 * Gives typed access to the title bar and one text view of a simple screen, with no variables or
 * expressions to bind. bind accepts the root only when its tag names this layout, and the
 * constructor reads both views from the array mapBindings fills using the id table.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import cn.com.cyroza.meixin.R;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Binding for layout activity_no_gome_code; it gives typed access to the views found by id.
 */
public final class NoGomeCodeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * title_bar takes slot 1 and tv_url takes slot 2; slot 0 is the root, so the mapped array has
     * 3 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final GCommonTitleBar titleBar;
    public final TextView tvUrl;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.tv_url, 2);
    }

    private NoGomeCodeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.tvUrl = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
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
        // Only the flag reset is needed, since nothing in the layout is bound to data.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static NoGomeCodeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any other tag, null included, before any cast runs.
        if (!"layout/activity_no_gome_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NoGomeCodeBinding(bindingComponent, view);
    }
}
