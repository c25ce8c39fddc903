/*
 * Binds the in-shop search results layout activity_shop_search_layout and exposes as fields its
 * title bar, tab indicator, result list, and the empty, default and loading views. The screen's
 * own code switches between these views and fills the list. With no bound expressions,
 * executeBindings only clears the dirty flag. bind accepts only a root carrying this layout's tag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Search results inside a shop.
 */
public final class ShopDetailSearchBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final org.cyroza.widget.GCommonTitleBar searchTitleBar;
    public final cn.com.cyroza.meixin.logic.search.view.widget.NewIndicator tabIndicator;
    public final android.widget.TextView tvIndicator;
    public final org.cyroza.widget.xlistview.XListView listView;
    /**
     * Typed as plain View, so callers can only show or hide it, not reach any subclass behaviour.
     */
    public final android.view.View emptyView;
    public final com.mx.widget.GCommonDefaultView defaultView;
    public final android.view.View loadingView;
    /**
     * Holds the view with id iv_search_up.
     */
    public final android.widget.ImageView ivScrollUp;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.search_title_bar, 1);
        sViewsWithIds.put(R.id.tab_indicator, 2);
        sViewsWithIds.put(R.id.tv_indicator, 3);
        sViewsWithIds.put(R.id.list_view, 4);
        sViewsWithIds.put(R.id.empty_view, 5);
        sViewsWithIds.put(R.id.default_view, 6);
        sViewsWithIds.put(R.id.loading_view, 7);
        sViewsWithIds.put(R.id.iv_search_up, 8);
    }

    private ShopDetailSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root at 0 and the eight ids at 1 to 8. An id absent from the layout
        // leaves its field null.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.searchTitleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.tabIndicator = (cn.com.cyroza.meixin.logic.search.view.widget.NewIndicator) bindings[2];
        this.tvIndicator = (android.widget.TextView) bindings[3];
        this.listView = (org.cyroza.widget.xlistview.XListView) bindings[4];
        this.emptyView = (android.view.View) bindings[5];
        this.defaultView = (com.mx.widget.GCommonDefaultView) bindings[6];
        this.loadingView = (android.view.View) bindings[7];
        this.ivScrollUp = (android.widget.ImageView) bindings[8];
        ((View) bindings[0]).setTag(null);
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

    /**
     * The layout binds no expressions, so no variable is taken by id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no change for any field, so only invalidateAll schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static ShopDetailSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root from any other layout fails this check and throws.
        if ("layout/activity_shop_search_layout_0".equals(view.getTag())) {
            return new ShopDetailSearchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
