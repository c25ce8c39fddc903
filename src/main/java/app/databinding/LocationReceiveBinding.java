/*
 * Caches the views of a received location message row: the map picture, the location text, and the
 * sender avatar with its flag and tag icons. bind validates the root view's layout tag, and the
 * constructor resolves all views with a single mapBindings walk and casts them into fields.
 * invalidateAll then marks a rebind pending. No variables are bound, so a rebind only clears the
 * pending flag.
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
import com.mx.im.history.view.widget.ChatLocationImageView;

public final class LocationReceiveBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The 11 ids map to slots 1 to 11 (ll_location at 8, tv_location at 10); slot 0 is the root.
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
        sViewsWithIds.put(R.id.ll_location, 8);
        sViewsWithIds.put(R.id.iv_sendPicture, 9);
        sViewsWithIds.put(R.id.tv_location, 10);
        sViewsWithIds.put(R.id.tv_revoke, 11);
    }
    // views
    public final SimpleDraweeView avatar;
    public final RelativeLayout avatarLayout;
    public final RelativeLayout messageContainer;
    public final ChatLocationImageView locationPicture;
    private final LinearLayout rootLayout;
    public final TextView timestampText;
    public final ImageView expertFlag;
    public final TextView locationText;
    public final ImageView sellerTag;
    public final TextView userIdText;
    public final RelativeLayout locationLayout;
    public final TextView revokeText;
    /**
     * Non-zero means a rebind is pending; the field starts with all bits set and the constructor's
     * invalidateAll reduces it to 0x1.
     */
    private long mDirtyFlags = -1L;

    private LocationReceiveBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 12 is the 11 ids plus the root. Slot 9 must be a ChatLocationImageView in the
        // layout for the cast below to succeed.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[4];
        this.avatarLayout = (RelativeLayout) bindings[3];
        this.messageContainer = (RelativeLayout) bindings[2];
        this.locationPicture = (ChatLocationImageView) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that bind checked, so the root no longer carries it.
        this.rootLayout.setTag(null);
        this.timestampText = (TextView) bindings[1];
        this.expertFlag = (ImageView) bindings[5];
        this.locationText = (TextView) bindings[10];
        this.sellerTag = (ImageView) bindings[6];
        this.userIdText = (TextView) bindings[7];
        this.locationLayout = (RelativeLayout) bindings[8];
        this.revokeText = (TextView) bindings[11];
        // Attaches this binding to the root view; invalidateAll then requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write consistent with the read in hasPendingBindings across threads.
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
        // There are no variables, so every id is rejected with false.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The rebind has no views to update, so it only resets the flag to 0.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static LocationReceiveBinding bind(View view, DataBindingComponent bindingComponent) {

        // Throws for any view whose tag is not the location-receive layout tag, including a null
        // tag.
        if (!"layout/custom_im_message_location_receive_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LocationReceiveBinding(bindingComponent, view);
    }
}
