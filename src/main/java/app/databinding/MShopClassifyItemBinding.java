/*
 * Binds one row of a shop-category list: the row's name text comes from an observable view bean,
 * and three click targets (contentLayout, tvEdit and tvDelete) forward to a per-row view model.
 * setViewBean and setViewModel, or setVariable with id 7 or 31, store the variable, set its dirty
 * bit and request a rebind. executeBindings later reads and clears the bits and updates only the
 * views tied to the changed variable. Property changes inside a bound bean arrive through
 * onFieldChange and set the same bean bit, so they reach the name text without another setViewBean
 * call. mDirtyFlags is the shared state, and every read or write of it after construction happens
 * under this object's lock.
 */
package app.databinding;

import cn.com.cyroza.meixin.R;

public final class MShopClassifyItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the layout_right and tv_product_count ids to slots 5 and 6; executeBindings never
        // writes those two views, and they are only exposed as public fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_right, 5);
        sViewsWithIds.put(R.id.tv_product_count, 6);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    /**
     * contentLayout receives the item click listener; it stays private because only
     * executeBindings uses it.
     */
    private final android.widget.RelativeLayout contentLayout;
    public final android.widget.LinearLayout layoutRight;
    public final android.widget.TextView tvDelete;
    public final android.widget.TextView tvEdit;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvProductCount;
    // variables
    private cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopClassifyViewBean viewBean;
    private cn.com.cyroza.meixin.logic.seller.viewmodel.MShopClassifyItemViewModel viewModel;
    // listeners
    private OnClickListenerImpl3 mViewModelItemClass;
    /**
     * One reusable listener per click target; executeBindings creates each at most once and
     * afterwards only repoints its value to the current view model.
     */
    private OnClickListenerImpl mViewModelDeleteCl;
    private OnClickListenerImpl1 mViewModelEditClick;

    private MShopClassifyItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 1 reserves one observed-variable slot, which the view bean takes through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Collects the layout's 7 views into an array indexed by slot; slots 5 and 6 are found
        // through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.layoutRight = (android.widget.LinearLayout) bindings[5];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.tvName = (android.widget.TextView) bindings[4];
        this.tvName.setTag(null);
        this.tvDelete = (android.widget.TextView) bindings[3];
        this.tvDelete.setTag(null);
        this.tvEdit = (android.widget.TextView) bindings[2];
        this.tvEdit.setTag(null);
        this.tvProductCount = (android.widget.TextView) bindings[6];
        setRootTag(root);
        // Forces a first full bind, and replaces the all-ones start value of mDirtyFlags, because
        // field initializers run before this constructor body.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since the invalidate-all bit alone is enough: 0x4 & 0x5
                // and 0x4 & 0x6 are both non-zero, so the next pass refreshes the name and all
                // three listeners.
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
            // Ids 7 and 31 go to the typed setters and any other id returns false; a value of the
            // wrong type for a known id fails the cast with ClassCastException.
            if (7 == variableId) {
                setViewBean((cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopClassifyViewBean) variable);
            }
            else if (31 == variableId) {
                setViewModel((cn.com.cyroza.meixin.logic.seller.viewmodel.MShopClassifyItemViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewBean(cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopClassifyViewBean ViewBean) {
        // Observes the new bean in slot 0 before storing it, so its later property changes come
        // back through onFieldChange.
        updateRegistration(0, ViewBean);
        this.viewBean = ViewBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setViewModel(cn.com.cyroza.meixin.logic.seller.viewmodel.MShopClassifyItemViewModel ViewModel) {
        // The view model is stored but not observed: only replacing it through this setter
        // refreshes the listeners, while changes inside it do not.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the view bean, is the only observed slot, so every other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewBean(fieldId);
        }
        return false;
    }
    private boolean onChangeViewBean(int fieldId) {
        // Only field id 0 marks the bean dirty; a notification with any other field id returns
        // false and asks for no rebind.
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
            // Snapshot and clear under the lock, so a setter called while the views are being
            // updated sets fresh bits and gets its own pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewBeanName = null;
        cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopClassifyViewBean viewBean = this.viewBean;
        cn.com.cyroza.meixin.logic.seller.viewmodel.MShopClassifyItemViewModel viewModel = this.viewModel;
        OnClickListenerImpl3 viewModelItemClassJavaLangObjectNullViewModelOnItemClassAndroidViewViewOnClickListenerImpl3 = null;
        OnClickListenerImpl viewModelDeleteClJavaLangObjectNullViewModelOnDeleteClAndroidViewViewOnClickListenerImpl = null;
        OnClickListenerImpl1 viewModelEditClickJavaLangObjectNullViewModelOnEditClAndroidViewViewOnClickListenerImpl1 = null;

        // Example: after only setViewBean the flags are 0x1; 0x1 & 0x5 is 1, so the name is read
        // here, while 0x1 & 0x6 is 0, so the listener block is skipped and the old listeners stay
        // in place.
        if ((dirtyFlags & 0x5L) != 0) {



                if (viewBean != null) {
                    // read viewBean.name
                    viewBeanName = viewBean.getName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null view model the three locals stay null and the setOnClickListener
                // calls below remove all three click handlers, so no listener is installed whose
                // value is null.
                if (viewModel != null) {
                    // read viewModel::onEditClassifyClick
                    if (mViewModelEditClick == null) {
                        mViewModelEditClick = new OnClickListenerImpl1();
                    }
                    // Repointing the existing listener means a rebind with a new view model
                    // changes the click target without creating a new object.
                    mViewModelEditClick.value = viewModel;
                    viewModelEditClickJavaLangObjectNullViewModelOnEditClAndroidViewViewOnClickListenerImpl1 = mViewModelEditClick;
                    // read viewModel::onItemClassifyClick
                    if (mViewModelItemClass == null) {
                        mViewModelItemClass = new OnClickListenerImpl3();
                    }
                    mViewModelItemClass.value = viewModel;
                    viewModelItemClassJavaLangObjectNullViewModelOnItemClassAndroidViewViewOnClickListenerImpl3 = mViewModelItemClass;
                    // read viewModel::onDeleteClassifyClick
                    if (mViewModelDeleteCl == null) {
                        mViewModelDeleteCl = new OnClickListenerImpl();
                    }
                    mViewModelDeleteCl.value = viewModel;
                    viewModelDeleteClJavaLangObjectNullViewModelOnDeleteClAndroidViewViewOnClickListenerImpl = mViewModelDeleteCl;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.contentLayout.setOnClickListener(viewModelItemClassJavaLangObjectNullViewModelOnItemClassAndroidViewViewOnClickListenerImpl3);
            this.tvDelete.setOnClickListener(viewModelDeleteClJavaLangObjectNullViewModelOnDeleteClAndroidViewViewOnClickListenerImpl);
            this.tvEdit.setOnClickListener(viewModelEditClickJavaLangObjectNullViewModelOnEditClAndroidViewViewOnClickListenerImpl1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Also runs when the bean is null, writing a null name.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewBeanName);
        }
    }
    public static MShopClassifyItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker string, before any of its
        // children are cast into these fields.
        if (!"layout/item_mshop_classify_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MShopClassifyItemBinding(bindingComponent, view);
    }
    /**
     * Sends clicks on tvDelete to onDeleteClassifyClick of the view model last stored in value.
     */
    public static final class OnClickListenerImpl implements android.view.View.OnClickListener{
        cn.com.cyroza.meixin.logic.seller.viewmodel.MShopClassifyItemViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDeleteClassifyClick(arg0);
        }
    }
    /**
     * Sends clicks on tvEdit to onEditClassifyClick of the stored view model.
     */
    public static final class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        cn.com.cyroza.meixin.logic.seller.viewmodel.MShopClassifyItemViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onEditClassifyClick(arg0);
        }
    }
    /**
     * Sends clicks on contentLayout to onItemClassifyClick of the stored view model.
     */
    public static final class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        cn.com.cyroza.meixin.logic.seller.viewmodel.MShopClassifyItemViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onItemClassifyClick(arg0);
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewBean
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
