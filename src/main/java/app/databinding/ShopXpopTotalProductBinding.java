/*
 * Binds the all-products page, which has a sort-tab indicator, the product list, a page-number
 * text and a scroll-up button. The static map gives those ids slots 1 to 4, and the constructor
 * fills the public fields from that array once; they are final and never reassigned. A single
 * dirty flag, guarded by this object's lock, is set by invalidateAll and cleared by
 * executeBindings. Since no expressions or variables exist, that is the whole rebind cycle.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * All products of a shop, with sort tabs.
 */
public final class ShopXpopTotalProductBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * The numbers put here are array slots, not view ids; each cast in the constructor reads the
     * slot its id was given.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final cn.com.cyroza.meixin.logic.search.view.widget.NewIndicator indicator;
    public final org.cyroza.widget.xlistview.XListView listView;
    public final android.widget.TextView pageText;
    public final android.widget.ImageView scrollUpButton;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.indicator, 1);
        sViewsWithIds.put(R.id.list_view, 2);
        sViewsWithIds.put(R.id.page_text, 3);
        sViewsWithIds.put(R.id.iv_scroll_up, 4);
    }

    private ShopXpopTotalProductBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 plus the four ids. Each cast below must read the slot given in
        // the static block, or the cast fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.indicator = (cn.com.cyroza.meixin.logic.search.view.widget.NewIndicator) bindings[1];
        this.listView = (org.cyroza.widget.xlistview.XListView) bindings[2];
        this.pageText = (android.widget.TextView) bindings[3];
        this.scrollUpButton = (android.widget.ImageView) bindings[4];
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
        // The 0 passed to the superclass constructor means no observable fields are tracked, so
        // there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static ShopXpopTotalProductBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_shop_xpop_total_product_0".equals(view.getTag())) {
            return new ShopXpopTotalProductBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
