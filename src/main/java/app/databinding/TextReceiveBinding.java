/*
 * Gives typed access to the views of a received chat text message: avatar, time, nickname,
 * selection check box, bubble, read status and message text. A caller can inflate the layout
 * through DataBindingUtil, inflate it with a plain LayoutInflater and then bind it, or bind an
 * existing view. Every path that reaches this class goes through bind(View, DataBindingComponent),
 * which checks the root tag before running the constructor. Nothing is bound by expression, so
 * after the constructor's scheduled rebind the binding has no pending work.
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
 * A text message received in the chat.
 */
public final class TextReceiveBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    public final android.widget.TextView timestamp;
    public final android.widget.TextView nickname;
    public final android.widget.ImageView checkBox;
    public final android.widget.RelativeLayout bubbleLayout;
    public final android.widget.TextView readStatus;
    public final android.widget.TextView messageText;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 1 to 7 follow the order of the public fields, and the constructor's casts rely on
        // exactly these numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.timestamp, 2);
        sViewsWithIds.put(R.id.nickname, 3);
        sViewsWithIds.put(R.id.check_box, 4);
        sViewsWithIds.put(R.id.bubble_layout, 5);
        sViewsWithIds.put(R.id.read_status, 6);
        sViewsWithIds.put(R.id.message_text, 7);
    }

    private TextReceiveBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root at 0 and the seven ids at 1 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.timestamp = (android.widget.TextView) bindings[2];
        this.nickname = (android.widget.TextView) bindings[3];
        this.checkBox = (android.widget.ImageView) bindings[4];
        this.bubbleLayout = (android.widget.RelativeLayout) bindings[5];
        this.readStatus = (android.widget.TextView) bindings[6];
        this.messageText = (android.widget.TextView) bindings[7];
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
            // Only this binding's own flag is checked, since the layout declares no includes.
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

    public static TextReceiveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates the layout and builds the binding itself, applying the given
        // parent and attachToRoot choice.
        return DataBindingUtil.inflate(inflater, R.layout.custom_im_message_text_receive, root, attachToRoot);
    }

    public static TextReceiveBinding inflate(LayoutInflater inflater) {
        // With a null parent and false, the view is left detached and its root layout parameters
        // are not generated; the new view then passes through the tag check in bind.
        return bind(inflater.inflate(R.layout.custom_im_message_text_receive, null, false));
    }

    public static TextReceiveBinding bind(View view) {
        // Falls back to the default component registered on DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TextReceiveBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from another layout carries a different tag, so it throws here instead
        // of failing on a cast in the constructor.
        if ("layout/custom_im_message_text_receive_0".equals(view.getTag())) {
            return new TextReceiveBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
