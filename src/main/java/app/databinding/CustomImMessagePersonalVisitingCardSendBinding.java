/*
 * Gives typed access to the ten id views of a sent card message layout, including a progress bar
 * and a status image that the received layout does not have. A binding starts from inflate, which
 * builds the views, or from bind on an existing root whose tag names this layout. Both paths reach
 * the private constructor, which maps eleven slots and stores the binding on the root. The layout
 * binds no expression, so the dirty cycle sets and clears one bit, and no view is written here.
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
 * A personal card sent in the chat.
 */
public final class CustomImMessagePersonalVisitingCardSendBinding extends ViewDataBinding {
    /**
     * Null because nothing is included.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.ImageView msgStatus;
    public final android.widget.TextView timestampText;
    public final android.widget.ImageView expertFlag;
    public final android.widget.RelativeLayout messageContainer;
    public final android.widget.TextView revokeText;
    public final android.widget.LinearLayout cardContainer;
    public final com.facebook.drawee.view.SimpleDraweeView cardImage;
    public final android.widget.TextView nameText;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow field order; the progress bar and status image take slots 2 and 3,
        // so each later view sits one slot higher than in the received layout.
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.msg_status, 3);
        sViewsWithIds.put(R.id.timestamp_text, 4);
        sViewsWithIds.put(R.id.expert_flag, 5);
        sViewsWithIds.put(R.id.message_container, 6);
        sViewsWithIds.put(R.id.revoke_text, 7);
        sViewsWithIds.put(R.id.card_container, 8);
        sViewsWithIds.put(R.id.card_image, 9);
        sViewsWithIds.put(R.id.name_text, 10);
    }

    private CustomImMessagePersonalVisitingCardSendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: the root at 0 plus ten views.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.progressBar = (android.widget.ProgressBar) bindings[2];
        this.msgStatus = (android.widget.ImageView) bindings[3];
        this.timestampText = (android.widget.TextView) bindings[4];
        this.expertFlag = (android.widget.ImageView) bindings[5];
        this.messageContainer = (android.widget.RelativeLayout) bindings[6];
        this.revokeText = (android.widget.TextView) bindings[7];
        this.cardContainer = (android.widget.LinearLayout) bindings[8];
        this.cardImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[9];
        this.nameText = (android.widget.TextView) bindings[10];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
            // Only this binding's own bit counts, since there are no includes.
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
        // No observables are registered, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flag makes hasPendingBindings false; the views keep whatever callers set
        // on them.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static CustomImMessagePersonalVisitingCardSendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot chooses whether the new view is added to root.
        return DataBindingUtil.inflate(inflater, R.layout.custom_im_message_personal_visiting_card_send, root, attachToRoot);
    }

    public static CustomImMessagePersonalVisitingCardSendBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and sends the new root through the tag check in bind.
        return bind(inflater.inflate(R.layout.custom_im_message_personal_visiting_card_send, null, false));
    }

    public static CustomImMessagePersonalVisitingCardSendBinding bind(View view) {
        // Delegates with the default component from DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CustomImMessagePersonalVisitingCardSendBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for any other tag, showing that tag in the message.
        if ("layout/custom_im_message_personal_visiting_card_send_0".equals(view.getTag())) {
            return new CustomImMessagePersonalVisitingCardSendBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
