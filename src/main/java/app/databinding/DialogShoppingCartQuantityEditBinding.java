/*
 * Binds a quantity-editing dialog to a CartSkuQuantityViewModel. The quantity field shows the
 * model's quantity as text, and the cancel and confirm views get click listeners built from the
 * model's two commands. A long of dirty bits, guarded by synchronizing on the binding, records
 * what must be redrawn: bit 0x1 for a new or changed model, and bit 0x2 for a full invalidation.
 * setViewModel and onFieldChange raise bits and request a rebind. executeBindings later takes and
 * clears the bits and pushes model values into the views.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.framework2.view.adapter.ViewDataBindingAdapters;
import com.mx.pelvivan.viewmodel.CartSkuQuantityViewModel;

public final class DialogShoppingCartQuantityEditBinding extends ViewDataBinding  {


    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set, so hasPendingBindings reports true before any pass; the
     * constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public final EditText quantityEdit;

    private final LinearLayout rootLayout;

    public final TextView cancelButton;

    public final TextView confirmButton;


    private CartSkuQuantityViewModel viewModel;

    private DialogShoppingCartQuantityEditBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves one observed-object slot, used as local field id 0 for the view model.
        super(bindingComponent, root, 1);
        // Collects four views by their binding tags into slots 0 to 3; with no include or id
        // table, only tagged views are found.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.quantityEdit = (EditText) bindings[1];
        this.quantityEdit.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cancelButton = (TextView) bindings[2];
        this.cancelButton.setTag(null);
        this.confirmButton = (TextView) bindings[3];
        this.confirmButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Id 31 is the only variable this layout accepts; any other id changes nothing and
            // returns false.
            case 31 :
                setViewModel((CartSkuQuantityViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(CartSkuQuantityViewModel viewModel) {
        // Listens on the new model before storing it, so its later property changes reach
        // onFieldChange as local field 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChange(fieldId);
        }
        return false;
    }
    private boolean onViewModelChange(int fieldId) {
        switch (fieldId) {
            // Only property id 0 marks the binding dirty; other property ids return false and
            // schedule nothing.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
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
            // Reading and clearing under the lock means a change arriving mid-pass sets fresh bits
            // for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelSkuQuantityConformCommand = null;
        java.lang.String androidStringIntViewModelQuantityJavaLangString = null;
        int viewModelQuantity = 0;
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelSkuQuantityCancleCommand = null;
        com.mx.pelvivan.viewmodel.CartSkuQuantityViewModel viewModel = this.viewModel;

        // Mask 0x3 matches either bit; e.g. after setViewModel the flags are 0x1, 0x1 & 0x3 is
        // nonzero, so the views refresh. With a null model the quantity stays 0 and the field
        // shows "0".
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.skuQuantityCancleCommand
                    viewModelSkuQuantityCancleCommand = viewModel.getSkuQuantityCancleCommand();
                    // read viewModel.skuQuantityConformCommand
                    viewModelSkuQuantityConformCommand = viewModel.getSkuQuantityConformCommand();
                    // read viewModel.quantity
                    viewModelQuantity = viewModel.getQuantity();
                }


                // String.valueOf(viewModel.quantity)
                androidStringIntViewModelQuantityJavaLangString = java.lang.String.valueOf(viewModelQuantity);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.quantityEdit, androidStringIntViewModelQuantityJavaLangString);
            this.cancelButton.setOnClickListener(ViewDataBindingAdapters.click(viewModelSkuQuantityCancleCommand));
            this.confirmButton.setOnClickListener(ViewDataBindingAdapters.click(viewModelSkuQuantityConformCommand));
        }
    }

   
    public static DialogShoppingCartQuantityEditBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view not tagged as this layout's root fails fast with a RuntimeException naming the
        // tag found.
        if (!"layout/dialog_shopping_cart_quantity_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogShoppingCartQuantityEditBinding(bindingComponent, view);
    }

}
