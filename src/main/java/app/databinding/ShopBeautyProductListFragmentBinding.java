/*
 * Binds the shop beauty product list fragment layout, which has no variables or expressions. The
 * constructor finds the root, an XListView, a default view and a scroll-up image through the id
 * map, and the fragment uses the public fields directly. The dirty-flag methods only track the one
 * pass the base class expects.
 */
package app.databinding;

import android.view.View;

import cn.com.cyroza.meixin.R;

public final class ShopBeautyProductListFragmentBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final android.util.SparseIntArray views;
    static {
        views = new android.util.SparseIntArray();
        // Slots 1 to 3 are found by id; slot 0 is the root, whose binding tag is cleared in the
        // constructor.
        views.put(R.id.xlv_shop_beauty_product_list_fragment, 1);
        views.put(R.id.comm_default_view, 2);
        views.put(R.id.iv_scroll_up, 3);
    }

    public final com.mx.widget.GCommonDefaultView commDefaultView;

    public final android.widget.ImageView ivScrollUp;

    private final android.widget.RelativeLayout rootLayout;

    public final org.cyroza.widget.xlistview.XListView xlvShopBeautyProductList;

    private long dirtyFlags = -1L;
    private ShopBeautyProductListFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // The 0 declares that no observable fields exist, so setVariable and onFieldChange have
        // nothing to route.
        super(bindingComponent, view, 0);
        final Object[] bindingsArray = android.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 4, includes, views);
        this.commDefaultView = (com.mx.widget.GCommonDefaultView) bindingsArray[2];
        this.ivScrollUp = (android.widget.ImageView) bindingsArray[3];
        this.rootLayout = (android.widget.RelativeLayout) bindingsArray[0];
        this.rootLayout.setTag(null);
        this.xlvShopBeautyProductList = (org.cyroza.widget.xlistview.XListView) bindingsArray[1];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets one token bit, making hasPendingBindings true until the next
                // executeBindings runs.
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
            // Every id is rejected because this layout declares no variables.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass just resets the flags to 0.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    public static ShopBeautyProductListFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Anything other than the exact layout tag, including null, throws here instead of
        // producing a binding with wrong views.
        if (!"layout/fragment_shop_beauty_product_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopBeautyProductListFragmentBinding(bindingComponent, view);
    }
}
