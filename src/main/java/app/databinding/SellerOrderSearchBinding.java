/*
 * Binds the seller order search layout, whose root includes a separate search title layout with
 * its own binding. The static include table tells mapBindings to build that binding into slot 1.
 * The constructor links it with setContainedBinding, and its changes arrive here as field 0.
 * invalidateAll, hasPendingBindings and executeBindings each also act on the included binding. As
 * a result, the outer binding counts as pending whenever either binding has work, and a rebind
 * here also runs the child's bindings.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.cyroza.meixin.R;

import com.mx.widget.GCommonDefaultView;

public final class SellerOrderSearchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    public final ListView searchList;
    public final SearchTitleLayoutBinding searchTitle;
    public final LinearLayout rootLayout;
    public final GCommonDefaultView noOrderView;

    static  {
        // Sized to match the 4 slots of the bindings array.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        // The include sits under slot 0 (the root); its binding, built from search_title_layout,
        // goes into slot 1.
        includedLayouts.setIncludes(0, new String[] { "search_title_layout" }, new int[] { 1 }, new int[] { R.layout.search_title_layout });
        sViewsWithIds = new SparseIntArray();
        // The ids take slots 2 and 3, after the root and the included binding.
        sViewsWithIds.put(R.id.search_list, 2);
        sViewsWithIds.put(R.id.view_no_order, 3);
    }

    private SellerOrderSearchBinding(final DataBindingComponent bindingComponent, final View root) {
        // The 1 reserves one observable-field slot, which onFieldChange handles as the included
        // binding.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, SellerOrderSearchBinding.includedLayouts, SellerOrderSearchBinding.sViewsWithIds);
        this.searchList = (ListView)bindings[2];
        this.noOrderView = (GCommonDefaultView)bindings[3];
        this.searchTitle = (SearchTitleLayoutBinding)bindings[1];
        // Links the child to this binding so the child's rebind requests are handled through this
        // outer binding.
        this.setContainedBinding(this.searchTitle);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            // 2 is this binding's own full-invalidation bit; the child is invalidated separately
            // on the next line so both rebind.
            this.dirtyFlags = 2L;
        }
        this.searchTitle.invalidateAll();
        this.requestRebind();
    }
    
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // The child is checked outside this binding's lock, so the child's own lock is never taken
        // while this one is held.
        if (this.searchTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    public boolean setVariable(final int n, final Object o) {
        return false;
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Slot 0 is the included search title binding; changes from any other slot are ignored.
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onSearchTitleFieldChange(n2);
            }
        }
    }
    
    private boolean onSearchTitleFieldChange(final int n) {
        // Only property id 0 sets bit 0x1 and returns true, which asks the base class for a
        // rebind.
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Runs the child's pending bindings after the outer flags are cleared; without this the
        // search title would never refresh.
        this.executeBindingsOn(this.searchTitle);
    }
    
    /**
     * Throws unless the root's tag names this layout's first variant; a null tag fails too.
     */
    public static SellerOrderSearchBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        if (!"layout/activity_sellerorder_search_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SellerOrderSearchBinding(dataBindingComponent, view);
    }
}
