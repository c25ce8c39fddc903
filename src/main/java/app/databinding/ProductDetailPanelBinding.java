/*
 * Gives typed access to the collect button of the cart panel that ProductDetailBinding includes as
 * a child, and holds a panel view model set through setViewModel. No expressions are bound; bit
 * 0x2 marks a full invalidation, bit 0x1 a new view model, and executeBindings clears both.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Cart bar of the product page (product module).
 */
public final class ProductDetailPanelBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * One id in slot 1 and the root in slot 0 make 2 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.widget.ImageView collectButton;
    private com.mx.talrovo.viewmodel.ProductDetailPanelViewModel viewModel;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.collect_button, 1);
    }

    private ProductDetailPanelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.collectButton = (android.widget.ImageView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // ProductDetailBinding calls this from its own invalidateAll, so the panel is
            // refreshed along with its parent.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // ProductDetailBinding falls back on this result when its own flags are clear.
            return dirtyFlags != 0;
        }
    }

    public void setViewModel(com.mx.talrovo.viewmodel.ProductDetailPanelViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // ORs in 0x1 and keeps any pending 0x2, so right after construction the flags become
            // 0x3.
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public com.mx.talrovo.viewmodel.ProductDetailPanelViewModel getViewModel() {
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
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static ProductDetailPanelBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag matches the included cart panel layout; anything else, null included, throws.
        if ("layout/layout_product_detail_cart_panel_v2_0".equals(view.getTag())) {
            return new ProductDetailPanelBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
