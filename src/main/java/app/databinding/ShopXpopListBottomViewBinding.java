/*
 * Binds a fixed footer holding a text view and a default view, with no variables or observed
 * fields. The constructor maps three slots, clears the root's tag and invalidates; because
 * executeBindings writes nothing to the views, a pass only clears the dirty flag, and
 * hasPendingBindings stays true only until that first pass runs.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public final class ShopXpopListBottomViewBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new android.util.SparseIntArray();
        // The text view and default view are found by id in slots 1 and 2; slot 0 is the root,
        // reached through its layout tag.
        viewIdMap.put(cn.com.cyroza.meixin.R.id.tv_shop_xpop_list_bottom, 1);
        viewIdMap.put(cn.com.cyroza.meixin.R.id.comm_default_view, 2);
    }
    // views
    public final com.mx.widget.GCommonDefaultView defaultView;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView bottomText;

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    private ShopXpopListBottomViewBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, so onFieldChange has nothing to route and returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.defaultView = (com.mx.widget.GCommonDefaultView) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bottomText = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit this binding uses; it marks the single pending pass.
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
        // No variable ids are accepted, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass since no view values are bound.
            this.dirtyFlags = 0;
        }
    }

    public static ShopXpopListBottomViewBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        if (!"layout/layout_shop_xpop_list_bottom_view_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ShopXpopListBottomViewBinding(bindingComponent, view);
    }
}
