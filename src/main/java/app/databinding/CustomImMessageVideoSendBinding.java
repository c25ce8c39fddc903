/*
 * Collects into typed fields the twenty-three views of a sent video chat message, among them
 * thumbnail, length and size texts, progress views with a percentage, and status and delivery
 * texts. bind() rejects a root without this layout's tag. The constructor then maps ids to 23
 * array slots, casts each one, and schedules the first rebind. No variables or observed fields
 * exist, so rebinding only clears the dirty flag.
 */
package app.databinding;

import cn.com.cyroza.meixin.R;

public final class CustomImMessageVideoSendBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Twenty-two ids occupy slots 1 to 22; each slot must be below 23, the array size passed to
     * mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.timestamp, 1);
        sViewsWithIds.put(R.id.rl_message_container, 2);
        sViewsWithIds.put(R.id.rl_userhead, 3);
        sViewsWithIds.put(R.id.iv_avatar, 4);
        sViewsWithIds.put(R.id.iv_expert_flag, 5);
        sViewsWithIds.put(R.id.iv_seller_tag, 6);
        sViewsWithIds.put(R.id.ll_video_content, 7);
        sViewsWithIds.put(R.id.chatting_click_area, 8);
        sViewsWithIds.put(R.id.iv_video_pic, 9);
        sViewsWithIds.put(R.id.chatting_video_data_area, 10);
        sViewsWithIds.put(R.id.tv_video_length, 11);
        sViewsWithIds.put(R.id.chatting_size_iv, 12);
        sViewsWithIds.put(R.id.container_status_btn, 13);
        sViewsWithIds.put(R.id.circleProgressBar, 14);
        sViewsWithIds.put(R.id.chatting_status_btn, 15);
        sViewsWithIds.put(R.id.ll_loading, 16);
        sViewsWithIds.put(R.id.progressBar, 17);
        sViewsWithIds.put(R.id.percentage, 18);
        sViewsWithIds.put(R.id.iv_msg_status, 19);
        sViewsWithIds.put(R.id.tv_ack, 20);
        sViewsWithIds.put(R.id.tv_delivered, 21);
        sViewsWithIds.put(R.id.tv_revoke, 22);
    }
    /**
     * Nonzero while a rebind is pending; every access happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.FrameLayout clickArea;
    /**
     * Holds the view with id chatting_size_iv, slot 12.
     */
    public final android.widget.TextView sizeView;
    public final android.widget.ImageView statusButton;
    public final android.widget.LinearLayout videoDataArea;
    /**
     * Typed as the CircleProgressBar widget; its slot is 14, with id circleProgressBar.
     */
    public final com.cyroza.fxbim.widget.CircleProgressBar circleProgress;
    public final android.widget.LinearLayout statusContainer;
    public final android.widget.ImageView expertFlag;
    public final android.widget.TextView timestamp;
    public final android.widget.RelativeLayout avatarContainer;
    public final android.widget.TextView videoLength;
    public final android.widget.ImageView sellerTag;
    public final android.widget.TextView ackText;
    public final android.widget.TextView percentage;
    /**
     * Holds the view with id progressBar, slot 17, which is separate from circleProgress.
     */
    public final android.widget.ProgressBar uploadProgress;
    public final android.widget.TextView deliveredText;
    public final android.widget.TextView revoke;
    public final org.cyroza.widget.ChatDraweeImageView videoPic;
    public final android.widget.RelativeLayout messageContainer;
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    public final android.widget.ImageView msgStatus;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.LinearLayout loadingContainer;
    public final android.widget.LinearLayout videoContainer;

    private CustomImMessageVideoSendBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 23 slots, with the root at 0. The array is not kept, so after these assignments the
        // final fields are the only view handles this binding retains.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.clickArea = (android.widget.FrameLayout) bindings[8];
        this.sizeView = (android.widget.TextView) bindings[12];
        this.statusButton = (android.widget.ImageView) bindings[15];
        this.videoDataArea = (android.widget.LinearLayout) bindings[10];
        // Fails with ClassCastException if the layout's circleProgressBar view is not this widget
        // class.
        this.circleProgress = (com.cyroza.fxbim.widget.CircleProgressBar) bindings[14];
        this.statusContainer = (android.widget.LinearLayout) bindings[13];
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[4];
        this.expertFlag = (android.widget.ImageView) bindings[5];
        this.msgStatus = (android.widget.ImageView) bindings[19];
        this.sellerTag = (android.widget.ImageView) bindings[6];
        this.videoPic = (org.cyroza.widget.ChatDraweeImageView) bindings[9];
        this.loadingContainer = (android.widget.LinearLayout) bindings[16];
        this.videoContainer = (android.widget.LinearLayout) bindings[7];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Drops the layout tag from the root after mapping, so the root cannot pass bind() again.
        this.rootLayout.setTag(null);
        this.avatarContainer = (android.widget.RelativeLayout) bindings[3];
        this.messageContainer = (android.widget.RelativeLayout) bindings[2];
        this.percentage = (android.widget.TextView) bindings[18];
        this.timestamp = (android.widget.TextView) bindings[1];
        this.ackText = (android.widget.TextView) bindings[20];
        this.deliveredText = (android.widget.TextView) bindings[21];
        this.revoke = (android.widget.TextView) bindings[22];
        this.uploadProgress = (android.widget.ProgressBar) bindings[17];
        this.videoLength = (android.widget.TextView) bindings[11];
        // Records this binding on the root so the view can be mapped back to it.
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
        synchronized(this) {
            // Returns true from construction until executeBindings has run once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variable ids belong to this layout, so false is returned for all.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate; clearing the flag ends the pending rebind.
            mDirtyFlags = 0;
        }
    }

    public static CustomImMessageVideoSendBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Calling equals on the literal handles a null tag, which then throws this exception
        // instead of a NullPointerException.
        if (!"layout/custom_im_message_video_send_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CustomImMessageVideoSendBinding(bindingComponent, view);
    }
}
