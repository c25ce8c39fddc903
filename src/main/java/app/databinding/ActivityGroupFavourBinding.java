/*
 * Gives the screen listing users who liked a topic typed handles to its title bar and list. The
 * constructor has the library walk the view tree once, using a two-entry id table to place those
 * views in array slots, and then stores them. A locked dirty flag tracks pending rebinds, and
 * since the layout has no expressions, clearing it is all a rebind does.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * List of the users who liked a topic.
 */
public final class ActivityGroupFavourBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Puts title_bar at slot 1 and x_list_view at slot 2; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final org.cyroza.widget.xlistview.XListView xListView;
    /**
     * A non-zero value means a rebind is pending; every bit is set until invalidateAll stores 1.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.x_list_view, 2);
    }

    private ActivityGroupFavourBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 3 covers the root plus the two id slots; a third id at slot 3 would need a size
        // of 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        // If the layout's x_list_view is not an XListView, this cast fails when the binding is
        // built.
        this.xListView = (org.cyroza.widget.xlistview.XListView) bindings[2];
        ((View) bindings[0]).setTag(null);
        // The root's tag, cleared just above, now carries this binding so the library can look it
        // up from the view.
        setRootTag(root);
        // Makes hasPendingBindings true until the first rebind runs.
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
            // Reads the flag under the instance lock that its writers also use.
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
        // The flag is swapped to 0 under the lock; there is no view to update, so nothing follows
        // the swap.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ActivityGroupFavourBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view tagged with this exact layout tag; any other tag throws.
        if ("layout/activity_group_favour_0".equals(view.getTag())) {
            return new ActivityGroupFavourBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
