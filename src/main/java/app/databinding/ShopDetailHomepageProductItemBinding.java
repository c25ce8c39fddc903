/*
 * Binds one product cell of layout shop_detail_homepage_product_item to a FeedProductInfo model.
 * setViewModel stores the model and schedules a rebind. executeBindings then shows or hides the
 * whole cell, writes the name and the sale price, loads the image by URL through GImageLoader, and
 * routes root clicks to the model's command. The sale price is divided by 100 before formatting.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * One product cell of the shop home page.
 */
public final class ShopDetailHomepageProductItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final com.facebook.drawee.view.SimpleDraweeView productImage;
    public final android.widget.TextView productNameText;
    public final android.widget.TextView productPriceText;
    /**
     * Set only by setViewModel. A null value hides the cell on the next rebind.
     */
    private com.mx.draterix.xpop.viewmodel.ShopDetailHomeListItemViewModel.FeedProductInfo viewModel;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.product_image, 1);
        sViewsWithIds.put(R.id.product_name_text, 2);
        sViewsWithIds.put(R.id.product_price_text, 3);
    }

    private ShopDetailHomepageProductItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.productImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.productNameText = (android.widget.TextView) bindings[2];
        this.productPriceText = (android.widget.TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit set at construction, and setViewModel adds 0x1. Either
            // bit makes the next executeBindings rewrite everything.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void setViewModel(com.mx.draterix.xpop.viewmodel.ShopDetailHomeListItemViewModel.FeedProductInfo viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Marks the model as changed. The lock guards only the flags, not the field written
            // just above.
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public com.mx.draterix.xpop.viewmodel.ShopDetailHomeListItemViewModel.FeedProductInfo getViewModel() {
        return viewModel;
    }

    /**
     * The layout binds no expressions, so no variable is taken by id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        com.mx.draterix.xpop.viewmodel.ShopDetailHomeListItemViewModel.FeedProductInfo viewModel = this.viewModel;
        // Uses INVISIBLE rather than GONE, so a cell without a model keeps its size in the parent
        // layout, and a later model makes it visible again.
        getRoot().setVisibility(viewModel == null ? View.INVISIBLE : View.VISIBLE);
        // When the model is null, the text, image and click listener stay as last bound, hidden
        // behind the invisible root.
        if (viewModel == null) {
            return;
        }
        productNameText.setText(viewModel.getName());
        // A sale price of 9990 reaches formatPrice as 99.9.
        productPriceText.setText(cn.com.cyroza.meixin.utils.NumberFormatUtil.formatPrice(viewModel.getSalePrice() / 100d));
        // Loads the image URL into the drawee view, using the root view's context.
        com.cyroza.common.image.GImageLoader.displayUrl(getRoot().getContext(), productImage, viewModel.getImage());
        getRoot().setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModel.getClickCommand()));
    }

    public static ShopDetailHomepageProductItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout is accepted, and any other tag throws.
        if ("layout/shop_detail_homepage_product_item_0".equals(view.getTag())) {
            return new ShopDetailHomepageProductItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
