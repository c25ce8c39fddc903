/*
 * Binds the header view of the sales-volume list and exposes its single title text view. The
 * constructor fills that field through mapBindings, clears the root's layout tag and attaches the
 * binding to the root. Its invalidateAll then schedules one rebind. With no expressions in the
 * layout, that rebind only resets the dirty flag, so hasPendingBindings turns false after the
 * first pass.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Header of the sales volume list.
 */
public final class ShopXpopSaleVolumeTopViewBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.widget.TextView topTitleText;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.top_title_text, 1);
    }

    private ShopXpopSaleVolumeTopViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 for the root and 1 for the title text, matching the number put in the
        // static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.topTitleText = (android.widget.TextView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Marking the flag before asking for a rebind lets the scheduled executeBindings, and
        // hasPendingBindings meanwhile, see work pending.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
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
    }

    public static ShopXpopSaleVolumeTopViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's string passes; a view from another layout throws
        // instead of being cast wrongly.
        if ("layout/layout_shop_xpop_sale_volume_top_view_0".equals(view.getTag())) {
            return new ShopXpopSaleVolumeTopViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
