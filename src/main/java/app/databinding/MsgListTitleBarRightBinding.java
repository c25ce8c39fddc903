/*
 * Connects a message-list title bar to a view model. The address-list icon gets a click listener
 * from the model's command, and a reminder icon is shown or removed according to a boolean the
 * model reports. setVariable or setViewModel stores the model, registers it in observer slot 0 and
 * sets dirty bit 1, while invalidateAll sets bit 2. executeBindings runs its work when either bit
 * is set, reads both values once and applies them to the two views. The more icon is only exposed
 * as a field.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.cyroza.meixin.R;

import com.mx.framework2.view.adapter.ViewDataBindingAdapters;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.im.viewmodel.MsgListTitleBarRightViewModel;

public final class MsgListTitleBarRightBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivAddressList;
    public final ImageView ivMore;
    public MsgListTitleBarRightViewModel viewModel;
    /**
     * Bit 1 means the view model was replaced or changed and bit 2 means full invalidation;
     * executeBindings tests both with the mask 3.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout rlRoot;
    private final ImageView ivReminder;

    static {
        // Only the more icon is looked up by id; mapBindings fills the other non-root slots
        // without an id entry.
        sViewsWithIds.put(R.id.message_more, 3);
    }

    private MsgListTitleBarRightBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observer slot, which updateRegistration(0, ...) uses for the view
        // model.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivAddressList = (ImageView) bindings[1];
        this.ivAddressList.setTag(null);
        this.rlRoot = (RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        this.ivReminder = (ImageView) bindings[2];
        this.ivReminder.setTag(null);
        this.ivMore = (ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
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
            // Variable id 31 is the only one accepted; any value that is not a
            // MsgListTitleBarRightViewModel throws ClassCastException at this cast.
            case 31:
                setViewModel((MsgListTitleBarRightViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public final void setViewModel(MsgListTitleBarRightViewModel viewModel) {
        // Moves change tracking to this model before storing it, so its later notifications reach
        // onFieldChange with local id 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Tells observers of this binding that variable 31 changed, then schedules a rebind.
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

    private boolean onChangeViewModel(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // A change reported with field id 0 reuses bit 1, so the next executeBindings
                    // re-reads the whole model; other field ids are ignored and return false.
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
            // Copies and clears the flags in one locked step, so a change arriving during binding
            // sets a fresh bit for another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnClickCommand addressListClickCommand = null;
        boolean reminderIcon = false;
        // With a null model the defaults stay: no command and a hidden reminder. For example,
        // right after construction the flags are 2 and the model is null, so the icon gets a
        // listener built from a null command and the reminder is hidden.
        if (!((dirtyFlags & 3) == 0 || this.viewModel == null)) {
            reminderIcon = this.viewModel.isReminderIcon();
            addressListClickCommand = this.viewModel.getAddressListClickCommand();
        }
        if ((dirtyFlags & 3) != 0) {
            this.ivAddressList.setOnClickListener(ViewDataBindingAdapters.click(addressListClickCommand));
            if ((dirtyFlags & 3) != 0) {
                if (reminderIcon) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so false removes the icon from layout
            // instead of only hiding it.
            this.ivReminder.setVisibility(reminderIcon ? 0 : 8);
        }
    }

    public static MsgListTitleBarRightBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout; otherwise it throws with the tag it found.
        if ("layout/msg_list_title_bar_right_0".equals(view.getTag())) {
            return new MsgListTitleBarRightBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
