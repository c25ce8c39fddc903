/*
 * Holds references to the top bar's right-hand layout: a root RelativeLayout with a category icon
 * and a share icon. It binds no data; executeBindings only clears the dirty flag.
 */
package app.databinding;

import cn.com.cyroza.meixin.R;

public final class ShopDetailTopbarRightCustomBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_shop_detail_category, 1);
        sViewsWithIds.put(R.id.iv_shop_detail_share, 2);
    }
    // views
    public final android.widget.ImageView ivCategory;
    public final android.widget.ImageView ivShare;
    public final android.widget.RelativeLayout rlRoot;

    // variables
    private long mDirtyFlags = -1L;


    private ShopDetailTopbarRightCustomBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root in slot 0 plus the two icons in slots 1 and 2, found by id. Unlike the
        // list binding, this root is exposed as a public field.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivCategory = (android.widget.ImageView) bindings[1];
        this.ivShare = (android.widget.ImageView) bindings[2];
        this.rlRoot = (android.widget.RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit forces one pass, which does nothing except clear the flag.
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
        // Returns false for any variable id, since the layout declares no variables.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static ShopDetailTopbarRightCustomBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The check needs the tag string exactly as written in the layout, spelling included; any
        // other tag, or none, throws.
        if (!"layout/activity_shop_detaul_topbar_right_custom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopDetailTopbarRightCustomBinding(bindingComponent, view);
    }

}
