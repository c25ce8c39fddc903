/*
 * Binds a row that includes the same product-cell layout twice and exposes each copy as its own
 * child binding. The constructor registers both children with setContainedBinding. After handling
 * this binding's own flag, invalidateAll, hasPendingBindings and executeBindings each pass through
 * to productOne and then productTwo. The row binds no variables itself, so its work is keeping the
 * two cells in step with it.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for layout adapter_search_product_big_item: a row of two product cells.
 */
public final class SearchProductBigItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final SearchProductBigItemContentBinding productOne;
    public final SearchProductBigItemContentBinding productTwo;
    private long mDirtyFlags = -1;

    static {
        // Three slots: the root at 0 and the two included cells at 1 and 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Both includes sit under slot 0, use the same layout and fill slots 1 and 2, which is why
        // both fields share one binding type.
        sIncludes.setIncludes(0, new String[]{"list_search_product_big_item", "list_search_product_big_item"}, new int[]{1, 2}, new int[]{R.layout.list_search_product_big_item, R.layout.list_search_product_big_item});
        sViewsWithIds = null;
    }

    private SearchProductBigItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.productOne = (SearchProductBigItemContentBinding) bindings[1];
        // Registering the child lets this binding drive the child's rebinds from its own
        // executeBindings.
        setContainedBinding(this.productOne);
        this.productTwo = (SearchProductBigItemContentBinding) bindings[2];
        setContainedBinding(this.productTwo);
        setRootTag(root);
        // Runs only after both children are assigned, because invalidateAll calls into productOne
        // and productTwo.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        productOne.invalidateAll();
        productTwo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row counts as pending if either cell still is, even when its own flag is 0.
        if (productOne.hasPendingBindings()) {
            return true;
        }
        if (productTwo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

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
            mDirtyFlags = 0;
        }
        // Clears this binding's flag first, then executes the first cell and then the second.
        executeBindingsOn(productOne);
        executeBindingsOn(productTwo);
    }

    public static SearchProductBigItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/adapter_search_product_big_item_0".equals(view.getTag())) {
            return new SearchProductBigItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
