/*
 * Maps the id-marked views of the sent-sticker message layout into public fields for callers to
 * fill; nothing is bound from a model. Of the entry points, the parentless inflate and bind(View)
 * go through bind(View, DataBindingComponent), which checks the layout tag and builds the binding.
 * A rebind pass here only resets the dirty flag that invalidateAll set.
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
 * A sticker sent in the chat.
 */
public final class EmotionSendItemBinding extends ViewDataBinding {
    /**
     * Assigned in the static block; no includes, and eight ids mapped.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView timeText;
    public final android.widget.ProgressBar failedIcon;
    public final android.widget.ImageView sendingProgress;
    public final android.widget.TextView avatar;
    public final android.widget.ImageView checkBox;
    public final android.widget.RelativeLayout itemLayout;
    public final android.widget.TextView bubbleLayout;
    public final com.facebook.drawee.view.SimpleDraweeView emotionImage;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 8. Slot 0 of the mapBindings array is the root.
        sViewsWithIds.put(R.id.time_text, 1);
        sViewsWithIds.put(R.id.failed_icon, 2);
        sViewsWithIds.put(R.id.sending_progress, 3);
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.check_box, 5);
        sViewsWithIds.put(R.id.item_layout, 6);
        sViewsWithIds.put(R.id.bubble_layout, 7);
        sViewsWithIds.put(R.id.emotion_image, 8);
    }

    private EmotionSendItemBinding(DataBindingComponent bindingComponent, View root) {
        // No observable slots: nothing in this binding calls updateRegistration.
        super(bindingComponent, root, 0);
        // Nine slots cover the root and the eight mapped views. A new id added to the map must
        // also raise this count.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.timeText = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.failedIcon = (android.widget.ProgressBar) bindings[2];
        this.sendingProgress = (android.widget.ImageView) bindings[3];
        this.avatar = (android.widget.TextView) bindings[4];
        this.checkBox = (android.widget.ImageView) bindings[5];
        this.itemLayout = (android.widget.RelativeLayout) bindings[6];
        this.bubbleLayout = (android.widget.TextView) bindings[7];
        this.emotionImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[8];
        ((View) bindings[0]).setTag(null);
        // The layout tag was nulled just above, so a later bind on this view throws. The binding
        // is reachable through the root instead.
        setRootTag(root);
        // Sets bit 0x1 and schedules a rebind; that first pass only clears the flag.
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
            // The flag stays nonzero from construction until executeBindings runs.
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
        // Every variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static EmotionSendItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With a non-null parent, the inflater derives layout params from it; attachToRoot
        // controls whether the view is also added.
        return DataBindingUtil.inflate(inflater, R.layout.custom_im_message_emotion_send, root, attachToRoot);
    }

    public static EmotionSendItemBinding inflate(LayoutInflater inflater) {
        // The null parent means the root's layout_ attributes get no params from a container.
        // Binding goes through the tag-checked path with the default component.
        return bind(inflater.inflate(R.layout.custom_im_message_emotion_send, null, false));
    }

    public static EmotionSendItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static EmotionSendItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/custom_im_message_emotion_send_0".equals(view.getTag())) {
            return new EmotionSendItemBinding(bindingComponent, view);
        }
        // Fails for any view not inflated from this layout, or already bound, since the
        // constructor clears the tag.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
