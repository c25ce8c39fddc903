/*
 * Shows a friend count from a MineFriendsViewModel in a footer TextView. setViewModel registers
 * the model as observed local field 0 and sets dirty bit 1. A change reported through
 * onFieldChange with field id 0 sets the same bit, and invalidateAll sets bit 2. executeBindings
 * snapshots and clears the bits under the lock. It then calls getFriendsNum only when bit 1 or 2
 * is set and a model is present, and writes the result to the text.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.pelrivio.viewmodel.MineFriendsViewModel;

public final class IncludeMineFriendsFooterBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because the only non-root view is found by its binding tag, not by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;
    private final TextView tvFriendsNum;
    private MineFriendsViewModel viewModel;

    private IncludeMineFriendsFooterBinding(DataBindingComponent bindingComponent, View root) {
        // 1 is the number of observable slots; the view model uses slot 0 through
        // updateRegistration.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvFriendsNum = (TextView) bindings[1];
        this.tvFriendsNum.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 62:
                // The cast throws ClassCastException if another type is passed for this id.
                setViewModel((MineFriendsViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public final void setViewModel(MineFriendsViewModel viewModel) {
        // Replaces whatever listener registration slot 0 held with one on the new model, so later
        // property changes arrive in onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Tells observers of this binding itself that the variable changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(62);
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
        // Only field id 0 is handled. Any other id returns false and leaves the flags unchanged,
        // so no rebind follows from it.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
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
            // Copying and clearing under the lock means bits set by another thread while the views
            // update are kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelFriendsNum = null;
        MineFriendsViewModel viewModel = this.viewModel;
        // Example: after setViewModel(null) the flags hold 1, and 1 & 3 is non-zero. The null
        // model keeps viewModelFriendsNum null, so the TextView's text is cleared.
        if (!((dirtyFlags & 3) == 0 || viewModel == null)) {
            viewModelFriendsNum = viewModel.getFriendsNum();
        }
        // The TextView is skipped only when neither bit 1 nor bit 2 was set in the snapshot.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.tvFriendsNum, viewModelFriendsNum);
        }
    }

    public static IncludeMineFriendsFooterBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/include_mine_friends_footer_0".equals(view.getTag())) {
            return new IncludeMineFriendsFooterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
