/*
 * Binds a row whose only dynamic part is the click handler of its container. setViewModel stores
 * and observes the model; executeBindings reads the model's click command, turns it into a
 * View.OnClickListener through the click adapter and sets it on moreContainer. Dirty bit 0x1 marks
 * a model change and 0x2 a full invalidate; the text view is exposed for lookup but gets no bound
 * value.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public final class ShopDetailHomeListMoreBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new android.util.SparseIntArray();
        // The text view sits in slot 2 and is found by id; slots 0 and 1 are the root and
        // container, reached through their layout tags.
        viewIdMap.put(cn.com.cyroza.meixin.R.id.tv_shop_detail_all_product_enter, 2);
    }
    // views
    public final android.widget.LinearLayout moreContainer;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView moreText;
    // variables
    private com.mx.draterix.xpop.viewmodel.ShopDetailHomeItemMoreViewModel viewModel;

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    private ShopDetailHomeListMoreBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, slot 0, for the view model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.moreContainer = (android.widget.LinearLayout) bindings[1];
        // Clears the layout tag that marked this view for binding once the field holds it.
        this.moreContainer.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.moreText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only 0x2, the full-invalidate bit; the 0x3 mask in executeBindings covers both
            // this bit and a model change.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 62 :
                setViewModel((com.mx.draterix.xpop.viewmodel.ShopDetailHomeItemMoreViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(com.mx.draterix.xpop.viewmodel.ShopDetailHomeItemMoreViewModel viewModel) {
        // Moves observation to the new model in slot 0, so its field-0 changes come back through
        // onViewModelChanged.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged(fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Reads and clears the flags under the lock so changes made during the pass are kept
            // for the next one.
            this.dirtyFlags = 0;
        }
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelClickCommand = null;
        com.mx.draterix.xpop.viewmodel.ShopDetailHomeItemMoreViewModel viewModel = this.viewModel;
        android.view.View.OnClickListener moreContainerandroidViewViewOnClickListener = null;

        // Either bit 0x1 or 0x2 rebuilds the listener; with a null model the command stays null
        // and the adapter is called with null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.clickCommand
                viewModelClickCommand = viewModel.getClickCommand();
            }
            // The adapter is called whenever the mask matches, so the listener always follows the
            // current command, null included.
            moreContainerandroidViewViewOnClickListener = com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelClickCommand);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Applied under the same mask, so a pass with no dirty bits leaves the existing
            // listener in place.
            this.moreContainer.setOnClickListener(moreContainerandroidViewViewOnClickListener);
        }
    }

    public static ShopDetailHomeListMoreBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        if (!"layout/layout_shop_detail_home_list_more_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ShopDetailHomeListMoreBinding(bindingComponent, view);
    }
}
