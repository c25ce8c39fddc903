/*
 * Gives the seller store home typed access to its store-name text, seven buttons and the products
 * frame. mapBindings fills ten slots by id, and the constructor casts slots 1 to 9 into fields.
 * The root is then tagged with this binding. No variables exist, so invalidateAll and
 * executeBindings only set and clear one dirty bit, which hasPendingBindings reads under the same
 * lock.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Seller store home.
 */
public final class SellerStoreMainBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block below: nine ids, one per field, mapped to slots 1 to 9.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.widget.TextView storeNameText;
    public final android.widget.Button shopInfoButton;
    public final android.widget.Button productManageButton;
    public final android.widget.Button classifyButton;
    public final android.widget.Button addProductButton;
    public final android.widget.Button distributionButton;
    public final android.widget.Button ordersButton;
    public final android.widget.Button commentsButton;
    public final android.widget.FrameLayout productsContainer;
    private long dirtyFlags = -1L;

    static {
        // Slot numbers must agree with the casts in the constructor: slot 1 is the TextView, slots
        // 2 to 8 are Buttons and slot 9 is the FrameLayout.
        sViewsWithIds.put(R.id.tv_seller_store_name, 1);
        sViewsWithIds.put(R.id.btn_seller_shop_info, 2);
        sViewsWithIds.put(R.id.btn_seller_product_manage, 3);
        sViewsWithIds.put(R.id.btn_seller_classify, 4);
        sViewsWithIds.put(R.id.btn_seller_add_product, 5);
        sViewsWithIds.put(R.id.btn_seller_distribution, 6);
        sViewsWithIds.put(R.id.btn_seller_orders, 7);
        sViewsWithIds.put(R.id.btn_seller_comments, 8);
        sViewsWithIds.put(R.id.seller_store_products, 9);
    }

    private SellerStoreMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0 plus the nine views above.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.storeNameText = (android.widget.TextView) bindings[1];
        this.shopInfoButton = (android.widget.Button) bindings[2];
        this.productManageButton = (android.widget.Button) bindings[3];
        this.classifyButton = (android.widget.Button) bindings[4];
        this.addProductButton = (android.widget.Button) bindings[5];
        this.distributionButton = (android.widget.Button) bindings[6];
        this.ordersButton = (android.widget.Button) bindings[7];
        this.commentsButton = (android.widget.Button) bindings[8];
        // A view found under this id that is not a FrameLayout throws ClassCastException here.
        this.productsContainer = (android.widget.FrameLayout) bindings[9];
        ((View) bindings[0]).setTag(null);
        // Attaches this binding to the root after bind's tag check has been satisfied and the tag
        // cleared.
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind, which only clears the flag.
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
            // Nonzero from construction until executeBindings runs, and again after each
            // invalidateAll.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables: every id is refused with false.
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

    public static SellerStoreMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // The accepted tag is the one for seller_store_main_layout; other roots throw a
        // RuntimeException naming their tag.
        if ("layout/seller_store_main_layout_0".equals(view.getTag())) {
            return new SellerStoreMainBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
