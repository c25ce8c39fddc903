/*
 * Gives the common search screen typed handles to two title bars, three lists and a default view.
 * A six-entry id table steers the library's single walk of the view tree, and the constructor
 * casts the resulting slots into fields. The binding starts dirty and is marked clean by
 * executeBindings. The layout declares no variables or observable fields, so nothing else changes
 * on a rebind.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Search page with a search title bar, result lists and a default (empty or error) view.
 */
public final class ActivityImaddCommonSearchBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Slots 1 to 6 are given by id; slot 0 is the root, so the array needs 7 entries.
     */
    private static final SparseIntArray sViewsWithIds;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final org.cyroza.widget.GCommonTitleBar searchTitleBar;
    public final org.cyroza.widget.xlistview.XListView listView;
    public final org.cyroza.widget.xlistview.XListView xListView;
    public final org.cyroza.widget.xlistview.XListView resultList;
    public final com.mx.widget.GCommonDefaultView defaultView;
    /**
     * Starts with every bit set; invalidateAll stores 1 and executeBindings stores 0.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.search_title_bar, 2);
        sViewsWithIds.put(R.id.list_view, 3);
        sViewsWithIds.put(R.id.x_list_view, 4);
        sViewsWithIds.put(R.id.result_list, 5);
        sViewsWithIds.put(R.id.default_view, 6);
    }

    private ActivityImaddCommonSearchBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observable fields are watched, so onFieldChange never gets a change.
        super(bindingComponent, root, 0);
        // The size 7 is the highest slot, 6, plus one; the id table and this count must change
        // together.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        // The normal title bar and the search title bar are both GCommonTitleBar, told apart only
        // by their ids.
        this.searchTitleBar = (org.cyroza.widget.GCommonTitleBar) bindings[2];
        this.listView = (org.cyroza.widget.xlistview.XListView) bindings[3];
        this.xListView = (org.cyroza.widget.xlistview.XListView) bindings[4];
        // The three lists come from list_view, x_list_view and result_list, which are three
        // distinct XListView instances.
        this.resultList = (org.cyroza.widget.xlistview.XListView) bindings[5];
        // A view of another type at default_view makes this cast throw during construction.
        this.defaultView = (com.mx.widget.GCommonDefaultView) bindings[6];
        ((View) bindings[0]).setTag(null);
        // The root's tag, cleared just above, now holds this binding.
        setRootTag(root);
        // Leaves a rebind pending so that hasPendingBindings reports true until executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Scheduled after the lock is released; the rebind ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Locked read paired with the locked writes in invalidateAll and executeBindings.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected because the layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset as one locked step; with no expressions, nothing is written
        // afterwards.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ActivityImaddCommonSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view's tag must equal this exact layout tag, or a RuntimeException names the tag
        // found.
        if ("layout/activity_imadd_common_search_0".equals(view.getTag())) {
            return new ActivityImaddCommonSearchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
