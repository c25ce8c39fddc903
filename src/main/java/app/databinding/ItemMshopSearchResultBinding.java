/*
 * Holds direct references to the views of one search-result row in a seller shop list. It has no
 * variables and no binding expressions, so it never writes to any view itself. The constructor
 * finds eleven views by id through mapBindings, exposes five of them under a second set of names,
 * and then requests one rebind that only clears the dirty flags. Instances come only from bind,
 * which checks the root's layout tag first.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import cn.com.cyroza.meixin.R;

public final class ItemMshopSearchResultBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each listed id its slot, 1 to 11, in the array that mapBindings fills. The root takes
     * slot 0, so the array has 12 entries.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.search_product_item, 1);
        sViewsWithIds.put(R.id.search_product_icon, 2);
        sViewsWithIds.put(R.id.search_product_rebeta, 3);
        sViewsWithIds.put(R.id.search_product_name, 4);
        sViewsWithIds.put(R.id.search_product_price, 5);
        sViewsWithIds.put(R.id.search_product_commission, 6);
        sViewsWithIds.put(R.id.search_sale_quantity, 7);
        sViewsWithIds.put(R.id.search_stock, 8);
        sViewsWithIds.put(R.id.search_product_share, 9);
        sViewsWithIds.put(R.id.search_add_distribute, 10);
        sViewsWithIds.put(R.id.search_cancel_distribute, 11);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView addDistributeButton;
    public final android.widget.TextView cancelDistributeButton;
    public final android.widget.TextView commissionText;
    public final com.facebook.drawee.view.SimpleDraweeView iconView;
    public final android.widget.LinearLayout itemLayout;
    public final android.widget.TextView nameText;
    public final android.widget.TextView priceText;
    public final android.widget.ImageView rebateImage;
    public final android.widget.TextView shareButton;
    public final android.widget.TextView saleQuantityText;
    public final android.widget.TextView stockText;
    /** The same views under the names that MShopSearchResultItemViewModel uses. */
    public final com.facebook.drawee.view.SimpleDraweeView productImage;
    public final android.widget.TextView salePriceText;
    public final android.widget.TextView monthlySalesText;
    public final android.widget.TextView postDistributionView;
    public final android.widget.TextView deleteDistributionView;

    // runtime status
    private long mDirtyFlags = -1L;

    private ItemMshopSearchResultBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.addDistributeButton = (android.widget.TextView) bindings[10];
        this.cancelDistributeButton = (android.widget.TextView) bindings[11];
        this.commissionText = (android.widget.TextView) bindings[6];
        this.iconView = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.itemLayout = (android.widget.LinearLayout) bindings[1];
        this.nameText = (android.widget.TextView) bindings[4];
        this.priceText = (android.widget.TextView) bindings[5];
        this.rebateImage = (android.widget.ImageView) bindings[3];
        this.shareButton = (android.widget.TextView) bindings[9];
        this.saleQuantityText = (android.widget.TextView) bindings[7];
        this.stockText = (android.widget.TextView) bindings[8];
        // Each alias points at the same view object as its source field, so code using either name
        // reaches one view.
        this.productImage = iconView;
        this.salePriceText = priceText;
        this.monthlySalesText = saleQuantityText;
        this.postDistributionView = addDistributeButton;
        this.deleteDistributionView = cancelDistributeButton;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // This layout declares no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, this only clears the flags, after which hasPendingBindings returns
        // false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
   
    public static ItemMshopSearchResultBinding bind(View root, DataBindingComponent bindingComponent) {
        // Any tag other than this layout's exact tag, null included, throws before any view is
        // looked up.
        if (!"layout/item_mshop_search_result_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ItemMshopSearchResultBinding(bindingComponent, root);
    }
   
}
