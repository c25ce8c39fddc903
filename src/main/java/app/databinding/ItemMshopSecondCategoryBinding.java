/*
 * Binds one second-level category entry. The name from an MShopSecondCategoryViewBean goes into a
 * text view, and a click anywhere on the root layout goes to onOnSecondItemClick of an
 * MShopCategorySecondItemViewModel. The setters record which input changed as a bit in mDirtyFlags
 * and request a rebind. executeBindings then clears the flags and refreshes only the matching
 * views. The view bean is observed through slot 0, so a change it reports rebinds the name, while
 * the view model is read only when it is set. bind checks the root's layout tag before building an
 * instance.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.viewmodel.MShopCategorySecondItemViewModel;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopSecondCategoryViewBean;

public final class ItemMshopSecondCategoryBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the icon is found by id, in slot 2. The root and the name text take slots 0 and 1,
        // which gives an array of 3.
        sViewsWithIds.put(R.id.iv_second_category, 2);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView nameText;
    public final com.facebook.drawee.view.SimpleDraweeView iconView;
    // variables
    private cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopSecondCategoryViewBean viewBean;
    private cn.com.cyroza.meixin.logic.seller.viewmodel.MShopCategorySecondItemViewModel viewModel;
    // listeners
    private SecondItemClickListener itemClickListener;

    // runtime status: bit 0 viewBean, bit 1 viewModel, bit 2 full rebind
    private long mDirtyFlags = -1L;

    private ItemMshopSecondCategoryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.iconView = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        switch (variableId) {
            // The same id that setViewBean passes to notifyPropertyChanged. Id 31 selects the view
            // model, and any other id returns false.
            case 5 :
                setViewBean((cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopSecondCategoryViewBean) variable);
                break;
            case 31 :
                setViewModel((cn.com.cyroza.meixin.logic.seller.viewmodel.MShopCategorySecondItemViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewBean(MShopSecondCategoryViewBean ViewBean) {
        // Registers the bean first, so later reports from the bean reach onFieldChange. A null
        // bean makes the next pass set the name text to null.
        updateRegistration(0, ViewBean);
        this.viewBean = ViewBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setViewModel(MShopCategorySecondItemViewModel ViewModel) {
        // The view model is not registered for change notifications, so only calling this again
        // rebinds the root's listener.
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
        switch (fieldId) {
            // Field id 0 marks the bean dirty and returns true. Any other field id returns false
            // and leaves the flags alone.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        SecondItemClickListener viewModelOnOnSecondItemClick = null;
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a setter that runs during this pass
        // sets its bit again for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopSecondCategoryViewBean viewBean = this.viewBean;
        cn.com.cyroza.meixin.logic.seller.viewmodel.MShopCategorySecondItemViewModel viewModel = this.viewModel;
        // read viewBean.name
        java.lang.String viewBeanName = (dirtyFlags & 0x5L) != 0 && viewBean != null ? viewBean.getName() : null;

        // The listener is built once and reused, with value pointed at the current view model. A
        // null view model leaves the local null, and the root's click handler is removed below.
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                // read viewModel::onOnSecondItemClick
                if (itemClickListener == null) {
                    itemClickListener = new SecondItemClickListener();
                }
                itemClickListener.value = viewModel;
                viewModelOnOnSecondItemClick = viewModel == null ? null : itemClickListener;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.rootLayout.setOnClickListener(viewModelOnOnSecondItemClick);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewBeanName);
        }
    }
    // Listener Stub Implementations
    public static final class SecondItemClickListener implements android.view.View.OnClickListener{
        cn.com.cyroza.meixin.logic.seller.viewmodel.MShopCategorySecondItemViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOnSecondItemClick(arg0); 
        }
    }
    public static ItemMshopSecondCategoryBinding bind(View root, DataBindingComponent bindingComponent) {
        // Any tag other than this layout's exact tag, null included, throws before any view is
        // looked up.
        if (!"layout/item_mshop_second_category_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ItemMshopSecondCategoryBinding(bindingComponent, root);
    }
   
}
