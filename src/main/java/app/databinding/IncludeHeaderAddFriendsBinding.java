/*
 * Binds the add-friends header to an AddFriendsViewModel: six entries get click listeners made
 * from the model's commands, and showRecommend shows or hides the recommend title. The search row
 * is an included layout whose CommonSearchTvLayoutBinding is a child of this binding, so
 * invalidateAll, hasPendingBindings and executeBindings pass through to it. mDirtyFlags uses 0x1
 * for view model changes and 0x2 for invalidateAll, and either bit makes a pass rebind all views.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import cn.com.cyroza.meixin.R;

/**
 * Binds the add-friends list header: the search entry, the ways to find people and the recommend title.
 */
public final class IncludeHeaderAddFriendsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because every bound view is located by its binding tag or its include position rather
     * than by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView scanItem;
    public final android.widget.TextView contactItem;
    public final android.widget.TextView nearbyItem;
    public final android.widget.TextView shakeItem;
    public final android.widget.TextView qrCodeItem;
    public final android.widget.TextView weiboItem;
    public final android.widget.TextView recommendTitle;
    public final CommonSearchTvLayoutBinding searchItem;
    private com.mx.pelrivio.viewmodel.AddFriendsViewModel viewModel;

    static {
        // Nine slots, matching the count given to mapBindings; the include at slot 0 (the root)
        // puts common_search_tv_layout's binding into slot 8, which becomes searchItem.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"common_search_tv_layout"}, new int[]{8}, new int[]{R.layout.common_search_tv_layout});
    }

    private IncludeHeaderAddFriendsBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-field slot, which updateRegistration(0, ...) uses for the
        // view model.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags that let mapBindings find these views are cleared once each view is held in a
        // field.
        this.mboundView0.setTag(null);
        this.scanItem = (android.widget.TextView) bindings[1];
        this.scanItem.setTag(null);
        this.contactItem = (android.widget.TextView) bindings[2];
        this.contactItem.setTag(null);
        this.nearbyItem = (android.widget.TextView) bindings[3];
        this.nearbyItem.setTag(null);
        this.shakeItem = (android.widget.TextView) bindings[4];
        this.shakeItem.setTag(null);
        this.qrCodeItem = (android.widget.TextView) bindings[5];
        this.qrCodeItem.setTag(null);
        this.weiboItem = (android.widget.TextView) bindings[6];
        this.weiboItem.setTag(null);
        this.recommendTitle = (android.widget.TextView) bindings[7];
        this.recommendTitle.setTag(null);
        this.searchItem = (CommonSearchTvLayoutBinding) bindings[8];
        // Makes searchItem a child of this binding, so its rebind requests are routed through this
        // one rather than scheduled on their own.
        setContainedBinding(this.searchItem);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full invalidate rebinds the search row as well.
        searchItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the search row counts as pending here, because this binding's pass
        // runs the child's pass.
        if (searchItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 62:
                setViewModel((com.mx.pelrivio.viewmodel.AddFriendsViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(com.mx.pelrivio.viewmodel.AddFriendsViewModel viewModel) {
        // Observes the new model in slot 0 and drops the old one, so only the current model's
        // notifications reach onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding that variable 62 changed, then asks for a pass
        // instead of binding at once.
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    public com.mx.pelrivio.viewmodel.AddFriendsViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the view model; any change to it rebinds.
        if (localFieldId == 0 && fieldId == 0) {
            // Only fieldId 0, the whole-object notification, sets the bit; a change announced for
            // one specific property returns false and causes no pass.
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
            // Copying and clearing under the lock keeps a change that lands during the pass for
            // the next pass.
            mDirtyFlags = 0;
        }
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelOnScanClick = null;
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelContactClick = null;
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelNearByClick = null;
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelSharkClick = null;
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelQrCodeClick = null;
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelWeiboClick = null;
        boolean viewModelShowRecommend = false;
        com.mx.pelrivio.viewmodel.AddFriendsViewModel viewModel = this.viewModel;
        // With no view model, every command stays null and showRecommend stays false, so the title
        // below is hidden.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // read viewModel.onScanClick
            viewModelOnScanClick = viewModel.getOnScanClick();
            // read viewModel.contactClick
            viewModelContactClick = viewModel.getContactClick();
            // read viewModel.nearByClick
            viewModelNearByClick = viewModel.getNearByClick();
            // read viewModel.sharkClick
            viewModelSharkClick = viewModel.getSharkClick();
            // read viewModel.qrCodeClick
            viewModelQrCodeClick = viewModel.getQrCodeClick();
            // read viewModel.weiboClick
            viewModelWeiboClick = viewModel.getWeiboClick();
            // read viewModel.showRecommend
            viewModelShowRecommend = viewModel.isShowRecommend();
        }
        // Either bit rebinds everything: 0x1 from setViewModel, 0x2 from invalidateAll, or 0x3 for
        // both, each give a nonzero result with the mask 0x3.
        if ((dirtyFlags & 0x3L) != 0) {
            this.scanItem.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelOnScanClick));
            this.contactItem.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelContactClick));
            this.nearbyItem.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelNearByClick));
            this.shakeItem.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelSharkClick));
            this.qrCodeItem.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelQrCodeClick));
            this.weiboItem.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelWeiboClick));
            // GONE rather than INVISIBLE, so the hidden title takes no space in the header.
            this.recommendTitle.setVisibility(viewModelShowRecommend ? View.VISIBLE : View.GONE);
        }
        // Runs the search row's own pending pass every time, whatever this binding's flags were.
        executeBindingsOn(searchItem);
    }

    public static IncludeHeaderAddFriendsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates include_header_add_friends and returns its binding as this type; root and
        // attachToRoot act as they do for LayoutInflater.
        return android.databinding.DataBindingUtil.<IncludeHeaderAddFriendsBinding>inflate(inflater, R.layout.include_header_add_friends, root, attachToRoot);
    }

    public static IncludeHeaderAddFriendsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this exact tag, or with none, throws a RuntimeException naming what it
        // carried.
        if (!"layout/include_header_add_friends_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeHeaderAddFriendsBinding(bindingComponent, view);
    }
}
