/*
 * Holds the views of an outgoing location message row: the map picture and location text, a send
 * status icon, a loading layout with a progress bar, and the sender avatar area. The static bind
 * checks the layout tag. The private constructor resolves every view through one mapBindings pass,
 * stores them in public final fields, attaches the binding to the root and requests a rebind.
 * Nothing is data-bound, so the pending flag is the only state the methods share.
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
import com.mx.im.history.view.widget.ChatLocationImageView;

public final class LocationSendBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The 13 ids take slots 1 to 13, for example iv_msg_status at 10 and pb_sending at 12; slot 0
     * holds the root.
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
        sViewsWithIds.put(R.id.ll_location, 7);
        sViewsWithIds.put(R.id.iv_sendPicture, 8);
        sViewsWithIds.put(R.id.tv_location, 9);
        sViewsWithIds.put(R.id.iv_msg_status, 10);
        sViewsWithIds.put(R.id.ll_loading, 11);
        sViewsWithIds.put(R.id.pb_sending, 12);
        sViewsWithIds.put(R.id.tv_revoke, 13);
    }
    // views
    public final SimpleDraweeView avatar;
    private final LinearLayout rootLayout;
    public final TextView timestampText;
    public final ImageView expertFlag;
    public final ImageView msgStatus;
    public final TextView locationText;
    public final LinearLayout loadingLayout;
    public final RelativeLayout messageContainer;
    public final RelativeLayout userHeadLayout;
    public final ProgressBar progressBar;
    public final ChatLocationImageView locationPicture;
    public final RelativeLayout locationLayout;
    public final ImageView sellerTag;
    public final TextView revokeText;
    /**
     * All bits are set at creation, 0x1 after invalidateAll and 0 after executeBindings;
     * hasPendingBindings reports any non-zero value as pending.
     */
    private long mDirtyFlags = -1L;

    private LocationSendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 14 is the 13 ids plus the root. The ProgressBar field is read from pb_sending's
        // slot 12 and the status icon from slot 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes from the root the tag that bind checked.
        this.rootLayout.setTag(null);
        this.timestampText = (TextView) bindings[1];
        this.expertFlag = (ImageView) bindings[5];
        this.msgStatus = (ImageView) bindings[10];
        this.locationText = (TextView) bindings[9];
        this.loadingLayout = (LinearLayout) bindings[11];
        this.messageContainer = (RelativeLayout) bindings[2];
        this.userHeadLayout = (RelativeLayout) bindings[3];
        this.progressBar = (ProgressBar) bindings[12];
        this.locationPicture = (ChatLocationImageView) bindings[8];
        this.locationLayout = (RelativeLayout) bindings[7];
        this.sellerTag = (ImageView) bindings[6];
        this.revokeText = (TextView) bindings[13];
        // Stores this binding on the root view before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the monitor so a concurrent hasPendingBindings sees the update.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true whenever a rebind has been requested and executeBindings has not yet
        // cleared the flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The switch is empty, so no variable id is accepted.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (0 in the super call), so this always returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flag only; the caller sets the status, progress and text views directly.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static LocationSendBinding bind(View view, DataBindingComponent bindingComponent) {

        // The tag must equal "layout/custom_im_message_location_send_0"; otherwise a
        // RuntimeException reports the tag actually found.
        if (!"layout/custom_im_message_location_send_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LocationSendBinding(bindingComponent, view);
    }
}
