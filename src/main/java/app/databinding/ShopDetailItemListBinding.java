/*
 * Holds references to the six views of the shop item list layout without binding any data. There
 * are no variables and no observed objects, so executeBindings only clears the dirty flag. Callers
 * work directly with the public view fields.
 */
package app.databinding;

import cn.com.cyroza.meixin.R;

public final class ShopDetailItemListBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.comm_shop_detail_item_list_topBar, 1);
        sViewsWithIds.put(R.id.rl_shop_detail_list, 2);
        sViewsWithIds.put(R.id.comm_shop_detail_item_list, 3);
        sViewsWithIds.put(R.id.iv_scroll_up, 4);
        sViewsWithIds.put(R.id.comm_default_view, 5);
    }
    // views
    public final com.mx.widget.GCommonDefaultView defaultView;
    public final org.cyroza.widget.xlistview.XListView itemList;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final android.widget.ImageView ivScrollUp;
    private final android.widget.LinearLayout llRoot;
    public final android.widget.RelativeLayout rlList;

    // variables
    private long mDirtyFlags = -1L;


    private ShopDetailItemListBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 0 observed objects, since no variable exists to watch.
        super(bindingComponent, root, 0);
        // Slots 1–5 are found by id through sViewsWithIds; only the root in slot 0 has its tag
        // cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.defaultView = (com.mx.widget.GCommonDefaultView) bindings[5];
        this.itemList = (org.cyroza.widget.xlistview.XListView) bindings[3];
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.ivScrollUp = (android.widget.ImageView) bindings[4];
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.rlList = (android.widget.RelativeLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses; the rebind it requests just resets the
                // flag to zero.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Every variable id is rejected, so passing a model to this binding has no effect.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing observed, no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static ShopDetailItemListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws when the root's tag does not match this layout.
        if (!"layout/activity_shop_detail_item_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopDetailItemListBinding(bindingComponent, view);
    }

}
