/*
 * Exposes the shop heading of a coupon list as four public view fields, found by id, for callers
 * to fill. Nothing is bound by expression: setVariable refuses every id, and executeBindings only
 * clears mDirtyFlags, which the constructor and invalidateAll set to 0x1. bind checks the root tag
 * before building the binding.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for layout include_bradeno_shop_tickets_header: the shop (or platform) heading a coupon list.
 */
public final class IncludeFindcheapShopTicketsHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.LinearLayout shopLayout;
    public final com.facebook.drawee.view.SimpleDraweeView logoImage;
    public final android.widget.TextView nameText;
    public final android.widget.TextView enterShopView;
    /**
     * All ones until the first pass, so hasPendingBindings is true from the start; every later
     * access holds this binding's lock.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 follow the order of these puts; slot 0 is the root, hence the count of 5
        // passed to mapBindings.
        sViewsWithIds.put(R.id.shop_layout, 1);
        sViewsWithIds.put(R.id.logo_image, 2);
        sViewsWithIds.put(R.id.name_text, 3);
        sViewsWithIds.put(R.id.enter_shop_view, 4);
    }

    private IncludeFindcheapShopTicketsHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.shopLayout = (android.widget.LinearLayout) bindings[1];
        this.logoImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.nameText = (android.widget.TextView) bindings[3];
        this.enterShopView = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true for any nonzero flags; there is no child binding to consult, so the
            // answer is false otherwise.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
            mDirtyFlags = 0;
        }
    }

    public static IncludeFindcheapShopTicketsHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for include_bradeno_shop_tickets_header is accepted; a mismatch
        // throws with the tag in the message.
        if ("layout/include_bradeno_shop_tickets_header_0".equals(view.getTag())) {
            return new IncludeFindcheapShopTicketsHeaderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
