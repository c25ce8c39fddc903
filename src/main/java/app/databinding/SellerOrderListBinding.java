/*
 * Holds typed references to the seller order list layout: a title bar, a row of five tab buttons,
 * the order list and an empty-state view. mapBindings fills a 10-slot array from the id table, and
 * the constructor casts each slot into its field; slot 0 is the root layout. The layout binds no
 * data, so the rebinding methods only set and clear a single dirty flag. bind refuses any root
 * whose tag does not name this layout.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.cyroza.meixin.R;

import com.mx.widget.GCommonDefaultView;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

public final class SellerOrderListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    public final Button tabButton1;
    public final Button tabButton2;
    public final Button tabButton3;
    public final Button tabButton4;
    public final Button tabButton5;
    public final LinearLayout tabLayout;
    public final XListView orderList;
    private final LinearLayout rootLayout;
    public final GCommonTitleBar titleBar;
    public final GCommonDefaultView noOrderView;

    static  {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.order_manager_topbar, 1);
        sViewsWithIds.put(R.id.layout_tab, 2);
        // btnTab001 to btnTab005 fill slots 3 to 7 in order, and the constructor reads them back
        // as tabButton1 to tabButton5.
        sViewsWithIds.put(R.id.btnTab001, 3);
        sViewsWithIds.put(R.id.btnTab002, 4);
        sViewsWithIds.put(R.id.btnTab003, 5);
        sViewsWithIds.put(R.id.btnTab004, 6);
        sViewsWithIds.put(R.id.btnTab005, 7);
        sViewsWithIds.put(R.id.mandeRoeder_list, 8);
        sViewsWithIds.put(R.id.view_no_order, 9);
    }

    private SellerOrderListBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // The size 10 is the highest index (9) plus one.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, SellerOrderListBinding.includedLayouts, SellerOrderListBinding.sViewsWithIds);
        this.tabButton1 = (Button)bindings[3];
        this.tabButton2 = (Button)bindings[4];
        this.tabButton3 = (Button)bindings[5];
        this.tabButton4 = (Button)bindings[6];
        this.tabButton5 = (Button)bindings[7];
        this.tabLayout = (LinearLayout)bindings[2];
        this.orderList = (XListView)bindings[8];
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the root's tag after bind has already checked it.
        this.rootLayout.setTag(null);
        this.titleBar = (GCommonTitleBar)bindings[1];
        this.noOrderView = (GCommonDefaultView)bindings[9];
        this.setRootTag(root);
        // Sets the single dirty bit so a first rebind is scheduled; that pass only resets the bit.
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
    
    /**
     * There are no layout variables, so every id is rejected.
     */
    public boolean setVariable(final int n, final Object o) {
        return false;
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // No fields are observed, so no change triggers a rebind.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
    
    /**
     * Compares the root's tag with this layout's first-variant name; any mismatch, including a
     * null tag, throws.
     */
    public static SellerOrderListBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        if (!"layout/activity_sellerorderlist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SellerOrderListBinding(dataBindingComponent, view);
    }
}
