/*
 * Finds the five views of a reply's attached product by id and hands them out as public fields for
 * callers to fill. It binds nothing itself: no variable is accepted and no field is observed.
 * executeBindings only clears the flag that invalidateAll raises, including the call at the end of
 * the constructor.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Product attached to a reply.
 */
public final class IncludeGroupReplyProductBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView ivProductImage;
    public final android.widget.TextView tvProductName;
    public final android.widget.TextView tvProductPrice;
    public final android.widget.TextView tvProductTag;
    public final android.widget.TextView tvRebate;
    /**
     * Starts as all ones; from the end of the constructor on, it only holds 0x1 or 0.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each put fixes a field's slot; slot 0 is the root, which is why mapBindings receives 6.
        sViewsWithIds.put(R.id.iv_product_image, 1);
        sViewsWithIds.put(R.id.tv_product_name, 2);
        sViewsWithIds.put(R.id.tv_product_price, 3);
        sViewsWithIds.put(R.id.tv_product_tag, 4);
        sViewsWithIds.put(R.id.tv_rebate, 5);
    }

    private IncludeGroupReplyProductBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivProductImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.tvProductName = (android.widget.TextView) bindings[2];
        this.tvProductPrice = (android.widget.TextView) bindings[3];
        this.tvProductTag = (android.widget.TextView) bindings[4];
        this.tvRebate = (android.widget.TextView) bindings[5];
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
            // True while invalidateAll's bit is set, false once a pass has cleared it.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables belong to this layout, so every id returns false.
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
            this.dirtyFlags = 0;
        }
    }

    public static IncludeGroupReplyProductBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's tag is accepted; otherwise a RuntimeException carries the tag that
        // was found, null if the view had none.
        if ("layout/include_group_reply_product_0".equals(view.getTag())) {
            return new IncludeGroupReplyProductBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
