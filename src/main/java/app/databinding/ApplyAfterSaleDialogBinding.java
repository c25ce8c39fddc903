/*
 * Keeps typed references to the views of the after-sale request dialog layout. The constructor
 * fills an 11-slot array through mapBindings, using the id table in the static block, and casts
 * each slot into its field. The layout has no variables, so the binding methods only set and clear
 * the dirty flag. bind is the sole way to get an instance.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

public final class ApplyAfterSaleDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Pairs layout ids with the indexes the constructor casts; the field names differ from the
     * ids, for example slot 8 comes from tv_dialog_cancle and becomes btnCancel.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final EditText etMemo;
    public final LinearLayout llBottomMenu;
    public final LinearLayout llDialogContainer;
    public final Spinner spinnerReason;
    public final TextView tvReasonLabel;
    public final TextView tvMemoLabel;
    public final TextView tvTitle;
    public final TextView btnCancel;
    public final TextView btnConfirm;
    public final View vDialogVerticalLine;
    private final LinearLayout rootLayout;
    /**
     * -1 sets every bit, so the binding reports pending work until its first executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.ll_dialog_container, 1);
        sViewsWithIds.put(R.id.tv_dialog_apply_for_after_sale_title, 2);
        sViewsWithIds.put(R.id.tv_dialog_apply_for_after_sale_cause, 3);
        sViewsWithIds.put(R.id.sp_dialog_apply_for_after_sale_cause, 4);
        sViewsWithIds.put(R.id.tv_dialog_apply_for_after_sale_explain, 5);
        sViewsWithIds.put(R.id.et_dialog_apply_for_after_sale_explain, 6);
        sViewsWithIds.put(R.id.ll_bottom_menu, 7);
        sViewsWithIds.put(R.id.tv_dialog_cancle, 8);
        sViewsWithIds.put(R.id.v_dialog_vertical_line, 9);
        sViewsWithIds.put(R.id.tv_dialog_conform, 10);
    }

    private ApplyAfterSaleDialogBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: slot 0 for the root and slots 1 to 10 from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, sViewsWithIds);
        this.etMemo = ((android.widget.EditText) bindings[6]);
        this.llBottomMenu = ((android.widget.LinearLayout) bindings[7]);
        this.llDialogContainer = ((android.widget.LinearLayout) bindings[1]);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.spinnerReason = ((android.widget.Spinner) bindings[4]);
        this.tvReasonLabel = ((android.widget.TextView) bindings[3]);
        this.tvMemoLabel = ((android.widget.TextView) bindings[5]);
        this.tvTitle = ((android.widget.TextView) bindings[2]);
        this.btnCancel = ((android.widget.TextView) bindings[8]);
        // btnConfirm comes from slot 10 and btnCancel from slot 8; since both are TextViews,
        // swapping these indexes would swap the two buttons without any cast error.
        this.btnConfirm = ((android.widget.TextView) bindings[10]);
        this.vDialogVerticalLine = ((android.view.View) bindings[9]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a pass that, with no data to bind, only clears the flag set above.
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
     * The layout has no variables, so any id is refused.
     */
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
            mDirtyFlags = 0;
        }
    }

    public static ApplyAfterSaleDialogBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag is something like `layout/dialog_apply_for_after_sales_0`
        if (!"layout/dialog_apply_for_after_sales_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ApplyAfterSaleDialogBinding(bindingComponent, view);
    }
}
