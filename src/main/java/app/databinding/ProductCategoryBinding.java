/*
 * Gives typed access to a category browser's tab strip, pager, shadow and mask views, and the
 * panel and content containers; the layout binds no expressions. bind checks the root's layout
 * tag, the constructor fills each field from the slot the static id table sets, and the dirty flag
 * only records whether a rebind is owed.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Category browser: tabs, a pager of categories and the expanded category panel.
 */
public final class ProductCategoryBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Six ids map to slots 1 to 6; slot 0 holds the root, so mapBindings is asked for 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final org.cyroza.widget.scrollablelayout.PagerSlidingTabStrip tabIndicator;
    public final android.widget.LinearLayout contentLayout;
    public final android.support.v4.view.ViewPager viewPager;
    /**
     * Typed as plain View, so only View methods are available without a cast; the same holds for
     * maskView.
     */
    public final android.view.View shadowView;
    public final android.view.View maskView;
    public final android.widget.LinearLayout panelLayout;
    /**
     * Every bit stays set until the constructor's invalidateAll leaves just 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tab_indicator, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.shadow_view, 4);
        sViewsWithIds.put(R.id.mask_view, 5);
        sViewsWithIds.put(R.id.panel_layout, 6);
    }

    private ProductCategoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.tabIndicator = (org.cyroza.widget.scrollablelayout.PagerSlidingTabStrip) bindings[1];
        this.contentLayout = (android.widget.LinearLayout) bindings[2];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[3];
        this.shadowView = (android.view.View) bindings[4];
        this.maskView = (android.view.View) bindings[5];
        this.panelLayout = (android.widget.LinearLayout) bindings[6];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs, so any earlier bits are replaced by the single full-refresh
        // bit.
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
        // No observable fields were registered (0 in the superclass call), so this always reports
        // no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static ProductCategoryBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag also fails this check and throws.
        if ("layout/activity_product_category_0".equals(view.getTag())) {
            return new ProductCategoryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
