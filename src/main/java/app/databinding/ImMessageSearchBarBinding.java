/*
 * Binds the message search bar layout to an object that exposes its one text view, searchInput.
 * The static bind methods check the root's layout tag before building. The constructor then walks
 * the view tree once, fills the field, clears that tag and stores the binding on the root. A
 * one-bit dirty flag, read and written under the object's lock, tracks whether a binding pass is
 * still pending; with nothing bound, each pass only clears it.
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
 * The search bar of the conversation list.
 */
public final class ImMessageSearchBarBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.TextView searchInput;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 of the array that mapBindings fills is the root, so the search input takes slot 1
        // and the array needs 2 slots.
        sViewsWithIds.put(R.id.search_input, 1);
    }

    private ImMessageSearchBarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.searchInput = (android.widget.TextView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the flag and schedules the first pass; the -1 from the field initializer is
        // replaced here, so only bit 0 is ever used.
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
            // Clearing the flag is the whole pass; once it runs, hasPendingBindings returns false
            // until invalidateAll is called again.
            dirtyFlags = 0;
        }
    }

    public static ImMessageSearchBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.im_message_search_bar, root, attachToRoot);
    }

    public static ImMessageSearchBarBinding inflate(LayoutInflater inflater) {
        // With a null parent, layout parameters on the layout's root element are not resolved
        // against any parent.
        return bind(inflater.inflate(R.layout.im_message_search_bar, null, false));
    }

    public static ImMessageSearchBarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ImMessageSearchBarBinding bind(View view, DataBindingComponent bindingComponent) {
        // Comparing from the literal side keeps a null tag from throwing here; it reaches the
        // exception text as "null" instead.
        if ("layout/im_message_search_bar_0".equals(view.getTag())) {
            return new ImMessageSearchBarBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
