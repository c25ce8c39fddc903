/*
 * Gives typed access to the list and empty-state views of the fragment_group_circle layout. bind
 * accepts a view only when its tag names that layout. The constructor then maps the six id'd views
 * into fields, stores this binding on the root and requests a pass. The pass writes nothing to the
 * views, so callers switch between the list and the empty state themselves through the fields.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Topic list of a group (all or essence), with its empty view.
 */
public final class FragmentGroupCircleBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Slot 0 is the root, so the six ids fill slots 1 to 6 of a seven-slot array.
     */
    private static final SparseIntArray sViewsWithIds;
    public final org.cyroza.widget.xlistview.XListView listView;
    public final android.widget.LinearLayout emptyView;
    public final android.widget.LinearLayout emptyLayout;
    public final android.widget.ImageView emptyImage;
    public final android.widget.TextView emptyText;
    public final android.widget.TextView tvEmpty;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_view, 1);
        sViewsWithIds.put(R.id.empty_view, 2);
        sViewsWithIds.put(R.id.empty_layout, 3);
        sViewsWithIds.put(R.id.empty_image, 4);
        sViewsWithIds.put(R.id.empty_text, 5);
        sViewsWithIds.put(R.id.tv_empty, 6);
    }

    private FragmentGroupCircleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The casts below need the views with these ids to have these classes in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.listView = (org.cyroza.widget.xlistview.XListView) bindings[1];
        this.emptyView = (android.widget.LinearLayout) bindings[2];
        this.emptyLayout = (android.widget.LinearLayout) bindings[3];
        this.emptyImage = (android.widget.ImageView) bindings[4];
        this.emptyText = (android.widget.TextView) bindings[5];
        this.tvEmpty = (android.widget.TextView) bindings[6];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Defers the pass, so several invalidations before it runs share one executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returning inside the synchronized block reads the flags under the same lock the
            // writers use.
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
        // Takes a snapshot of the flags and sets them to 0 in one locked step, so an invalidation
        // that comes in during the pass is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static FragmentGroupCircleBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, leads to the exception.
        if ("layout/fragment_group_circle_0".equals(view.getTag())) {
            return new FragmentGroupCircleBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
