/*
 * Binds a list row that shows two product items side by side, each an included layout bound to one
 * half of a single row view model. setViewModel stores the model, observes it and requests a
 * rebind; executeBindings then reads the model's left and right entries and hands each to the
 * matching child binding before running the children's pending bindings. Dirty bits are 0x1 for
 * the view model, 0x2 and 0x4 for the left and right children, and 0x8 for a full invalidate.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public final class ShopDetailHomeListItemBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final android.util.SparseIntArray viewIds;

    static {
        // Four slots: 0 and 1 are the containers, and 2 and 3 are the two includes placed inside
        // container 1; viewIds is null because no view is looked up by id.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(1,
                new String[]{"shop_detail_homepage_product_item", "shop_detail_homepage_product_item"},
                new int[]{2, 3},
                new int[]{cn.com.cyroza.meixin.R.layout.shop_detail_homepage_product_item, cn.com.cyroza.meixin.R.layout.shop_detail_homepage_product_item});
        viewIds = null;
    }

    // views
    public final ShopDetailHomepageProductItemBinding leftItem;
    private final android.widget.LinearLayout leftContainer;
    public final ShopDetailHomepageProductItemBinding rightItem;
    private final android.widget.LinearLayout rightContainer;
    // variables
    private com.mx.draterix.xpop.viewmodel.ShopDetailHomeListItemViewModel viewModel;

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    private ShopDetailHomeListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Three observable slots: 0 for the view model and 1 and 2 for the left and right child
        // bindings, matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIds);
        this.leftContainer = (android.widget.LinearLayout) bindings[0];
        this.leftContainer.setTag(null);
        this.rightContainer = (android.widget.LinearLayout) bindings[1];
        this.rightContainer.setTag(null);
        this.leftItem = (ShopDetailHomepageProductItemBinding) bindings[2];
        setContainedBinding(this.leftItem);
        this.rightItem = (ShopDetailHomepageProductItemBinding) bindings[3];
        setContainedBinding(this.rightItem);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces every earlier bit with 0x8, the full-invalidate bit that executeBindings
            // tests through its 0x9 mask.
            dirtyFlags = 0x8L;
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
        switch(variableId) {
            // Id 62 is the only variable this layout accepts; any other id returns false so the
            // caller knows nothing was set.
            case 62 :
                setViewModel((com.mx.draterix.xpop.viewmodel.ShopDetailHomeListItemViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(com.mx.draterix.xpop.viewmodel.ShopDetailHomeListItemViewModel viewModel) {
        // Registering in slot 0 moves the change listener onto this model, so its later
        // notifications reach onViewModelChanged.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Runs after the field and dirty bit are set, so anything notified sees the new model
        // already stored.
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged(fieldId);
            case 1 :
                return onLeftChanged(fieldId);
            case 2 :
                return onRightChanged(fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(int fieldId) {
        switch (fieldId) {
            // Only field id 0 of the view model sets bit 0x1; other field ids are ignored and
            // return false.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onLeftChanged(int fieldId) {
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
    private boolean onRightChanged(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a change that arrives while
            // bindings run sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.mx.draterix.xpop.viewmodel.ShopDetailHomeListItemViewModel.FeedProductInfo rightGet = null;
        com.mx.draterix.xpop.viewmodel.ShopDetailHomeListItemViewModel viewModel = this.viewModel;
        com.mx.draterix.xpop.viewmodel.ShopDetailHomeListItemViewModel.FeedProductInfo leftGet = null;

        // Mask 0x9 is bit 0x1 or bit 0x8: flags of 0x8 after invalidateAll give 0x8 & 0x9 = 8, so
        // both halves are read again, while flags of only 0x2 give 0 and skip this step.
        if ((dirtyFlags & 0x9L) != 0) {
            // With a null view model both halves stay null, and the children are then given null.
            if (viewModel != null) {
                // read viewModel.right
                rightGet = viewModel.getRight();
                // read viewModel.left
                leftGet = viewModel.getLeft();
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Each child gets its model here, before executeBindingsOn below, so the children's
            // own pass sees the new left and right values.
            this.leftItem.setViewModel(leftGet);
            this.rightItem.setViewModel(rightGet);
        }
        executeBindingsOn(leftItem);
        executeBindingsOn(rightItem);
    }

    public static ShopDetailHomeListItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        if (!"layout/layout_shop_detail_home_list_item_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ShopDetailHomeListItemBinding(bindingComponent, view);
    }
}
