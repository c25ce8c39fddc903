/*
 * Binds a header include to public fields: a search icon, a message icon, a message-count TextView
 * and a notify icon inside a RelativeLayout. No variables are declared, so setVariable and
 * onFieldChange reject everything. executeBindings only resets the flag that the constructor's
 * invalidateAll set.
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

public final class IncludeSearchImessageLayoutBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Any non-zero value means a pass is pending; the constructor replaces -1 with 1.
     */
    private long dirtyFlags = -1;
    public final ImageView ivMshopMsg;
    public final ImageView ivMshopMsgNotify;
    public final ImageView ivMshopSearch;
    public final RelativeLayout rootLayout;
    public final TextView tvMshopMsgNum;

    private IncludeSearchImessageLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot order follows the static block: search at 1, message at 2, count at 3 and notify at
        // 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivMshopMsg = (ImageView) bindings[2];
        this.ivMshopMsgNotify = (ImageView) bindings[4];
        this.ivMshopSearch = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's layout tag was checked by bind and is cleared here before setRootTag stores
        // this binding on the root.
        this.rootLayout.setTag(null);
        this.tvMshopMsgNum = (TextView) bindings[3];
        setRootTag(root);
        // Leaves the binding pending until the first scheduled executeBindings runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id returns false.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // No view depends on model data, so clearing the flag completes the pass.
            this.dirtyFlags = 0;
        }
    }

    public static IncludeSearchImessageLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/include_search_imessage_layout_0".equals(view.getTag())) {
            return new IncludeSearchImessageLayoutBinding(bindingComponent, view);
        }
        // A wrong or missing tag throws and includes the tag that was found.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Pairs each child id with the slot whose cast in the constructor must match that view's
        // class.
        sViewsWithIds.put(R.id.iv_mshop_search, 1);
        sViewsWithIds.put(R.id.iv_mshop_msg, 2);
        sViewsWithIds.put(R.id.tv_mshop_msg_num, 3);
        sViewsWithIds.put(R.id.iv_mshop_msg_notify, 4);
    }
}
