/*
 * Keeps typed references to the views of a received topic-share chat message, located once when
 * the binding is created. bind() checks the root's layout tag before the private constructor runs.
 * The constructor resolves view ids to array slots through sViewsWithIds and casts each slot into
 * a field. With no variables or observed fields, a rebind only clears the dirty flag.
 */
package app.databinding;

import cn.com.cyroza.meixin.R;

public final class CustomImMessageTopicReceiveBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id to its slot in the mapBindings array; slot 0 is the root, so these
     * ids take slots 1 to 13.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_timestamp, 1);
        sViewsWithIds.put(R.id.rl_message_container, 2);
        sViewsWithIds.put(R.id.rl_iv_avatar, 3);
        sViewsWithIds.put(R.id.iv_avatar, 4);
        sViewsWithIds.put(R.id.iv_expert_flag, 5);
        sViewsWithIds.put(R.id.iv_seller_tag, 6);
        sViewsWithIds.put(R.id.tv_userid, 7);
        sViewsWithIds.put(R.id.ll_share_container, 8);
        sViewsWithIds.put(R.id.iv_share_logo, 9);
        sViewsWithIds.put(R.id.tv_subtitle, 10);
        sViewsWithIds.put(R.id.tv_content, 11);
        sViewsWithIds.put(R.id.tv_title, 12);
        sViewsWithIds.put(R.id.tv_revoke, 13);
    }
    /**
     * -1L has every bit set, so hasPendingBindings is true from the start; invalidateAll narrows
     * it to 1 and executeBindings to 0.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.ImageView expertFlag;
    public final org.cyroza.widget.EllipsizingTextView subtitle;
    public final android.widget.ImageView sellerTag;
    public final android.widget.RelativeLayout messageContainer;
    public final android.widget.LinearLayout shareContainer;
    public final android.widget.TextView title;
    public final android.widget.TextView revoke;
    public final com.facebook.drawee.view.SimpleDraweeView shareLogo;
    public final android.widget.TextView userId;
    public final android.widget.RelativeLayout avatarContainer;
    public final android.widget.TextView timestamp;
    public final org.cyroza.widget.EllipsizingTextView content;
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    private final android.widget.LinearLayout rootLayout;

    private CustomImMessageTopicReceiveBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // The 14 slots are the 13 ids plus the root. A slot whose view is absent stays null, and a
        // cast below throws ClassCastException if the layout holds another view class.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[4];
        this.expertFlag = (android.widget.ImageView) bindings[5];
        this.sellerTag = (android.widget.ImageView) bindings[6];
        this.shareLogo = (com.facebook.drawee.view.SimpleDraweeView) bindings[9];
        this.shareContainer = (android.widget.LinearLayout) bindings[8];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind() checked, so calling bind() on this same root a second
        // time throws.
        this.rootLayout.setTag(null);
        this.avatarContainer = (android.widget.RelativeLayout) bindings[3];
        this.messageContainer = (android.widget.RelativeLayout) bindings[2];
        this.content = (org.cyroza.widget.EllipsizingTextView) bindings[11];
        this.revoke = (android.widget.TextView) bindings[13];
        this.subtitle = (org.cyroza.widget.EllipsizingTextView) bindings[10];
        this.timestamp = (android.widget.TextView) bindings[1];
        this.title = (android.widget.TextView) bindings[12];
        this.userId = (android.widget.TextView) bindings[7];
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
        // The layout declares no variables, so every id is refused with false.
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
            mDirtyFlags = 0;
        }
    }

    public static CustomImMessageTopicReceiveBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing tag also fails the equals test, so any view not inflated from this layout
        // throws with its tag, or "null", in the message.
        if (!"layout/custom_im_message_topic_receive_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CustomImMessageTopicReceiveBinding(bindingComponent, view);
    }
}
