/*
 * Attaches one click listener, taken from a message-list view model, to the two option texts of a
 * more-menu popup. The model is set through variable id 17 or setViewModel, which stores it, sets
 * dirty bit 1 and schedules a rebind. It is not registered for change notifications. Only a new
 * setViewModel call, or invalidateAll setting bit 2, makes executeBindings re-read the listener.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.im.history.viewmodel.MessageListRecycleViewModel;

public final class PopupwindowMessageListMoreBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;
    private final LinearLayout llRoot;
    public final TextView tvMoreBottom;
    public final TextView tvMoreTop;
    private MessageListRecycleViewModel viewModel;

    private PopupwindowMessageListMoreBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves zero observer slots, because the view model is never observed; this is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        // The top text takes slot 2 and the bottom text slot 1; both get the same listener, so
        // their order matters only to code using the fields.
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
            case 17:
                // A value of any other type throws ClassCastException at this cast.
                setViewModel((MessageListRecycleViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public final void setViewModel(MessageListRecycleViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Announces variable 17 to observers of this binding before the rebind is scheduled.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener command = null;
        MessageListRecycleViewModel viewModel = this.viewModel;
        if (!((dirtyFlags & 3) == 0 || viewModel == null)) {
            // command() is called once per pass and its result is shared by both texts; it is a
            // plain View.OnClickListener, set directly with no adapter.
            command = viewModel.command();
        }
        // For example, with a null model and flags of 2 after construction, both texts get
        // setOnClickListener(null) and are left with no listener.
        if ((dirtyFlags & 3) != 0) {
            this.tvMoreTop.setOnClickListener(command);
            this.tvMoreBottom.setOnClickListener(command);
        }
    }

    public static PopupwindowMessageListMoreBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including none, throws with the tag found.
        if ("layout/popupwindow_message_list_more_0".equals(view.getTag())) {
            return new PopupwindowMessageListMoreBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
