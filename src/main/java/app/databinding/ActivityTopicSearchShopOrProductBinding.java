/*
 * Gives typed access to the view pager of the activity_topic_search_shop_or_product layout. The
 * constructor, reached only through bind, maps the tree once, clears the root's layout tag, stores
 * itself on the root and marks everything dirty. Because the layout binds no expressions, a rebind
 * pass does nothing but reset the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Pager of the shop or product picker.
 */
public final class ActivityTopicSearchShopOrProductBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.support.v4.view.ViewPager viewPager;
    /**
     * Starts with every bit set; invalidateAll in the constructor narrows it to the single bit
     * 0x1, which hasPendingBindings reports until executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 of the mapped array; slot 0 holds the root, so mapBindings is asked for two
        // slots.
        sViewsWithIds.put(R.id.view_pager, 1);
    }

    private ActivityTopicSearchShopOrProductBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the tree under root and fills a two-slot array, root at 0 and the pager at 1; the
        // root's tag is cleared next so the layout tag is not read again.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[1];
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ActivityTopicSearchShopOrProductBinding bind(View view, DataBindingComponent bindingComponent) {
        // This tag is set on a root inflated from this layout; any other view, including one with
        // a null tag, falls through to the exception.
        if ("layout/activity_topic_search_shop_or_product_0".equals(view.getTag())) {
            return new ActivityTopicSearchShopOrProductBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
