/*
 * Binds one product cell of layout shop_detail_product_item, mapping seven views by id and
 * exposing them under two sets of names. productImage, productName, salePrice, originalPrice and
 * container are second references to the same views as logoImage, titleText, priceText,
 * oldPriceText and itemLayout. Writing through either name therefore changes the same view. No
 * expressions are bound, so callers fill the views and executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * One product cell of a two-column shop list.
 */
public final class ShopDoubleItemCellBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.widget.LinearLayout itemLayout;
    public final com.facebook.drawee.view.SimpleDraweeView logoImage;
    public final android.widget.ImageView rebateImage;
    public final android.widget.TextView titleText;
    public final android.widget.TextView priceText;
    public final android.widget.TextView oldPriceText;
    public final android.widget.TextView salesText;
    public final com.facebook.drawee.view.SimpleDraweeView productImage;
    public final android.widget.TextView productName;
    public final android.widget.TextView salePrice;
    public final android.widget.TextView originalPrice;
    /**
     * The last five fields get no entry in sViewsWithIds. They are filled from the mapped fields
     * instead.
     */
    public final android.widget.LinearLayout container;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.item_layout, 1);
        sViewsWithIds.put(R.id.logo_image, 2);
        sViewsWithIds.put(R.id.rebate_image, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.price_text, 5);
        sViewsWithIds.put(R.id.old_price_text, 6);
        sViewsWithIds.put(R.id.sales_text, 7);
    }

    private ShopDoubleItemCellBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root at 0 and the seven mapped views at 1 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.itemLayout = (android.widget.LinearLayout) bindings[1];
        this.logoImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.rebateImage = (android.widget.ImageView) bindings[3];
        this.titleText = (android.widget.TextView) bindings[4];
        this.priceText = (android.widget.TextView) bindings[5];
        this.oldPriceText = (android.widget.TextView) bindings[6];
        this.salesText = (android.widget.TextView) bindings[7];
        // The aliases are assigned after the casts because they copy the references already cast.
        // Each pair points at one view, not at a copy.
        this.productImage = this.logoImage;
        this.productName = this.titleText;
        this.salePrice = this.priceText;
        this.originalPrice = this.oldPriceText;
        this.container = this.itemLayout;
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

    public static ShopDoubleItemCellBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag names shop_detail_product_item, and a root from any other layout throws.
        if ("layout/shop_detail_product_item_0".equals(view.getTag())) {
            return new ShopDoubleItemCellBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
