/*
 * Holds typed references to the seller list layout's title bar, pager indicator and view pager,
 * which mapBindings finds through the id-to-slot table in the constructor. The layout has no
 * variables or observable fields, so setVariable and onFieldChange always return false.
 * executeBindings only clears the dirty flag that invalidateAll sets to 1. bind checks the root
 * view's tag before creating an instance.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.cyroza.meixin.R;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.ViewPagerIndicator;

public final class SellerListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    public final ViewPagerIndicator indicator;
    private final LinearLayout rootLayout;
    public final GCommonTitleBar titleBar;
    public final ViewPager viewPager;

    static  {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 must match the casts in the constructor; slot 0 is the root layout.
        sViewsWithIds.put(R.id.tbar_seller_order, 1);
        sViewsWithIds.put(R.id.vpindicator_seller, 2);
        sViewsWithIds.put(R.id.viewpager_seller, 3);
    }

    private SellerListBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // 4 slots: the root plus the three mapped ids.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, SellerListBinding.includedLayouts, SellerListBinding.sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the root's tag after bind has already checked it.
        this.rootLayout.setTag(null);
        this.titleBar = (GCommonTitleBar)bindings[1];
        this.viewPager = (ViewPager)bindings[3];
        this.indicator = (ViewPagerIndicator)bindings[2];
        // Attaches this binding to the root so it can later be found from that view.
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    public boolean setVariable(final int n, final Object o) {
        return false;
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
    
    /**
     * Throws unless the root's tag names this layout's first variant; a null tag also fails.
     */
    public static SellerListBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        if (!"layout/activity_seller_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SellerListBinding(dataBindingComponent, view);
    }
}
