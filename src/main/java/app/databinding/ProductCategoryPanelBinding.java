/*
 * Binds one observable view model to a single text view that shows a name, takes a text colour and
 * handles clicks. setViewModel, and property id 0 notifications, set dirty bit 0x1. invalidateAll
 * sets 0x2. executeBindings takes a locked snapshot of both bits and clears them, then reads the
 * name, colour and click command in one batch and applies all three to the same view. With no
 * model the view gets a null name, a null command and colour 0.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.framework2.view.adapter.ViewDataBindingAdapters;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.talrovo.viewmodel.CategoryPanelItemViewModel;

public final class ProductCategoryPanelBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * There is no id table. The root and the text view are located at slots 0 and 1 without id
     * entries, and both tags are cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final RelativeLayout rootLayout;
    /**
     * Bit 0x1 means the model changed and 0x2 a full invalidation. invalidateAll in the
     * constructor replaces the all-ones start value with 0x2.
     */
    private long mDirtyFlags = -1L;
    private CategoryPanelItemViewModel mViewModel;

    // views
    public final TextView categoryText;

    private ProductCategoryPanelBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the only observed field and holds the view model registration.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.categoryText = (TextView) bindings[1];
        this.categoryText.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets 0x2 only. The mask 0x3 used below covers it, so all three values are reapplied.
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
        // Variable id 31 is the only one accepted. Its object must be a
        // CategoryPanelItemViewModel, or the cast throws. Other ids return false.
        boolean variableSet = true;
        switch (variableId) {
            case 31: {
                setViewModel((CategoryPanelItemViewModel) variable);
            }
            break;
            default: {
                variableSet = false;
            }
        }
        return variableSet;
    }

    public void setViewModel(CategoryPanelItemViewModel ViewModel) {
        // The model is registered in slot 0 so that its notifications reach onFieldChange. A null
        // model leads the next pass to apply the null and zero defaults.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies this binding's own listeners about variable 31, then schedules the pass that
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
     * Only property id 0 sets the dirty bit and returns true, which requests a rebind. Any other
     * id returns false.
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
        CategoryPanelItemViewModel viewModel = null;
        int viewModelTextColor = 0;
        OnClickCommand viewModelCategoryClickCommand = null;
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and zeroed together under the lock, so bits set during the pass
            // are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        viewModel = mViewModel;
        // batch read data
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            viewModelCategoryName = viewModel.getCategoryName();
            // The colour is a plain int that starts at 0 and is replaced only when a model is
            // present and a bit is set.
            viewModelTextColor = viewModel.getTextColor();
            viewModelCategoryClickCommand = viewModel.getCategoryClickCommand();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The listener, text and colour all go to the same categoryText view, so a click on
            // the root outside that view has no bound handler.
            this.categoryText.setOnClickListener(ViewDataBindingAdapters.click(viewModelCategoryClickCommand));
            TextViewBindingAdapter.setText(this.categoryText, viewModelCategoryName);
            this.categoryText.setTextColor(viewModelTextColor);
        }
    }

    /**
     * The root's tag must equal this layout string exactly. Any mismatch, including null, throws a
     * RuntimeException naming the tag found.
     */
    public static ProductCategoryPanelBinding bind(View view, DataBindingComponent component) {
        if ("layout/listitem_product_category_panel_0".equals(view.getTag())) {
            return new ProductCategoryPanelBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
