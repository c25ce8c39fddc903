/*
 * Gives typed access to the five views of item_select_my_fav_product: image, name, price, rebate
 * and check box. The static block assigns each view id an index, and the constructor casts those
 * indexes of the mapped array into public fields. No variable or expression is bound, so
 * executeBindings only clears the pending flag that invalidateAll set.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * A product to pick: picture, name, price, rebate and the check mark.
 */
public final class ItemSelectMyFavProductBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView productImage;
    public final android.widget.TextView productName;
    public final android.widget.TextView productPrice;
    public final android.widget.TextView productRebate;
    public final android.widget.CheckBox checkBox;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.product_image, 1);
        sViewsWithIds.put(R.id.product_name, 2);
        sViewsWithIds.put(R.id.product_price, 3);
        sViewsWithIds.put(R.id.product_rebate, 4);
        // Indexes 1 to 5 must line up with the casts in the constructor, and index 0 is the root,
        // which is why the array has six slots.
        sViewsWithIds.put(R.id.check_box, 5);
    }

    private ItemSelectMyFavProductBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.productImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.productName = (android.widget.TextView) bindings[2];
        this.productPrice = (android.widget.TextView) bindings[3];
        this.productRebate = (android.widget.TextView) bindings[4];
        // If a layout change gives one of these ids to a different kind of view, this cast throws
        // ClassCastException while binding.
        this.checkBox = (android.widget.CheckBox) bindings[5];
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so a caller setting a variable learns it was not accepted.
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ItemSelectMyFavProductBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root tagged for any other layout fails here.
        if ("layout/item_select_my_fav_product_0".equals(view.getTag())) {
            return new ItemSelectMyFavProductBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
