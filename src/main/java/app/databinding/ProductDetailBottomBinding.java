/*
 * Gives typed access to a web view and an error layout of a product detail page, and holds a view
 * model set through setViewModel. No expressions are bound, so executeBindings only clears the
 * flags; bit 0x2 marks a full invalidation and bit 0x1 a new view model.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Picture-and-text detail page of the product module.
 */
public final class ProductDetailBottomBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Two ids in slots 1 and 2 plus the root in slot 0 give the count of 3 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.webkit.WebView webView;
    public final android.widget.LinearLayout errorLayout;
    public com.mx.talrovo.viewmodel.ProductDetailBottomViewModel viewModel;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.web_view, 1);
        sViewsWithIds.put(R.id.error_layout, 2);
    }

    private ProductDetailBottomBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.webView = (android.webkit.WebView) bindings[1];
        this.errorLayout = (android.widget.LinearLayout) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 outright, so a pending 0x1 from setViewModel is replaced rather than
            // kept.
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

    public void setViewModel(com.mx.talrovo.viewmodel.ProductDetailBottomViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Adds 0x1 to whatever bits are set, so after construction the flags go from 0x2 to
            // 0x3 until the next rebind clears them.
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public com.mx.talrovo.viewmodel.ProductDetailBottomViewModel getViewModel() {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets both bits together, whichever of them caused the rebind.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static ProductDetailBottomBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag falls through to the exception.
        if ("layout/layout_product_detail_bottom_v2_0".equals(view.getTag())) {
            return new ProductDetailBottomBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
