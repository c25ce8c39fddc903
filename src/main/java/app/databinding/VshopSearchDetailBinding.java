/*
 * Holds the views of the in-shop product search screen: title bar, content area with total count
 * and list, and the empty layout. No expressions are bound, so the binding only offers typed
 * fields and a dirty flag. bind checks the root tag, the constructor maps the five views, and the
 * constructor's invalidateAll schedules one pass that just clears the flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

/**
 * In-shop product search: search title bar, result count and list, empty view.
 */
public final class VshopSearchDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 go to the title bar, content layout, count text, list view and empty layout.
     * Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final GCommonTitleBar titleBar;
    public final LinearLayout contentLayout;
    public final TextView totalCount;
    public final XListView listView;
    public final LinearLayout emptyLayout;
    /**
     * All ones until the constructor's invalidateAll sets it to 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.total_count, 3);
        sViewsWithIds.put(R.id.list_view, 4);
        sViewsWithIds.put(R.id.empty_layout, 5);
    }

    private VshopSearchDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root and the five mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.contentLayout = (LinearLayout) bindings[2];
        this.totalCount = (TextView) bindings[3];
        // The list is an XListView, so the view at list_view in the layout has to be that class or
        // the cast throws.
        this.listView = (XListView) bindings[4];
        this.emptyLayout = (LinearLayout) bindings[5];
        ((View) bindings[0]).setTag(null);
        // Records the binding on the root view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single flag and schedules a rebind. hasPendingBindings stays true until
            // that pass clears the flag.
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
        // Zeroing the flags is the only work, because the layout has no bound values.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static VshopSearchDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's string. Other views throw.
        if ("layout/vshop_search_detail_layout_0".equals(view.getTag())) {
            return new VshopSearchDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
