/*
 * Binds a coupon strip: a DataBindingRecyclerView of coupon batches inside a container that the
 * view model shows or hides. executeBindings reads the model's items and showTickets flag on a
 * model change (bit 0x1) or a full invalidate (bit 0x2), while the list's item view factory and
 * layout manager are set only on a full invalidate. The list and its container are then updated
 * from the values read.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public final class ShopDetailHomeTicketBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // All three views are reached through layout tags, so neither an include table nor an id
        // map is needed.
        viewIdMap = null;
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    private final com.mx.framework2.view.DataBindingRecyclerView ticketList;
    public final android.widget.RelativeLayout ticketContainer;
    // variables
    private com.mx.draterix.xpop.viewmodel.ShopDetailHomeTicketsViewModel viewModel;

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    private ShopDetailHomeTicketBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, slot 0, for the view model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ticketList = (com.mx.framework2.view.DataBindingRecyclerView) bindings[2];
        this.ticketList.setTag(null);
        this.ticketContainer = (android.widget.RelativeLayout) bindings[1];
        this.ticketContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 alone also satisfies the 0x3 mask, so the first pass after construction both
            // sets up the list and reads the model.
            dirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        // Id 62 is the only accepted variable; any other id returns false.
        switch(variableId) {
            case 62 :
                setViewModel((com.mx.draterix.xpop.viewmodel.ShopDetailHomeTicketsViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(com.mx.draterix.xpop.viewmodel.ShopDetailHomeTicketsViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged(fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Copy and clear run under one lock so a change arriving during the pass is kept for
            // the next one.
            this.dirtyFlags = 0;
        }
        java.util.List<com.mx.draterix.xpop.model.bean.ShopCouponBatches> viewModelItems = null;
        boolean viewModelShowTickets = false;
        com.mx.draterix.xpop.viewmodel.ShopDetailHomeTicketsViewModel viewModel = this.viewModel;
        java.lang.String ticketListItemViewFactory = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model the items stay null and showTickets stays false, so the list gets
            // null and the container gets false.
            if (viewModel != null) {
                // read viewModel.items
                viewModelItems = viewModel.getItems();
                // read viewModel.showTickets
                viewModelShowTickets = viewModel.isShowTickets();
            }
        }
        // The factory class name depends on no model value, so it is read only under bit 0x2;
        // flags of just 0x1 skip it.
        if ((dirtyFlags & 0x2L) != 0) {

                // read com.mx.draterix.xpop.view.factory.ShopDetailHomeTicketsFactory.className
                ticketListItemViewFactory = com.mx.draterix.xpop.view.factory.ShopDetailHomeTicketsFactory.getClassName();
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.ticketList.setItemViewFactory(ticketListItemViewFactory);
            // The layout manager is set only here, on a full invalidate, so a model change alone
            // keeps the existing one.
            this.ticketList.setLayoutManager(com.mx.framework2.view.LayoutManagers.linear(0, false));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Items and visibility are reapplied together under the 0x3 mask, so both always come
            // from the same model read.
            this.ticketList.setItems(viewModelItems);
            com.mx.framework2.view.adapter.ViewDataBindingAdapters.showOrHide(this.ticketContainer, viewModelShowTickets);
        }
    }

    public static ShopDetailHomeTicketBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        if (!"layout/layout_shop_detail_home_ticket_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ShopDetailHomeTicketBinding(bindingComponent, view);
    }
}
