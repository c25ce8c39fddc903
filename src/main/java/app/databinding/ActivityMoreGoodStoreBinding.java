/*
 * Holds typed references to the title bar, page indicator and view pager of a layout with no bound
 * expressions. invalidateAll marks a pass as pending and executeBindings only clears that mark.
 * bind builds a binding only for a root view tagged for this layout.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Discounted goods by category.
 */
public final class ActivityMoreGoodStoreBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the three view ids to slots 1 to 3; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final org.cyroza.widget.ViewPagerIndicator indicator;
    public final android.support.v4.view.ViewPager viewPager;
    /**
     * Starts at -1, so the binding reads as dirty until the constructor's invalidateAll sets 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.indicator, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    private ActivityMoreGoodStoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus the three id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.indicator = (org.cyroza.widget.ViewPagerIndicator) bindings[2];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true until the next pass.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so the pass consists of clearing the flag.
            dirtyFlags = 0;
        }
    }

    public static ActivityMoreGoodStoreBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with a different tag, or none, throws a RuntimeException instead of returning a
        // binding.
        if ("layout/activity_more_good_store_0".equals(view.getTag())) {
            return new ActivityMoreGoodStoreBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
