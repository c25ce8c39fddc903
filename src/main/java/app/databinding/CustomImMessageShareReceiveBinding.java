/*
 * Binds the custom_im_message_share_receive layout to thirteen typed view fields, so callers fill
 * the shared card's avatar, texts and image by hand. The layout binds no expressions, so there is
 * a single dirty bit and executeBindings only clears it. Instances come from inflate, which goes
 * through DataBindingUtil or through bind, and bind accepts a view only when its tag equals the
 * layout's generated tag string.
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
 * A shared product or shop received in the chat.
 */
public final class CustomImMessageShareReceiveBinding extends ViewDataBinding {
    /**
     * No layouts are included, so mapBindings gets null here.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Maps each view resource id to its slot in the array that mapBindings fills; slot 0 is the
     * root, so the slots run from 1 to 13.
     */
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    public final android.widget.TextView timestampText;
    public final android.widget.TextView sellerTag;
    public final android.widget.ImageView expertFlag;
    public final android.widget.RelativeLayout messageContainer;
    public final android.widget.TextView revokeText;
    public final android.widget.LinearLayout cardContainer;
    public final android.widget.TextView typeText;
    public final com.facebook.drawee.view.SimpleDraweeView shareImage;
    public final android.widget.TextView contentText;
    public final android.widget.TextView priceText;
    public final android.widget.TextView rebateText;
    public final android.widget.TextView tagText;
    /**
     * Starts at -1 with every bit set, so a pending rebind is reported even before the
     * constructor's invalidateAll narrows the flags to the single bit 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.timestamp_text, 2);
        sViewsWithIds.put(R.id.seller_tag, 3);
        sViewsWithIds.put(R.id.expert_flag, 4);
        sViewsWithIds.put(R.id.message_container, 5);
        sViewsWithIds.put(R.id.revoke_text, 6);
        sViewsWithIds.put(R.id.card_container, 7);
        sViewsWithIds.put(R.id.type_text, 8);
        sViewsWithIds.put(R.id.share_image, 9);
        sViewsWithIds.put(R.id.content_text, 10);
        sViewsWithIds.put(R.id.price_text, 11);
        sViewsWithIds.put(R.id.rebate_text, 12);
        sViewsWithIds.put(R.id.tag_text, 13);
    }

    private CustomImMessageShareReceiveBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is 0 because no observable objects are registered, which is why
        // onFieldChange never has a slot to react to.
        super(bindingComponent, root, 0);
        // The array size is 14: the root plus the thirteen ids in sViewsWithIds, and each cast
        // below relies on that slot order.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.timestampText = (android.widget.TextView) bindings[2];
        this.sellerTag = (android.widget.TextView) bindings[3];
        this.expertFlag = (android.widget.ImageView) bindings[4];
        this.messageContainer = (android.widget.RelativeLayout) bindings[5];
        this.revokeText = (android.widget.TextView) bindings[6];
        this.cardContainer = (android.widget.LinearLayout) bindings[7];
        this.typeText = (android.widget.TextView) bindings[8];
        this.shareImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[9];
        this.contentText = (android.widget.TextView) bindings[10];
        this.priceText = (android.widget.TextView) bindings[11];
        this.rebateText = (android.widget.TextView) bindings[12];
        this.tagText = (android.widget.TextView) bindings[13];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the one dirty bit and schedules the first, empty, binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a pass is still due; executeBindings sets it back to 0.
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
        // Nothing is registered, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to bind, clearing the flags is the whole pass, after which
            // hasPendingBindings returns false.
            dirtyFlags = 0;
        }
    }

    public static CustomImMessageShareReceiveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Lets DataBindingUtil inflate the layout and pick this binding type, attaching the view
        // to root only when attachToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.custom_im_message_share_receive, root, attachToRoot);
    }

    public static CustomImMessageShareReceiveBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so layout params from a parent are not applied, and then goes
        // through bind and its tag check.
        return bind(inflater.inflate(R.layout.custom_im_message_share_receive, null, false));
    }

    public static CustomImMessageShareReceiveBinding bind(View view) {
        // Uses the process-wide default DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CustomImMessageShareReceiveBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from any other layout carries a different tag string and gets the
        // RuntimeException below, which shows the tag it found.
        if ("layout/custom_im_message_share_receive_0".equals(view.getTag())) {
            return new CustomImMessageShareReceiveBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
