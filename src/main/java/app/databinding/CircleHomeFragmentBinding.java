/*
 * Binds the circle tab of the main screen to two observable view models. The home model feeds the
 * list, and the action-bar model drives the clicks, the header alpha and the visibility of the
 * top-bar views. Each model owns one dirty bit (0x1 home, 0x2 action bar): the setters and
 * onFieldChange set the bit, and executeBindings redoes only the blocks whose bit is set. A scroll
 * listener added in the constructor reports list position back to the home model.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Circle tab of the main screen: the list of the home view model under the action bar.
 */
public final class CircleHomeFragmentBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.mx.framework2.view.DataBindingRecyclerView listView;
    public final android.widget.FrameLayout topContainer;
    public final android.widget.FrameLayout headerContainer;
    public final android.widget.ImageView tabView;
    public final android.widget.ImageView scanView;
    public final android.widget.RelativeLayout searchLayout;
    public final android.widget.ImageView moreCircleView;
    /**
     * The scroll listener reads this at each callback, so scrolls before setViewModel are ignored.
     */
    private com.mx.velrivex.viewmodel.CircleHomeViewModel viewModel;
    private com.mx.velrivex.viewmodel.CircleHomeActionBarViewModel actionBarViewModel;
    /**
     * Bit 0x1 marks the home view model dirty and bit 0x2 the action-bar view model. The -1 start
     * is replaced by 0x3 in invalidateAll.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_view, 1);
        sViewsWithIds.put(R.id.top_container, 2);
        sViewsWithIds.put(R.id.header_container, 3);
        sViewsWithIds.put(R.id.iv_circle_add, 4);
        sViewsWithIds.put(R.id.iv_circle_scane, 5);
        sViewsWithIds.put(R.id.rl_im_search, 6);
        sViewsWithIds.put(R.id.iv_more_wonder_circle, 7);
    }

    private CircleHomeFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable locals, matching the updateRegistration slots 0 and 1
        // used by the setters.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.listView = (com.mx.framework2.view.DataBindingRecyclerView) bindings[1];
        this.topContainer = (android.widget.FrameLayout) bindings[2];
        this.headerContainer = (android.widget.FrameLayout) bindings[3];
        this.tabView = (android.widget.ImageView) bindings[4];
        this.scanView = (android.widget.ImageView) bindings[5];
        this.searchLayout = (android.widget.RelativeLayout) bindings[6];
        this.moreCircleView = (android.widget.ImageView) bindings[7];
        ((View) bindings[0]).setTag(null);
        // The list's scroll goes to the home view model, which tells the action bar (its 更多圈子 shows once a screen is scrolled).
        listView.addOnScrollListener(new android.support.v7.widget.RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(android.support.v7.widget.RecyclerView list, int dx, int dy) {
                if (viewModel != null) {
                    // Passes the list's vertical scroll offset together with the header and list
                    // heights, so the model can weigh the scroll against both.
                    viewModel.onListScrolled(list.computeVerticalScrollOffset(), headerContainer.getHeight(), list.getHeight());
                    // canScrollVertically(1) is false once the list can move no further down.
                    // Every scroll callback at the bottom then calls loadMore, not just the first
                    // one.
                    if (!list.canScrollVertically(1)) {
                        viewModel.loadMore(); // at its end the topic feed goes on with its next page
                    }
                }
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x3 sets both bits, so the first pass binds both the list and the action bar.
            dirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Any other id falls through and returns false, so the caller can tell the variable
            // was not taken.
            case 62:
                setViewModel((com.mx.velrivex.viewmodel.CircleHomeViewModel) variable);
                return true;
            case 2:
                setActionBarViewModel((com.mx.velrivex.viewmodel.CircleHomeActionBarViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(com.mx.velrivex.viewmodel.CircleHomeViewModel viewModel) {
        // Listens to the view model, so its notifyChange rebinds the views.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    public com.mx.velrivex.viewmodel.CircleHomeViewModel getViewModel() {
        return viewModel;
    }

    public void setActionBarViewModel(com.mx.velrivex.viewmodel.CircleHomeActionBarViewModel actionBarViewModel) {
        // Slot 1 routes change events from this model to onFieldChange with localFieldId 1, and
        // from there to dirty bit 0x2.
        updateRegistration(1, actionBarViewModel);
        this.actionBarViewModel = actionBarViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Announces the change under id 2, the id setVariable routes to this setter, before
        // scheduling the rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public com.mx.velrivex.viewmodel.CircleHomeActionBarViewModel getActionBarViewModel() {
        return actionBarViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // For example, a change on the action-bar model arrives as localFieldId 1 and sets 0x2.
        // The next pass then reruns only the action-bar block and leaves the list alone.
        if (localFieldId == 0 || localFieldId == 1) {
            synchronized (this) {
                dirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the flags under the lock, so a change arriving during the pass sets
            // a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Local copies keep one model for the whole pass, even if a setter runs meanwhile.
        com.mx.velrivex.viewmodel.CircleHomeViewModel viewModel = this.viewModel;
        com.mx.velrivex.viewmodel.CircleHomeActionBarViewModel actionBarViewModel = this.actionBarViewModel;
        if ((dirtyFlags & 0x1L) != 0) {
            // The factory and layout manager are set whenever bit 0x1 is dirty, even with a null
            // model. Only the items need the model; with none, the list keeps its previous items.
            listView.setItemViewFactory(com.mx.velrivex.view.factory.CircleHomeItemViewFactory.getClassName());
            if (viewModel != null) {
                listView.setItems(viewModel.getItems());
            }
            listView.setLayoutManager(com.mx.framework2.view.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x2L) != 0) {
            if (actionBarViewModel != null) {
                // The scan, search, tab and more-circle views each get a listener wrapping the
                // same click command.
                scanView.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(actionBarViewModel.getClickCommand()));
            }
            if (actionBarViewModel != null) {
                searchLayout.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(actionBarViewModel.getClickCommand()));
            }
            if (actionBarViewModel != null) {
                tabView.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(actionBarViewModel.getClickCommand()));
            }
            if (actionBarViewModel != null) {
                headerContainer.setAlpha(actionBarViewModel.getSearchBgAlpha());
            }
            if (actionBarViewModel != null) {
                moreCircleView.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(actionBarViewModel.getClickCommand()));
            }
            if (actionBarViewModel != null) {
                // Shows or hides the more-circle icon by the model's flag on each action-bar pass.
                com.mx.framework2.view.adapter.ViewDataBindingAdapters.showOrHide(moreCircleView, actionBarViewModel.isMoreCircleVisible());
            }
        }
    }

    public static CircleHomeFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, null included, throws.
        if ("layout/fragment_circletab_home_f2_0".equals(view.getTag())) {
            return new CircleHomeFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
