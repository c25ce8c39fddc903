/*
 * Gives typed access to the remind layout and its text view in im_chat_comm_remind_layout. The
 * static inflate and bind overloads all end in the tag check of bind(View, DataBindingComponent),
 * after which the constructor maps three slots. With no includes and no bound expressions, the
 * dirty flag only tracks whether an empty pass is still due.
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
 * A one-line tip over the chat (new messages, earpiece mode).
 */
public final class ImChatCommRemindLayoutBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.LinearLayout remindLayout;
    public final android.widget.TextView remindText;
    private long dirtyFlags = -1L;

    static {
        // No included layouts; the two views come from the id map as slots 1 and 2.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.remind_layout, 1);
        sViewsWithIds.put(R.id.remind_text, 2);
    }

    private ImChatCommRemindLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.remindLayout = (android.widget.LinearLayout) bindings[1];
        this.remindText = (android.widget.TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Starts the binding dirty, so hasPendingBindings is true until the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag in use, so it is assigned rather than ORed.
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
        // Clearing under the same lock as invalidateAll makes hasPendingBindings false after this
        // pass.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static ImChatCommRemindLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.im_chat_comm_remind_layout, root, attachToRoot);
    }

    public static ImChatCommRemindLayoutBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, then goes through the tag check with the
        // default component.
        return bind(inflater.inflate(R.layout.im_chat_comm_remind_layout, null, false));
    }

    public static ImChatCommRemindLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ImChatCommRemindLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, null included, by throwing.
        if ("layout/im_chat_comm_remind_layout_0".equals(view.getTag())) {
            return new ImChatCommRemindLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
