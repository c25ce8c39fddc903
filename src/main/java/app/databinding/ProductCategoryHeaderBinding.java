/*
 * Shows the name text of one observable view model in a single label inside a root layout.
 * setViewModel, and notifications with property id 0, set dirty bit 0x1. invalidateAll sets 0x2.
 * executeBindings snapshots and clears both bits under the lock, reads the name when either bit is
 * set and a model exists, and pushes it to the label. Without a model the label receives null
 * text.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talrovo.viewmodel.CategoryHeaderViewModel;

public final class ProductCategoryHeaderBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * With no id table, the root and label are found at slots 0 and 1 without id entries, and the
     * constructor clears both tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final RelativeLayout rootLayout;
    /**
     * Bit 0x1 tracks a new or changed model and 0x2 a full invalidation. The constructor's
     * invalidateAll replaces the all-ones start value with 0x2.
     */
    private long mDirtyFlags = -1L;
    private CategoryHeaderViewModel mViewModel;

    // views
    public final TextView categoryName;

    private ProductCategoryHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // Declares one observed field, slot 0, for the view model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.categoryName = (TextView) bindings[1];
        this.categoryName.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only 0x2 is set. The mask 0x3 in executeBindings still covers it, so the name is read
        // again.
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
        // Only variable id 31 is accepted, and it must be a CategoryHeaderViewModel or the cast
        // throws. Other ids return false.
        boolean variableSet = true;
        switch (variableId) {
            case 31: {
                setViewModel((CategoryHeaderViewModel) variable);
            }
            break;
            default: {
                variableSet = false;
            }
        }
        return variableSet;
    }

    public void setViewModel(CategoryHeaderViewModel ViewModel) {
        // Slot 0 is registered so that the model's property notifications reach onFieldChange. A
        // null model makes the next pass set null text.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces variable 31 to this binding's listeners before scheduling the rebind that
        // reads the model.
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
     * Property id 0 is the only one that dirties the label. Returning true asks the base class for
     * a rebind, and other ids return false.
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
        String viewModelCategoryName = null;
        CategoryHeaderViewModel viewModel = null;
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the bits under the lock keeps a concurrent notification's bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        viewModel = mViewModel;
        // batch read data
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // Example: the snapshot 0x1 with a non-null model reads the name. The snapshot 0x1
            // with a null model keeps it null.
            viewModelCategoryName = viewModel.getCategoryName();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.categoryName, viewModelCategoryName);
        }
    }

    /**
     * The root's tag must match this layout string exactly. Otherwise a RuntimeException reports
     * the tag found.
     */
    public static ProductCategoryHeaderBinding bind(View view, DataBindingComponent component) {
        if ("layout/listitem_product_category_header_0".equals(view.getTag())) {
            return new ProductCategoryHeaderBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
