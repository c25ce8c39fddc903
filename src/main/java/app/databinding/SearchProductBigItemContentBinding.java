/*
 * Binds one product cell that the two-column row includes twice. It gives typed access to the
 * cell's image, title, price, old price, pay count and monthly sale count views. The constructor
 * takes all six from the array mapBindings fills by id. The class has no variables, so its
 * dirty-flag methods only track whether the framework still owes it an executeBindings call.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for layout list_search_product_big_item: one product cell of the two-column list.
 */
public final class SearchProductBigItemContentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView productImage;
    public final android.widget.TextView title;
    public final android.widget.TextView price;
    public final android.widget.TextView oldPrice;
    public final android.widget.TextView payCount;
    public final android.widget.TextView monthSaleCount;
    /**
     * Every bit is set at first, so hasPendingBindings is true until executeBindings runs.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the casts in the constructor: product_image goes to slot 1
        // and is cast to SimpleDraweeView, and the five text views fill slots 2 to 6.
        sViewsWithIds.put(R.id.product_image, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.price, 3);
        sViewsWithIds.put(R.id.old_price, 4);
        sViewsWithIds.put(R.id.pay_count, 5);
        sViewsWithIds.put(R.id.month_sale_count, 6);
    }

    private SearchProductBigItemContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six views mapped by id.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.productImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.title = (android.widget.TextView) bindings[2];
        this.price = (android.widget.TextView) bindings[3];
        this.oldPrice = (android.widget.TextView) bindings[4];
        this.payCount = (android.widget.TextView) bindings[5];
        this.monthSaleCount = (android.widget.TextView) bindings[6];
        setRootTag(root);
        // Sets the flag to 0x1 and asks for a rebind, so a fresh cell reports pending work until
        // the framework runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flag matters; it has no children to check.
            if (mDirtyFlags != 0) {
                return true;
            }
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
    }

    public static SearchProductBigItemContentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from another layout fails here with a RuntimeException naming the tag it
        // carried.
        if ("layout/list_search_product_big_item_0".equals(view.getTag())) {
            return new SearchProductBigItemContentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
