/*
 * Binds the shop info page layout activity_shop_xpop_detail_info to a ShopDetailInfoModel and
 * exposes the title bar and shop views as fields. setModel stores the model, sets dirty bit 0x1
 * and schedules a rebind. executeBindings then writes the shop name, the type description and the
 * description text, and loads the logo by URL. Binding never touches the title bar, which is left
 * to the caller.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Shop info page.
 */
public final class ShopDetailInfoBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final com.facebook.drawee.view.SimpleDraweeView shopLogoImage;
    public final android.widget.TextView shopNameText;
    public final android.widget.TextView shopTypeText;
    public final android.widget.TextView shopDescriptionText;
    /**
     * Set through setModel. Each rebind reads it once into a local.
     */
    private com.mx.draterix.xpop.viewmodel.ShopDetailInfoModel model;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.shop_logo_image, 2);
        sViewsWithIds.put(R.id.shop_name_text, 3);
        sViewsWithIds.put(R.id.shop_type_text, 4);
        sViewsWithIds.put(R.id.shop_description_text, 5);
    }

    private ShopDetailInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.shopLogoImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.shopNameText = (android.widget.TextView) bindings[3];
        this.shopTypeText = (android.widget.TextView) bindings[4];
        this.shopDescriptionText = (android.widget.TextView) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit and setModel adds 0x1. Any nonzero value makes
            // hasPendingBindings true.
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

    public void setModel(com.mx.draterix.xpop.viewmodel.ShopDetailInfoModel model) {
        // The new model shows only after the scheduled rebind runs.
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public com.mx.draterix.xpop.viewmodel.ShopDetailInfoModel getModel() {
        return model;
    }

    /**
     * The layout binds no expressions, so no variable is taken by id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The model can be set only through setModel, because no variable id is accepted here.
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
        com.mx.draterix.xpop.viewmodel.ShopDetailInfoModel model = this.model;
        // A null model leaves the three texts and the logo as they were.
        if (model == null) {
            return;
        }
        shopNameText.setText(model.getShopName());
        shopTypeText.setText(model.getShopTypeDesc());
        shopDescriptionText.setText(model.getShopDescription());
        // Takes the root view's context for the image loader, and shows the model's logo URL in
        // the drawee view.
        com.cyroza.common.image.GImageLoader.displayUrl(getRoot().getContext(), shopLogoImage, model.getShopLogo());
    }

    public static ShopDetailInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects roots from other layouts, and roots whose tag an earlier bind already cleared.
        if ("layout/activity_shop_xpop_detail_info_0".equals(view.getTag())) {
            return new ShopDetailInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
