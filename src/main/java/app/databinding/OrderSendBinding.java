/*
 * Exposes the views of an outgoing order-share message row: share logo, title, order id, time and
 * amount texts, a send status icon, a loading layout with a progress bar, and the sender avatar
 * area. bind accepts only a root tagged with the order-send layout. The private constructor
 * resolves all views in one mapBindings pass into public final fields, and invalidateAll flags a
 * rebind. Since nothing is data-bound, that rebind just clears the flag, and callers update the
 * views directly.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class OrderSendBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The 16 ids take slots 1 to 16; iv_msg_status is at 13, ll_loading at 14, pb_sending at 15
     * and tv_revoke at 16.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_timestamp, 1);
        sViewsWithIds.put(R.id.rl_message_container, 2);
        sViewsWithIds.put(R.id.rl_userhead, 3);
        sViewsWithIds.put(R.id.iv_avatar, 4);
        sViewsWithIds.put(R.id.iv_expert_flag, 5);
        sViewsWithIds.put(R.id.iv_seller_tag, 6);
        sViewsWithIds.put(R.id.ll_share_container, 7);
        sViewsWithIds.put(R.id.iv_share_logo, 8);
        sViewsWithIds.put(R.id.tv_order_id, 9);
        sViewsWithIds.put(R.id.tv_order_time, 10);
        sViewsWithIds.put(R.id.tv_order_amount, 11);
        sViewsWithIds.put(R.id.tv_title, 12);
        sViewsWithIds.put(R.id.iv_msg_status, 13);
        sViewsWithIds.put(R.id.ll_loading, 14);
        sViewsWithIds.put(R.id.pb_sending, 15);
        sViewsWithIds.put(R.id.tv_revoke, 16);
    }
    // views
    public final SimpleDraweeView avatar;
    public final LinearLayout loadingLayout;
    public final RelativeLayout messageContainer;
    public final TextView orderAmountText;
    public final TextView orderIdText;
    public final TextView orderTimeText;
    public final ImageView msgStatus;
    private final LinearLayout rootLayout;
    public final TextView timestampText;
    public final ProgressBar progressBar;
    public final ImageView expertFlag;
    public final TextView titleText;
    public final ImageView sellerTag;
    public final RelativeLayout userHeadLayout;
    public final SimpleDraweeView shareLogo;
    public final TextView revokeText;
    public final LinearLayout shareContainer;
    /**
     * Any non-zero value means a rebind is pending; the constructor turns the initial -1L into
     * 0x1.
     */
    private long mDirtyFlags = -1L;

    private OrderSendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 17 is the 16 ids plus the root at slot 0, so the highest slot read below is 16
        // (tv_revoke).
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[4];
        this.loadingLayout = (LinearLayout) bindings[14];
        this.messageContainer = (RelativeLayout) bindings[2];
        this.orderAmountText = (TextView) bindings[11];
        this.orderIdText = (TextView) bindings[9];
        this.orderTimeText = (TextView) bindings[10];
        this.msgStatus = (ImageView) bindings[13];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears from the root layout the tag that bind checked.
        this.rootLayout.setTag(null);
        this.timestampText = (TextView) bindings[1];
        this.progressBar = (ProgressBar) bindings[15];
        this.expertFlag = (ImageView) bindings[5];
        this.titleText = (TextView) bindings[12];
        this.sellerTag = (ImageView) bindings[6];
        this.userHeadLayout = (RelativeLayout) bindings[3];
        this.shareLogo = (SimpleDraweeView) bindings[8];
        this.revokeText = (TextView) bindings[16];
        this.shareContainer = (LinearLayout) bindings[7];
        // Attaches this binding to the root, and invalidateAll then requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The write is held under the lock shared with hasPendingBindings and executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until executeBindings runs, and again after each
        // invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables declared, every id is refused.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (0 in the super call), so no change is reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The only work is clearing the flag; the loading, progress and status views keep whatever
        // the caller set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static OrderSendBinding bind(View view, DataBindingComponent bindingComponent) {

        // Any tag other than the order-send layout tag, null included, throws before the
        // constructor runs.
        if (!"layout/custom_im_message_order_send_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderSendBinding(bindingComponent, view);
    }
}
