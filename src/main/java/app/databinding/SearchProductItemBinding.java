/*
 * Gives typed access to a product cell's image, name, price, old price and sales views. bind
 * checks the root's layout tag before the private constructor runs. mapBindings then fills a
 * six-slot array, and the constructor casts slots 1 to 5 into the public fields. No variables are
 * declared, so the dirty-flag methods only report and clear pending work.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for layout search_item_layout: one product cell.
 */
public final class SearchProductItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView image;
    public final android.widget.TextView name;
    public final android.widget.TextView price;
    public final android.widget.TextView oldPrice;
    public final android.widget.TextView sales;
    /**
     * -1 sets every bit, so hasPendingBindings is true from construction; executeBindings resets
     * it to 0.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is cast to SimpleDraweeView, so the view with this id must be one.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.price, 3);
        sViewsWithIds.put(R.id.old_price, 4);
        sViewsWithIds.put(R.id.sales, 5);
    }

    private SearchProductItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the five views with ids.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.image = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.name = (android.widget.TextView) bindings[2];
        this.price = (android.widget.TextView) bindings[3];
        this.oldPrice = (android.widget.TextView) bindings[4];
        this.sales = (android.widget.TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag bit this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings take, so a change
            // from another thread is seen whole.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id: this layout declares no variables.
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

    public static SearchProductItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's, including a null tag, by throwing a
        // RuntimeException.
        if ("layout/search_item_layout_0".equals(view.getTag())) {
            return new SearchProductItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
