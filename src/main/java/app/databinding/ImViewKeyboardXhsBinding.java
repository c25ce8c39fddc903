/*
 * Exposes the chat keyboard widget of the keyboard layout as a typed field. bind checks the root's
 * layout tag. The constructor then casts the view found at the keyboard's id, clears the tag,
 * stores this binding on the root and schedules a pass that only clears the dirty flag. This class
 * sets nothing on the widget.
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
 * The chat keyboard, included at the bottom of the chat screen.
 */
public final class ImViewKeyboardXhsBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.mx.im.history.view.widget.ChatKeyBoard chatKeyBoard;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Root is slot 0 and the keyboard slot 1, so 2 slots are mapped.
        sViewsWithIds.put(R.id.chat_key_board, 1);
    }

    private ImViewKeyboardXhsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // The cast needs the view at that id to be that keyboard class or a subclass; otherwise
        // ClassCastException is thrown during bind.
        this.chatKeyBoard = (com.mx.im.history.view.widget.ChatKeyBoard) bindings[1];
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

    public static ImViewKeyboardXhsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Goes through DataBindingUtil, which inflates the layout and returns this binding for its
        // root.
        return DataBindingUtil.inflate(inflater, R.layout.im_view_keyboard_xhs, root, attachToRoot);
    }

    public static ImViewKeyboardXhsBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.im_view_keyboard_xhs, null, false));
    }

    public static ImViewKeyboardXhsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ImViewKeyboardXhsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A matching tag is the only way in; anything else throws before any view is cast.
        if ("layout/im_view_keyboard_xhs_0".equals(view.getTag())) {
            return new ImViewKeyboardXhsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
