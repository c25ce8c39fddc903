/*
 * Binds the cart's empty state row to a CartEmptyViewModel through one default view widget.
 * setViewModel registers the model as observed field 0 and requests a rebind, and change notices
 * from the model mark the same bit. With a model present, each pass sets a fixed image, a title
 * and a button label from resources. The widget's proxy and retry listener both come from the
 * model.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Cart row shown when the cart is empty or failed to load.
 */
public final class ListitemShoppingCartEmptyBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The only id view, in slot 1, and every value is set on this widget.
     */
    public final com.mx.widget.GCommonDefaultView defaultView;
    /**
     * Null until setViewModel, and executeBindings leaves the widget as it is while it stays null.
     */
    private com.mx.pelvivan.viewmodel.CartEmptyViewModel viewModel;
    /**
     * 0x1 tracks the model and 0x2 the full invalidate, and -1 covers both before the constructor
     * runs.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.default_view, 1);
    }

    private ListitemShoppingCartEmptyBinding(DataBindingComponent bindingComponent, View root) {
        // One observed-field slot, which setViewModel fills as index 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.defaultView = (com.mx.widget.GCommonDefaultView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses its own 0x2 bit so a pass is pending before any model is set.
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

    public void setViewModel(com.mx.pelvivan.viewmodel.CartEmptyViewModel viewModel) {
        // Moves observation to the new model, and null only drops the old registration.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public com.mx.pelvivan.viewmodel.CartEmptyViewModel getViewModel() {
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
        com.mx.pelvivan.viewmodel.CartEmptyViewModel viewModel = this.viewModel;
        // With no model, the image, texts and listener are not set at all.
        if (viewModel == null) return;
        // The image is a fixed drawable, whatever the model holds.
        defaultView.setCustomImageResource(R.drawable.comm_default_empty);
        // The strings are resolved through the root view's context on each pass.
        defaultView.setCustomCenterTitle(getRoot().getContext().getString(R.string.shopping_cart_empty_title));
        defaultView.setRetryButtonText(getRoot().getContext().getString(R.string.mine_goods_order_go_shopping)); // it leaves for the main screen
        // The proxy is handed to the widget again on every pass.
        defaultView.setDefaultViewProxy(viewModel.getProxy());
        // onEmptyViewClick is called on each pass to get the retry listener.
        defaultView.setRetryListener(viewModel.onEmptyViewClick());
    }

    public static ListitemShoppingCartEmptyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than this layout's, null included, throws with the tag shown.
        if ("layout/listitem_shopping_cart_empty_0".equals(view.getTag())) {
            return new ListitemShoppingCartEmptyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
