/*
 * Binds the shop-detail home page layout to a ShopDetailHomePageViewModel. The view model is
 * registered as local field 0, and its change notifications set separate dirty bits: 0x1 for field
 * 0 or a new model, 0x2 for field 40, 0x4 for field 46, and 0x8 from invalidateAll.
 * executeBindings reads only the getters that a set bit needs. It then feeds a recycler view with
 * items, a scroll listener, a scroll-to-top flag, a fixed item factory and layout manager, and
 * wires a scroll-up button's click and visibility.
 */
package app.databinding;

import android.view.View;

public final class ShopDetailHomePageF2Binding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    /**
     * A null map means every needed view carries a binding tag, so slots 0 to 2 are filled from
     * tags alone.
     */
    private static final android.util.SparseIntArray views = null;

    public final android.widget.ImageView ivScrollUp;

    private final android.widget.RelativeLayout rootLayout;

    public final com.mx.framework2.view.DataBindingRecyclerView recyclerView;

    private com.mx.draterix.xpop.viewmodel.ShopDetailHomePageViewModel viewModel;

    /**
     * Starts at -1 so a pass is pending before the constructor's invalidateAll sets 0x8.
     */
    private long dirtyFlags = -1L;
    private ShopDetailHomePageF2Binding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 1);
        final Object[] bindingsArray = android.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 3, includes, views);
        this.ivScrollUp = (android.widget.ImageView) bindingsArray[2];
        this.ivScrollUp.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindingsArray[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (com.mx.framework2.view.DataBindingRecyclerView) bindingsArray[1];
        // Instead of being cleared like the others, the recycler view's tag is replaced with a
        // fixed string, so it does not keep the binding marker.
        this.recyclerView.setTag("stickynavlayout_innerscrollview");
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses only the 0x8 bit, which every mask in executeBindings contains (0x9, 0xb,
                // 0xd, 0x8), so a full refresh runs every block, including the one-time factory
                // and layout-manager setup.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            // 62 is the binding id of the view model variable
            case 62: {
                setViewModel(
                    (com.mx.draterix.xpop.viewmodel.ShopDetailHomePageViewModel) variable);
                variableSet= true;
                break;
            }
            default: {
                variableSet = false;
                break;
            }
        }
        return variableSet;
    }

    /**
     * Re-registers the listener on the new model, so notifications from a previous model no longer
     * reach onFieldChange.
     */
    public void setViewModel(com.mx.draterix.xpop.viewmodel.ShopDetailHomePageViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of variable 62, then schedules the pass that 0x1 selects.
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
        // Each recognised field id sets its own bit. For example, a notification with id 46 sets
        // only 0x4, so the next pass updates only the scroll-up visibility and leaves the items
        // and listeners alone. Unknown ids return false and schedule nothing.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 40: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 46: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and reset under the lock, so notifications that arrive while
        // views are being written start a fresh pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.mx.draterix.xpop.viewmodel.ShopDetailHomePageViewModel viewModel = this.viewModel;
        int androidDatabindingViewVISIBLEViewModelShowScrollBarInt08Zero = 0;
        boolean viewModelIsScrollTop;
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelClickCommand;
        android.support.v7.widget.RecyclerView.OnScrollListener viewModelScrollListener;
        java.util.List<com.mx.draterix.xpop.viewmodel.viewbean.ShopDetailHomeItemViewBean> viewModelItems;

        // 0xf covers all four bits; if none is set, every model value stays false or null and no
        // view is touched below.
        if ((dirtyFlags & 0xfL) != 0) {
            // read viewModel.isScrollTop
            viewModelIsScrollTop = (dirtyFlags & 0xbL) != 0 && viewModel != null ? viewModel.isScrollTop() : false;
            // 0x9 is a new model or a full refresh; these three values do not have their own
            // change bit, so they refresh only then.
            if ((dirtyFlags & 0x9L) != 0 && viewModel != null) {
                // read viewModel.clickCommand
                viewModelClickCommand = viewModel.getClickCommand();
                // read viewModel.scrollListener
                viewModelScrollListener = viewModel.getScrollListener();
                // read viewModel.items
                viewModelItems = viewModel.getItems();
            } else {
                viewModelClickCommand = null;
                viewModelScrollListener = null;
                viewModelItems = null;
            }
            // 0xd selects a new model, field 46 or a full refresh. A null model gives false, so
            // the scroll-up image is GONE.
            if ((dirtyFlags & 0xdL) != 0) {
                boolean viewModelIsShowScrollBar;
                if (viewModel != null) {
                    // read viewModel.isShowScrollBar
                    viewModelIsShowScrollBar = viewModel.isShowScrollBar();
                } else {
                    viewModelIsShowScrollBar = false;
                }
                // Stores the branch taken (0x20 or 0x10) in the local copy only; the field keeps
                // the value cleared above.
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelIsShowScrollBar) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // 0 is View.VISIBLE, 8 is View.GONE
                androidDatabindingViewVISIBLEViewModelShowScrollBarInt08Zero = viewModelIsShowScrollBar ? 0 : 8;
            }
        } else {
            viewModelIsScrollTop = false;
            viewModelClickCommand = null;
            viewModelScrollListener = null;
            viewModelItems = null;
        }
        // The factory class name is looked up only on a full refresh, because 0x8 is the only bit
        // that selects it.
        String shopDetailHomeItemViewFactoryClassName = (dirtyFlags & 0x8L) != 0 ? com.mx.draterix.xpop.view.factory.ShopDetailHomeItemViewFactory.getClassName() : null;
        // With a null model, this passes null items, a null scroll listener and a listener built
        // from a null command.
        if ((dirtyFlags & 0x9L) != 0) {
            this.ivScrollUp.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelClickCommand));
            this.recyclerView.setItems(viewModelItems);
            // The scroll listener goes through the model class's static helper, and the recycler
            // view is passed in, rather than being set here directly.
            com.mx.draterix.xpop.viewmodel.ShopDetailHomePageViewModel.shopDetailScrollListener(this.recyclerView, viewModelScrollListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.ivScrollUp.setVisibility(androidDatabindingViewVISIBLEViewModelShowScrollBarInt08Zero);
        }
        // Runs only for 0x8, so the item factory and linear layout manager are installed on the
        // first pass and again on each invalidateAll, not on every model change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.recyclerView.setItemViewFactory(shopDetailHomeItemViewFactoryClassName);
            this.recyclerView.setLayoutManager(com.mx.framework2.view.LayoutManagers.linear());
        }
        // Scroll-to-top is applied for a new model, for field 40 and on a full refresh, and it
        // always receives the value computed under the matching 0xb test.
        if ((dirtyFlags & 0xbL) != 0) {
            com.mx.draterix.xpop.viewmodel.ShopDetailHomePageViewModel.shopDetailScrollTop(recyclerView, viewModelIsScrollTop);
        }
    }

    public static ShopDetailHomePageF2Binding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without this exact tag, including a null tag, is rejected with a
        // RuntimeException.
        if (!"layout/fragment_shop_detail_home_page_f2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopDetailHomePageF2Binding(bindingComponent, view);
    }
}
