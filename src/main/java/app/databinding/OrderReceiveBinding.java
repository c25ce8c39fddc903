/*
 * Exposes the views of a received order-share message row: a shared logo, order id, time and
 * amount texts, a title, and the sender avatar area. bind confirms the root carries the
 * order-receive layout tag, and the constructor resolves all views with one mapBindings walk into
 * public final fields. invalidateAll then marks a rebind pending. With no bound variables or
 * observed fields, rebinding only clears mDirtyFlags, so the order details are written by whoever
 * holds the binding.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class OrderReceiveBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The 14 ids fill slots 1 to 14; the order texts sit at 10 (id), 11 (time) and 12 (amount),
     * with slot 0 kept for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_timestamp, 1);
        sViewsWithIds.put(R.id.rl_message_container, 2);
        sViewsWithIds.put(R.id.rl_iv_avatar, 3);
        sViewsWithIds.put(R.id.iv_avatar, 4);
        sViewsWithIds.put(R.id.iv_expert_flag, 5);
        sViewsWithIds.put(R.id.iv_seller_tag, 6);
        sViewsWithIds.put(R.id.tv_userid, 7);
        sViewsWithIds.put(R.id.ll_share_container, 8);
        sViewsWithIds.put(R.id.iv_share_logo, 9);
        sViewsWithIds.put(R.id.tv_order_id, 10);
        sViewsWithIds.put(R.id.tv_order_time, 11);
        sViewsWithIds.put(R.id.tv_order_amount, 12);
        sViewsWithIds.put(R.id.tv_title, 13);
        sViewsWithIds.put(R.id.tv_revoke, 14);
    }
    // views
    public final SimpleDraweeView avatar;
    public final RelativeLayout avatarLayout;
    public final RelativeLayout messageContainer;
    public final TextView orderAmountText;
    public final TextView orderIdText;
    public final TextView orderTimeText;
    private final LinearLayout rootLayout;
    public final TextView timestampText;
    public final ImageView expertFlag;
    public final TextView titleText;
    public final ImageView sellerTag;
    public final TextView userIdText;
    public final SimpleDraweeView shareLogo;
    public final TextView revokeText;
    public final LinearLayout shareContainer;
    /**
     * Starts at -1L so the binding is pending from construction; only 0 means nothing is pending.
     */
    private long mDirtyFlags = -1L;

    private OrderReceiveBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 15 is the 14 ids plus the root slot. Slot 9, the share logo, is cast to
        // SimpleDraweeView, and slot 8 is cast to LinearLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[4];
        this.avatarLayout = (RelativeLayout) bindings[3];
        this.messageContainer = (RelativeLayout) bindings[2];
        this.orderAmountText = (TextView) bindings[12];
        this.orderIdText = (TextView) bindings[10];
        this.orderTimeText = (TextView) bindings[11];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag that bind validated, before setRootTag below attaches the
        // binding.
        this.rootLayout.setTag(null);
        this.timestampText = (TextView) bindings[1];
        this.expertFlag = (ImageView) bindings[5];
        this.titleText = (TextView) bindings[13];
        this.sellerTag = (ImageView) bindings[6];
        this.userIdText = (TextView) bindings[7];
        this.shareLogo = (SimpleDraweeView) bindings[9];
        this.revokeText = (TextView) bindings[14];
        this.shareContainer = (LinearLayout) bindings[8];
        // Links the binding to the root, after which invalidateAll requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronised so the write is visible to hasPendingBindings on other threads.
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist for this layout, so false reports that the id was not used.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a change, because no observable fields were registered.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to compute or assign; resetting the flag ends the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static OrderReceiveBinding bind(View view, DataBindingComponent bindingComponent) {

        // Throws for a view inflated from a different layout or lacking a tag, so no cast runs on
        // the wrong view hierarchy.
        if (!"layout/custom_im_message_order_receive_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderReceiveBinding(bindingComponent, view);
    }
}
