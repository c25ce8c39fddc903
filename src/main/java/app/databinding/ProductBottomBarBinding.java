/*
 * Gives typed access to the seven controls of a product page cart bar: contact, collect and cart
 * icons, a cart count, an offline hint, and add-to-cart and buy-now buttons. The layout binds no
 * expressions, so rebinding only clears the dirty flag. bind checks the root's layout tag before
 * the constructor reads each control from the slot the static id table assigns.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Cart bar of the product page.
 */
public final class ProductBottomBarBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Field names differ from the resource ids; for example iv_product_cart fills cartButton, so
     * follow the slot number to see which id feeds which field.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.widget.ImageView contactSellerButton;
    public final android.widget.ImageView collectButton;
    public final android.widget.ImageView cartButton;
    public final android.widget.TextView cartCount;
    public final android.widget.TextView offlineHint;
    public final android.widget.TextView addCartButton;
    public final android.widget.TextView buyNowButton;
    /**
     * -1 marks everything pending until invalidateAll in the constructor sets 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.iv_product_contact_seller, 1);
        sViewsWithIds.put(R.id.iv_product_collect, 2);
        sViewsWithIds.put(R.id.iv_product_cart, 3);
        sViewsWithIds.put(R.id.cart_count, 4);
        sViewsWithIds.put(R.id.offline_hint, 5);
        sViewsWithIds.put(R.id.tv_product_add_cart, 6);
        sViewsWithIds.put(R.id.tv_product_buy_now, 7);
    }

    private ProductBottomBarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 8 is the root slot plus seven ids; an id added to the table needs this count raised
        // to match.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.contactSellerButton = (android.widget.ImageView) bindings[1];
        this.collectButton = (android.widget.ImageView) bindings[2];
        this.cartButton = (android.widget.ImageView) bindings[3];
        this.cartCount = (android.widget.TextView) bindings[4];
        this.offlineHint = (android.widget.TextView) bindings[5];
        this.addCartButton = (android.widget.TextView) bindings[6];
        this.buyNowButton = (android.widget.TextView) bindings[7];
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static ProductBottomBarBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this tag matches; any other tag, or null, falls through to the exception.
        if ("layout/layout_product_detail_cart_panel_0".equals(view.getTag())) {
            return new ProductBottomBarBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
