/*
 * Passes one click command from a circle-home action-bar view model to all four tab text views of
 * a popup. setVariable with id 60, or setViewModel, stores the model, registers it in observer
 * slot 0 and sets dirty bit 1. invalidateAll sets bit 2. When either bit is set, executeBindings
 * reads getClickCommand once and gives every tab a listener built from it, so one command serves
 * all four tabs.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.velrivex.viewmodel.CircleHomeActionBarViewModel;
import com.mx.framework2.view.adapter.ViewDataBindingAdapters;
import com.mx.framework2.viewmodel.command.OnClickCommand;

public final class PopupwindowCircleTabF2Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;
    private final LinearLayout llRoot;
    public final TextView tvTab1;
    public final TextView tvTab2;
    public final TextView tvTab3;
    public final TextView tvTab4;
    private CircleHomeActionBarViewModel viewModel;

    private PopupwindowCircleTabF2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // With no id table, mapBindings places the four tabs in slots 1 to 4 without any id
        // lookup.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        // Slot order differs from field numbering: tab1 and tab2 sit in slots 3 and 4, tab3 and
        // tab4 in slots 1 and 2. Keep these pairs in step when changing the layout.
        this.tvTab1 = (TextView) bindings[3];
        // Each tab's tag is cleared after capture, so the layout marker does not stay on the view.
        this.tvTab1.setTag(null);
        this.tvTab2 = (TextView) bindings[4];
        this.tvTab2.setTag(null);
        this.tvTab3 = (TextView) bindings[1];
        this.tvTab3.setTag(null);
        this.tvTab4 = (TextView) bindings[2];
        this.tvTab4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 stands for full invalidation; with no model yet, the first executeBindings
            // still runs and sets listeners from a null command.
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
            case 60:
                // The argument must be a CircleHomeActionBarViewModel; anything else throws
                // ClassCastException here.
                setViewModel((CircleHomeActionBarViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public final void setViewModel(CircleHomeActionBarViewModel viewModel) {
        // Moves change tracking to the new model before storing it, so its later notifications
        // reach onFieldChange with local id 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Tells observers of this binding that variable 60 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(60);
        super.requestRebind();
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

    private boolean onChangeViewModel(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Field id 0 reuses bit 1, so the command is re-read; other ids return false.
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are read and cleared together under the lock, so a change arriving
            // mid-bind sets a new bit for the next pass.
            this.mDirtyFlags = 0;
        }
        OnClickCommand clickCommand = null;
        // Copied into a local, so the null check and the getClickCommand call see the same model
        // even if setViewModel runs meanwhile.
        CircleHomeActionBarViewModel viewModel = this.viewModel;
        if (!((dirtyFlags & 3) == 0 || viewModel == null)) {
            clickCommand = viewModel.getClickCommand();
        }
        // For example, flags of 1 after setViewModel(m) give 1 & 3 = 1, so all four tabs get a
        // listener from m's command; flags of 0 skip the block and leave the listeners as they
        // were.
        if ((dirtyFlags & 3) != 0) {
            this.tvTab1.setOnClickListener(ViewDataBindingAdapters.click(clickCommand));
            this.tvTab2.setOnClickListener(ViewDataBindingAdapters.click(clickCommand));
            this.tvTab3.setOnClickListener(ViewDataBindingAdapters.click(clickCommand));
            this.tvTab4.setOnClickListener(ViewDataBindingAdapters.click(clickCommand));
        }
    }

    public static PopupwindowCircleTabF2Binding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root with this layout's tag is accepted; otherwise it throws with the tag found.
        if ("layout/popupwindow_circle_tab_f2_0".equals(view.getTag())) {
            return new PopupwindowCircleTabF2Binding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
