/*
 * Binds a horizontal recycler list to a CartCollectRecyclerViewModel. setViewModel registers the
 * model as observed field 0 and requests a rebind, and a change notice from the model marks the
 * same bit. Each pass sets the list's layout manager and item view factory and then hands over the
 * model's item list, so a changed list reaches the recycler on the next pass.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Horizontal strip of collected products in the cart.
 */
public final class ListitemShoppingCartCollectRecyclerviewBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The recycler is the only id view and sits in slot 1.
     */
    public final com.mx.framework2.view.DataBindingRecyclerView collectList;
    /**
     * Null until setViewModel, in which case the list is given null items.
     */
    private com.mx.pelvivan.viewmodel.CartCollectRecyclerViewModel viewModel;
    /**
     * 0x1 tracks the model and 0x2 the full invalidate, and -1 covers both before the constructor
     * runs.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.collect_list, 1);
    }

    private ListitemShoppingCartCollectRecyclerviewBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves the one observed-field slot used by setViewModel.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.collectList = (com.mx.framework2.view.DataBindingRecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 keeps a pass pending even before a model arrives.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void setViewModel(com.mx.pelvivan.viewmodel.CartCollectRecyclerViewModel viewModel) {
        // Moves observation to the new model, and a null model only unregisters the old one.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public com.mx.pelvivan.viewmodel.CartCollectRecyclerViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The layout binds no expressions, so no variable is taken by id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Any change of the observed view model rebinds the views.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        com.mx.pelvivan.viewmodel.CartCollectRecyclerViewModel viewModel = this.viewModel;
        // Horizontal and not reversed, and a new layout manager is set on every pass.
        collectList.setLayoutManager(com.mx.framework2.view.LayoutManagers.linear(android.support.v7.widget.LinearLayoutManager.HORIZONTAL, false));
        // The factory is passed by the class name that CartCollectItemViewFactory returns.
        collectList.setItemViewFactory(com.mx.pelvivan.view.factory.CartCollectItemViewFactory.getClassName());
        // A null model clears the items instead of skipping the pass, unlike the item cell
        // bindings.
        collectList.setItems(viewModel == null ? null : viewModel.getItemList());
    }

    public static ListitemShoppingCartCollectRecyclerviewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout, and anything else throws with the tag shown.
        if ("layout/listitem_shopping_cart_collect_recyclerview_0".equals(view.getTag())) {
            return new ListitemShoppingCartCollectRecyclerviewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
