/*
 * Connects the eight share-target TextViews of a share panel to click commands supplied by an
 * observable CircleShareViewModel. setViewModel, or setVariable with id 33, registers the model as
 * observed field 0, marks bit 0x1 dirty and requests a rebind. A whole-model change notice arrives
 * through onFieldChange and onChangeViewModel and sets the same bit. executeBindings takes and
 * clears the flags under the lock, reads each command from the model and wraps it with
 * ViewDataBindingAdapters.click as the matching view's click listener. invalidateAll uses bit 0x2,
 * and either bit rebuilds the full set of listeners.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.common.share.viewmodel.CircleShareViewModel;
import com.mx.framework2.view.adapter.ViewDataBindingAdapters;
import com.mx.framework2.viewmodel.command.OnClickCommand;

public final class CircleShareBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Null: no views are looked up by id, so mapBindings finds all nine views, root included,
     * through the layout's binding tags, which the constructor clears afterwards.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView tvComment;
    public final TextView tvCopyLink;
    public final TextView tvFollow;
    public final TextView tvQq;
    public final TextView tvQzone;
    public final TextView tvWechat;
    public final TextView tvWechatComment;
    public final TextView tvWeibo;
    private final LinearLayout rootLayout;
    /**
     * Kept so executeBindings can read it; the registration in setViewModel is what links it to
     * change notices.
     */
    private CircleShareViewModel viewModel;
    /**
     * Bit 0x1 marks a new or changed view model and bit 0x2 a full invalidation; -1 sets both, so
     * the first pass always rebinds.
     */
    private long mDirtyFlags = -1;

    private CircleShareBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 1 tells the base class there is one observable field, the view model, tracked as
        // local field 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, sViewsWithIds);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.tvComment = ((android.widget.TextView) bindings[2]);
        this.tvComment.setTag(null);
        this.tvCopyLink = ((android.widget.TextView) bindings[3]);
        this.tvCopyLink.setTag(null);
        this.tvFollow = ((android.widget.TextView) bindings[1]);
        this.tvFollow.setTag(null);
        this.tvQq = ((android.widget.TextView) bindings[4]);
        this.tvQq.setTag(null);
        this.tvQzone = ((android.widget.TextView) bindings[5]);
        this.tvQzone.setTag(null);
        this.tvWechat = ((android.widget.TextView) bindings[6]);
        this.tvWechat.setTag(null);
        this.tvWechatComment = ((android.widget.TextView) bindings[7]);
        this.tvWechatComment.setTag(null);
        this.tvWeibo = ((android.widget.TextView) bindings[8]);
        this.tvWeibo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, but a dropped 0x1 changes nothing, since executeBindings
            // tests 0x3 and 0x2 & 0x3 is 0x2, still nonzero.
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

    public boolean setVariable(int variableId, Object variable) {
        // Only id 33 is accepted and cast to CircleShareViewModel, so a different type under that
        // id throws ClassCastException; other ids return false.
        switch (variableId) {
            // binding variable id of the view model
            case 33:
                setViewModel((com.mx.common.share.viewmodel.CircleShareViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(com.mx.common.share.viewmodel.CircleShareViewModel viewModel) {
        // Moves the observer from any earlier model to this one, so notices from the old model
        // stop reaching onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that variable 33 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, the one registered in setViewModel; any other
        // returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel(fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(int fieldId) {
        // Notices for single properties fall through to false, so they do not mark the binding
        // dirty here.
        switch (fieldId) {
            // the whole view model changed
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags together under the lock means a change that arrives
            // while listeners are being set raises a flag again and gets its own pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickCommand viewModelWechatShareCommand = null;
        OnClickCommand viewModelQQShareCommand = null;
        // Read once into a local, so the whole pass uses one model even if setViewModel runs
        // meanwhile.
        com.mx.common.share.viewmodel.CircleShareViewModel ViewModel = viewModel;
        OnClickCommand viewModelCopyLinkShareCommand = null;
        OnClickCommand viewModelCommentShareCommand = null;
        OnClickCommand viewModelFollowShareCommand = null;
        OnClickCommand viewModelQzoneShareCommand = null;
        OnClickCommand viewModelWechatCommentShareCommand = null;
        OnClickCommand viewModelWeiboShareCommand = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null model every command stays null, and each view still gets a listener
                // built by click from that null.
                if (ViewModel != null) {
                    // read ViewModel.onWechatShareClickCommand()
                    viewModelWechatShareCommand = ViewModel.onWechatShareClickCommand();
                    // read ViewModel.onQQShareClickCommand()
                    viewModelQQShareCommand = ViewModel.onQQShareClickCommand();
                    // read ViewModel.onCopyLinkShareClickCommand()
                    viewModelCopyLinkShareCommand = ViewModel.onCopyLinkShareClickCommand();
                    // read ViewModel.onCommentShareClickCommand()
                    viewModelCommentShareCommand = ViewModel.onCommentShareClickCommand();
                    // read ViewModel.onFollowShareClickCommand()
                    viewModelFollowShareCommand = ViewModel.onFollowShareClickCommand();
                    // read ViewModel.onQzoneShareClickCommand()
                    viewModelQzoneShareCommand = ViewModel.onQzoneShareClickCommand();
                    // read ViewModel.onWechatCommentShareClickCommand()
                    viewModelWechatCommentShareCommand = ViewModel.onWechatCommentShareClickCommand();
                    // read ViewModel.onWeiboShareClickCommand()
                    viewModelWeiboShareCommand = ViewModel.onWeiboShareClickCommand();
                }
        }
        // Same test as above, so listeners are reset exactly when the commands were re-read; with
        // flags at 0 the views keep their current listeners.
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvComment.setOnClickListener(ViewDataBindingAdapters.click(viewModelCommentShareCommand));
            this.tvCopyLink.setOnClickListener(ViewDataBindingAdapters.click(viewModelCopyLinkShareCommand));
            this.tvFollow.setOnClickListener(ViewDataBindingAdapters.click(viewModelFollowShareCommand));
            this.tvQq.setOnClickListener(ViewDataBindingAdapters.click(viewModelQQShareCommand));
            this.tvQzone.setOnClickListener(ViewDataBindingAdapters.click(viewModelQzoneShareCommand));
            this.tvWechat.setOnClickListener(ViewDataBindingAdapters.click(viewModelWechatShareCommand));
            this.tvWechatComment.setOnClickListener(ViewDataBindingAdapters.click(viewModelWechatCommentShareCommand));
            this.tvWeibo.setOnClickListener(ViewDataBindingAdapters.click(viewModelWeiboShareCommand));
        }
    }

    public static CircleShareBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag is something like `layout/custom_share_circle_0`
        if (!"layout/custom_share_circle_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CircleShareBinding(bindingComponent, view);
    }
}
