/*
 * Collects the four views of the product detail title bar's right side: the share icon, the
 * message icon, the message count text and the notify dot. Each one is reachable under two field
 * names. bind checks the root's tag and the constructor fills the fields from mapBindings. There
 * are no variables, so executeBindings only clears dirtyFlags.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

public final class ProductDetailTitleRightBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        // Slots 1 to 4 map one view id each. With the root in slot 0, that is why the constructor
        // asks mapBindings for an array of 5.
        viewIdsMap.put(R.id.iv_product_share, 1);
        viewIdsMap.put(R.id.iv_product_msg, 2);
        viewIdsMap.put(R.id.tv_product_msg_num, 3);
        viewIdsMap.put(R.id.iv_product_msg_notify, 4);
    }

    public final ImageView productMsgIcon;

    public final ImageView productMsgNotifyIcon;

    public final ImageView productShareIcon;

    public final RelativeLayout rootLayout;

    public final TextView productMsgNumText;

    /**
     * These four are assigned from the id-named fields above, not from the array. shareButton,
     * msgButton, msgCount and msgDot are therefore the same objects as those fields.
     */
    public final ImageView shareButton;
    public final ImageView msgButton;
    public final TextView msgCount;
    public final ImageView msgDot;

    /**
     * Starts with all bits set, so hasPendingBindings is true until executeBindings sets it to 0.
     */
    private long dirtyFlags = -1L;

    private ProductDetailTitleRightBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIdsMap);
        this.productMsgIcon = (ImageView) bindings[2];
        this.productMsgNotifyIcon = (ImageView) bindings[4];
        this.productShareIcon = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind checks, so a second bind on the same view throws.
        this.rootLayout.setTag(null);
        this.productMsgNumText = (TextView) bindings[3];
        this.shareButton = this.productShareIcon;
        this.msgButton = this.productMsgIcon;
        this.msgCount = this.productMsgNumText;
        this.msgDot = this.productMsgNotifyIcon;
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 0x1 and then requests a rebind outside the lock.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every variable id is reported as not handled.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags and writes nothing to the four views.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * A view whose tag is not exactly the layout tag string throws a RuntimeException, and a null
     * tag is reported in the message as "null".
     */
    public static ProductDetailTitleRightBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/layout_product_detail_title_right_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProductDetailTitleRightBinding(bindingComponent, view);
    }

}
