/*
 * Attaches one click listener, obtained from a message-list title-bar view model, to the top and
 * bottom texts of a more-menu popup. Setting the model through variable id 31 or setViewModel
 * registers it in observer slot 0, stores it, sets dirty bit 1 and schedules a rebind. A change
 * the model later reports with field id 0 sets the same bit. Whenever bit 1 or the invalidation
 * bit 2 is set, executeBindings reads command() once and passes the result straight to both views.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.im.viewmodel.MsgListTitleBarRightViewModel;

public final class PopupwindowMessageListMoreF2Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;
    private final LinearLayout llRoot;
    public final TextView tvMoreBottom;
    public final TextView tvMoreTop;
    private MsgListTitleBarRightViewModel viewModel;

    private PopupwindowMessageListMoreF2Binding(DataBindingComponent bindingComponent, View root) {
        // Reserves one observer slot, which updateRegistration(0, ...) in setViewModel uses.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        // The top text is slot 2 and the bottom text slot 1; both receive the same listener.
        this.tvMoreTop = (TextView) bindings[2];
        this.tvMoreTop.setTag(null);
        this.tvMoreBottom = (TextView) bindings[1];
        this.tvMoreBottom.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 means full invalidation and is kept apart from bit 1, so the mask 3 in
            // executeBindings catches either.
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
                // A value that is not a MsgListTitleBarRightViewModel throws ClassCastException at
                // this cast.
                setViewModel((MsgListTitleBarRightViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public final void setViewModel(MsgListTitleBarRightViewModel viewModel) {
        // Stops listening to any previous model and listens to this one, so its later changes
        // arrive at onFieldChange with local id 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(31);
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

    /**
     * Field id 0 sets bit 1, so the next pass re-reads command(); any other id returns false
     * without marking the binding dirty.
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are read and zeroed in one locked step, so a change arriving during the
            // pass sets a new bit for the next pass.
            this.mDirtyFlags = 0;
        }
        View.OnClickListener command = null;
        MsgListTitleBarRightViewModel viewModel = this.viewModel;
        // A null model or clean flags leave command null; with clean flags the block below is also
        // skipped, so existing listeners stay.
        if (!((dirtyFlags & 3) == 0 || viewModel == null)) {
            command = viewModel.command();
        }
        // For example, invalidateAll leaves flags of 2, and 2 & 3 = 2, so both texts get the
        // current command, or null when no model is set.
        if ((dirtyFlags & 3) != 0) {
            this.tvMoreTop.setOnClickListener(command);
            this.tvMoreBottom.setOnClickListener(command);
        }
    }

    public static PopupwindowMessageListMoreF2Binding bind(View view, DataBindingComponent bindingComponent) {
        // Builds a binding only for a root with this layout's tag; otherwise it throws with the
        // tag found.
        if ("layout/popupwindow_message_list_more_f2_0".equals(view.getTag())) {
            return new PopupwindowMessageListMoreF2Binding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
