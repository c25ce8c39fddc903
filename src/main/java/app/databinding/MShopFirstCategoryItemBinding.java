/*
 * Binds one first-level category row: the name text comes from an observable view bean, and
 * clickableLayout forwards clicks to the row's view model. setViewBean and setViewModel, or
 * setVariable with id 11 or 31, store the variable, mark its dirty bit and request a rebind.
 * executeBindings then reads and clears the bits under the lock and refreshes only what changed.
 * rvSecondCategory is never written here; it is only exposed as a public field.
 */
package app.databinding;

import cn.com.cyroza.meixin.R;

public final class MShopFirstCategoryItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only rv_second_category is looked up by id, into slot 3.
        sViewsWithIds.put(R.id.rv_second_category, 3);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.LinearLayout clickableLayout;
    public final android.support.v7.widget.RecyclerView rvSecondCategory;
    public final android.widget.TextView tvName;
    // variables
    private cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopFirstCategoryViewBean viewBean;
    private cn.com.cyroza.meixin.logic.seller.viewmodel.MShopCategoryFirstItemViewModel viewModel;
    // listeners
    private OnClickListenerImpl firstItemListener;

    private MShopFirstCategoryItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 1);
        // Four slots: root 0, clickable layout 1, name 2, nested list 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clickableLayout = (android.widget.LinearLayout) bindings[1];
        this.clickableLayout.setTag(null);
        this.rvSecondCategory = (android.support.v7.widget.RecyclerView) bindings[3];
        this.tvName = (android.widget.TextView) bindings[2];
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lone bit 0x4 lies inside both masks 0x5 and 0x6, so the next pass refreshes
                // the listener and the name.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Unknown ids return false; a value of the wrong type for a known id throws
            // ClassCastException at the cast.
            if (11 == variableId) {
                setViewBean((cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopFirstCategoryViewBean) variable);
            }
            else if (31 == variableId) {
                setViewModel((cn.com.cyroza.meixin.logic.seller.viewmodel.MShopCategoryFirstItemViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewBean(cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopFirstCategoryViewBean ViewBean) {
        // Registering slot 0 lets later changes inside the bean come back through onFieldChange.
        updateRegistration(0, ViewBean);
        this.viewBean = ViewBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setViewModel(cn.com.cyroza.meixin.logic.seller.viewmodel.MShopCategoryFirstItemViewModel ViewModel) {
        // Not observed: only a new view model passed to this setter rebinds the click listener.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewBean(fieldId);
        }
        return false;
    }
    private boolean onChangeViewBean(int fieldId) {
        // Field id 0 is the only one that marks the bean dirty; any other id returns false.
        if (fieldId == 0) {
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
            // Taken and cleared under the lock, so bits set during this pass are kept for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewBeanName = null;
        cn.com.cyroza.meixin.logic.seller.viewmodel.MShopCategoryFirstItemViewModel viewModel = this.viewModel;
        cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopFirstCategoryViewBean viewBean = this.viewBean;
        OnClickListenerImpl firstItemListenerJavaLangObjectNullViewModelOnFirstItemClickAndroidViewViewOnClickListener = null;

        // Example: setViewModel alone leaves 0x2; 0x2 & 0x6 is 2, so the listener is prepared and
        // set, while 0x2 & 0x5 is 0 and the name text is left as it is.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null view model keeps the local null, so the click listener on clickableLayout
                // is removed below.
                if (viewModel != null) {
                    // read viewModel::onFirstItemClick
                    if (firstItemListener == null) {
                        firstItemListener = new OnClickListenerImpl();
                    }
                    // One listener is reused across passes and just repointed at the current view
                    // model.
                    firstItemListener.value = viewModel;
                    firstItemListenerJavaLangObjectNullViewModelOnFirstItemClickAndroidViewViewOnClickListener = firstItemListener;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {



                if (viewBean != null) {
                    // read viewBean.name
                    viewBeanName = viewBean.getName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.clickableLayout.setOnClickListener(firstItemListenerJavaLangObjectNullViewModelOnFirstItemClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewBeanName);
        }
    }
    public static MShopFirstCategoryItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view not tagged with this layout's marker string is rejected with a
        // RuntimeException.
        if (!"layout/item_mshop_first_category_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MShopFirstCategoryItemBinding(bindingComponent, view);
    }
    /**
     * Sends clicks on clickableLayout to onFirstItemClick of the view model last stored in value.
     */
    public static final class OnClickListenerImpl implements android.view.View.OnClickListener{
        cn.com.cyroza.meixin.logic.seller.viewmodel.MShopCategoryFirstItemViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFirstItemClick(arg0);
        }
    }
    /**
     * Any non-zero value is reported by hasPendingBindings as pending work.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewBean
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
