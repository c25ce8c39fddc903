/*
 * Gives typed access by id to the tvAvailable text, the etAmount field and the btnWithdraw button.
 * With no expressions to evaluate, the binding's only state is one dirty bit that invalidateAll
 * sets and executeBindings clears.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for {@code activity_account_withdraw}. The layout binds no expressions; it exposes the views found by id.
 */
public final class ActivityAccountWithdrawBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.widget.TextView tvAvailable;
    public final android.widget.EditText etAmount;
    public final android.widget.Button btnWithdraw;
    /**
     * All bits are set at construction, so the binding is pending until its first pass.
     */
    private long dirtyFlags = -1L;

    static {
        // Slots 1 to 3 follow the root at slot 0, which is why mapBindings is asked for 4 entries.
        sViewsWithIds.put(R.id.tv_available, 1);
        sViewsWithIds.put(R.id.et_amount, 2);
        sViewsWithIds.put(R.id.btn_withdraw, 3);
    }

    private ActivityAccountWithdrawBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.tvAvailable = (android.widget.TextView) bindings[1];
        this.etAmount = (android.widget.EditText) bindings[2];
        this.btnWithdraw = (android.widget.Button) bindings[3];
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
            // True from construction through the first executeBindings, and again after each
            // invalidateAll until the next pass.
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
        synchronized (this) {
            // There are no expressions, so resetting the flag completes the pass.
            dirtyFlags = 0;
        }
    }

    public static ActivityAccountWithdrawBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view without this layout's binding tag throws, including a view whose tag is null.
        if ("layout/activity_account_withdraw_0".equals(view.getTag())) {
            return new ActivityAccountWithdrawBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
