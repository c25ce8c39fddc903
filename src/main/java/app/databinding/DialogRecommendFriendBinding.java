/*
 * Binds the dialog's avatar and nickname to a RecommendFriendViewModel. setViewModel registers the
 * model in observable slot 0 and sets bit 0x1, while invalidateAll sets bit 0x2. executeBindings
 * runs when either bit is set: it reads the icon and nick from the model when there is one and
 * passes them, or null, to the Drawee and TextView adapters. bind checks the root's tag before
 * building the binding.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import cn.com.cyroza.meixin.R;

/**
 * Binds the recommend confirmation dialog to the friend chosen in a RecommendFriendViewModel.
 */
public final class DialogRecommendFriendBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is found by id; mapBindings reaches all three views through their
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;
    /**
     * The root LinearLayout kept for tag clearing only; callers reach the root through getRoot.
     */
    private final android.widget.LinearLayout mboundView0;
    public final com.facebook.drawee.view.SimpleDraweeView iconView;
    public final android.widget.TextView nickText;
    private com.mx.pelrivio.viewmodel.RecommendFriendViewModel viewModel;

    private DialogRecommendFriendBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, filled by setViewModel.
        super(bindingComponent, root, 1);
        // Three slots, root, icon and nick, each cleared of its binding tag just below.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.iconView = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.iconView.setTag(null);
        this.nickText = (android.widget.TextView) bindings[2];
        this.nickText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is a separate "rebind everything" bit; executeBindings tests 0x3, so it triggers
            // the pass just as the model bit 0x1 does. After construction the flags are 0x2, and
            // 0x2 & 0x3 = 2 is nonzero, so the first pass runs even with no model set.
            mDirtyFlags = 0x2L;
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
        switch (variableId) {
            case 62:
                setViewModel((com.mx.pelrivio.viewmodel.RecommendFriendViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(com.mx.pelrivio.viewmodel.RecommendFriendViewModel viewModel) {
        // Points slot 0 at the new model, so its notifications reach onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the variable with id 62 changed.
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    public com.mx.pelrivio.viewmodel.RecommendFriendViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the view model; any change to it rebinds.
        if (localFieldId == 0 && fieldId == 0) {
            // Reached only for field id 0; a notification naming a specific nonzero property
            // leaves the flags alone and returns false.
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and clears the flags in one locked step, so a change arriving during the pass
            // sets a bit again and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyroza.common.image.Drawee viewModelIcon = null;
        String viewModelNick = null;
        com.mx.pelrivio.viewmodel.RecommendFriendViewModel viewModel = this.viewModel;
        // The getters are called only when a pass is due and a model exists; otherwise both locals
        // stay null.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // read viewModel.icon
            viewModelIcon = viewModel.getIcon();
            // read viewModel.nick
            viewModelNick = viewModel.getNick();
        }
        // This block does not check for a model, so with none set the icon adapter gets null and
        // nickText gets null text.
        if ((dirtyFlags & 0x3L) != 0) {
            com.cyroza.common.image.Drawee.adaptSrcToDrawee(this.iconView, viewModelIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickText, viewModelNick);
        }
    }

    public static DialogRecommendFriendBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates dialog_recommend_friend through DataBindingUtil, which returns this binding
        // type; the view is attached to root only when attachToRoot is true.
        return android.databinding.DataBindingUtil.<DialogRecommendFriendBinding>inflate(inflater, R.layout.dialog_recommend_friend, root, attachToRoot);
    }

    public static DialogRecommendFriendBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with any other tag throws with that tag in the message, before any binding is
        // built.
        if (!"layout/dialog_recommend_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogRecommendFriendBinding(bindingComponent, view);
    }
}
