/*
 * Wraps an inflated root view that carries this layout's marker tag and maps its one id-bearing
 * button into a field. The binding cycle only sets and clears a single dirty bit, because no
 * expression ever writes into a view.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for {@code activity_one_acount_open}. The layout binds no expressions; it exposes the views found by id.
 */
public final class ActivityOneAcountOpenBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.widget.Button btnOpen;
    private long dirtyFlags = -1L;

    static {
        // mapBindings stores the view with this id at index 1 of its array, and index 0 holds the
        // root.
        sViewsWithIds.put(R.id.btn_open, 1);
    }

    private ActivityOneAcountOpenBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.btnOpen = (android.widget.Button) bindings[1];
        ((View) bindings[0]).setTag(null);
        // The root's marker tag was needed only by bind and has just been cleared; this attaches
        // the binding to the root under a key so it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static ActivityOneAcountOpenBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with exactly this layout's marker is accepted. A missing tag fails
        // equals and reaches the throw, whose message shows the tag it found.
        if ("layout/activity_one_acount_open_0".equals(view.getTag())) {
            return new ActivityOneAcountOpenBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
