/*
 * Gives the group square screen typed handles to its title bar, content layout, category and group
 * lists, and default view. One walk of the view tree, driven by a five-entry id table, fills an
 * array whose slots the constructor casts into final fields. The binding then stays dirty until
 * executeBindings clears its flag. No variables or observable fields exist, so setVariable and
 * onFieldChange always answer false.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Group square: category list on the left, the groups of the chosen category on the right.
 */
public final class ActivityGroupMoreSplendidBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Holds ids for slots 1 to 5; slot 0 is reserved for the root, so the array must have 6
     * entries.
     */
    private static final SparseIntArray sViewsWithIds;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final android.widget.LinearLayout contentLayout;
    public final org.cyroza.widget.xlistview.XListView categoryListView;
    public final org.cyroza.widget.xlistview.XListView groupListView;
    public final com.mx.widget.GCommonDefaultView defaultView;
    /**
     * Starts with every bit set and becomes 1 in the constructor's call to invalidateAll; only
     * executeBindings brings it back to 0.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.category_list_view, 3);
        sViewsWithIds.put(R.id.group_list_view, 4);
        sViewsWithIds.put(R.id.default_view, 5);
    }

    private ActivityGroupMoreSplendidBinding(DataBindingComponent bindingComponent, View root) {
        // The trailing 0 means no observable fields are registered for change callbacks.
        super(bindingComponent, root, 0);
        // The size 6 is the highest slot, 5, plus one; changing the id table without changing this
        // number would leave the slots out of step.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.contentLayout = (android.widget.LinearLayout) bindings[2];
        // The category list and group list are separate XListView instances found by their own
        // ids.
        this.categoryListView = (org.cyroza.widget.xlistview.XListView) bindings[3];
        this.groupListView = (org.cyroza.widget.xlistview.XListView) bindings[4];
        // The cast must match the widget type declared at default_view, or the constructor throws.
        this.defaultView = (com.mx.widget.GCommonDefaultView) bindings[5];
        ((View) bindings[0]).setTag(null);
        // After the root tag is cleared, this stores the binding on the root view.
        setRootTag(root);
        // Flags the binding dirty and asks for a rebind, so it starts with pending work.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Runs after the lock is released; it schedules a rebind that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and true again after each
            // invalidateAll.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is declared in the layout, so any id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The read and reset happen in one locked step, so an invalidateAll made after it is kept
        // for the next pass.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ActivityGroupMoreSplendidBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view must carry this layout's exact tag; otherwise a RuntimeException names the tag
        // found.
        if ("layout/activity_group_more_splendid_0".equals(view.getTag())) {
            return new ActivityGroupMoreSplendidBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
