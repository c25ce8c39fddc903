/*
 * Binds one collected product cell to a CartCollectItemViewModel and shows its image, name and
 * sale price. Tapping anywhere in the cell runs the model's item command. setViewModel stores the
 * model, registers it as observed field 0 and requests a rebind. A change notice from that model
 * reaches onFieldChange, which sets the same bit, and executeBindings then reads every value from
 * the model again.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * One collected product in the cart's horizontal strip.
 */
public final class ListitemShoppingCartCollectRecyclerItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final com.facebook.drawee.view.SimpleDraweeView productImage;
    public final android.widget.TextView productNameText;
    public final android.widget.TextView priceText;
    /**
     * Stays null until setViewModel is called, and while it is null executeBindings leaves the
     * views untouched.
     */
    private com.mx.pelvivan.viewmodel.CartCollectItemViewModel viewModel;
    /**
     * Bit 0x1 marks a model change and 0x2 a full invalidate, and -1 covers both until the
     * constructor runs.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.product_image, 1);
        sViewsWithIds.put(R.id.product_name_text, 2);
        sViewsWithIds.put(R.id.price_text, 3);
    }

    private ListitemShoppingCartCollectRecyclerItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves a single observed-field slot, the index 0 that setViewModel registers.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.productImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.productNameText = (android.widget.TextView) bindings[2];
        this.priceText = (android.widget.TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses 0x2, apart from the model's 0x1, so a pass is pending even before any model is
            // set.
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

    public void setViewModel(com.mx.pelvivan.viewmodel.CartCollectItemViewModel viewModel) {
        // Moves observation from any previous model to this one, and a null model just drops the
        // observation.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public com.mx.pelvivan.viewmodel.CartCollectItemViewModel getViewModel() {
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
        // Copied to a local so that a model swapped in mid-pass does not mix values from two
        // models.
        com.mx.pelvivan.viewmodel.CartCollectItemViewModel viewModel = this.viewModel;
        // With no model, the views keep whatever they last showed.
        if (viewModel == null) return;
        // Passes the image view and the model's drawee value to the shared image helper.
        com.cyroza.common.image.Drawee.adaptSrcToDrawee(productImage, viewModel.getDrawee());
        productNameText.setText(viewModel.getProductName());
        priceText.setText(viewModel.getSalePrice());
        // A new listener is built from the model's command on each pass and set on the root, so
        // the whole cell is the touch target.
        getRoot().setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModel.getItemClickCommand()));
    }

    public static ListitemShoppingCartCollectRecyclerItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root with this layout's tag is accepted, and any other tag throws with the tag
        // shown.
        if ("layout/listitem_shopping_cart_collect_recycler_item_0".equals(view.getTag())) {
            return new ListitemShoppingCartCollectRecyclerItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
