/*
 * Exposes the six views of one inflated list item layout as fields and binds no data to them. The
 * static table assigns the view ids to slots 1 to 6 of the bindings array, and the constructor
 * casts those slots. invalidateAll sets a single dirty bit that executeBindings clears without
 * changing any view. Instances are built only through bind, after the root's tag is checked.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

public final class ProductCouponListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Gives each view id a slot from 1 to 6. Slot 0 is the root, which is why mapBindings is asked
     * for 7 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_coupon_price, 1);
        sViewsWithIds.put(R.id.tv_coupon_base_price_label, 2);
        sViewsWithIds.put(R.id.tv_coupon_base_price, 3);
        sViewsWithIds.put(R.id.tv_coupon_price_label, 4);
        sViewsWithIds.put(R.id.tv_coupon_price, 5);
        sViewsWithIds.put(R.id.tv_coupon_limit, 6);
    }
    // views
    public final LinearLayout llCouponPrice;
    public final TextView couponBasePrice;
    public final TextView couponBasePriceLabel;
    public final TextView couponLimit;
    public final TextView couponPrice;
    public final TextView couponPriceLabel;
    private final RelativeLayout rootLayout;
    /**
     * Overwritten with 0x1 when the constructor calls invalidateAll. Non-zero means
     * hasPendingBindings returns true.
     */
    private long mDirtyFlags = -1L;

    private ProductCouponListBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 declares no observed fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // Each cast below must match the view type at that slot, or construction throws a
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.llCouponPrice = (LinearLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.couponBasePrice = (TextView) bindings[3];
        this.couponBasePriceLabel = (TextView) bindings[2];
        this.couponLimit = (TextView) bindings[6];
        this.couponPrice = (TextView) bindings[5];
        this.couponPriceLabel = (TextView) bindings[4];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    /**
     * Sets the one bit and schedules a pass, which has no data to apply and only clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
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
     * No variables exist, so every id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag under the same lock as invalidateAll. No view is touched.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Throws a RuntimeException naming the tag found unless the root's tag equals this layout
     * string exactly.
     */
    public static ProductCouponListBinding bind(View view, DataBindingComponent component) {
        if ("layout/listitem_product_coupon_list_0".equals(view.getTag())) {
            return new ProductCouponListBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
