/*
 * Binds the eighteen views of a received video chat message to typed fields: avatar, thumbnail,
 * length, status and revoke views among them. Views are looked up once in the constructor, through
 * the id table and the array from mapBindings, after bind() confirms the root's layout tag. The
 * class accepts no variables and observes nothing, so rebinding just resets the dirty flag.
 */
package app.databinding;

import cn.com.cyroza.meixin.R;

public final class CustomImMessageVideoReceiveBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seventeen ids map to slots 1 through 17, and the constructor reads exactly these slots.
     * Adding a view means adding an entry here and raising the array size passed to mapBindings.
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
        sViewsWithIds.put(R.id.ll_video_content, 8);
        sViewsWithIds.put(R.id.chatting_click_area, 9);
        sViewsWithIds.put(R.id.iv_video_pic, 10);
        sViewsWithIds.put(R.id.chatting_video_data_area, 11);
        sViewsWithIds.put(R.id.tv_video_length, 12);
        sViewsWithIds.put(R.id.chatting_length_iv, 13);
        sViewsWithIds.put(R.id.container_status_btn, 14);
        sViewsWithIds.put(R.id.circleProgressBar, 15);
        sViewsWithIds.put(R.id.chatting_status_btn, 16);
        sViewsWithIds.put(R.id.tv_revoke, 17);
    }
    /**
     * Dirty bits for rebinding: -1L before construction finishes, 1 after invalidateAll, 0 after
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    public final android.widget.FrameLayout clickArea;
    /**
     * Holds the view with id chatting_length_iv (slot 13); the tv_video_length text is the
     * separate videoLength field.
     */
    public final android.widget.TextView videoLengthView;
    public final android.widget.ImageView statusButton;
    public final android.widget.LinearLayout videoDataArea;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.LinearLayout statusContainer;
    public final android.widget.ImageView expertFlag;
    public final android.widget.TextView timestamp;
    public final android.widget.RelativeLayout avatarContainer;
    public final android.widget.TextView videoLength;
    public final android.widget.ImageView sellerTag;
    public final org.cyroza.widget.ChatDraweeImageView videoPic;
    public final android.widget.TextView revoke;
    public final android.widget.TextView userId;
    public final android.widget.RelativeLayout messageContainer;
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    public final android.widget.LinearLayout videoContainer;
    private final android.widget.LinearLayout rootLayout;

    private CustomImMessageVideoReceiveBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Eighteen slots: slot 0 for the root plus the seventeen table entries. Any slot whose
        // view is not in the inflated tree remains null.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        // If a cast does not match the layout's view class, ClassCastException is thrown while the
        // binding is built.
        this.clickArea = (android.widget.FrameLayout) bindings[9];
        this.videoLengthView = (android.widget.TextView) bindings[13];
        this.statusButton = (android.widget.ImageView) bindings[16];
        this.videoDataArea = (android.widget.LinearLayout) bindings[11];
        this.progressBar = (android.widget.ProgressBar) bindings[15];
        this.statusContainer = (android.widget.LinearLayout) bindings[14];
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[4];
        this.expertFlag = (android.widget.ImageView) bindings[5];
        this.sellerTag = (android.widget.ImageView) bindings[6];
        this.videoPic = (org.cyroza.widget.ChatDraweeImageView) bindings[10];
        this.videoContainer = (android.widget.LinearLayout) bindings[8];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // After this the root no longer carries the layout tag, so bind() rejects the same root
        // later.
        this.rootLayout.setTag(null);
        this.avatarContainer = (android.widget.RelativeLayout) bindings[3];
        this.messageContainer = (android.widget.RelativeLayout) bindings[2];
        this.timestamp = (android.widget.TextView) bindings[1];
        this.revoke = (android.widget.TextView) bindings[17];
        this.userId = (android.widget.TextView) bindings[7];
        this.videoLength = (android.widget.TextView) bindings[12];
        setRootTag(root);
        // Leaves a rebind requested, so hasPendingBindings is true until executeBindings runs.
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
        // No variable ids exist for this layout, so every call returns false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static CustomImMessageVideoReceiveBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the exact tag of this layout passes; a null tag or any other layout's tag throws a
        // RuntimeException.
        if (!"layout/custom_im_message_video_receive_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CustomImMessageVideoReceiveBinding(bindingComponent, view);
    }
}
