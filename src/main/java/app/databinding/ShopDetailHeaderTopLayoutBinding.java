/*
 * Binds the four-tab header of the shop detail screen to a ShopDetailViewPageNavViewModel; the
 * only bound value is the model's click command, which is attached to all four tab containers. Bit
 * 0x1 in mDirtyFlags marks a new model or a change to all its properties, and bit 0x2 marks
 * invalidate-all. executeBindings reads the command once and sets it on the four containers
 * whenever either bit is set.
 */
package app.databinding;

import cn.com.cyroza.meixin.R;

public final class ShopDetailHeaderTopLayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5–12 hold the tab icons and labels, found by id and never written to; slots 0–4 hold
     * the root and the four tab containers.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_viewPagerIndicator_one, 5);
        sViewsWithIds.put(R.id.tv_viewPagerIndicator_one, 6);
        sViewsWithIds.put(R.id.iv_viewPagerIndicator_two, 7);
        sViewsWithIds.put(R.id.tv_viewPagerIndicator_two, 8);
        sViewsWithIds.put(R.id.iv_viewPagerIndicator_three, 9);
        sViewsWithIds.put(R.id.tv_viewPagerIndicator_three, 10);
        sViewsWithIds.put(R.id.iv_viewPagerIndicator_four, 11);
        sViewsWithIds.put(R.id.tv_viewPagerIndicator_four, 12);
    }
    // views
    public final android.widget.LinearLayout llTabOne;
    public final android.widget.LinearLayout llTabTwo;
    public final android.widget.LinearLayout llTabThree;
    public final android.widget.LinearLayout llTabFour;
    public final android.widget.ImageView ivTabFour;
    public final android.widget.ImageView ivTabOne;
    public final android.widget.ImageView ivTabThree;
    public final android.widget.ImageView ivTabTwo;
    private final android.widget.LinearLayout llRoot;
    public final android.widget.TextView tvTabFour;
    public final android.widget.TextView tvTabOne;
    public final android.widget.TextView tvTabThree;
    public final android.widget.TextView tvTabTwo;

    // variables
    private com.mx.draterix.xpop.viewmodel.ShopDetailViewPageNavViewModel viewModel;
    private long mDirtyFlags = -1L;


    private ShopDetailHeaderTopLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 1);
        // 13 slots: the root, four tab containers, four icons and four labels.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // Slot numbers do not follow tab order (one→4, two→1, three→3, four→2), so always go by
        // the field names, not the indices.
        this.llTabOne = (android.widget.LinearLayout) bindings[4];
        this.llTabOne.setTag(null);
        this.llTabTwo = (android.widget.LinearLayout) bindings[1];
        this.llTabTwo.setTag(null);
        this.llTabThree = (android.widget.LinearLayout) bindings[3];
        this.llTabThree.setTag(null);
        this.llTabFour = (android.widget.LinearLayout) bindings[2];
        this.llTabFour.setTag(null);
        this.ivTabFour = (android.widget.ImageView) bindings[11];
        this.ivTabOne = (android.widget.ImageView) bindings[5];
        this.ivTabThree = (android.widget.ImageView) bindings[9];
        this.ivTabTwo = (android.widget.ImageView) bindings[7];
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvTabFour = (android.widget.TextView) bindings[12];
        this.tvTabOne = (android.widget.TextView) bindings[6];
        this.tvTabThree = (android.widget.TextView) bindings[10];
        this.tvTabTwo = (android.widget.TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, and the mask 0x3 in executeBindings covers it
                // together with the model bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            // This layout's model variable has id 34, not the 62 used by the main shop detail
            // binding.
            case 34 :
                setViewModel((com.mx.draterix.xpop.viewmodel.ShopDetailViewPageNavViewModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.mx.draterix.xpop.viewmodel.ShopDetailViewPageNavViewModel ViewModel) {
        // Observes the new model as local slot 0 and stops observing the old one.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return updateDirtyFlag(fieldId);
        }
        return false;
    }
    private boolean updateDirtyFlag(int fieldId) {
        // Only field id 0 (all properties) marks the binding dirty. A change to one named property
        // returns false, so a new click command shows only after an all-properties notification or
        // another setViewModel call.
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.mx.framework2.viewmodel.command.OnClickCommand viewModelClickCommand = null;
        com.mx.draterix.xpop.viewmodel.ShopDetailViewPageNavViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null model the command stays null, and that null is still passed to all
                // four containers.
                if (viewModel != null) {
                    // read viewModel.clickCommand
                    viewModelClickCommand = viewModel.getClickCommand();
                }
        }
        // Same mask as the read step: reading and writing happen together, whether from a new
        // model or from invalidate-all.
        if ((dirtyFlags & 0x3L) != 0) {

            this.llTabOne.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelClickCommand));
            this.llTabTwo.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelClickCommand));
            this.llTabThree.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelClickCommand));
            this.llTabFour.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModelClickCommand));
        }
    }
    public static ShopDetailHeaderTopLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The expected tag names the layout file, which differs from the class name; a mismatch
        // throws.
        if (!"layout/activity_shop_detail_header_top_layout_f2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopDetailHeaderTopLayoutBinding(bindingComponent, view);
    }

}
