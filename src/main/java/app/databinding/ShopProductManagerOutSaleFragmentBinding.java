/*
 * Binds the out-of-sale product manager fragment layout, which has no variables or expressions.
 * The binding finds the root, an XListView and a default view used as the no-product view, and
 * exposes the last two for the fragment to control. Its dirty flags only mark the single pass the
 * base class runs.
 */
package app.databinding;

import android.view.View;

import cn.com.cyroza.meixin.R;

public final class ShopProductManagerOutSaleFragmentBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final android.util.SparseIntArray views;
    static {
        views = new android.util.SparseIntArray();
        // Slots 1 and 2 are found by these ids, and the root fills slot 0.
        views.put(R.id.lsv_manager_shop, 1);
        views.put(R.id.view_no_product, 2);
    }

    public final org.cyroza.widget.xlistview.XListView lsvManagerShop;

    private final android.widget.RelativeLayout rootLayout;

    public final com.mx.widget.GCommonDefaultView viewNoProduct;

    private long dirtyFlags = -1L;
    private ShopProductManagerOutSaleFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // No observable local fields are declared, so onFieldChange always returns false.
        super(bindingComponent, view, 0);
        final Object[] bindingsArray = android.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 3, includes, views);
        this.lsvManagerShop = (org.cyroza.widget.xlistview.XListView) bindingsArray[1];
        this.rootLayout = (android.widget.RelativeLayout) bindingsArray[0];
        this.rootLayout.setTag(null);
        this.viewNoProduct = (com.mx.widget.GCommonDefaultView) bindingsArray[2];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single token bit keeps hasPendingBindings true until the next pass clears it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
            // There are no variables, so every id is refused.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass has no views to update and only resets the flags to 0.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    public static ShopProductManagerOutSaleFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, or a missing one, throws a RuntimeException.
        if (!"layout/fragment_shop_product_manager_out_sale_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopProductManagerOutSaleFragmentBinding(bindingComponent, view);
    }
}
