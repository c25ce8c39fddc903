/*
 * Gives direct access to the views of an outgoing image message row: the picture with its upload
 * progress bar and percentage text, a status icon, acknowledgement and delivery texts, and the
 * sender avatar. The static bind checks the layout tag and hands the view to the private
 * constructor. The constructor resolves every view in one pass through mapBindings, stores them in
 * public final fields and requests a first rebind. No data is bound, so the pending flag is the
 * only state; invalidateAll sets it and executeBindings clears it.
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

import org.cyroza.widget.ChatDraweeImageView;

public final class ImageSendBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers are the indices read in the constructor; the 15 ids take slots 1 to 15, for
     * example tv_ack at 13 and tv_delivered at 14.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.timestamp, 1);
        sViewsWithIds.put(R.id.rl_message_container, 2);
        sViewsWithIds.put(R.id.rl_userhead, 3);
        sViewsWithIds.put(R.id.iv_avatar, 4);
        sViewsWithIds.put(R.id.iv_expert_flag, 5);
        sViewsWithIds.put(R.id.iv_seller_tag, 6);
        sViewsWithIds.put(R.id.rl_picture, 7);
        sViewsWithIds.put(R.id.iv_sendPicture, 8);
        sViewsWithIds.put(R.id.ll_loading, 9);
        sViewsWithIds.put(R.id.progressBar, 10);
        sViewsWithIds.put(R.id.percentage, 11);
        sViewsWithIds.put(R.id.iv_msg_status, 12);
        sViewsWithIds.put(R.id.tv_ack, 13);
        sViewsWithIds.put(R.id.tv_delivered, 14);
        sViewsWithIds.put(R.id.tv_revoke, 15);
    }
    // views
    public final SimpleDraweeView avatar;
    public final ImageView expertFlag;
    public final LinearLayout loadingLayout;
    public final RelativeLayout messageContainer;
    public final TextView percentText;
    public final ProgressBar progressBar;
    public final ChatDraweeImageView picture;
    public final ImageView sellerTag;
    public final TextView timestampText;
    public final RelativeLayout pictureLayout;
    public final TextView ackText;
    public final TextView deliveredText;
    public final RelativeLayout userHeadLayout;
    public final ImageView msgStatus;
    public final TextView revokeText;
    /**
     * Holds -1L (all bits set) until the constructor's invalidateAll sets 0x1; any non-zero value
     * means a rebind is pending.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    private ImageSendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 16 is the 15 mapped ids plus root slot 0. Slot 8 must be a ChatDraweeImageView
        // and slot 10 a ProgressBar in the layout, or the casts fail.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.avatar = (SimpleDraweeView) bindings[4];
        this.expertFlag = (ImageView) bindings[5];
        this.loadingLayout = (LinearLayout) bindings[9];
        this.messageContainer = (RelativeLayout) bindings[2];
        this.percentText = (TextView) bindings[11];
        this.progressBar = (ProgressBar) bindings[10];
        this.picture = (ChatDraweeImageView) bindings[8];
        this.sellerTag = (ImageView) bindings[6];
        this.timestampText = (TextView) bindings[1];
        this.pictureLayout = (RelativeLayout) bindings[7];
        this.ackText = (TextView) bindings[13];
        this.deliveredText = (TextView) bindings[14];
        this.userHeadLayout = (RelativeLayout) bindings[3];
        this.msgStatus = (ImageView) bindings[12];
        this.revokeText = (TextView) bindings[15];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag was only needed for the check in bind, so it is cleared, and setRootTag
        // ties the binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the flag before requesting the rebind, so hasPendingBindings reports true until
        // executeBindings has run.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This locked read pairs with the locked writes in invalidateAll and executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables, so returning false for every id tells the caller nothing
        // was set.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observable fields registered in the constructor, this never asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flag without touching any view; status, progress and text views are left as
        // the caller set them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static ImageSendBinding bind(View view, DataBindingComponent bindingComponent) {

        // Any other tag, including none, throws before the constructor runs, so no view from
        // another layout gets cast.
        if (!"layout/custom_im_message_image_send_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ImageSendBinding(bindingComponent, view);
    }
}
