/*
 * Binds the recommend-a-friend list to a view model. setViewModel places the model in observable
 * slot 0 and marks bit 0x1, and any whole-object change from the model marks it again.
 * invalidateAll marks 0x2. executeBindings clears the flags and, on either bit, gives the refresh
 * list the model's items, its pull-to-refresh proxy, the item factory class name and the header
 * and footer class names. Only the 0x2 bit installs the linear layout manager, so model changes
 * never reset it.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import cn.com.cyroza.meixin.R;

/**
 * Binds the recommend-a-friend screen: the local friends of a RecommendFriendViewModel.
 */
public final class ActivityMineRecommendFriendBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Begins at -1; the constructor's invalidateAll replaces it with 0x2 before the first pass.
     */
    private long mDirtyFlags = -1;
    private final android.widget.RelativeLayout mboundView0;
    public final com.mx.framework2.view.PullToRefreshRecyclerView recyclerView;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final org.cyroza.widget.SideBarNew sideBar;
    private com.mx.pelrivio.viewmodel.RecommendFriendViewModel viewModel;

    static {
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.side_bar, 3);
    }

    private ActivityMineRecommendFriendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Uses four slots: the root at 0, the list at 1 because it carries a binding expression,
        // and the title bar and side bar at 2 and 3 from the id table.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (com.mx.framework2.view.PullToRefreshRecyclerView) bindings[1];
        // The list's tag is cleared after mapping, like the root's, because mapBindings no longer
        // needs it.
        this.recyclerView.setTag(null);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[2];
        this.sideBar = (org.cyroza.widget.SideBarNew) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets exactly 0x2; the 0x3 test in executeBindings still lets that rebind the list as
            // well as set the layout manager.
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
            // Only id 62 is routed to setViewModel; the cast throws ClassCastException if the
            // object is not a RecommendFriendViewModel.
            case 62:
                setViewModel((com.mx.pelrivio.viewmodel.RecommendFriendViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(com.mx.pelrivio.viewmodel.RecommendFriendViewModel viewModel) {
        // Moves the change listener to the new model, so the previous model's changes no longer
        // mark this binding dirty.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding under the same id 62 that setVariable accepts.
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
            // The flags are read and cleared as one step under the lock, so a change that arrives
            // mid-pass is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<?> viewModelItems = null;
        com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy viewModelProxy = null;
        String viewModelFactoryClassName = null;
        com.mx.pelrivio.viewmodel.RecommendFriendViewModel viewModel = this.viewModel;
        // A null model still lets the list be bound, with null items, proxy and factory name.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // read viewModel.items
            viewModelItems = viewModel.getItems();
            // read viewModel.ptrRecyclerViewProxy
            viewModelProxy = viewModel.getPtrRecyclerViewProxy();
            viewModelFactoryClassName = com.mx.pelrivio.ui.factory.RecommendFriendsItemViewFactory.getClassName();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.mx.framework2.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters.bindingPullToRefresh(this.recyclerView, viewModelItems, com.mx.widget.PullToRefreshFooterView.getClassName(), com.mx.widget.PullToRefreshHeaderView.getClassName(), viewModelFactoryClassName, viewModelProxy);
        }
        // Example: after construction the flags are 0x2, so the layout manager is set once. A
        // setViewModel afterwards gives 0x1, and 0x1 & 0x2 is 0, so only the list data is rebound.
        if ((dirtyFlags & 0x2L) != 0) {
            com.mx.framework2.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(this.recyclerView, com.mx.framework2.view.LayoutManagers.linear());
        }
    }

    /**
     * Inflates activity_mine_recommend_friend using DataBindingUtil, which produces this binding
     * for the inflated root.
     */
    public static ActivityMineRecommendFriendBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return android.databinding.DataBindingUtil.<ActivityMineRecommendFriendBinding>inflate(inflater, R.layout.activity_mine_recommend_friend, root, attachToRoot);
    }

    public static ActivityMineRecommendFriendBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's name and throws for anything else,
        // including a view with no tag.
        if (!"layout/activity_mine_recommend_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineRecommendFriendBinding(bindingComponent, view);
    }
}
