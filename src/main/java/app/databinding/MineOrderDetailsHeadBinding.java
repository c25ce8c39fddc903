/*
 * Holds direct references to the views of an order-details header layout, so callers set text and
 * visibility on them directly. It binds no variables and evaluates no expressions. The static
 * table maps each view id to a slot, and the constructor asks mapBindings to fill a 20-slot array
 * from the view tree. It then casts each slot into a field. bind builds an instance only when the
 * root view carries this layout's tag, and the dirty-flag methods do nothing beyond setting and
 * clearing one bit.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

public final class MineOrderDetailsHeadBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings has no child bindings to create.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled once in the static block; each entry says which slot of the bindings array receives
     * the view found with that id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout afterSaleReasonLayout;
    public final LinearLayout llAfterSaleMailAddress;
    /**
     * Starts at -1 (every bit set) and is replaced by 1 when the constructor calls invalidateAll;
     * 0 means nothing is pending.
     */
    private long mDirtyFlags = -1;
    /**
     * Slot 0 holds the layout root, which needs no id entry in the table.
     */
    private final LinearLayout llRoot;
    public final TextView tvAfterSaleMailAddress;
    public final TextView tvAfterSaleMailAddressFlag;
    public final TextView memoText;
    public final TextView memoFlagText;
    public final TextView reasonText;
    public final TextView reasonFlagText;
    public final TextView consigneeAddressText;
    public final TextView pickupHintText;
    public final LinearLayout pickupTipLayout;
    public final TextView pickupTipText;
    public final TextView consigneeNameText;
    public final TextView consigneeMobileText;
    public final TextView shippingCostText;
    public final TextView tvOrderFreightFlag;
    public final TextView orderMoneyText;
    public final TextView tvOrderMoneyFlag;
    public final TextView statusText;

    static {
        // Slot numbers run 1 through 19 with no gaps and must match the casts in the constructor;
        // slot 0 is left for the root.
        sViewsWithIds.put(R.id.tv_mine_order_detail_statusdesc, 1);
        sViewsWithIds.put(R.id.tv_mine_order_detail_order_money_flag, 2);
        sViewsWithIds.put(R.id.tv_mine_order_detail_order_money, 3);
        sViewsWithIds.put(R.id.tv_mine_order_detail_order_freight_flag, 4);
        sViewsWithIds.put(R.id.tv_mine_order_detail_order_freight, 5);
        sViewsWithIds.put(R.id.ll_mine_order_detail_after_sale_mailAddress, 6);
        sViewsWithIds.put(R.id.tv_mine_order_detail_after_sale_mailAddress_flag, 7);
        sViewsWithIds.put(R.id.tv_mine_order_detail_after_sale_mailAddress, 8);
        sViewsWithIds.put(R.id.ll_mine_order_detail_after_sale, 9);
        sViewsWithIds.put(R.id.tv_mine_order_detail_after_sale_reason_flag, 10);
        sViewsWithIds.put(R.id.tv_mine_order_detail_after_sale_reason, 11);
        sViewsWithIds.put(R.id.tv_order_detail_after_sale_mome_flag, 12);
        sViewsWithIds.put(R.id.tv_order_detail_after_sale_mome, 13);
        sViewsWithIds.put(R.id.tv_mine_order_detail_buyer_name, 14);
        sViewsWithIds.put(R.id.tv_mine_order_detail_buyer_phone, 15);
        sViewsWithIds.put(R.id.tv_mine_order_detail_buyer_address, 16);
        sViewsWithIds.put(R.id.ll_mine_order_detail_pickup_tip, 17);
        sViewsWithIds.put(R.id.tv_mine_order_detail_pickup_tip, 18);
        sViewsWithIds.put(R.id.tv_mine_order_detail_pickup_hint, 19);
    }

    private MineOrderDetailsHeadBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 reserves no observer slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // The count of 20 must stay one more than the highest slot in sViewsWithIds (19), or that
        // view's cast below would fail.
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        // Each cast must match the widget type behind that id in the layout; a mismatch throws
        // ClassCastException here, when the binding is created.
        this.afterSaleReasonLayout = (LinearLayout) bindings[9];
        this.llAfterSaleMailAddress = (LinearLayout) bindings[6];
        this.llRoot = (LinearLayout) bindings[0];
        // Clears the plain tag that bind checked; setRootTag below then attaches this binding to
        // the root view.
        this.llRoot.setTag(null);
        this.tvAfterSaleMailAddress = (TextView) bindings[8];
        this.tvAfterSaleMailAddressFlag = (TextView) bindings[7];
        this.reasonText = (TextView) bindings[11];
        this.reasonFlagText = (TextView) bindings[10];
        this.consigneeAddressText = (TextView) bindings[16];
        this.pickupTipLayout = (LinearLayout) bindings[17];
        this.pickupTipText = (TextView) bindings[18];
        this.pickupHintText = (TextView) bindings[19];
        this.consigneeNameText = (TextView) bindings[14];
        this.consigneeMobileText = (TextView) bindings[15];
        this.shippingCostText = (TextView) bindings[5];
        this.tvOrderFreightFlag = (TextView) bindings[4];
        this.orderMoneyText = (TextView) bindings[3];
        this.tvOrderMoneyFlag = (TextView) bindings[2];
        this.statusText = (TextView) bindings[1];
        this.memoText = (TextView) bindings[13];
        this.memoFlagText = (TextView) bindings[12];
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings, which for this layout only resets
        // the flag.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Every read and write of the long flag field takes the instance lock, so
        // hasPendingBindings never sees a half-written value.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll; nothing else sets a bit.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every variable id is refused with false.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static MineOrderDetailsHeadBinding bind(View view, DataBindingComponent bindingComponent) {
        // Comparing from the constant side means a null tag is simply a mismatch; any mismatch
        // reaches the exception, whose message shows the tag found.
        if ("layout/mine_order_details_head_0".equals(view.getTag())) {
            return new MineOrderDetailsHeadBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
