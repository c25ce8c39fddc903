/*
 * Binds one row of a recommended-friends list to a RecommendFriendsItemViewModel: a letter
 * heading, an avatar, an expert badge, a nickname and a click command for the row. The view model
 * is the only variable and is observed through slot 0. Both setViewModel and a change the model
 * reports set bit 0 of mDirtyFlags and request a rebind. Whenever bit 0 or the full-rebind bit is
 * set, executeBindings reads all six view model values at once, turns the two booleans into
 * visibility values and writes all five views together. bind checks the root's layout tag before
 * building an instance.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.mx.pelrivio.viewmodel.RecommendFriendsItemViewModel;

public final class ItemRecommendFriendsBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view is found by its layout tag. The root is slot 0 and the five bound
     * views fill slots 1 to 5, which gives an array of 6.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView letterText;
    private final android.widget.LinearLayout itemLayout;
    private final com.facebook.drawee.view.SimpleDraweeView iconView;
    private final android.widget.ImageView expertBadge;
    private final android.widget.TextView nickText;
    // variables
    private com.mx.pelrivio.viewmodel.RecommendFriendsItemViewModel viewModel;

    // runtime status: bit 0 viewModel, bit 1 full rebind
    private long mDirtyFlags = -1L;

    private ItemRecommendFriendsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.letterText = (android.widget.TextView) bindings[1];
        this.letterText.setTag(null);
        this.itemLayout = (android.widget.LinearLayout) bindings[2];
        this.itemLayout.setTag(null);
        this.iconView = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        this.iconView.setTag(null);
        this.expertBadge = (android.widget.ImageView) bindings[4];
        this.expertBadge.setTag(null);
        this.nickText = (android.widget.TextView) bindings[5];
        this.nickText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet;
        switch (variableId) {
            // The only accepted variable id, the same one setViewModel passes to
            // notifyPropertyChanged. Any other id returns false.
            case 62 :
                setViewModel((com.mx.pelrivio.viewmodel.RecommendFriendsItemViewModel) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(RecommendFriendsItemViewModel ViewModel) {
        // Registering in slot 0 lets change reports from the view model reach onFieldChange. With
        // null, the next pass hides the badge and the letter heading and passes null to the text,
        // click and image adapters.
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
        switch (fieldId) {
            // Field id 0 marks the view model dirty and returns true. Any other field id returns
            // false and leaves the flags alone.
            case 0: {
                synchronized(this) {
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
        // Snapshots and clears the flags in one locked step, so a change reported during this pass
        // sets bit 0 again and gets a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsExpertGoneViewVISIBLEViewGONE = 0;
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelOnItemClick = null;
        java.lang.String viewModelNick = null;
        boolean viewModelIsExpert = false;
        java.lang.String viewModelLetter = null;
        boolean viewModelIsShowTitle = false;
        com.cyroza.common.image.Drawee viewModelIcon = null;
        com.mx.pelrivio.viewmodel.RecommendFriendsItemViewModel viewModel = this.viewModel;
        int viewModelIsShowTitleLetterTextVISIBLEItemLayout = 0;

        // Mask 0x3 is the view-model bit plus the full-rebind bit. When neither is set, no view is
        // written.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null view model the locals keep their defaults. Both booleans stay false,
                // so the badge and the letter heading come out GONE.
                if (viewModel != null) {
                    // read viewModel.isExpert
                    viewModelIsExpert = viewModel.isExpert;
                    // read viewModel.onItemClick
                    viewModelOnItemClick = viewModel.getOnItemClick();
                    // read viewModel.nick
                    viewModelNick = viewModel.nick;
                    // read viewModel.letter
                    viewModelLetter = viewModel.letter;
                    // read viewModel.icon
                    viewModelIcon = viewModel.icon;
                    // read viewModel.isShowTitle
                    viewModelIsShowTitle = viewModel.isShowTitle;
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(viewModelIsExpert) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(viewModelIsShowTitle) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read viewModel.isExpert ? VISIBLE : GONE
                viewModelIsExpertGoneViewVISIBLEViewGONE = viewModelIsExpert ? android.view.View.VISIBLE : android.view.View.GONE;
                // read viewModel.isShowTitle ? VISIBLE : GONE
                viewModelIsShowTitleLetterTextVISIBLEItemLayout = viewModelIsShowTitle ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.letterText, viewModelLetter);
            this.letterText.setVisibility(viewModelIsShowTitleLetterTextVISIBLEItemLayout);
            // The command read above, which may be null, goes through
            // ViewDataBindingAdapters.click to produce the listener set on the item layout.
            this.itemLayout.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelOnItemClick));
            com.cyroza.common.image.Drawee.adaptSrcToDrawee(this.iconView, viewModelIcon);
            this.expertBadge.setVisibility(viewModelIsExpertGoneViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickText, viewModelNick);
        }
    }
   
    public static ItemRecommendFriendsBinding bind(View root, DataBindingComponent bindingComponent) {
        // Any tag other than this layout's exact tag, null included, throws before any view is
        // looked up.
        if (!"layout/item_recommend_friends_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ItemRecommendFriendsBinding(bindingComponent, root);
    }
   
}
