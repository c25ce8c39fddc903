/*
 * Binds a list item that shows two product cells by including the same product-item layout twice,
 * once in each of two linear containers. Each include gets its own child binding. That child is
 * linked to this binding, so invalidation, the pending check and executeBindings all pass down to
 * both children. A change reported by a child sets a per-child dirty bit, while invalidateAll uses
 * a third bit.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.cyroza.meixin.R;

public final class ListItemShopXpopProductItemBinding extends ViewDataBinding {
    public final ShopXpopProductItemBinding firstProductItem;

    public final LinearLayout firstContainer;

    public final LinearLayout secondContainer;

    public final ShopXpopProductItemBinding secondProductItem;

    private long dirtyFlags = -1L;

    private final RelativeLayout rootLayout;

    /**
     * Five slots: the root at 0, the containers at 1 and 2, and the included child bindings at 3
     * and 4.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(5);

    static {
        // The container in slot 2 includes the product-item layout, and its binding goes to slot
        // 4; below, slot 1's include goes to slot 3. Swapping these indexes would swap which
        // container each child field refers to.
        includes.setIncludes(2, new String[]{"layout_shop_xpop_product_item"},
                    new int[]{4}, new int[]{R.layout.layout_shop_xpop_product_item});
        includes.setIncludes(1, new String[]{"layout_shop_xpop_product_item"},
                    new int[]{3}, new int[]{R.layout.layout_shop_xpop_product_item});
    }

    /**
     * No ids are mapped, so every slot is filled from tags and includes.
     */
    private static final SparseIntArray viewIndexes = null;

    private ListItemShopXpopProductItemBinding(DataBindingComponent bindingComponent, View root) {
        // Two local observed fields, ids 0 and 1, which onFieldChange maps to the first and second
        // child.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIndexes);
        this.firstProductItem = (ShopXpopProductItemBinding)bindings[3];
                // Links the child to this binding, so a rebind the child requests goes through
                // this one.
                setContainedBinding(this.firstProductItem);
        this.firstContainer = (LinearLayout)bindings[1];
        // Clears the tag mapBindings used to find this container.
        this.firstContainer.setTag(null);
        this.secondContainer = (LinearLayout)bindings[2];
        this.secondContainer.setTag(null);
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.secondProductItem = (ShopXpopProductItemBinding)bindings[4];
                setContainedBinding(this.secondProductItem);
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 means a full rebind; 0x1 and 0x2 are kept for changes reported by the
                // children.
                dirtyFlags = 0x4L;
        }
        // Both included cells are marked for a full rebind along with this item.
        firstProductItem.invalidateAll();
        secondProductItem.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Also pending when either child still has work, even if this binding's own flags are
        // zero.
        if (firstProductItem.hasPendingBindings()) {
            return true;
        }
        if (secondProductItem.hasPendingBindings()) {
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
        // 0 is the first child and 1 the second, matching the two local fields declared in the
        // constructor; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onFirstProductItemChange(fieldId);
            case 1 :
                return onSecondProductItemChange(fieldId);
        }
        return false;
    }
    private boolean onFirstProductItemChange(int fieldId) {
        switch (fieldId) {
            // Only field id 0, the library's id for a change to the whole object, marks the first
            // child dirty with 0x1. Any other id returns false and nothing is recorded.
            case 0 :
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onSecondProductItemChange(int fieldId) {
        // Same rule for the second child, with bit 0x2.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Runs each child's pending bindings in this pass, after this binding's own flags are
        // cleared. The layout has no expressions of its own.
        executeBindingsOn(firstProductItem);
        executeBindingsOn(secondProductItem);
    }
    public static ListItemShopXpopProductItemBinding bind(View root, DataBindingComponent bindingComponent) {
        if (!"layout/listitem_shop_xpop_product_item_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ListItemShopXpopProductItemBinding(bindingComponent, root);
    }

    public static ListItemShopXpopProductItemBinding bindView(View view, DataBindingComponent bindingComponent) {
        return bind(view, bindingComponent);
    }
}
