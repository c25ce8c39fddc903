/*
 * Binds the search bar include to public fields: a RelativeLayout holding a cancel TextView, a
 * search icon, a clear icon and an EditText. Callers attach listeners and text to these fields
 * themselves. There are no variables, so executeBindings clears the pending flag set by
 * invalidateAll without changing any view.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

public final class IncludeSearchEditLayoutBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each of the four child view ids to the slot the constructor reads from.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final EditText etSearchEdit;
    public final ImageView imgClearSearchIcon;
    public final ImageView imgSearchIcon;
    /**
     * Any non-zero value means a pass is pending; the constructor replaces -1 with 1.
     */
    private long dirtyFlags = -1;
    public final RelativeLayout rootLayout;
    public final TextView tvCancelSearchText;

    private IncludeSearchEditLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots: the root plus four id-mapped children.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Slot 4 holds the EditText, per the static block. Only the root's tag is cleared, because
        // the children are found by id.
        this.etSearchEdit = (EditText) bindings[4];
        this.imgClearSearchIcon = (ImageView) bindings[3];
        this.imgSearchIcon = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCancelSearchText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Schedules a pass that will call executeBindings, which here only resets the flag.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // With no declared variables, every id is rejected.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, so hasPendingBindings returns false after the
            // first run.
            this.dirtyFlags = 0;
        }
    }

    public static IncludeSearchEditLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/include_search_edit_layout_0".equals(view.getTag())) {
            return new IncludeSearchEditLayoutBinding(bindingComponent, view);
        }
        // A view without this exact layout tag makes bind throw rather than return a binding.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Each slot index here must match the cast the constructor applies to that slot.
        sViewsWithIds.put(R.id.tv_cancel_search_text, 1);
        sViewsWithIds.put(R.id.img_search_icon, 2);
        sViewsWithIds.put(R.id.img_clear_search_icon, 3);
        sViewsWithIds.put(R.id.et_search_edit, 4);
    }
}
