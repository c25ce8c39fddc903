/*
 * Exposes the views of a shop-detail popup: a root, three TextViews and one ImageView, all looked
 * up by id into a five-slot array. It declares no variables, so it never changes a view itself.
 * Callers set text, visibility and listeners on the public fields. bind returns a new instance
 * only for a root tagged with this layout's marker.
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

public final class PopupShopDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    public final TextView ivShopMessage;
    public final TextView ivShopShare;
    public final RelativeLayout rlRoot;
    public final TextView tvPopupMsgNum;
    public final ImageView ivUnreadMsgNumber;

    static {
        // Slots 1 to 4 must match the casts in the constructor: slot 3 is an ImageView and the
        // other three are TextViews.
        sViewsWithIds.put(R.id.iv_shop_message, 1);
        sViewsWithIds.put(R.id.tv_popuw_msg_num, 2);
        sViewsWithIds.put(R.id.unread_msg_no_number, 3);
        sViewsWithIds.put(R.id.iv_shop_share, 4);
    }

    private PopupShopDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots hold the root at 0 plus the four mapped ids.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivShopMessage = (TextView) bindings[1];
        this.ivShopShare = (TextView) bindings[4];
        this.rlRoot = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared; the four id-mapped views keep whatever tags the layout
        // gave them.
        this.rlRoot.setTag(null);
        this.tvPopupMsgNum = (TextView) bindings[2];
        this.ivUnreadMsgNumber = (ImageView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // One dirty bit, which executeBindings clears without doing any view work.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, because this layout has none.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static PopupShopDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or missing tag goes on to the exception, which reports the tag found.
        if ("layout/popup_shop_detail_0".equals(view.getTag())) {
            return new PopupShopDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
