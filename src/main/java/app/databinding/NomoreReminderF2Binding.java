/*
 * Wraps a one-view footer layout whose root is the only captured view. It stores a reminder-footer
 * view model under variable id 31. Changes reported through observer slot 0 with field id 0 set
 * dirty bit 1, invalidateAll sets bit 2, and executeBindings clears all bits without updating a
 * view. With no id table, mapBindings returns a one-slot array holding the root.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.mx.im.viewmodel.itemviewmodel.ReminderFooterViewModel;

public final class NomoreReminderF2Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the root needs no lookup by id; mapBindings always places it in slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;
    public final LinearLayout llRoot;
    public ReminderFooterViewModel viewModel;

    private NomoreReminderF2Binding(DataBindingComponent bindingComponent, View root) {
        // Reserves one observer slot, matching the slot-0 case in onFieldChange.
        super(bindingComponent, root, 1);
        this.llRoot = (LinearLayout) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.llRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets bit 2, which is kept apart from bit 1, the bit onChangeViewModel sets.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 31:
                // Only stores the reference; it neither registers for changes nor requests a
                // rebind, so the flags stay as they were.
                this.viewModel = (ReminderFooterViewModel) variable;
                return true;
            default:
                return false;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel(fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 sets bit 1 and reports the change as handled; any other id returns false and
     * leaves the flags alone.
     */
    private boolean onChangeViewModel(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        // Clears every bit at once; no view is updated.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static NomoreReminderF2Binding bind(View view, DataBindingComponent bindingComponent) {
        // Builds a binding only for a root carrying this layout's tag; anything else throws with
        // the tag found.
        if ("layout/nomore_reminder_f2_0".equals(view.getTag())) {
            return new NomoreReminderF2Binding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
