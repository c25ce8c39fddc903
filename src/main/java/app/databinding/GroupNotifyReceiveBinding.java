/*
 * Binds the group notify receive layout, a row with a time label and two text views. The inflate
 * methods and bind all reach the private constructor through the root tag check. The constructor
 * collects four slots, casts slots 1 to 3 into fields, swaps the marker tag for this binding and
 * requests a rebind. A rebind pass only clears the dirty flag, since no data flows through the
 * binding.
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
 * A circle notice or a line of text inside the chat.
 */
public final class GroupNotifyReceiveBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.TextView timeText;
    public final android.widget.TextView notifyText;
    public final android.widget.TextView noticeText;
    /**
     * -1L keeps the binding pending until the constructor's invalidateAll sets the single bit
     * used.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.time_text, 1);
        sViewsWithIds.put(R.id.notify_text, 2);
        sViewsWithIds.put(R.id.notice_text, 3);
    }

    private GroupNotifyReceiveBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, then time_text, notify_text and notice_text at 1, 2 and 3, as
        // the static block sets.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.timeText = (android.widget.TextView) bindings[1];
        this.notifyText = (android.widget.TextView) bindings[2];
        this.noticeText = (android.widget.TextView) bindings[3];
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when the flag was zero, meaning no pass is waiting.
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

    public static GroupNotifyReceiveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Parent-aware inflate: the root's layout params come from the given parent.
        return DataBindingUtil.inflate(inflater, R.layout.custom_im_message_group_notify_receive, root, attachToRoot);
    }

    public static GroupNotifyReceiveBinding inflate(LayoutInflater inflater) {
        // The parent is null, so layout_ params on the root are ignored before binding.
        return bind(inflater.inflate(R.layout.custom_im_message_group_notify_receive, null, false));
    }

    public static GroupNotifyReceiveBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static GroupNotifyReceiveBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check both picks the right layout and rejects a root that was already bound.
        if ("layout/custom_im_message_group_notify_receive_0".equals(view.getTag())) {
            return new GroupNotifyReceiveBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
