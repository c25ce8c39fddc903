/*
 * Exposes the eighteen views of dialog_product_sku_panel, looked up by resource id into slots 1 to
 * 18: product picture and texts, cancel button, attribute and number panels, buy and confirm
 * buttons, and a loading image. Five descriptive fields point at the same view objects as some
 * short-named ones, so either name can be used. The layout binds no expressions, so callers fill
 * and wire these views themselves, and each pass only clears the single dirty bit.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * SKU panel of the product page and the cart: attributes, count and buy buttons.
 */
public final class DialogProductSkuPanelBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Filled from slot 1, the view with id ll_sku_content.
     */
    public final android.widget.LinearLayout contentView;
    public final com.facebook.drawee.view.SimpleDraweeView i;
    public final android.widget.TextView o;
    public final android.widget.TextView p;
    public final android.widget.TextView r;
    public final android.widget.TextView s;
    public final android.widget.ImageButton g;
    public final android.widget.LinearLayout j;
    public final android.widget.LinearLayout m;
    public final android.widget.ImageView d;
    public final android.widget.EditText f;
    public final android.widget.ImageView e;
    public final android.widget.LinearLayout k;
    public final android.widget.TextView a;
    public final android.widget.TextView b;
    public final android.widget.LinearLayout confirmLayout;
    public final android.widget.TextView c;
    /**
     * Filled from slot 18, the view with id iv_sku_loading.
     */
    public final com.facebook.drawee.view.SimpleDraweeView loadingImage;
    /**
     * This field and the four below it are filled after the short-named fields and refer to the
     * same objects, not to copies of the views.
     */
    public final com.facebook.drawee.view.SimpleDraweeView productImage;
    public final android.widget.TextView productName;
    public final android.widget.TextView salePrice;
    public final android.widget.TextView originalPrice;
    public final android.widget.LinearLayout buyButtonsLayout;
    /**
     * All bits start set, so a pass is pending until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    static {
        // Slot numbers follow the order of the fields that receive them; the constructor's casts
        // depend on this order, so a new id needs a matching slot and cast.
        sViewsWithIds.put(R.id.ll_sku_content, 1);
        sViewsWithIds.put(R.id.iv_sku_product_image, 2);
        sViewsWithIds.put(R.id.tv_sku_product_name, 3);
        sViewsWithIds.put(R.id.tv_sku_sale_price, 4);
        sViewsWithIds.put(R.id.tv_sku_original_price, 5);
        sViewsWithIds.put(R.id.tv_sku_stock, 6);
        sViewsWithIds.put(R.id.ib_sku_cancel, 7);
        sViewsWithIds.put(R.id.ll_sku_attributes, 8);
        sViewsWithIds.put(R.id.ll_sku_number_panel, 9);
        sViewsWithIds.put(R.id.btn_number_minus, 10);
        sViewsWithIds.put(R.id.et_sku_number, 11);
        sViewsWithIds.put(R.id.btn_number_plus, 12);
        sViewsWithIds.put(R.id.ll_sku_buy_buttons, 13);
        sViewsWithIds.put(R.id.btn_add_cart, 14);
        sViewsWithIds.put(R.id.btn_buy_now, 15);
        sViewsWithIds.put(R.id.ll_sku_confirm, 16);
        sViewsWithIds.put(R.id.btn_cart_submit, 17);
        sViewsWithIds.put(R.id.iv_sku_loading, 18);
    }

    private DialogProductSkuPanelBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, since the layout has no bound variables.
        super(bindingComponent, root, 0);
        // Nineteen slots: the root plus the eighteen ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.contentView = (android.widget.LinearLayout) bindings[1];
        // Slots 2 to 17 fill the short-named fields in id order; for example slot 2
        // (iv_sku_product_image) goes to i and slot 13 (ll_sku_buy_buttons) goes to k.
        this.i = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.o = (android.widget.TextView) bindings[3];
        this.p = (android.widget.TextView) bindings[4];
        this.r = (android.widget.TextView) bindings[5];
        this.s = (android.widget.TextView) bindings[6];
        this.g = (android.widget.ImageButton) bindings[7];
        this.j = (android.widget.LinearLayout) bindings[8];
        this.m = (android.widget.LinearLayout) bindings[9];
        this.d = (android.widget.ImageView) bindings[10];
        this.f = (android.widget.EditText) bindings[11];
        this.e = (android.widget.ImageView) bindings[12];
        this.k = (android.widget.LinearLayout) bindings[13];
        this.a = (android.widget.TextView) bindings[14];
        this.b = (android.widget.TextView) bindings[15];
        this.confirmLayout = (android.widget.LinearLayout) bindings[16];
        this.c = (android.widget.TextView) bindings[17];
        this.loadingImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[18];
        // productImage is i, productName is o, salePrice is p, originalPrice is r and
        // buyButtonsLayout is k; a change made through either name shows on the same view.
        this.productImage = this.i;
        this.productName = this.o;
        this.salePrice = this.p;
        this.originalPrice = this.r;
        this.buyButtonsLayout = this.k;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Narrows the flags to one bit and schedules the first, empty, pass.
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
        // Nothing is registered, so no field change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass only clears the flag, after which hasPendingBindings returns false.
            dirtyFlags = 0;
        }
    }

    public static DialogProductSkuPanelBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/dialog_product_sku_panel_0" is accepted; any other tag throws
        // with the tag found.
        if ("layout/dialog_product_sku_panel_0".equals(view.getTag())) {
            return new DialogProductSkuPanelBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
