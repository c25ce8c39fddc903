/*
 * Shows one observable view model as a tile made of an image, a name label and a clickable root.
 * setViewModel, and model notifications with property id 0, set dirty bit 0x1. invalidateAll sets
 * 0x2. executeBindings snapshots and clears the bits under the lock, then reads the name, drawee
 * and click command from the model in one batch. Either bit refreshes all three views together.
 * With no model, all three receive null values.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.common.image.Drawee;
import com.mx.framework2.view.adapter.ViewDataBindingAdapters;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.talrovo.viewmodel.CategoryGridItemViewModel;

import org.cyroza.widget.RadioImageView;

public final class ProductCategoryGridItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * No id table is used. The root, image and name are all located by mapBindings without one,
     * and each of them has its tag cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final RelativeLayout rootLayout;
    /**
     * Bit 0x1 means the model changed and 0x2 a full invalidation. The all-ones start value is
     * replaced by 0x2 in the constructor.
     */
    private long mDirtyFlags = -1L;
    private CategoryGridItemViewModel mViewModel;

    // views
    public final RadioImageView categoryImage;
    public final TextView categoryName;

    private ProductCategoryGridItemBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the one observed field, used by the updateRegistration call in setViewModel.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.categoryImage = (RadioImageView) bindings[1];
        this.categoryImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.categoryName = (TextView) bindings[2];
        this.categoryName.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x2 is set, but both read and apply steps test the mask 0x3, so a full
            // invalidation reapplies the same three values as a model change does.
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
        // Id 31 is the only variable accepted. A wrong object type fails at the cast, and other
        // ids return false.
        boolean variableSet = true;
        switch (variableId) {
            case 31: {
                setViewModel((CategoryGridItemViewModel) variable);
            }
            break;
            default: {
                variableSet = false;
            }
        }
        return variableSet;
    }

    public void setViewModel(CategoryGridItemViewModel ViewModel) {
        // Registering slot 0 makes the model's later notifications reach onFieldChange. A null
        // model means the next pass binds nulls to all three views.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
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
     * Only property id 0 sets the dirty bit and returns true, which schedules a rebind. Any other
     * id returns false and no view is refreshed.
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
        CategoryGridItemViewModel viewModel = null;
        Drawee viewModelDrawee = null;
        OnClickCommand viewModelClickCommand = null;
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot is taken and cleared under the lock, so a notification arriving during
            // this pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        viewModel = mViewModel;
        // batch read data
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            // These three getters are called only when a bit is set and a model exists. Otherwise
            // the locals stay null.
            viewModelCategoryName = viewModel.getCategoryName();
            viewModelDrawee = viewModel.getDrawee();
            viewModelClickCommand = viewModel.getClickCommand();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Each view gets what was read above. The image gets the drawee, the root gets a
            // listener wrapping the click command, and the label gets the name, all possibly null.
            Drawee.adaptSrcToDrawee(
                    this.categoryImage, viewModelDrawee);
            this.rootLayout.setOnClickListener(ViewDataBindingAdapters.click(viewModelClickCommand));
            TextViewBindingAdapter.setText(this.categoryName, viewModelCategoryName);
        }
    }

    /**
     * Accepts only a root whose tag equals this layout string. Any other tag, or null, throws a
     * RuntimeException that names the tag it found.
     */
    public static ProductCategoryGridItemBinding bind(View view, DataBindingComponent component) {
        if ("layout/listitem_product_category_grid_item_0".equals(view.getTag())) {
            return new ProductCategoryGridItemBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
