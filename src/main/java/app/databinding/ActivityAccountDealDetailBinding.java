/*
 * Binds a layout with no bound expressions. bind accepts only a root tagged for this layout, and
 * the constructor reads thirteen id'd views out of mapBindings into public fields. The dirty-flag
 * cycle runs only to meet the ViewDataBinding contract: invalidateAll sets a single bit and
 * schedules a rebind, hasPendingBindings reports that bit, and executeBindings clears it without
 * touching any view.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.com.cyroza.meixin.R;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Binding for layout activity_account_deal_detail; it gives typed access to the views found by id.
 */
public final class ActivityAccountDealDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings; slot 0 is the root, so these
     * ids fill slots 1 to 13.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout layoutOrder;
    public final LinearLayout layoutStatus;
    public final GCommonTitleBar titleBar;
    public final TextView tvMoney;
    public final TextView tvMoneyTitle;
    public final TextView tvOrderNumber;
    public final TextView tvOrderNumberTitle;
    public final TextView tvStatus;
    public final TextView tvStatusTitle;
    public final TextView tvTime;
    public final TextView tvTimeTitle;
    public final TextView tvType;
    public final TextView tvTypeTitle;
    /**
     * Starts with every bit set, so the binding counts as pending until its first executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.layout_order, 1);
        sViewsWithIds.put(R.id.layout_status, 2);
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.tv_money, 4);
        sViewsWithIds.put(R.id.tv_money_title, 5);
        sViewsWithIds.put(R.id.tv_order_number, 6);
        sViewsWithIds.put(R.id.tv_order_number_title, 7);
        sViewsWithIds.put(R.id.tv_status, 8);
        sViewsWithIds.put(R.id.tv_status_title, 9);
        sViewsWithIds.put(R.id.tv_time, 10);
        sViewsWithIds.put(R.id.tv_time_title, 11);
        sViewsWithIds.put(R.id.tv_type, 12);
        sViewsWithIds.put(R.id.tv_type_title, 13);
    }

    private ActivityAccountDealDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 14 is the root plus thirteen id'd views; adding an id to the layout needs both an entry
        // in sViewsWithIds and a larger count here.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.layoutOrder = (LinearLayout) bindings[1];
        this.layoutStatus = (LinearLayout) bindings[2];
        this.titleBar = (GCommonTitleBar) bindings[3];
        this.tvMoney = (TextView) bindings[4];
        this.tvMoneyTitle = (TextView) bindings[5];
        this.tvOrderNumber = (TextView) bindings[6];
        this.tvOrderNumberTitle = (TextView) bindings[7];
        this.tvStatus = (TextView) bindings[8];
        this.tvStatusTitle = (TextView) bindings[9];
        this.tvTime = (TextView) bindings[10];
        this.tvTimeTitle = (TextView) bindings[11];
        this.tvType = (TextView) bindings[12];
        this.tvTypeTitle = (TextView) bindings[13];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Schedules a first pass; until it runs, hasPendingBindings stays true.
        invalidateAll();
    }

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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass; no view value is written.
            mDirtyFlags = 0;
        }
    }

    public static ActivityAccountDealDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's binding tag is accepted; anything else throws here
        // instead of failing later on one of the constructor's casts.
        if (!"layout/activity_account_deal_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAccountDealDetailBinding(bindingComponent, view);
    }
}
