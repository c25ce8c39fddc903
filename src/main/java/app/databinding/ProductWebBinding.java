/*
 * Gives typed access to a web view and an error view found in an inflated layout; no expressions
 * are bound, so rebinding only clears a dirty flag. The static block tells mapBindings which ids
 * to collect, and the constructor casts the collected views into final fields. bind only accepts a
 * root whose tag matches the expected layout tag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Picture-and-text detail page of a product.
 */
public final class ProductWebBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.webkit.WebView webView;
    public final com.mx.widget.GCommonDefaultView errorView;
    private long dirtyFlags = -1L;

    static {
        // Maps each view id to its slot in the array mapBindings returns; slot 0 is the root, so
        // the array size is 3.
        sViewsWithIds.put(R.id.web_view, 1);
        sViewsWithIds.put(R.id.error_view, 2);
    }

    private ProductWebBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.webView = (android.webkit.WebView) bindings[1];
        this.errorView = (com.mx.widget.GCommonDefaultView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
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
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static ProductWebBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag names the bottom-detail layout; a mismatch throws instead of returning a
        // binding.
        if ("layout/layout_product_detail_bottom_0".equals(view.getTag())) {
            return new ProductWebBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
