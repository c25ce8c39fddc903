/*
 * Gives typed field access to the sixteen views of a sent topic-share chat message, including a
 * status icon, a loading container and a sending progress bar. Views are found once: bind()
 * validates the root tag, then the constructor places each view in a slot of a 16-entry array and
 * casts it to its field. No variables or observed fields are bound.
 */
package app.databinding;

import cn.com.cyroza.meixin.R;

public final class CustomImMessageTopicSendBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table read by mapBindings. The numbers 1 to 15 are array indexes, not view ids,
     * and each must stay below the array size passed to mapBindings in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_timestamp, 1);
        sViewsWithIds.put(R.id.rl_message_container, 2);
        sViewsWithIds.put(R.id.rl_userhead, 3);
        sViewsWithIds.put(R.id.iv_avatar, 4);
        sViewsWithIds.put(R.id.iv_expert_flag, 5);
        sViewsWithIds.put(R.id.iv_seller_tag, 6);
        sViewsWithIds.put(R.id.ll_share_container, 7);
        sViewsWithIds.put(R.id.iv_share_logo, 8);
        sViewsWithIds.put(R.id.tv_subtitle, 9);
        sViewsWithIds.put(R.id.tv_content, 10);
        sViewsWithIds.put(R.id.tv_title, 11);
        sViewsWithIds.put(R.id.iv_msg_status, 12);
        sViewsWithIds.put(R.id.ll_loading, 13);
        sViewsWithIds.put(R.id.pb_sending, 14);
        sViewsWithIds.put(R.id.tv_revoke, 15);
    }
    /**
     * A nonzero value means a rebind is pending; the lock on this object guards every read and
     * write.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.RelativeLayout messageContainer;
    public final android.widget.LinearLayout loadingContainer;
    public final android.widget.TextView title;
    public final android.widget.TextView timestamp;
    public final org.cyroza.widget.EllipsizingTextView subtitle;
    public final android.widget.TextView revoke;
    public final com.facebook.drawee.view.SimpleDraweeView shareLogo;
    public final android.widget.LinearLayout shareContainer;
    public final android.widget.ImageView expertFlag;
    public final android.widget.RelativeLayout avatarContainer;
    public final android.widget.ImageView msgStatus;
    public final android.widget.ImageView sellerTag;
    public final org.cyroza.widget.EllipsizingTextView content;
    public final android.widget.ProgressBar progressBar;
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    private final android.widget.LinearLayout rootLayout;

    private CustomImMessageTopicSendBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 0 tells the base class this binding observes no fields, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[4];
        this.expertFlag = (android.widget.ImageView) bindings[5];
        this.msgStatus = (android.widget.ImageView) bindings[12];
        this.sellerTag = (android.widget.ImageView) bindings[6];
        this.shareLogo = (com.facebook.drawee.view.SimpleDraweeView) bindings[8];
        this.loadingContainer = (android.widget.LinearLayout) bindings[13];
        this.shareContainer = (android.widget.LinearLayout) bindings[7];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared, after mapBindings has read it; setRootTag then stores
        // this binding on the root view.
        this.rootLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[14];
        this.messageContainer = (android.widget.RelativeLayout) bindings[2];
        this.avatarContainer = (android.widget.RelativeLayout) bindings[3];
        this.content = (org.cyroza.widget.EllipsizingTextView) bindings[10];
        this.revoke = (android.widget.TextView) bindings[15];
        this.subtitle = (org.cyroza.widget.EllipsizingTextView) bindings[9];
        this.timestamp = (android.widget.TextView) bindings[1];
        this.title = (android.widget.TextView) bindings[11];
        setRootTag(root);
        // Sets the dirty flag and calls requestRebind, so the first executeBindings is scheduled
        // before the binding is returned.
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
            // Any nonzero value counts, so both the initial -1L and the 1 from invalidateAll
            // report pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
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
            // There is nothing to apply to views; clearing the flag is what ends the pending
            // state.
            mDirtyFlags = 0;
        }
    }

    public static CustomImMessageTopicSendBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A tag such as "layout/custom_im_message_topic_receive_0" fails here, so a receive layout
        // cannot be bound as a send message.
        if (!"layout/custom_im_message_topic_send_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CustomImMessageTopicSendBinding(bindingComponent, view);
    }
}
