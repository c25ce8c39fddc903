/*
 * Gives typed access to a search dialog layout's title bar, its background view and its root. The
 * constructor maps three slots and casts each. rootLayout is public here, so callers reach the
 * root container through this binding. No data is bound, so invalidateAll and executeBindings only
 * set and clear the dirty flag, and bind checks the layout tag first.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.cyroza.meixin.R;

import org.cyroza.widget.GCommonTitleBar;

public final class ShopSearchDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final GCommonTitleBar commShopSearchTitleBar;
    /**
     * Typed only as View, so callers must cast it to use any methods of a more specific class.
     */
    public final View rlShopSearchBg;
    public final LinearLayout rootLayout;
    /**
     * -1 marks the binding as pending from construction.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.comm_shop_search_title_bar, 1);
        sViewsWithIds.put(R.id.rl_shop_search_bg, 2);
    }

    private ShopSearchDialogBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Three slots: root at 0, title bar at 1 and background at 2, per sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds);
        this.commShopSearchTitleBar = ((org.cyroza.widget.GCommonTitleBar) bindings[1]);
        this.rlShopSearchBg = ((android.view.View) bindings[2]);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        // Clears the plain tag on the root view after mapping has read it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a pass that only clears the flag set above.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables: returns false for every id.
     */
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
            mDirtyFlags = 0;
        }
    }

    public static ShopSearchDialogBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag is something like `layout/custom_shop_search_dialog_layout_0`
        if (!"layout/custom_shop_search_dialog_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopSearchDialogBinding(bindingComponent, view);
    }
}
