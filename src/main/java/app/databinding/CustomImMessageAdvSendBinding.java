/*
 * Binds an outgoing rich-message row with a timestamp, an avatar area with expert and seller
 * markers, a share card with logo, title, subtitle and content, a status icon, a loading container
 * with a progress bar, and a revoke notice. The id table maps 15 views to slots 1 to 15,
 * mapBindings fills a 16-slot array, and the constructor casts each slot into a field. Unlike the
 * receive row it has no user id label and adds the status and loading views. With nothing observed
 * and no variables, dirtyFlags is either 0x1 after invalidation or 0 after execution.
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

public final class CustomImMessageAdvSendBinding extends ViewDataBinding {

    /**
     * Null because the row has no included layouts.
     */
    private static final IncludedLayouts includes;
    private static final SparseIntArray idToIndex;

    static {
        includes = null;
        idToIndex = new SparseIntArray();
        idToIndex.put(R.id.tv_timestamp, 1);
        idToIndex.put(R.id.rl_message_container, 2);
        // The avatar wrapper id here is rl_userhead, where the receive row uses rl_iv_avatar, so
        // its slot and field differ.
        idToIndex.put(R.id.rl_userhead, 3);
        idToIndex.put(R.id.iv_avatar, 4);
        idToIndex.put(R.id.iv_expert_flag, 5);
        idToIndex.put(R.id.iv_seller_tag, 6);
        idToIndex.put(R.id.ll_share_container, 7);
        idToIndex.put(R.id.iv_share_logo, 8);
        idToIndex.put(R.id.tv_subtitle, 9);
        idToIndex.put(R.id.tv_content, 10);
        idToIndex.put(R.id.tv_title, 11);
        // Slots 12 to 14 are the status icon, loading container and progress bar; the revoke text
        // follows at 15.
        idToIndex.put(R.id.iv_msg_status, 12);
        idToIndex.put(R.id.ll_loading, 13);
        idToIndex.put(R.id.pb_sending, 14);
        idToIndex.put(R.id.tv_revoke, 15);
    }

    public final SimpleDraweeView avatarImage;
    public final ImageView expertFlagImage;
    public final ImageView msgStatusImage;
    public final ImageView sellerTagImage;
    public final SimpleDraweeView shareLogoImage;
    public final LinearLayout loadingContainer;
    public final LinearLayout shareContainer;
    private final LinearLayout rootLayout;
    public final ProgressBar sendingProgress;
    public final RelativeLayout messageContainer;
    public final RelativeLayout userheadLayout;
    public final TextView contentText;
    public final TextView revokeText;
    public final TextView subtitleText;
    public final TextView timestampText;
    public final TextView titleText;
    /**
     * -1 means pending until the constructor's invalidateAll sets 0x1.
     */
    private long dirtyFlags = -1;

    private CustomImMessageAdvSendBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable fields, so onFieldChange has nothing to dispatch.
        super(bindingComponent, root, 0);
        // 16 slots: root at 0 plus the 15 ids; a higher slot needs this count raised.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, includes, idToIndex);
        this.avatarImage = (SimpleDraweeView)bindings[4];
        this.expertFlagImage = (ImageView)bindings[5];
        this.msgStatusImage = (ImageView)bindings[12];
        this.sellerTagImage = (ImageView)bindings[6];
        this.shareLogoImage = (SimpleDraweeView)bindings[8];
        this.loadingContainer = (LinearLayout)bindings[13];
        this.shareContainer = (LinearLayout)bindings[7];
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the mapping tag from the root, which setRootTag then reuses to hold this binding.
        this.rootLayout.setTag(null);
        this.sendingProgress = (ProgressBar)bindings[14];
        this.messageContainer = (RelativeLayout)bindings[2];
        this.userheadLayout = (RelativeLayout)bindings[3];
        this.contentText = (TextView)bindings[10];
        this.revokeText = (TextView)bindings[15];
        this.subtitleText = (TextView)bindings[9];
        this.timestampText = (TextView)bindings[1];
        this.titleText = (TextView)bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit this binding uses and drops nothing else, since no other
                // bits exist.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending exactly while dirtyFlags is nonzero.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flag; no view is updated because the layout binds no expressions.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    public static CustomImMessageAdvSendBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than "layout/custom_im_message_adv_send_0", including null, throws with
        // the found tag in the message.
        if (!"layout/custom_im_message_adv_send_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CustomImMessageAdvSendBinding(bindingComponent, view);
    }
}
