/*
 * Gives typed access to the title bar and refresh list of a product list layout, found by id from
 * the root. No expression in the layout is bound, so the dirty-flag cycle only sets and clears one
 * bit, and executeBindings writes nothing to the views. No method here reads or writes the public
 * viewModel field.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.viewmodel.SellerProductDeleteViewModel;

import com.widget.ptr.view.PtrRecyclerView;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Products in one shop category: title bar and the pull-to-refresh list. The view model is kept in a field.
 */
public final class ClassifyProductListBinding extends ViewDataBinding {
    /**
     * Null since no layouts are included.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final GCommonTitleBar titleBar;
    public final PtrRecyclerView refreshLayout;
    private long dirtyFlags = -1L;

    static {
        // These become slots 1 and 2 of the mapBindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
    }

    private ClassifyProductListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.refreshLayout = (PtrRecyclerView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * A plain field, not a binding variable: assigning it schedules no rebind, and setVariable
     * never reaches it.
     */
    public SellerProductDeleteViewModel viewModel;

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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, so a variable set by id is ignored rather than stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all a rebind does, and it makes hasPendingBindings return false
            // afterwards.
            dirtyFlags = 0;
        }
    }

    public static ClassifyProductListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; otherwise a RuntimeException names the tag it
        // found.
        if ("layout/classifyproduct_list_activity_layout_0".equals(view.getTag())) {
            return new ClassifyProductListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
