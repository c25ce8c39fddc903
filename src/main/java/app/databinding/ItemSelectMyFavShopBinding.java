/*
 * Gives typed access to the five views of item_select_my_fav_shop: logo, name, sales, store count
 * and check box. The static block gives each view id an array index, and the constructor casts
 * each index of the mapped array into a field. setVariable and onFieldChange refuse everything, so
 * a rebind only clears the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * A shop to pick: logo, name, sales and the check mark.
 */
public final class ItemSelectMyFavShopBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView shopImage;
    public final android.widget.TextView shopName;
    public final android.widget.TextView shopSales;
    public final android.widget.TextView shopStoreNums;
    public final android.widget.CheckBox checkBox;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shop_image, 1);
        sViewsWithIds.put(R.id.shop_name, 2);
        sViewsWithIds.put(R.id.shop_sales, 3);
        sViewsWithIds.put(R.id.shop_store_nums, 4);
        // check_box is also used by the product row, but ids are looked up only inside this root,
        // so the two rows do not clash.
        sViewsWithIds.put(R.id.check_box, 5);
    }

    private ItemSelectMyFavShopBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the five mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.shopImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.shopName = (android.widget.TextView) bindings[2];
        this.shopSales = (android.widget.TextView) bindings[3];
        this.shopStoreNums = (android.widget.TextView) bindings[4];
        this.checkBox = (android.widget.CheckBox) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves the binding pending until the runtime runs executeBindings for the first time.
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
        long dirtyFlags;
        synchronized (this) {
            // The reset happens under the same lock invalidateAll uses to set the flag.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ItemSelectMyFavShopBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_select_my_fav_shop_0".equals(view.getTag())) {
            return new ItemSelectMyFavShopBinding(bindingComponent, view);
        }
        // Any view whose tag differs, including one with no tag, ends here.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
