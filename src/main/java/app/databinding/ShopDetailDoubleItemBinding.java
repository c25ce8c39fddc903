/*
 * Binds a row layout holding two included product-cell layouts side by side plus a divider view,
 * and declares no variables of its own. The constructor maps five views from the root, registers
 * both included bindings as children and invalidates everything. invalidateAll, hasPendingBindings
 * and executeBindings each pass on to the two child bindings, so the row counts as pending while
 * either child has work, and a pass on the row also runs both children's pending bindings.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public final class ShopDetailDoubleItemBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final android.util.SparseIntArray viewIdMap;

    static {
        // Five binding slots: 0 and 1 are the two LinearLayout containers, 2 and 3 are the two
        // includes placed inside container 1, and 4 is the divider, found by id through viewIdMap.
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(1,
                new String[]{"shop_detail_product_item", "shop_detail_product_item"},
                new int[]{2, 3},
                new int[]{cn.com.cyroza.meixin.R.layout.shop_detail_product_item, cn.com.cyroza.meixin.R.layout.shop_detail_product_item});
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(cn.com.cyroza.meixin.R.id.view_vertical_line, 4);
    }
    // views
    public final ShopDoubleItemCellBinding leftItem;
    private final android.widget.LinearLayout leftContainer;
    public final ShopDoubleItemCellBinding rightItem;
    private final android.widget.LinearLayout rightContainer;
    public final android.view.View divider;

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    private ShopDetailDoubleItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The third argument reserves two local observable slots, which onFieldChange receives as
        // ids 0 and 1 for the left and right cells.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
        this.leftContainer = (android.widget.LinearLayout) bindings[0];
        this.leftContainer.setTag(null);
        this.rightContainer = (android.widget.LinearLayout) bindings[1];
        this.rightContainer.setTag(null);
        this.leftItem = (ShopDoubleItemCellBinding) bindings[2];
        setContainedBinding(this.leftItem);
        this.rightItem = (ShopDoubleItemCellBinding) bindings[3];
        setContainedBinding(this.rightItem);
        this.divider = (android.view.View) bindings[4];
        setRootTag(root);
        // Runs last so every final field, including leftItem and rightItem, is set before
        // invalidateAll reaches the children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 is the full-invalidate bit; bits 0x1 and 0x2 are the ones set by field
            // changes of the left and right cells.
            dirtyFlags = 0x4L;
        }
        leftItem.invalidateAll();
        rightItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked after this row's own flags, so a row with clean flags still
        // reports pending work while a cell is dirty.
        if (leftItem.hasPendingBindings()) {
            return true;
        }
        if (rightItem.hasPendingBindings()) {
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
        switch (localFieldId) {
            case 0 :
                return onLeftChanged(fieldId);
            case 1 :
                return onRightChanged(fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 of the left cell marks this row dirty, with bit 0x1; any other field id
     * returns false and leaves the flags unchanged.
     */
    private boolean onLeftChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onRightChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing in this pass reads the flags, so clearing them is the row's whole own work
            // before the child cells run their pending bindings.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(leftItem);
        executeBindingsOn(rightItem);
    }

    public static ShopDetailDoubleItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Throws for any root whose tag differs from the expected layout tag, a null tag included,
        // before any view is mapped.
        if (!"layout/layout_shop_double_item_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ShopDetailDoubleItemBinding(bindingComponent, view);
    }
}
