/*
 * Gives the right-hand title layout a binding object with no bound data. A view passes bind only
 * if its tag names this layout. The constructor then maps the root alone, clears that tag,
 * attaches itself with setRootTag and calls invalidateAll, which sets a single dirty bit and
 * schedules a rebind. executeBindings resets the bit without touching any view.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for {@code layout_chat_activity_title_custom_right}. The layout binds no expressions and no code reads its views
 * through this class, so it holds only the root.
 */
public final class LayoutChatActivityTitleCustomRightBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits are set at first; from invalidateAll on, only bit 0x1 is used.
     */
    private long dirtyFlags = -1L;

    private LayoutChatActivityTitleCustomRightBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A size of 1 holds the root at index 0, as no ids are mapped and no layouts are included.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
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
            // Stays true from invalidateAll until the next executeBindings clears the flag.
            return dirtyFlags != 0;
        }
    }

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

    public static LayoutChatActivityTitleCustomRightBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, or a null tag, fails this check and ends in the exception below.
        if ("layout/layout_chat_activity_title_custom_right_0".equals(view.getTag())) {
            return new LayoutChatActivityTitleCustomRightBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
