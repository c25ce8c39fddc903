/*
 * Gives typed access to a product page built from a vertical pager, a title area and a bottom bar
 * that includes the cart panel layout, whose own binding is held as a child. Invalidation, the
 * pending check and rebinding all reach into that child, so its state is kept in step with this
 * one. A view model can be stored with setViewModel, which marks bit 0x1 dirty and asks for a
 * rebind; bit 0x2 stands for a full invalidation.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Product page of the product module: a vertical pager under the title bar, with the cart bar.
 */
public final class ProductDetailBinding extends ViewDataBinding {
    /**
     * Sized for 7 slots. Index 0, the root, holds one include, the cart panel layout, which is
     * placed at slot 6 together with its layout resource.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(7);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final org.cyroza.widget.VerticalViewPager verticalPager;
    public final android.widget.RelativeLayout titleContainer;
    public final android.view.View titleBarOverlay;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final android.widget.LinearLayout bottomBar;
    public final ProductDetailPanelBinding panelBinding;
    public final org.cyroza.widget.VerticalViewPager viewPager;
    private com.mx.talrovo.viewmodel.ProductDetailViewModel viewModel;
    private long dirtyFlags = -1L;

    static {
        sIncludes.setIncludes(0, new String[]{"layout_product_detail_cart_panel_v2"}, new int[]{6}, new int[]{R.layout.layout_product_detail_cart_panel_v2});
        sViewsWithIds.put(R.id.vertical_pager, 1);
        sViewsWithIds.put(R.id.title_container, 2);
        sViewsWithIds.put(R.id.title_bar_overlay, 3);
        sViewsWithIds.put(R.id.title_bar, 4);
        sViewsWithIds.put(R.id.bottom_bar, 5);
    }

    private ProductDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Slot 6 holds a binding object, not a view; setContainedBinding links it to this binding
        // as its parent.
        this.panelBinding = (ProductDetailPanelBinding) bindings[6];
        setContainedBinding(this.panelBinding);
        this.verticalPager = (org.cyroza.widget.VerticalViewPager) bindings[1];
        this.titleContainer = (android.widget.RelativeLayout) bindings[2];
        this.titleBarOverlay = (android.view.View) bindings[3];
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[4];
        this.bottomBar = (android.widget.LinearLayout) bindings[5];
        // Both fields refer to the same pager object.
        this.viewPager = this.verticalPager;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // The child panel is invalidated as well, so a full refresh here also refreshes the cart
        // panel.
        panelBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags are checked first; only when they are clear does the answer
        // depend on the panel.
        return panelBinding.hasPendingBindings();
    }

    public void setViewModel(com.mx.talrovo.viewmodel.ProductDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // ORs bit 0x1 into the flags: right after construction they are 0x2, so this makes
            // 0x3, and the next executeBindings resets them to 0.
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public com.mx.talrovo.viewmodel.ProductDetailViewModel getViewModel() {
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
        executeBindingsOn(panelBinding);
    }

    public static ProductDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_product_detail_v2_0".equals(view.getTag())) {
            return new ProductDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
