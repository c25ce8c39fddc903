/*
 * Binds the friends search screen's views to a MineSearchViewModel. setViewModel registers the
 * model for change events and sets a dirty bit; the base class then calls executeBindings. That
 * pass reads the model's empty-view flag, items, recycler proxy and item factory class name, and
 * pushes them into the empty text and the pull-to-refresh list. Two dirty bits drive the pass: 0x1
 * marks a model change and 0x2 marks a full invalidation, which also installs a linear layout
 * manager. The locks guard only the flag word.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import cn.com.cyroza.meixin.R;

/**
 * Binds the friends search screen: the results of a MineSearchViewModel, whose item factory follows the search type.
 */
public final class ActivityMineSearchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the title bar is found by its view id, at slot 3; it is the one mapped view whose tag
     * the constructor does not reset.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, so every bit reads as dirty until the constructor's invalidateAll replaces it
     * with 0x2.
     */
    private long mDirtyFlags = -1;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView emptyView;
    public final com.mx.framework2.view.PullToRefreshRecyclerView resultList;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    private com.mx.pelrivio.viewmodel.MineSearchViewModel viewModel;

    static {
        sViewsWithIds.put(R.id.title_bar, 3);
    }

    private ActivityMineSearchBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument reserves one observable slot, the slot 0 that setViewModel registers
        // the model in.
        super(bindingComponent, root, 1);
        // Four slots: the root at 0, the empty text at 1, the list at 2 and the title bar at 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The mapped views have their tag reset to null once they are held in fields.
        this.mboundView0.setTag(null);
        this.emptyView = (android.widget.TextView) bindings[1];
        this.emptyView.setTag(null);
        this.resultList = (com.mx.framework2.view.PullToRefreshRecyclerView) bindings[2];
        this.resultList.setTag(null);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[3];
        setRootTag(root);
        // A first pass is scheduled so the list gets its layout manager even before any view model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not or-ed: a pending 0x1 is dropped, and 0x2 alone still passes the 0x3
            // mask in executeBindings.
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
                setViewModel((com.mx.pelrivio.viewmodel.MineSearchViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(com.mx.pelrivio.viewmodel.MineSearchViewModel viewModel) {
        // Puts the model in observable slot 0, so its change events reach onFieldChange below.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change under the same id 62 that setVariable accepts.
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    public com.mx.pelrivio.viewmodel.MineSearchViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the view model; any change to it rebinds.
        if (localFieldId == 0 && fieldId == 0) {
            // Only a notification with field id 0 sets the bit; one with any other property id
            // returns false and leaves the flags as they are.
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class that a rebind is needed.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are taken and zeroed under the lock, so bits marked while this pass runs stay
            // set for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelEmptyViewVisible = false;
        java.util.List<?> viewModelItems = null;
        com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy viewModelProxy = null;
        String viewModelFactoryClassName = null;
        com.mx.pelrivio.viewmodel.MineSearchViewModel viewModel = this.viewModel;
        // Mask 0x3 covers both a model change and a full invalidation; with a null model the
        // locals keep their defaults.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // read viewModel.emptyViewVisible
            viewModelEmptyViewVisible = viewModel.isEmptyViewVisible();
            // read viewModel.items
            viewModelItems = viewModel.getItems();
            // read viewModel.ptrRecyclerViewProxy
            viewModelProxy = viewModel.getPtrRecyclerViewProxy();
            // read viewModel.factoryClassName
            viewModelFactoryClassName = viewModel.getFactoryClassName();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: with a null model the flag stays false, so the empty text is GONE and the
            // list gets null items, a null proxy and a null factory name.
            this.emptyView.setVisibility(viewModelEmptyViewVisible ? View.VISIBLE : View.GONE);
            com.mx.framework2.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters.bindingPullToRefresh(this.resultList, viewModelItems, com.mx.widget.PullToRefreshFooterView.getClassName(), com.mx.widget.PullToRefreshHeaderView.getClassName(), viewModelFactoryClassName, viewModelProxy);
        }
        // Only a full invalidation (0x2) sets the layout manager; a model swap alone (0x1) keeps
        // the current one.
        if ((dirtyFlags & 0x2L) != 0) {
            com.mx.framework2.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(this.resultList, com.mx.framework2.view.LayoutManagers.linear());
        }
    }

    public static ActivityMineSearchBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return android.databinding.DataBindingUtil.<ActivityMineSearchBinding>inflate(inflater, R.layout.activity_mine_search, root, attachToRoot);
    }

    public static ActivityMineSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, or none, throws before a
        // binding is built.
        if (!"layout/activity_mine_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineSearchBinding(bindingComponent, view);
    }
}
