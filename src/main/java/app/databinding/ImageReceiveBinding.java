/*
 * Keeps references to the views of a received image message row, including the picture view, its
 * loading percentage text and the sender's avatar area. bind checks the root tag, and the
 * constructor resolves all views with one tree walk through mapBindings and casts them into public
 * fields. invalidateAll then marks a rebind pending. Because nothing is data-bound, the rebind
 * only clears mDirtyFlags, and callers fill the views themselves.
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

import org.cyroza.widget.ChatDraweeImageView;

public final class ImageReceiveBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The 12 ids occupy slots 1 to 12, for example the percentage text at 11 and the revoke text
     * at 12; slot 0 is left for the root layout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.timestamp, 1);
        sViewsWithIds.put(R.id.rl_message_container, 2);
        sViewsWithIds.put(R.id.rl_iv_avatar, 3);
        sViewsWithIds.put(R.id.iv_avatar, 4);
        sViewsWithIds.put(R.id.iv_expert_flag, 5);
        sViewsWithIds.put(R.id.iv_seller_tag, 6);
        sViewsWithIds.put(R.id.row_recv_pic, 7);
        sViewsWithIds.put(R.id.tv_userid, 8);
        sViewsWithIds.put(R.id.iv_sendPicture, 9);
        sViewsWithIds.put(R.id.ll_loading, 10);
        sViewsWithIds.put(R.id.percentage, 11);
        sViewsWithIds.put(R.id.tv_revoke, 12);
    }
    // views
    public final RelativeLayout avatarLayout;
    public final SimpleDraweeView avatar;
    public final ImageView expertFlag;
    public final LinearLayout loadingLayout;
    public final RelativeLayout messageContainer;
    public final TextView percentText;
    public final ChatDraweeImageView picture;
    public final ImageView sellerTag;
    public final RelativeLayout rowLayout;
    public final TextView timestampText;
    public final TextView revokeText;
    public final TextView userIdText;
    /**
     * Non-zero means a rebind is pending: -1L at field init, 0x1 after invalidateAll, and 0 after
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    private ImageReceiveBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 13 slots are the 12 ids plus the root. Slot 9 is cast to ChatDraweeImageView, so the
        // layout must use that widget for iv_sendPicture.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.avatarLayout = (RelativeLayout) bindings[3];
        this.avatar = (SimpleDraweeView) bindings[4];
        this.expertFlag = (ImageView) bindings[5];
        this.loadingLayout = (LinearLayout) bindings[10];
        this.messageContainer = (RelativeLayout) bindings[2];
        this.percentText = (TextView) bindings[11];
        this.picture = (ChatDraweeImageView) bindings[9];
        this.sellerTag = (ImageView) bindings[6];
        this.rowLayout = (RelativeLayout) bindings[7];
        this.timestampText = (TextView) bindings[1];
        this.revokeText = (TextView) bindings[12];
        this.userIdText = (TextView) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout tag now that bind has validated it, and setRootTag stores this binding
        // on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the monitor that invalidateAll and executeBindings write it under.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The switch is empty, so any variable id is refused with false.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist (the super call passed 0), so changes are never reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole rebind; hasPendingBindings returns false afterwards until
        // invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static ImageReceiveBinding bind(View view, DataBindingComponent bindingComponent) {

        // Expects the tag "layout/custom_im_message_image_receive_0"; a view inflated from another
        // layout, or one with no tag, throws here.
        if (!"layout/custom_im_message_image_receive_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ImageReceiveBinding(bindingComponent, view);
    }
}
