/*
 * Gives the shop card attached to a reply as three public view fields found by id, which callers
 * fill in. The binding carries no variables or observed fields, so executeBindings only resets the
 * dirty flags that the constructor and invalidateAll set.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Shop attached to a reply.
 */
public final class IncludeGroupReplyShopBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView ivShopIcon;
    public final android.widget.TextView tvShopName;
    public final android.widget.TextView tvCollectNum;
    /**
     * All bits set until the first pass, so hasPendingBindings starts true.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 match these puts in order; the root is slot 0, so mapBindings is given 4.
        sViewsWithIds.put(R.id.iv_shop_icon, 1);
        sViewsWithIds.put(R.id.tv_shop_name, 2);
        sViewsWithIds.put(R.id.tv_collect_num, 3);
    }

    private IncludeGroupReplyShopBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivShopIcon = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.tvShopName = (android.widget.TextView) bindings[2];
        this.tvCollectNum = (android.widget.TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Every variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the flags under the lock is the only effect of a pass.
            this.dirtyFlags = 0;
        }
    }

    public static IncludeGroupReplyShopBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root lacking this exact tag, including a null tag, throws a RuntimeException naming
        // what it found.
        if ("layout/include_group_reply_shop_0".equals(view.getTag())) {
            return new IncludeGroupReplyShopBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
