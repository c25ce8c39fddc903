/*
 * Binds the friends-list header. It has a new-friends row whose click and friend-request tip come
 * from a MineFriendsViewModel, plus an included search bar held as a child
 * CommonSearchTvLayoutBinding. Dirty bit 1 marks a model change and bit 4 marks an invalidateAll.
 * executeBindings refreshes the row when either is set, which is what mask 5 tests. The child
 * follows each step: invalidateAll invalidates it, hasPendingBindings asks it, and executeBindings
 * runs it after this binding's own views.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.mx.framework2.view.adapter.ViewDataBindingAdapters;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.pelrivio.viewmodel.MineFriendsViewModel;

public final class IncludeMineFriendsHeaderBinding extends ViewDataBinding {
    /**
     * Describes the layout's include; 4 is the total slot count passed to its constructor.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;
    public final CommonSearchTvLayoutBinding commonSearchTv;
    private long dirtyFlags = -1;
    private final LinearLayout newFriendsLayout;
    private final LinearLayout rootLayout;
    private final TextView tvFriendRequestMsg;
    private MineFriendsViewModel viewModel;

    private IncludeMineFriendsHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for the view model, and 1 whose changes go to
        // onChangeFriendRequestNum.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.commonSearchTv = (CommonSearchTvLayoutBinding) bindings[3];
        // Registers the included binding as a child, so its lifecycle follows this binding.
        setContainedBinding(this.commonSearchTv);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.newFriendsLayout = (LinearLayout) bindings[1];
        this.newFriendsLayout.setTag(null);
        this.tvFriendRequestMsg = (TextView) bindings[2];
        this.tvFriendRequestMsg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        // The child is invalidated as well, so a full refresh also redraws the search bar.
        this.commonSearchTv.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Asked after this binding's lock is released. If this binding has nothing pending, the
        // child alone decides the result.
        if (this.commonSearchTv.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 62:
                setViewModel((MineFriendsViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public final void setViewModel(MineFriendsViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Lets observers of this binding see the variable change before the rebind is scheduled.
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel(fieldId);
            case 1:
                return onChangeFriendRequestNum(fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(int fieldId) {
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

    private boolean onChangeFriendRequestNum(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected final void executeBindings() {
        // Holds the snapshot of the dirty flags taken below.
        long jValue;
        // Starts at 0 (View.VISIBLE) and becomes 8 (View.GONE) only when the model's tip flag is
        // false.
        int isFriendRequestTipVISIBLEVISIBLEGONE = 0;
        String viewModelFriendRequestMsgNum = null;
        OnClickCommand viewModelOnNewFriendsClick = null;
        synchronized (this) {
            jValue = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MineFriendsViewModel viewModel = this.viewModel;
        if ((jValue & 5) != 0) {
            boolean viewModelIsShowFriendRequestTip;
            // With a null model the tip flag falls back to false, while the message text and click
            // command stay null.
            if (viewModel != null) {
                viewModelIsShowFriendRequestTip = viewModel.isShowFriendRequestTip();
                viewModelFriendRequestMsgNum = viewModel.getFriendRequestMsgNum();
                viewModelOnNewFriendsClick = viewModel.getOnNewFriendsClick();
            } else {
                viewModelIsShowFriendRequestTip = false;
            }
            if ((jValue & 5) != 0) {
                if (viewModelIsShowFriendRequestTip) {
                    jValue |= 16;
                } else {
                    jValue |= 8;
                }
            }
            // Example: if isShowFriendRequestTip returns false the value becomes 8.
            // tvFriendRequestMsg is hidden, but its text is still set below.
            if (!viewModelIsShowFriendRequestTip) {
                isFriendRequestTipVISIBLEVISIBLEGONE = 8;
            }
        }
        if ((5 & jValue) != 0) {
            // A null command, as happens with a null model, is passed to
            // ViewDataBindingAdapters.click unchanged.
            this.newFriendsLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelOnNewFriendsClick));
            this.tvFriendRequestMsg.setVisibility(isFriendRequestTipVISIBLEVISIBLEGONE);
            TextViewBindingAdapter.setText(this.tvFriendRequestMsg, viewModelFriendRequestMsgNum);
        }
        // Runs the child's pending bindings only after this binding's own views have been updated.
        executeBindingsOn(this.commonSearchTv);
    }

    public static IncludeMineFriendsHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/include_mine_friends_header_0".equals(view.getTag())) {
            return new IncludeMineFriendsHeaderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Declares that the root (slot 0) contains the common_search_tv_layout include, whose
        // binding is placed in slot 3.
        sIncludes.setIncludes(0, new String[]{"common_search_tv_layout"}, new int[]{3}, new int[]{R.layout.common_search_tv_layout});
        // No views are mapped by id alone; every non-root view is found by its binding tag.
        sViewsWithIds = null;
    }
}
