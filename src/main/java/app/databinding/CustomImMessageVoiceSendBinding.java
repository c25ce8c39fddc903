/*
 * Exposes typed fields for the twelve views of a sent voice chat message, including a status icon
 * and a sending progress bar next to the voice content. bind() verifies the root's layout tag. The
 * constructor fills the fields from a 12-slot array built by mapBindings, then requests the first
 * rebind. Without variables or observed fields, rebinding only clears the dirty flag.
 */
package app.databinding;

import cn.com.cyroza.meixin.R;

public final class CustomImMessageVoiceSendBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eleven ids fill slots 1 to 11. There is no tv_userid or iv_seller_tag entry, so this class
     * has no userId or sellerTag field.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_timestamp, 1);
        sViewsWithIds.put(R.id.rl_message_container, 2);
        sViewsWithIds.put(R.id.rl_userhead, 3);
        sViewsWithIds.put(R.id.iv_avatar, 4);
        sViewsWithIds.put(R.id.iv_expert_flag, 5);
        sViewsWithIds.put(R.id.ll_content, 6);
        sViewsWithIds.put(R.id.tv_length, 7);
        sViewsWithIds.put(R.id.iv_voice, 8);
        sViewsWithIds.put(R.id.iv_msg_status, 9);
        sViewsWithIds.put(R.id.pb_sending, 10);
        sViewsWithIds.put(R.id.tv_revoke, 11);
    }
    /**
     * Read and written only under synchronized(this); a nonzero value means a rebind is waiting.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.ImageView expertFlag;
    public final android.widget.RelativeLayout avatarContainer;
    public final android.widget.TextView length;
    public final android.widget.TextView timestamp;
    public final android.widget.LinearLayout contentContainer;
    public final android.widget.RelativeLayout messageContainer;
    public final android.widget.ImageView msgStatus;
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView revoke;
    public final android.widget.ImageView voiceIcon;

    private CustomImMessageVoiceSendBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: the root at 0 and eleven ids. Each cast below must match the layout's view
        // class.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[4];
        this.expertFlag = (android.widget.ImageView) bindings[5];
        this.msgStatus = (android.widget.ImageView) bindings[9];
        this.voiceIcon = (android.widget.ImageView) bindings[8];
        this.contentContainer = (android.widget.LinearLayout) bindings[6];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag from the root so that a later bind() on it is refused.
        this.rootLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[10];
        this.messageContainer = (android.widget.RelativeLayout) bindings[2];
        this.avatarContainer = (android.widget.RelativeLayout) bindings[3];
        this.length = (android.widget.TextView) bindings[7];
        this.revoke = (android.widget.TextView) bindings[11];
        this.timestamp = (android.widget.TextView) bindings[1];
        // Stores this binding on the root view so the binding can be recovered from it.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        // No variables exist here, so every id yields false.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing to 0 makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }

    public static CustomImMessageVoiceSendBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/custom_im_message_voice_send_0".equals(view.getTag())) {
            // Throws for a null tag or another layout's tag, quoting the tag found.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CustomImMessageVoiceSendBinding(bindingComponent, view);
    }
}
