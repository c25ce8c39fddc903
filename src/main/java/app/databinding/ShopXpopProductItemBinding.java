/*
 * Binds a product item view, a root layout holding a logo image, rebate image, title, price and
 * old-price texts, with no variables or observed fields. The five child views are found by id and
 * exposed as fields for callers to fill; the binding itself writes nothing, so invalidateAll only
 * sets the pending bit and executeBindings only clears it.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public final class ShopXpopProductItemBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new android.util.SparseIntArray();
        // Slots 1 to 5 are found by id; slot 0 is the root, the one view reached through its
        // layout tag and the only one whose tag is cleared.
        viewIdMap.put(cn.com.cyroza.meixin.R.id.comm_shop_product_item_logo, 1);
        viewIdMap.put(cn.com.cyroza.meixin.R.id.iv_shop_product_item_rebate, 2);
        viewIdMap.put(cn.com.cyroza.meixin.R.id.tv_shop_product_item_title, 3);
        viewIdMap.put(cn.com.cyroza.meixin.R.id.tv_shop_product_item_price, 4);
        viewIdMap.put(cn.com.cyroza.meixin.R.id.tv_shop_product_item_old_price, 5);
    }
    // views
    public final org.cyroza.widget.RadioImageView logoImage;
    public final android.widget.ImageView rebateImage;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView oldPriceText;
    public final android.widget.TextView priceText;
    public final android.widget.TextView titleText;

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    private ShopXpopProductItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five views in the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap);
        this.logoImage = (org.cyroza.widget.RadioImageView) bindings[1];
        this.rebateImage = (android.widget.ImageView) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.oldPriceText = (android.widget.TextView) bindings[5];
        this.priceText = (android.widget.TextView) bindings[4];
        this.titleText = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the single pending bit; hasPendingBindings is true while it is set.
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
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass only clears the flag; the exposed views keep whatever values callers set on
            // them.
            this.dirtyFlags = 0;
        }
    }

    public static ShopXpopProductItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        if (!"layout/layout_shop_xpop_product_item_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ShopXpopProductItemBinding(bindingComponent, view);
    }
}
