/*
 * Gives typed access to the scan entry text view of the include_imadd_scan layout. The layout can
 * be inflated through inflate, or an already inflated root can be wrapped through bind. Nothing is
 * data-bound: setVariable rejects every id, and the only state is the dirty flag word guarded by
 * the instance lock.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import cn.com.cyroza.meixin.R;

/**
 * Binding for layout include_imadd_scan; it gives typed access to the views found by id.
 */
public final class IncludeImaddScanBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to bit 0x1 and
     * schedules the first, empty, binding pass.
     */
    private long mDirtyFlags = -1;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView scanItem;

    static {
        sViewsWithIds.put(R.id.imadd_scan, 1);
    }

    private IncludeImaddScanBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: index 0 receives the LinearLayout root, and index 1 the view whose id was
        // mapped to 1 in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag that bind matched. setRootTag then links this binding to
        // the root view.
        this.mboundView0.setTag(null);
        this.scanItem = (android.widget.TextView) bindings[1];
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
            // True from construction until executeBindings has cleared the flags.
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static IncludeImaddScanBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return android.databinding.DataBindingUtil.<IncludeImaddScanBinding>inflate(inflater, R.layout.include_imadd_scan, root, attachToRoot);
    }

    public static IncludeImaddScanBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/include_imadd_scan_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeImaddScanBinding(bindingComponent, view);
    }
}
