/*
 * Maps the id-marked views of the received-sticker message layout into public fields, which
 * callers fill themselves. The layout binds no variables, so executeBindings only clears the dirty
 * flag. The parentless inflate overload and bind(View) both pass through the tag check in
 * bind(View, DataBindingComponent) before the constructor runs.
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
 * A sticker received in the chat.
 */
public final class EmotionReceiveItemBinding extends ViewDataBinding {
    /**
     * Both maps are assigned once in the static block below. The includes stay null because the
     * layout nests no bound layouts.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView timeText;
    public final android.widget.TextView avatar;
    public final android.widget.TextView nicknameText;
    public final android.widget.ImageView checkBox;
    public final android.widget.RelativeLayout itemLayout;
    public final android.widget.TextView bubbleLayout;
    public final com.facebook.drawee.view.SimpleDraweeView emotionImage;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to indexes 1 to 7 of the array that mapBindings returns; index 0 is reserved for
        // the root.
        sViewsWithIds.put(R.id.time_text, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.nickname_text, 3);
        sViewsWithIds.put(R.id.check_box, 4);
        sViewsWithIds.put(R.id.item_layout, 5);
        sViewsWithIds.put(R.id.bubble_layout, 6);
        sViewsWithIds.put(R.id.emotion_image, 7);
    }

    private EmotionReceiveItemBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, since this binding watches no model.
        super(bindingComponent, root, 0);
        // Eight slots: the root plus the seven mapped views. The count must stay one above the
        // highest index in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.timeText = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.avatar = (android.widget.TextView) bindings[2];
        this.nicknameText = (android.widget.TextView) bindings[3];
        this.checkBox = (android.widget.ImageView) bindings[4];
        this.itemLayout = (android.widget.RelativeLayout) bindings[5];
        this.bubbleLayout = (android.widget.TextView) bindings[6];
        this.emotionImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[7];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks bit 0x1 and schedules the first (empty) pass.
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
            // True while any bit is set, which is the case from construction until the first
            // executeBindings clears it.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static EmotionReceiveItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates with the given parent, so the row gets layout params from it;
        // attachToRoot decides whether the row is also added.
        return DataBindingUtil.inflate(inflater, R.layout.custom_im_message_emotion_receive, root, attachToRoot);
    }

    public static EmotionReceiveItemBinding inflate(LayoutInflater inflater) {
        // Inflating with no parent means the root's layout_ attributes get no params from a
        // container. The view is then bound with the default component.
        return bind(inflater.inflate(R.layout.custom_im_message_emotion_receive, null, false));
    }

    public static EmotionReceiveItemBinding bind(View view) {
        // Uses whatever default component DataBindingUtil holds at call time.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static EmotionReceiveItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/custom_im_message_emotion_receive_0".equals(view.getTag())) {
            return new EmotionReceiveItemBinding(bindingComponent, view);
        }
        // A view inflated from any other layout, or already bound once, fails the tag check and
        // throws.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
