/*
 * Binds a title row whose text comes from the view model's recommend name. setViewModel stores and
 * observes the model and marks bit 0x1, invalidateAll marks bit 0x2, and executeBindings reads the
 * name when either bit is set and writes it into recommendText through the TextView binding
 * adapter. The title layout and the two line views are only exposed as fields and get no bound
 * values.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public final class ShopDetailHomeListTitleBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new android.util.SparseIntArray();
        // Slots 2 to 4 are found by id; slots 0 and 1, the root and the recommend text view, are
        // reached through their layout tags.
        viewIdMap.put(cn.com.cyroza.meixin.R.id.ll_shop_detail_all_product_enter, 2);
        viewIdMap.put(com.mx.pay.R.id.line1, 3);
        viewIdMap.put(cn.com.cyroza.meixin.R.id.line2, 4);
    }
    // views
    public final android.view.View line1;
    public final android.view.View line2;
    public final android.widget.RelativeLayout titleLayout;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView recommendText;
    // variables
    private com.mx.draterix.xpop.viewmodel.ShopDetailHomeTitleViewModel viewModel;

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    private ShopDetailHomeListTitleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Five slots in all; only the root and recommendText are reached by tag, so only their
        // tags are cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
        this.line1 = (android.view.View) bindings[3];
        this.line2 = (android.view.View) bindings[4];
        this.titleLayout = (android.widget.RelativeLayout) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recommendText = (android.widget.TextView) bindings[1];
        this.recommendText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 alone passes the 0x3 mask, so the first pass after construction writes the
            // text even before any model is set.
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
                setViewModel((com.mx.draterix.xpop.viewmodel.ShopDetailHomeTitleViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(com.mx.draterix.xpop.viewmodel.ShopDetailHomeTitleViewModel viewModel) {
        // Slot 0 observation lets field-0 changes of the model set bit 0x1 through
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
            case 0 : {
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
            // Copy and clear happen under one lock so a change during the pass is kept for the
            // next.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.mx.draterix.xpop.viewmodel.ShopDetailHomeTitleViewModel viewModel = this.viewModel;
        java.lang.String viewModelRecommendName = null;

        // After setViewModel the flags are 0x1 and 0x1 & 0x3 is nonzero, so the name is read;
        // after the constructor's invalidateAll they are 0x2, which passes as well.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model leaves the name null, and that null is what gets written to the text
            // view.
            if (viewModel != null) {
                // read viewModel.recommendName
                viewModelRecommendName = viewModel.getRecommendName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Written only under the 0x3 mask, so the text stays as it was when neither bit is
            // set.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.recommendText, viewModelRecommendName);
        }
    }

    public static ShopDetailHomeListTitleBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        if (!"layout/layout_shop_detail_home_list_title_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ShopDetailHomeListTitleBinding(bindingComponent, view);
    }
}
