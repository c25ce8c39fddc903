/*
 * Holds the views of a topic's shop row (divider, image, name, collect count and rank label) for
 * the code that fills them. No expressions are bound. Construction maps the views and marks one
 * pending rebind, and executeBindings only clears that mark. A view is accepted only after its
 * root tag has been checked in bind.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Shop row of a topic.
 */
public final class TopicShopItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * View id to array slot. The five ids fill slots 1 to 5, and slot 0 is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final android.view.View topDivider;
    public final com.facebook.drawee.view.SimpleDraweeView shopImage;
    public final android.widget.TextView shopName;
    public final android.widget.TextView collectNumText;
    public final android.widget.TextView rankLabel;
    /**
     * All bits start set, so the binding counts as pending until invalidateAll replaces the value
     * with 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_divider, 1);
        sViewsWithIds.put(R.id.shop_image, 2);
        sViewsWithIds.put(R.id.shop_name, 3);
        sViewsWithIds.put(R.id.collect_num_text, 4);
        sViewsWithIds.put(R.id.rank_label, 5);
    }

    private TopicShopItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array size 6 is the five mapped views plus the root. Adding an id to sViewsWithIds needs
        // this count raised with it.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.topDivider = (android.view.View) bindings[1];
        this.shopImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.shopName = (android.widget.TextView) bindings[3];
        this.collectNumText = (android.widget.TextView) bindings[4];
        this.rankLabel = (android.widget.TextView) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs last, after every final view field is assigned, so a scheduled rebind never sees an
        // unset field.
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
        // True from construction or invalidateAll until executeBindings zeroes the flags.
        synchronized (this) {
            return dirtyFlags != 0;
        }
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
        long dirtyFlags;
        // Swaps the flags to zero under the lock. Nothing else happens because the layout has no
        // expressions.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static TopicShopItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any root not tagged with this layout's string, so a view from another layout
        // cannot be cast into these fields.
        if ("layout/im_topic_detail_shop_layout_mvvm_0".equals(view.getTag())) {
            return new TopicShopItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
