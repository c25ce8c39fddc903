/*
 * Binds one list row to an add-friends item view model. setViewModel registers the model as
 * observable slot 0, sets dirty bit 0x1 and requests a rebind. executeBindings then copies the
 * model's icon, expert flag, texts, color, clickability, background choice and two click commands
 * onto the row's views. Later changes reported by the model arrive through onFieldChange, which
 * sets the same bit. invalidateAll uses bit 0x2, and both bits are tested together, so either path
 * rewrites every bound view.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import cn.com.cyroza.meixin.R;

/**
 * Binds one recommended user row to an AddFriendsItemViewModel; the action button turns grey once a request is sent.
 */
public final class ItemAddFriendsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because views are located through the binding tags the layout places on bound views,
     * not through id lookups.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout itemLayout;
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    public final android.widget.ImageView expertBadge;
    public final android.widget.TextView nickText;
    public final android.widget.TextView extraInfoText;
    public final android.widget.TextView tvAction;
    /**
     * Set only through setViewModel or setVariable. It may be null, in which case bound views
     * receive default values.
     */
    private com.mx.pelrivio.viewmodel.AddFriendsItemViewModel viewModel;

    private ItemAddFriendsBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument reserves one observable slot, index 0, for the view model.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.itemLayout = (android.widget.LinearLayout) bindings[1];
        // Each bound view's binding tag is cleared once mapBindings has used it to place the view.
        this.itemLayout.setTag(null);
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.avatar.setTag(null);
        this.expertBadge = (android.widget.ImageView) bindings[3];
        this.expertBadge.setTag(null);
        this.nickText = (android.widget.TextView) bindings[4];
        this.nickText.setTag(null);
        this.extraInfoText = (android.widget.TextView) bindings[5];
        this.extraInfoText.setTag(null);
        this.tvAction = (android.widget.TextView) bindings[6];
        this.tvAction.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the invalidate-all bit. Because executeBindings tests mask 0x3, setting
            // it alone forces a full rebind.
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
            // Variable id 62 is the only one accepted. The cast throws ClassCastException if
            // another type is passed for it.
            case 62:
                setViewModel((com.mx.pelrivio.viewmodel.AddFriendsItemViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(com.mx.pelrivio.viewmodel.AddFriendsItemViewModel viewModel) {
        // Registers a listener on the new model in slot 0 and drops the one on any previous model,
        // so only the current model's changes reach onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 62 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    public com.mx.pelrivio.viewmodel.AddFriendsItemViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the view model; any change to it rebinds.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Any other slot or field combination returns false, so no rebind is scheduled for it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelOnItemClick = null;
        com.cyroza.common.image.Drawee viewModelIcon = null;
        boolean viewModelIsExpert = false;
        String viewModelNick = null;
        String viewModelExtraInfo = null;
        String viewModelBtnText = null;
        int viewModelTextColor = 0;
        boolean viewModelBtnClickable = false;
        boolean viewModelIsBgRed = false;
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelOnAddClick = null;
        com.mx.pelrivio.viewmodel.AddFriendsItemViewModel viewModel = this.viewModel;
        // Example: after setViewModel the flags are 0x1, and 0x1 & 0x3 is nonzero, so the values
        // are read. With a null model, the defaults declared above are kept.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // read viewModel.onItemClick
            viewModelOnItemClick = viewModel.getOnItemClick();
            // read viewModel.icon
            viewModelIcon = viewModel.icon;
            // read viewModel.expert
            viewModelIsExpert = viewModel.isExpert;
            // read viewModel.nick
            viewModelNick = viewModel.nick;
            // read viewModel.extraInfo
            viewModelExtraInfo = viewModel.extraInfo;
            // read viewModel.btnText
            viewModelBtnText = viewModel.btnText;
            // read viewModel.textColor
            viewModelTextColor = viewModel.textColor;
            // read viewModel.btnClickable
            viewModelBtnClickable = viewModel.btnClickable;
            // read viewModel.bgRed
            viewModelIsBgRed = viewModel.isBgRed;
            // read viewModel.onAddClick
            viewModelOnAddClick = viewModel.getOnAddClick();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both click listeners are rebuilt by ViewDataBindingAdapters.click from the model's
            // commands on every rebind.
            this.itemLayout.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelOnItemClick));
            com.cyroza.common.image.Drawee.adaptSrcToDrawee(this.avatar, viewModelIcon);
            // Uses GONE rather than INVISIBLE, so the badge takes no space when the user is not an
            // expert.
            this.expertBadge.setVisibility(viewModelIsExpert ? View.VISIBLE : View.GONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickText, viewModelNick);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.extraInfoText, viewModelExtraInfo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAction, viewModelBtnText);
            // With a null model this applies a color int of 0, which is fully transparent.
            this.tvAction.setTextColor(viewModelTextColor);
            this.tvAction.setClickable(viewModelBtnClickable);
            // Resource 0 removes the background when isBgRed is false.
            this.tvAction.setBackgroundResource(viewModelIsBgRed ? R.drawable.selector_common_red_solid_btn : 0);
            this.tvAction.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelOnAddClick));
        }
    }

    public static ItemAddFriendsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return android.databinding.DataBindingUtil.<ItemAddFriendsBinding>inflate(inflater, R.layout.item_add_friends, root, attachToRoot);
    }

    public static ItemAddFriendsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this layout's tag, including one with a null tag, throws instead of being
        // bound.
        if (!"layout/item_add_friends_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAddFriendsBinding(bindingComponent, view);
    }
}
