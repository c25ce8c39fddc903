/*
 * Binds the trailing "more" cell of the collected products strip to a
 * CartCollectItemMoreViewModel. The cell shows a fixed label, and tapping the whole cell runs the
 * model's click command. setViewModel registers the model as observed field 0 and requests a
 * rebind, and change notices mark the same bit. Each pass sets the label and then attaches the
 * listener if a model is present.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * The "more" cell of the cart's collected products.
 */
public final class ListitemShoppingCartCollectRecyclerMoreBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.widget.TextView moreText;
    /**
     * Null until setViewModel, and then only the label is bound.
     */
    private com.mx.pelvivan.viewmodel.CartCollectItemMoreViewModel viewModel;
    /**
     * 0x1 is the model bit and 0x2 the full invalidate, and -1 covers both until the constructor
     * runs.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.more_text, 1);
    }

    private ListitemShoppingCartCollectRecyclerMoreBinding(DataBindingComponent bindingComponent, View root) {
        // One observed-field slot, which setViewModel fills as index 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.moreText = (android.widget.TextView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A separate 0x2 bit keeps a pass pending before any model is set.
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

    public void setViewModel(com.mx.pelvivan.viewmodel.CartCollectItemMoreViewModel viewModel) {
        // Switches observation to the new model, and null simply unregisters the old one.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public com.mx.pelvivan.viewmodel.CartCollectItemMoreViewModel getViewModel() {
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
        // Read once so the whole pass uses one model.
        com.mx.pelvivan.viewmodel.CartCollectItemMoreViewModel viewModel = this.viewModel;
        // The label comes from a string resource and is set on every pass, with or without a
        // model.
        moreText.setText(R.string.shopping_cart_collect_more);
        // Without a model, the root's click listener is not touched.
        if (viewModel != null) getRoot().setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModel.getClickCommand()));
    }

    public static ListitemShoppingCartCollectRecyclerMoreBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag throws, and the message shows the tag.
        if ("layout/listitem_shopping_cart_collect_recycler_more_0".equals(view.getTag())) {
            return new ListitemShoppingCartCollectRecyclerMoreBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
