/*
 * Binds one seller product row. It copies the name and category from an MShopProductViewBean into
 * two text views, and it sends clicks on five areas of the row to matching methods of an
 * MShopProductItemViewModel. The constructor finds all views once through mapBindings and then
 * marks everything dirty. The setters set bits in mDirtyFlags and request a rebind.
 * executeBindings later reads and clears those bits to choose which of its two groups of views to
 * refresh. The view bean is observed, so a change it reports also rebinds the text, while the view
 * model is read only when it is set. Instances come only from bind, which checks the root's layout
 * tag first.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.viewmodel.MShopProductItemViewModel;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopProductViewBean;

public final class ItemMshopProductBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that have no binding expression to their slot in the array that
     * mapBindings fills. Slots 0 to 7 hold the root and the views whose tags the constructor
     * clears, so these views take slots 8 to 16 and the array has 17 entries.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_check, 8);
        sViewsWithIds.put(R.id.iv_product_icon, 9);
        sViewsWithIds.put(R.id.tv_offshelf, 10);
        sViewsWithIds.put(R.id.tv_product_price, 11);
        sViewsWithIds.put(R.id.tv_product_commission, 12);
        sViewsWithIds.put(R.id.tv_sale_quantity, 13);
        sViewsWithIds.put(R.id.tv_stock, 14);
        sViewsWithIds.put(R.id.tv_onshelf_time, 15);
        sViewsWithIds.put(R.id.layout_onshelf_option, 16);
    }
    // views
    public final android.widget.ImageView checkImage;
    public final com.facebook.drawee.view.SimpleDraweeView productIconView;
    public final android.widget.LinearLayout onShelfOptionLayout;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.RelativeLayout contentLayout;
    private final android.widget.LinearLayout onShelfDeleteLayout;
    private final android.widget.LinearLayout classifyLayout;
    private final android.widget.TextView categoryText;
    private final android.widget.LinearLayout shareLayout;
    public final android.widget.TextView offShelfText;
    public final android.widget.TextView offShelfButton;
    public final android.widget.TextView onShelfTimeText;
    public final android.widget.TextView commissionText;
    public final android.widget.TextView nameText;
    public final android.widget.TextView priceText;
    public final android.widget.TextView saleQuantityText;
    /** The same views under the names that MShopProductItemViewModel uses. */
    public final android.widget.ImageView checkView;
    public final com.facebook.drawee.view.SimpleDraweeView productImage;
    public final android.widget.LinearLayout onShelfOperationLayout;
    public final android.widget.TextView offShelfLabel;
    public final android.widget.TextView offShelfOperationLayout;
    public final android.widget.TextView shelfTimeText;
    public final android.widget.TextView salePriceText;
    public final android.widget.TextView stockText;
    // variables
    private cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopProductViewBean viewBean;
    private cn.com.cyroza.meixin.logic.seller.viewmodel.MShopProductItemViewModel viewModel;
    // listeners
    private ItemClickListener itemClickListener;
    private OnShelfDeleteClickListener onShelfDeleteListener;
    private ShareClickListener shareListener;
    private OffShelfDeleteClickListener offShelfDeleteListener;
    private ClassifyClickListener classifyListener;

    // runtime status: bit 0 viewBean, bit 1 viewModel, bit 2 full rebind
    private long mDirtyFlags = -1L;

    private ItemMshopProductBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of observable slots. Slot 0 is the one setViewBean
        // registers through updateRegistration.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.checkImage = (android.widget.ImageView) bindings[8];
        this.productIconView = (com.facebook.drawee.view.SimpleDraweeView) bindings[9];
        this.onShelfOptionLayout = (android.widget.LinearLayout) bindings[16];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, which frees the tag for other
        // use. The views found only by id, in slots 8 to 16, are not touched here.
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.onShelfDeleteLayout = (android.widget.LinearLayout) bindings[4];
        this.onShelfDeleteLayout.setTag(null);
        this.classifyLayout = (android.widget.LinearLayout) bindings[5];
        this.classifyLayout.setTag(null);
        this.categoryText = (android.widget.TextView) bindings[6];
        this.categoryText.setTag(null);
        this.shareLayout = (android.widget.LinearLayout) bindings[7];
        this.shareLayout.setTag(null);
        this.offShelfText = (android.widget.TextView) bindings[10];
        this.offShelfButton = (android.widget.TextView) bindings[3];
        this.offShelfButton.setTag(null);
        this.onShelfTimeText = (android.widget.TextView) bindings[15];
        this.commissionText = (android.widget.TextView) bindings[12];
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.priceText = (android.widget.TextView) bindings[11];
        this.saleQuantityText = (android.widget.TextView) bindings[13];
        this.stockText = (android.widget.TextView) bindings[14];
        // The alias fields point at the same view objects as the first block, so a change made
        // through either name affects the same view. stockText alone is filled straight from slot
        // 14.
        this.checkView = checkImage;
        this.productImage = productIconView;
        this.onShelfOperationLayout = onShelfOptionLayout;
        this.offShelfLabel = offShelfText;
        this.offShelfOperationLayout = offShelfButton;
        this.shelfTimeText = onShelfTimeText;
        this.salePriceText = priceText;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by the full-rebind
                // bit. Both masks that executeBindings tests, 0x5 and 0x6, include this bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the full-rebind bit left by invalidateAll,
            // until executeBindings clears the flags.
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
            // This is the same id that setViewBean passes to notifyPropertyChanged. Any id not
            // listed returns false, so the caller can tell the variable does not belong to this
            // layout.
            case 36 :
                setViewBean((cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopProductViewBean) variable);
                break;
            case 31 :
                setViewModel((cn.com.cyroza.meixin.logic.seller.viewmodel.MShopProductItemViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewBean(MShopProductViewBean ViewBean) {
        // Registers the bean in observable slot 0 before storing it, so later change reports from
        // the bean reach onFieldChange. A null bean leaves both text views set to null on the next
        // pass.
        updateRegistration(0, ViewBean);
        this.viewBean = ViewBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    public void setViewModel(MShopProductItemViewModel ViewModel) {
        // The view model is not registered for change notifications. Changing it in place does not
        // rebind; only a new call here refreshes the five click listeners.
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
                // Only slot 0, the view bean, is observed. Reports for any other slot are ignored
                // and return false.
                return onChangeViewBean(fieldId);
        }
        return false;
    }
    private boolean onChangeViewBean(int fieldId) {
        switch (fieldId) {
            // Field id 0 marks the bean dirty and returns true, which tells the base class a
            // rebind is needed. A report with any other field id changes nothing and returns
            // false.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them in one locked step. A setter that runs
            // while the views are being updated sets its bit again and gets its own later pass, so
            // its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewBeanName = null;
        cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopProductViewBean viewBean = this.viewBean;
        ItemClickListener viewModelOnItemClick = null;
        OnShelfDeleteClickListener viewModelOnOnShelfDeleteClick = null;
        ShareClickListener viewModelOnOnShareClick = null;
        OffShelfDeleteClickListener viewModelOnOffShelfDeleteClick = null;
        ClassifyClickListener viewModelOnClassifyToClick = null;
        java.lang.String viewBeanCategoryName = null;
        cn.com.cyroza.meixin.logic.seller.viewmodel.MShopProductItemViewModel viewModel = this.viewModel;

        // Mask 0x5 is the bean bit plus the full-rebind bit. After setViewBean alone the flags are
        // 0x1: 0x1 & 0x5 is nonzero, so the text is read again, while 0x1 & 0x6 is zero, so the
        // listeners are left as they were.
        if ((dirtyFlags & 0x5L) != 0) {
                if (viewBean != null) {
                    // read viewBean.name
                    viewBeanName = viewBean.getName();
                    // read viewBean.categoryName
                    viewBeanCategoryName = viewBean.getCategoryName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null view model all five locals stay null, and the setOnClickListener
                // calls below remove the row's click handlers.
                if (viewModel != null) {
                    // read viewModel::onItemClick
                    if (itemClickListener == null) {
                        itemClickListener = new ItemClickListener();
                    }
                    itemClickListener.value = viewModel;
                    viewModelOnItemClick = viewModel == null ? null : itemClickListener;

                    // read viewModel::onOnShelfDeleteClick
                    if (onShelfDeleteListener == null) {
                        onShelfDeleteListener = new OnShelfDeleteClickListener();
                    }
                    onShelfDeleteListener.value = viewModel;
                    viewModelOnOnShelfDeleteClick = viewModel == null ? null : onShelfDeleteListener;

                    // read viewModel::onOnShareClick
                    if (shareListener == null) {
                        shareListener = new ShareClickListener();
                    }
                    shareListener.value = viewModel;
                    viewModelOnOnShareClick = viewModel == null ? null : shareListener;

                    // read viewModel::onOffShelfDeleteClick
                    if (offShelfDeleteListener == null) {
                        offShelfDeleteListener = new OffShelfDeleteClickListener();
                    }
                    offShelfDeleteListener.value = viewModel;
                    viewModelOnOffShelfDeleteClick = viewModel == null ? null : offShelfDeleteListener;

                    // read viewModel::onClassifyToClick
                    if (classifyListener == null) {
                        classifyListener = new ClassifyClickListener();
                    }
                    classifyListener.value = viewModel;
                    viewModelOnClassifyToClick = viewModel == null ? null : classifyListener;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The content area goes to onItemClick. The on-shelf delete layout, the classify
            // layout, the share layout and the off-shelf button each go to their own view model
            // method through the listeners built above.
            this.contentLayout.setOnClickListener(viewModelOnItemClick);
            this.onShelfDeleteLayout.setOnClickListener(viewModelOnOnShelfDeleteClick);
            this.classifyLayout.setOnClickListener(viewModelOnClassifyToClick);
            this.shareLayout.setOnClickListener(viewModelOnOnShareClick);
            this.offShelfButton.setOnClickListener(viewModelOnOffShelfDeleteClick);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A null bean, or a bean whose getters return null, gives null to both text views.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.categoryText, viewBeanCategoryName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewBeanName);
        }
    }
    // Listener Stub Implementations
    public static final class ItemClickListener implements android.view.View.OnClickListener{
        cn.com.cyroza.meixin.logic.seller.viewmodel.MShopProductItemViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onItemClick(arg0); 
        }
    }
    public static final class OnShelfDeleteClickListener implements android.view.View.OnClickListener{
        cn.com.cyroza.meixin.logic.seller.viewmodel.MShopProductItemViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOnShelfDeleteClick(arg0); 
        }
    }
    /**
     * This is the one listener attached to a TextView, offShelfButton; the other four go on
     * layouts.
     */
    public static final class OffShelfDeleteClickListener implements android.view.View.OnClickListener{
        cn.com.cyroza.meixin.logic.seller.viewmodel.MShopProductItemViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOffShelfDeleteClick(arg0); 
        }
    }
    public static final class ShareClickListener implements android.view.View.OnClickListener{
        cn.com.cyroza.meixin.logic.seller.viewmodel.MShopProductItemViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOnShareClick(arg0); 
        }
    }
    public static final class ClassifyClickListener implements android.view.View.OnClickListener{
        cn.com.cyroza.meixin.logic.seller.viewmodel.MShopProductItemViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClassifyToClick(arg0); 
        }
    }
    public static ItemMshopProductBinding bind(View root, DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag. A missing or different tag, null included,
        // throws before any view is looked up, so a view from another layout is never read with
        // this layout's slot numbers.
        if (!"layout/item_mshop_product_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ItemMshopProductBinding(bindingComponent, root);
    }
   
}
