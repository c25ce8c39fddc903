/*
 * Provides typed fields for the thirteen views of a received voice chat message: avatar area, user
 * id, voice icon, length, a newMessage icon and a revoke notice. bind() first checks the root's
 * layout tag. The constructor then maps the twelve ids to slots, casts them into fields and asks
 * for a rebind. There are no variables or observed fields to bind.
 */
package app.databinding;

import cn.com.cyroza.meixin.R;

public final class CustomImMessageVoiceReceiveBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 12 of the mapBindings array; slot 0 belongs to the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.timestamp, 1);
        sViewsWithIds.put(R.id.rl_message_container, 2);
        sViewsWithIds.put(R.id.rl_iv_avatar, 3);
        sViewsWithIds.put(R.id.iv_avatar, 4);
        sViewsWithIds.put(R.id.iv_expert_flag, 5);
        sViewsWithIds.put(R.id.iv_seller_tag, 6);
        sViewsWithIds.put(R.id.tv_userid, 7);
        sViewsWithIds.put(R.id.ll_content, 8);
        sViewsWithIds.put(R.id.iv_voice, 9);
        sViewsWithIds.put(R.id.tv_length, 10);
        sViewsWithIds.put(R.id.iv_newmessage, 11);
        sViewsWithIds.put(R.id.tv_revoke, 12);
    }
    /**
     * -1L marks a pending rebind until invalidateAll sets 1 and executeBindings sets 0.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.ImageView expertFlag;
    public final android.widget.TextView timestamp;
    public final android.widget.RelativeLayout avatarContainer;
    public final android.widget.TextView length;
    public final android.widget.ImageView sellerTag;
    public final android.widget.ImageView newMessage;
    public final android.widget.LinearLayout contentContainer;
    public final android.widget.TextView revoke;
    public final android.widget.TextView userId;
    public final android.widget.RelativeLayout messageContainer;
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView voiceIcon;

    private CustomImMessageVoiceReceiveBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // The size 13 is twelve ids plus the root; a view absent from the tree leaves its field
        // null.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[4];
        this.expertFlag = (android.widget.ImageView) bindings[5];
        this.newMessage = (android.widget.ImageView) bindings[11];
        this.sellerTag = (android.widget.ImageView) bindings[6];
        this.voiceIcon = (android.widget.ImageView) bindings[9];
        this.contentContainer = (android.widget.LinearLayout) bindings[8];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag once mapping has read it, so a repeated bind() on this root
        // throws.
        this.rootLayout.setTag(null);
        this.avatarContainer = (android.widget.RelativeLayout) bindings[3];
        this.messageContainer = (android.widget.RelativeLayout) bindings[2];
        this.timestamp = (android.widget.TextView) bindings[1];
        this.length = (android.widget.TextView) bindings[10];
        this.revoke = (android.widget.TextView) bindings[12];
        this.userId = (android.widget.TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write ordered with hasPendingBindings and executeBindings, which
        // hold the same monitor.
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
        // This layout declares no variables, so every variable id is refused.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so false is returned for every field change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the dirty flag changes; no view is touched here.
            mDirtyFlags = 0;
        }
    }

    public static CustomImMessageVoiceReceiveBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not exactly this layout's, including a null tag.
        if (!"layout/custom_im_message_voice_receive_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CustomImMessageVoiceReceiveBinding(bindingComponent, view);
    }
}
