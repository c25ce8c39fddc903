/*
 * Binds a fixed title item: a root layout and a text view found by id, with no variables or
 * observed fields, so a binding pass only clears the dirty flag that the constructor's
 * invalidateAll sets.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public final class ShopXpopNewPageItemTitleBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new android.util.SparseIntArray();
        // Slot 1 is the text view, found by id; slot 0 is the root, reached through its layout
        // tag.
        viewIdMap.put(cn.com.cyroza.meixin.R.id.tv_shop_detail_item_list_title, 1);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView titleText;

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    private ShopXpopNewPageItemTitleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, which is why onFieldChange returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only bit used; it stays set until the next pass clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is cleared, since no text or other value is bound here.
            this.dirtyFlags = 0;
        }
    }

    public static ShopXpopNewPageItemTitleBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        if (!"layout/layout_shop_xpop_new_page_item_title_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ShopXpopNewPageItemTitleBinding(bindingComponent, view);
    }
}
