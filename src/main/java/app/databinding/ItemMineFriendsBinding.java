/*
 * Binds one friend row of item_mine_friends to a MineFriendsItemViewModel: letter header,
 * clickable row, avatar, expert badge and nickname. setViewModel, or setVariable with id 62,
 * registers the model in observation slot 0, sets dirty bit 0x1 and requests a rebind. A
 * whole-object notification from the model sets the same bit through onFieldChange.
 * executeBindings takes and clears the flags, then reads the model and writes all five bound views
 * whenever bit 0x1 or the invalidation bit 0x2 is set.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import cn.com.cyroza.meixin.R;

/**
 * Binds one friend row to a MineFriendsItemViewModel; the letter title shows on the first friend of each letter.
 */
public final class ItemMineFriendsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are located by id. mapBindings finds the five views through the binding tags the
     * layout gives them, and the constructor clears each tag after casting.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView letterText;
    public final android.widget.LinearLayout itemLayout;
    public final com.facebook.drawee.view.SimpleDraweeView iconView;
    public final android.widget.ImageView expertBadge;
    public final android.widget.TextView nickText;
    private com.mx.pelrivio.viewmodel.MineFriendsItemViewModel viewModel;

    private ItemMineFriendsBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, the slot 0 that setViewModel registers the model in.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        synchronized (this) {
            // Bit 0x2 means everything is stale. It is distinct from the model's bit 0x1, but
            // executeBindings tests both with the mask 0x3.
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
                setViewModel((com.mx.pelrivio.viewmodel.MineFriendsItemViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(com.mx.pelrivio.viewmodel.MineFriendsItemViewModel viewModel) {
        // Registering first moves the listener from any previous model to the new one, so a
        // replaced model's notifications no longer reach this row, and a null model just drops the
        // listener.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    public com.mx.pelrivio.viewmodel.MineFriendsItemViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the view model; any change to it rebinds.
        if (localFieldId == 0 && fieldId == 0) {
            // Only a notification with field id 0 counts. A change reported with a specific
            // property id returns false and leaves the row as it is.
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock lets a notification that arrives while views are
            // being written set the bit again for a later pass.
            mDirtyFlags = 0;
        }
        String viewModelLetter = null;
        boolean viewModelIsShowTitle = false;
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelOnItemClick = null;
        com.cyroza.common.image.Drawee viewModelIcon = null;
        boolean viewModelIsExpert = false;
        String viewModelNick = null;
        com.mx.pelrivio.viewmodel.MineFriendsItemViewModel viewModel = this.viewModel;
        // For example, right after construction and setViewModel the flags are 0x2 | 0x1 = 0x3, so
        // the model is read. With a null model the defaults stay null and false.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // read viewModel.letter
            viewModelLetter = viewModel.letter;
            // read viewModel.showTitle
            viewModelIsShowTitle = viewModel.isShowTitle;
            // read viewModel.onItemClick
            viewModelOnItemClick = viewModel.getOnItemClick();
            // read viewModel.icon
            viewModelIcon = viewModel.icon;
            // read viewModel.expert
            viewModelIsExpert = viewModel.isExpert;
            // read viewModel.nick
            viewModelNick = viewModel.nick;
        }
        // This also runs for a null model, leaving both texts null and the header and badge GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.letterText, viewModelLetter);
            this.letterText.setVisibility(viewModelIsShowTitle ? View.VISIBLE : View.GONE);
            this.itemLayout.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelOnItemClick));
            com.cyroza.common.image.Drawee.adaptSrcToDrawee(this.iconView, viewModelIcon);
            this.expertBadge.setVisibility(viewModelIsExpert ? View.VISIBLE : View.GONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickText, viewModelNick);
        }
    }

    public static ItemMineFriendsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return android.databinding.DataBindingUtil.<ItemMineFriendsBinding>inflate(inflater, R.layout.item_mine_friends, root, attachToRoot);
    }

    public static ItemMineFriendsBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_mine_friends_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMineFriendsBinding(bindingComponent, view);
    }
}
