/*
 * Holds typed references to the eleven views of one inflated list item layout and binds no data to
 * them. The static id table tells mapBindings which array slot each view goes into, and the
 * constructor casts each slot into a public field. invalidateAll sets one dirty bit, and
 * executeBindings clears it without touching any view. Callers get an instance through bind, which
 * checks the root's tag first, and then set view contents themselves through the public fields.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

public final class OrderConformProviderBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so these ids use
     * slots 1 to 10 and the array needs 11 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final View dividerLineAboveFreight;
    public final LinearLayout llDeliveryListMore;
    public final LinearLayout llDeliveryListNormal;
    public final LinearLayout llFeight;
    public final LinearLayout rootLayout;
    public final TextView tvDeliveryFeight;
    public final TextView tvDeliveryListMore;
    public final TextView tvDeliveryListPutAway;
    public final TextView tvDiliveryNum;
    public final TextView tvDiliveryPrice;
    public final TextView tvProviderName;
    /**
     * Replaced with the single 0x1 bit when the constructor calls invalidateAll, so
     * hasPendingBindings reports true until the first binding pass.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tv_provider_name, 1);
        sViewsWithIds.put(R.id.ll_delivery_list_normal, 2);
        sViewsWithIds.put(R.id.ll_delivery_list_more, 3);
        sViewsWithIds.put(R.id.tv_delivery_list_more, 4);
        sViewsWithIds.put(R.id.tv_delivery_list_put_away, 5);
        sViewsWithIds.put(R.id.layout_divider_line_above_freight, 6);
        sViewsWithIds.put(R.id.ll_feight, 7);
        sViewsWithIds.put(R.id.tv_delivery_feight, 8);
        sViewsWithIds.put(R.id.tv_dilivery_num, 9);
        sViewsWithIds.put(R.id.tv_dilivery_price, 10);
    }


    private OrderConformProviderBinding(DataBindingComponent bindingComponent, View root) {
        // The final 0 declares no observed fields, so onFieldChange never has a registration to
        // handle.
        super(bindingComponent, root, 0);
        // The count 11 must be one more than the highest slot in sViewsWithIds. Each cast below
        // must match the view type at that slot, or construction throws a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.dividerLineAboveFreight = (View) bindings[6];
        this.llDeliveryListMore = (LinearLayout) bindings[3];
        this.llDeliveryListNormal = (LinearLayout) bindings[2];
        this.llFeight = (LinearLayout) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root's tag is cleared here, before setRootTag links the root view to this
        // binding.
        this.rootLayout.setTag(null);
        this.tvDeliveryFeight = (TextView) bindings[8];
        this.tvDeliveryListMore = (TextView) bindings[4];
        this.tvDeliveryListPutAway = (TextView) bindings[5];
        this.tvDiliveryNum = (TextView) bindings[9];
        this.tvDiliveryPrice = (TextView) bindings[10];
        this.tvProviderName = (TextView) bindings[1];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    /**
     * No variables exist, so the pass this schedules only clears the bit again.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings has run once, and again after each
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so every id is rejected with false and nothing is stored.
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
     * Takes the same lock as invalidateAll so that a concurrent invalidation is not half-cleared.
     * No view is changed.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * The root's tag must equal this layout string exactly. A null or different tag throws a
     * RuntimeException that names the tag it found.
     */
    public static OrderConformProviderBinding bind(View view, DataBindingComponent component) {
        if ("layout/listitem_order_conform_provider_0".equals(view.getTag())) {
            return new OrderConformProviderBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
