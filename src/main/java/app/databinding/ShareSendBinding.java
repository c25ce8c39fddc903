/*
 * Binds the views of the custom_im_message_share_send layout to typed public fields, so chat code
 * can reach the avatar, the send-state indicators, the timestamp, the read status and the
 * shared-item card without looking each view up. A static factory, inflate or bind, checks the
 * root's layout tag and then calls the private constructor. The constructor has the data binding
 * library collect all fourteen views by id in one walk of the tree. No expressions are bound, so
 * executeBindings only clears the dirty flag, and callers set every view's content through the
 * fields.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;

/**
 * A shared product or shop sent in the chat.
 */
public final class ShareSendBinding extends ViewDataBinding {
    /**
     * Null because this layout includes no other bound layouts.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array built by mapBindings. Slot 0 is kept for the
     * root, so the ids take slots 1 to 14.
     */
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    public final android.widget.ProgressBar sendingProgress;
    public final android.widget.ImageView sendFailed;
    public final android.widget.TextView timestamp;
    public final android.widget.ImageView checkBox;
    public final android.widget.RelativeLayout bubbleLayout;
    public final android.widget.TextView readStatus;
    public final android.widget.LinearLayout shareCard;
    public final android.widget.TextView shareTypeLabel;
    public final com.facebook.drawee.view.SimpleDraweeView shareImage;
    public final android.widget.TextView shareContent;
    public final android.widget.TextView shareDesc;
    public final android.widget.TextView sharePrice;
    public final android.widget.TextView shareTag;
    /**
     * Starts with all bits set. The constructor's invalidateAll narrows it to 0x1, the only bit
     * this binding uses, and executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.sending_progress, 2);
        sViewsWithIds.put(R.id.send_failed, 3);
        sViewsWithIds.put(R.id.timestamp, 4);
        sViewsWithIds.put(R.id.check_box, 5);
        sViewsWithIds.put(R.id.bubble_layout, 6);
        sViewsWithIds.put(R.id.read_status, 7);
        sViewsWithIds.put(R.id.share_card, 8);
        sViewsWithIds.put(R.id.share_type_label, 9);
        sViewsWithIds.put(R.id.share_image, 10);
        sViewsWithIds.put(R.id.share_content, 11);
        sViewsWithIds.put(R.id.share_desc, 12);
        sViewsWithIds.put(R.id.share_price, 13);
        sViewsWithIds.put(R.id.share_tag, 14);
    }

    private ShareSendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fifteen slots: the root at 0 plus the fourteen ids above. An id missing from the
        // inflated layout leaves its slot null, so the matching field is null.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.sendingProgress = (android.widget.ProgressBar) bindings[2];
        this.sendFailed = (android.widget.ImageView) bindings[3];
        this.timestamp = (android.widget.TextView) bindings[4];
        this.checkBox = (android.widget.ImageView) bindings[5];
        this.bubbleLayout = (android.widget.RelativeLayout) bindings[6];
        this.readStatus = (android.widget.TextView) bindings[7];
        this.shareCard = (android.widget.LinearLayout) bindings[8];
        this.shareTypeLabel = (android.widget.TextView) bindings[9];
        this.shareImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[10];
        this.shareContent = (android.widget.TextView) bindings[11];
        this.shareDesc = (android.widget.TextView) bindings[12];
        this.sharePrice = (android.widget.TextView) bindings[13];
        this.shareTag = (android.widget.TextView) bindings[14];
        ((View) bindings[0]).setTag(null);
        // Attaches this binding to the root view so it can be found from the view later.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, which here only resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means invalidateAll ran after the last executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout binds no expressions, so no variable is taken by id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no change for any field, since the superclass was given zero observed fields, so
        // no rebind starts from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static ShareSendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Goes through DataBindingUtil, which builds the binding for this layout and adds the view
        // to root when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.custom_im_message_share_send, root, attachToRoot);
    }

    public static ShareSendBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so no container layout parameters are applied, and binds the
        // detached view directly.
        return bind(inflater.inflate(R.layout.custom_im_message_share_send, null, false));
    }

    public static ShareSendBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ShareSendBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted. A null or any other tag reaches the
        // exception, and so does a view already bound here, because the constructor cleared its
        // tag.
        if ("layout/custom_im_message_share_send_0".equals(view.getTag())) {
            return new ShareSendBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
