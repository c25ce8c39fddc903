/*
 * Binds one seller product row and exposes sixteen of its views as fields. The four text views for
 * name, price, stock and sales are filled from a SellerShopProductViewBean supplied through
 * setItem. setItem stores the item, marks the flag and requests a rebind. executeBindings later
 * takes the item under the lock and writes its four values into those views. The swipe layout,
 * menu views, image and time views are only looked up here; nothing in this class sets their
 * content.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.view.adapter.SellerProductDeleteItemModel;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.SellerShopProductViewBean;

import com.facebook.drawee.view.SimpleDraweeView;
import com.widget.swipe.SwipeLayout;

/**
 * One product row in a category: a swipe row whose menu holds preview, delete, on/off shelf and share; name, price, stock and sales come from the item set here.
 */
public final class SellerProductDeleteItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Only slots 5 to 16 have entries here; slots 1 to 4 hold the four text views that are set
     * from the item.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView productName;
    public final TextView productPrice;
    public final TextView stockQuantity;
    public final TextView productSaleCount;
    public final SwipeLayout swipeLayout;
    public final LinearLayout previewView;
    public final LinearLayout deleteView;
    public final LinearLayout statusView;
    public final ImageView actionIcon;
    public final TextView statusText;
    public final LinearLayout shareView;
    public final LinearLayout contentLayout;
    public final SimpleDraweeView productImage;
    public final LinearLayout timeGroup;
    public final TextView timeLabel;
    public final TextView timeValue;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.swipe_layout, 5);
        sViewsWithIds.put(R.id.preview_view, 6);
        sViewsWithIds.put(R.id.delete_view, 7);
        sViewsWithIds.put(R.id.status_view, 8);
        sViewsWithIds.put(R.id.action_icon, 9);
        sViewsWithIds.put(R.id.status_text, 10);
        sViewsWithIds.put(R.id.share_view, 11);
        sViewsWithIds.put(R.id.content_layout, 12);
        sViewsWithIds.put(R.id.product_image, 13);
        sViewsWithIds.put(R.id.time_group, 14);
        sViewsWithIds.put(R.id.time_label, 15);
        sViewsWithIds.put(R.id.time_value, 16);
    }

    private SellerProductDeleteItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seventeen slots: the root, four text views without id entries and twelve views mapped by
        // id.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.productName = (TextView) bindings[1];
        // Slots 1 to 4 have no entry in sViewsWithIds, so mapBindings finds these views through
        // their tags; each tag is cleared once the view is stored.
        this.productName.setTag(null);
        this.productPrice = (TextView) bindings[2];
        this.productPrice.setTag(null);
        this.stockQuantity = (TextView) bindings[3];
        this.stockQuantity.setTag(null);
        this.productSaleCount = (TextView) bindings[4];
        this.productSaleCount.setTag(null);
        this.swipeLayout = (SwipeLayout) bindings[5];
        this.previewView = (LinearLayout) bindings[6];
        this.deleteView = (LinearLayout) bindings[7];
        this.statusView = (LinearLayout) bindings[8];
        this.actionIcon = (ImageView) bindings[9];
        this.statusText = (TextView) bindings[10];
        this.shareView = (LinearLayout) bindings[11];
        this.contentLayout = (LinearLayout) bindings[12];
        this.productImage = (SimpleDraweeView) bindings[13];
        this.timeGroup = (LinearLayout) bindings[14];
        this.timeLabel = (TextView) bindings[15];
        this.timeValue = (TextView) bindings[16];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public SellerProductDeleteItemModel viewModel;
    /**
     * Written by setItem and read by executeBindings, which takes a copy under the lock.
     */
    private SellerShopProductViewBean item;

    /**
     * Supplies the row's data; setVariable here accepts nothing, so this is the only way in.
     * Passing null is allowed, and executeBindings then leaves the four views with the text they
     * already had.
     */
    public void setItem(SellerShopProductViewBean item) {
        this.item = item;
        synchronized (this) {
            // ORs in 0x1 so that no earlier pending state is lost: -1 stays -1 and 0 becomes 1.
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flag to 0x1 rather than ORing it; executeBindings treats every nonzero
            // state the same way.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, so the item cannot be set through the generic variable path.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taken under the lock together with the flag reset, so one pass writes all four values
        // from a single item even if setItem runs on another thread.
        final SellerShopProductViewBean item;
        synchronized (this) {
            dirtyFlags = 0;
            item = this.item;
        }
        // With a null item nothing is written, and the views keep their previous text.
        if (item != null) {
            productName.setText(item.productName);
            productPrice.setText(item.productPrice);
            stockQuantity.setText(item.stockQuantity);
            productSaleCount.setText(item.productSaleCount);
        }
    }

    public static SellerProductDeleteItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this row layout's name is accepted; other roots throw.
        if ("layout/seller_product_delete_item_0".equals(view.getTag())) {
            return new SellerProductDeleteItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
