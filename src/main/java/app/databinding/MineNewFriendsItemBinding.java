/*
 * Binds one new-friend row from a single observable view model: avatar, nick, extra info, and an
 * action label whose text, color, background and clickability all come from that model.
 * setViewModel, or setVariable with id 62, observes and stores the model, marks bit 0x1 and
 * requests a rebind. executeBindings then reads every shown value in one pass and writes all six
 * bound values together. Because the model itself is observed in slot 0, its notifications with
 * field id 0 refresh the whole row. Clicks on the row body and on the action label go to the
 * model's command objects, wrapped as listeners by ViewDataBindingAdapters.click.
 */
package app.databinding;

import cn.com.cyroza.meixin.R;

public final class MineNewFriendsItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id; all six come from binding slots.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    private final android.widget.RelativeLayout contentLayout;
    private final android.widget.TextView tvExtraInfo;
    public final android.widget.TextView tvAction;
    public final android.widget.TextView tvNick;
    // variables
    private com.mx.pelrivio.viewmodel.MineNewFriendsItemViewModel viewModel;

    private MineNewFriendsItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 1);
        // Slots: root 0, content 1, avatar 2, nick 3, extra info 4, action 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.avatar.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.tvExtraInfo = (android.widget.TextView) bindings[4];
        this.tvExtraInfo.setTag(null);
        this.tvAction = (android.widget.TextView) bindings[5];
        this.tvAction.setTag(null);
        this.tvNick = (android.widget.TextView) bindings[3];
        this.tvNick.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With only one variable, bit 0x2 is the invalidate-all bit here; it lies in the
                // 0x3 mask, so the next pass redraws everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // 62 is the only id this binding accepts; anything else returns false, and a value of
            // the wrong type fails the cast.
            if (62 == variableId) {
                setViewModel((com.mx.pelrivio.viewmodel.MineNewFriendsItemViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(com.mx.pelrivio.viewmodel.MineNewFriendsItemViewModel ViewModel) {
        // The model is observed, so its own change notifications reach onFieldChange without
        // another setViewModel call.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel(fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(int fieldId) {
        // Only field id 0 marks the row stale; a notification with any other field id returns
        // false and leaves the row as it is.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set while the row is written survive for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelExtraInfo = null;
        java.lang.String viewModelNick = null;
        com.cyroza.common.image.Drawee viewModelIcon = null;
        boolean viewModelBtnClickable = false;
        boolean viewModelIsBgRed = false;
        java.lang.String viewModelBtnText = null;
        android.graphics.drawable.Drawable tvActionAndroidDrawableSelectorCommonRedSolidBtn = null;
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelOnItemClick = null;
        int viewModelTextColor = 0;
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelOnAcceptClick = null;
        com.mx.pelrivio.viewmodel.MineNewFriendsItemViewModel viewModel = this.viewModel;

        // Every shown value depends on the one model, so the single mask 0x3, model bit or
        // invalidate all, covers all reads and writes.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null model every local keeps its default: null texts, icon and commands,
                // false flags, and text color 0, which as an ARGB int has zero alpha.
                if (viewModel != null) {
                    // read viewModel.onItemClick
                    viewModelOnItemClick = viewModel.getOnItemClick();
                    // read viewModel.extraInfo
                    viewModelExtraInfo = viewModel.extraInfo;
                    // read viewModel.nick
                    viewModelNick = viewModel.nick;
                    // read viewModel.icon
                    viewModelIcon = viewModel.icon;
                    // read viewModel.btnClickable
                    viewModelBtnClickable = viewModel.btnClickable;
                    // read viewModel.isBgRed
                    viewModelIsBgRed = viewModel.isBgRed;
                    // read viewModel.btnText
                    viewModelBtnText = viewModel.btnText;
                    // read viewModel.onAcceptClick
                    viewModelOnAcceptClick = viewModel.getOnAcceptClick();
                    // read viewModel.textColor
                    viewModelTextColor = viewModel.textColor;
                }


            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsBgRed) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read viewModel.isBgRed ? @drawable/selector_common_red_solid_btn : null
                tvActionAndroidDrawableSelectorCommonRedSolidBtn = viewModelIsBgRed ? getDrawableFromResource(tvAction, R.drawable.selector_common_red_solid_btn) : null;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.cyroza.common.image.Drawee.adaptSrcToDrawee(this.avatar, viewModelIcon);
            // The row body's listener is rebuilt from the model's item command on every pass.
            this.contentLayout.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelOnItemClick));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvExtraInfo, viewModelExtraInfo);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.tvAction, tvActionAndroidDrawableSelectorCommonRedSolidBtn);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAction, viewModelBtnText);
            // Takes the model's raw color int, not a resource id.
            this.tvAction.setTextColor(viewModelTextColor);
            // The accept command goes in together with the btnClickable flag, so the label can
            // hold a listener yet be non-clickable when the flag is false.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.tvAction, com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelOnAcceptClick), viewModelBtnClickable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNick, viewModelNick);
        }
    }
    public static MineNewFriendsItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view tagged for another layout is rejected with a RuntimeException before any cast.
        if (!"layout/item_mine_new_friends_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineNewFriendsItemBinding(bindingComponent, view);
    }
    /**
     * Bits 2 and 3 record which isBgRed branch the pass took; bit 1 is invalidate all, since this
     * binding has one variable.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
        flag 2 (0x4L): viewModel.isBgRed is false
        flag 3 (0x8L): viewModel.isBgRed is true
    flag mapping end*/
}
