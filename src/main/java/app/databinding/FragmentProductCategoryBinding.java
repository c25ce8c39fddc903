/*
 * Connects one product category page to a ProductCategoryViewModel and shows the model's items in
 * a recycler list. A caller sets the model with setViewModel, which registers it as observed field
 * 0 and marks bit 0x1 dirty. A later change notification from the model reaches onFieldChange,
 * marks the same bit and returns true, so a rebind follows. executeBindings then gives the list a
 * linear layout manager, the category item view factory and the model's items, or null items when
 * no model is set.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * One category page of the category browser.
 */
public final class FragmentProductCategoryBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Holds only category_list at slot 1; the root takes slot 0, which gives the array size of 2
     * used in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final com.mx.framework2.view.DataBindingRecyclerView categoryList;
    private com.mx.talrovo.viewmodel.ProductCategoryViewModel viewModel;
    /**
     * Bit 0x1 stands for a view model change and bit 0x2 for a full invalidation; -1 sets both
     * until the constructor narrows the value to 0x2.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.category_list, 1);
    }

    private FragmentProductCategoryBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-field slot, which setViewModel fills at index 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.categoryList = (com.mx.framework2.view.DataBindingRecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    public void setViewModel(com.mx.talrovo.viewmodel.ProductCategoryViewModel viewModel) {
        // Moves the change listener at slot 0 from any earlier model to this one; passing null
        // removes it and leaves nothing observed.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public com.mx.talrovo.viewmodel.ProductCategoryViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The layout binds no expressions, so no variable is taken by id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // the view model's notifyChange (new sub-category rows) binds the list again
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared under the lock before the views are touched, so a change that
        // arrives mid-pass marks the binding dirty again and the next pass picks it up.
        synchronized (this) {
            dirtyFlags = 0;
        }
        com.mx.talrovo.viewmodel.ProductCategoryViewModel viewModel = this.viewModel;
        // Each pass sets the layout manager and the item factory again, whichever bit was dirty,
        // before it hands over the items.
        categoryList.setLayoutManager(com.mx.framework2.view.LayoutManagers.linear());
        categoryList.setItemViewFactory(com.mx.talrovo.view.factory.CategoryItemViewFactory.getClassName());
        categoryList.setItems(viewModel == null ? null : viewModel.getItems());
    }

    public static FragmentProductCategoryBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_product_category_0".equals(view.getTag())) {
            return new FragmentProductCategoryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
