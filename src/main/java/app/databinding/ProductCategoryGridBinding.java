/*
 * Connects one observable view model to a recycler view that shows the model's list of item beans
 * with a grid layout manager. setViewModel, and any property change the registered model reports
 * with id 0, set bit 0x1. invalidateAll sets bit 0x2. executeBindings snapshots both bits under
 * the lock and clears them, then reapplies only what the snapshot calls for. The item factory and
 * layout manager are installed on bit 0x2 alone, while the item list is read from the model again
 * when either bit is set.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.cyroza.meixin.R;

import com.mx.framework2.view.DataBindingRecyclerView;
import com.mx.talrovo.view.factory.CategoryGridItemViewFactory;
import com.mx.talrovo.viewmodel.CategoryGridViewModel;
import com.mx.talrovo.viewmodel.viewbean.CategoryGridItemViewBean;
import com.mx.widget.WrapLayoutManagers;

import java.util.List;

public final class ProductCategoryGridBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Only the divider at slot 2 is listed. The recycler view at slot 1 is located without an id
     * entry, and its tag is cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view_product_category_item_line, 2);
    }

    private final RelativeLayout rootLayout;
    /**
     * Bit 0x1 marks a new or changed view model and bit 0x2 a full invalidation. The all-ones
     * start value is replaced by 0x2 in the constructor.
     */
    private long mDirtyFlags = -1L;
    private CategoryGridViewModel mViewModel;

    // views
    public final DataBindingRecyclerView categoryList;
    public final View itemLine;

    private ProductCategoryGridBinding(DataBindingComponent bindingComponent, View root) {
        // One observed field, slot 0, is reserved for the view model that setViewModel registers.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.categoryList = (DataBindingRecyclerView) bindings[1];
        this.categoryList.setTag(null);
        this.itemLine = (View) bindings[2];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    /**
     * Sets only 0x2, yet the list is still read again, because the item steps test the mask 0x3,
     * which includes that bit.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Id 31 is the only variable accepted. The cast throws if the object is not a
        // CategoryGridViewModel, and any other id returns false without changing state.
        boolean variableSet = true;
        switch (variableId) {
            case 31: {
                setViewModel((CategoryGridViewModel) variable);
            }
            break;
            default: {
                variableSet = false;
            }
        }
        return variableSet;
    }

    public void setViewModel(CategoryGridViewModel ViewModel) {
        // Registering slot 0 routes later property notifications from this model into
        // onFieldChange. Setting a null model leaves mViewModel null, so the next pass hands
        // setItems a null list.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the change of variable 31 to this binding's own listeners, then schedules the
        // pass that reads the new model.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged(fieldId);
        }
        return false;
    }

    /**
     * Only property id 0 marks the list dirty and returns true, which tells the base class that a
     * rebind is needed. Any other id returns false and leaves the view as it is.
     */
    private boolean onViewModelChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        String itemViewFactoryClassName = null;
        long dirtyFlags = 0;
        List<CategoryGridItemViewBean> viewModelCategoryItemViewBeanList = null;
        synchronized (this) {
            // Copying and then zeroing the flags under the lock means a change that arrives during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CategoryGridViewModel viewModel = mViewModel;
        // the factory and layout manager are bound only on a full invalidation
        if ((dirtyFlags & 0x2L) != 0) {
            itemViewFactoryClassName = CategoryGridItemViewFactory.getClassName();
        }
        // batch read data
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // Example: after only setViewModel the snapshot is 0x1, so the list is read again but
            // the factory and layout manager are left alone. After invalidateAll it is 0x2, and
            // all three are applied.
            viewModelCategoryItemViewBeanList = viewModel.getCategoryItemViewBeanList();
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.categoryList.setItemViewFactory(itemViewFactoryClassName);
            this.categoryList.setLayoutManager(WrapLayoutManagers.grid(4));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.categoryList.setItems(viewModelCategoryItemViewBeanList);
        }
    }

    /**
     * The root's tag must equal this layout string exactly. Any other tag, or null, throws a
     * RuntimeException that names the tag it found.
     */
    public static ProductCategoryGridBinding bind(View view, DataBindingComponent component) {
        if ("layout/listitem_product_category_grid_0".equals(view.getTag())) {
            return new ProductCategoryGridBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
