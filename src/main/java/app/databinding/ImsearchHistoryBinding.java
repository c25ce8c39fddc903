/*
 * Binds the search history block, whose root is itself one of the exposed fields. bind accepts
 * only a root tagged with this layout's name. The constructor maps all three views in one walk and
 * schedules a pass. No variables or observed fields exist, so each pass only clears the dirty
 * flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

/**
 * Binding for the search-history block included by the IM search screens: the whole block, the
 * text shown when there is no history, and the history list.
 */
public final class ImsearchHistoryBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout historyLayout;
    public final TextView historyEmptyText;
    public final ListView historyList;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tv_imsearch_history_empty, 1);
        // The root takes slot 0 without an id entry, so these start at 1 and mapBindings gets 3
        // slots.
        sViewsWithIds.put(R.id.lv_imsearch_history, 2);
    }

    private ImsearchHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // The root must be a LinearLayout; any other root type throws ClassCastException before
        // the binding is usable.
        this.historyLayout = (LinearLayout) bindings[0];
        // The layout tag that bind matched is cleared before setRootTag stores this binding on the
        // root.
        this.historyLayout.setTag(null);
        this.historyEmptyText = (TextView) bindings[1];
        this.historyList = (ListView) bindings[2];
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
            // Returns true from construction until the first pass has run.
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

    public static ImsearchHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/include_imsearch_history_0".equals(view.getTag())) {
            return new ImsearchHistoryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
