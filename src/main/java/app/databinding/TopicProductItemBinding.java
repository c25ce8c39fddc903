/*
 * Holds the views of a topic's product row so callers can reach them without findViewById. The
 * layout binds no expressions, so the object only keeps the views and a rebind flag. bind checks
 * the root's tag, the constructor fetches the views named in sViewsWithIds, and invalidateAll then
 * schedules one rebind that binds nothing.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Product row of a topic.
 */
public final class TopicProductItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * the six ids take slots 1 to 6.
     */
    private static final SparseIntArray sViewsWithIds;
    public final android.view.View topDivider;
    public final com.facebook.drawee.view.SimpleDraweeView productImage;
    public final android.widget.TextView productName;
    public final android.widget.TextView productPrice;
    public final android.widget.TextView rebatePriceText;
    public final android.widget.TextView discountLabel;
    /**
     * Starts with every bit set, so the binding reads as pending until the constructor's
     * invalidateAll narrows it to the single flag.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_divider, 1);
        sViewsWithIds.put(R.id.product_image, 2);
        sViewsWithIds.put(R.id.product_name, 3);
        sViewsWithIds.put(R.id.product_price, 4);
        sViewsWithIds.put(R.id.rebate_price_text, 5);
        sViewsWithIds.put(R.id.discount_label, 6);
    }

    private TopicProductItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 7 must stay one more than the highest slot in sViewsWithIds, or the casts below
        // would index past the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.topDivider = (android.view.View) bindings[1];
        this.productImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.productName = (android.widget.TextView) bindings[3];
        this.productPrice = (android.widget.TextView) bindings[4];
        this.rebatePriceText = (android.widget.TextView) bindings[5];
        this.discountLabel = (android.widget.TextView) bindings[6];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view, so the data binding library can find it again from
        // that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is this layout's only flag. Any nonzero value keeps hasPendingBindings true
            // until executeBindings clears it.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and clears the flags under the same lock that invalidateAll takes, so a request
        // that arrives during a pass is kept for the next one. With nothing to bind, clearing is
        // the whole effect.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static TopicProductItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root whose tag equals this layout's tag string is accepted. Any other view,
        // including one with a null tag, throws.
        if ("layout/im_topic_detail_product_layout_mvvm_0".equals(view.getTag())) {
            return new TopicProductItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
