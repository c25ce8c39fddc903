/*
 * Binds an incoming rich-message row whose LinearLayout root holds a timestamp, an avatar area
 * with expert and seller markers, a user id label, a share card with logo, title, subtitle and
 * content, and a revoke notice. mapBindings fills a 14-slot array from the id table, and the
 * constructor casts each slot into a field. Nothing is observed and no variable is accepted, so
 * dirtyFlags only moves between 0x1 after invalidation and 0 after execution.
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

public final class CustomImMessageAdvReceiveBinding extends ViewDataBinding {

    /**
     * Null: the row includes no other layouts.
     */
    private static final IncludedLayouts includes;
    private static final SparseIntArray idToIndex;

    static {
        includes = null;
        idToIndex = new SparseIntArray();
        // Thirteen ids fill slots 1 to 13; slot 0 is the root.
        idToIndex.put(R.id.tv_timestamp, 1);
        idToIndex.put(R.id.rl_message_container, 2);
        idToIndex.put(R.id.rl_iv_avatar, 3);
        idToIndex.put(R.id.iv_avatar, 4);
        idToIndex.put(R.id.iv_expert_flag, 5);
        idToIndex.put(R.id.iv_seller_tag, 6);
        idToIndex.put(R.id.tv_userid, 7);
        idToIndex.put(R.id.ll_share_container, 8);
        idToIndex.put(R.id.iv_share_logo, 9);
        idToIndex.put(R.id.tv_subtitle, 10);
        idToIndex.put(R.id.tv_content, 11);
        idToIndex.put(R.id.tv_title, 12);
        idToIndex.put(R.id.tv_revoke, 13);
    }

    /**
     * Avatar and share logo are SimpleDraweeView; the casts fail at construction if the layout
     * uses a plain ImageView for them.
     */
    public final SimpleDraweeView avatarImage;
    public final ImageView expertFlagImage;
    public final ImageView sellerTagImage;
    public final SimpleDraweeView shareLogoImage;
    public final LinearLayout shareContainer;
    private final LinearLayout rootLayout;
    public final RelativeLayout avatarLayout;
    public final RelativeLayout messageContainer;
    public final TextView contentText;
    public final TextView revokeText;
    public final TextView subtitleText;
    public final TextView timestampText;
    public final TextView titleText;
    public final TextView useridText;
    /**
     * -1 keeps the binding pending until invalidateAll sets it to 0x1.
     */
    private long dirtyFlags = -1;

    private CustomImMessageAdvReceiveBinding(DataBindingComponent bindingComponent, View root) {
        // No observable local fields, matching onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // 14 is the highest slot plus one; adding an id above 13 requires raising it.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includes, idToIndex);
        this.avatarImage = (SimpleDraweeView)bindings[4];
        this.expertFlagImage = (ImageView)bindings[5];
        this.sellerTagImage = (ImageView)bindings[6];
        this.shareLogoImage = (SimpleDraweeView)bindings[9];
        this.shareContainer = (LinearLayout)bindings[8];
        this.rootLayout = (LinearLayout)bindings[0];
        // Removes the root's lookup tag after mapping, before setRootTag stores this binding on
        // it.
        this.rootLayout.setTag(null);
        this.avatarLayout = (RelativeLayout)bindings[3];
        this.messageContainer = (RelativeLayout)bindings[2];
        this.contentText = (TextView)bindings[11];
        this.revokeText = (TextView)bindings[13];
        this.subtitleText = (TextView)bindings[10];
        this.timestampText = (TextView)bindings[1];
        this.titleText = (TextView)bindings[12];
        this.useridText = (TextView)bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean pending; there are no child bindings to check.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag, since no expression writes to these views.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    public static CustomImMessageAdvReceiveBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must be tagged "layout/custom_im_message_adv_receive_0", or construction is
        // refused with a RuntimeException.
        if (!"layout/custom_im_message_adv_receive_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CustomImMessageAdvReceiveBinding(bindingComponent, view);
    }
}
