/*
 * Exposes the empty-state container and its text view for a user list. The constructor maps both
 * by id from the root after bind has confirmed the root's layout tag. The inflate overloads reach
 * bind either through DataBindingUtil or directly. No variable is bound, so each pass only resets
 * the dirty bit that invalidateAll set.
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
 * The empty view of a user list.
 */
public final class ImUserListEmptyBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.LinearLayout layoutEmpty;
    public final android.widget.TextView tvEmpty;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_empty, 1);
        // Root at slot 0, container at 1, text at 2, which is why mapBindings is given 3.
        sViewsWithIds.put(R.id.tv_empty, 2);
    }

    private ImUserListEmptyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // The casts assume the layout keeps these view types; a different type at either id throws
        // ClassCastException here.
        this.layoutEmpty = (android.widget.LinearLayout) bindings[1];
        this.tvEmpty = (android.widget.TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // requestRebind only schedules the pass; the flag stays set and hasPendingBindings returns
        // true until executeBindings runs.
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

    public static ImUserListEmptyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.im_user_list_empty, root, attachToRoot);
    }

    public static ImUserListEmptyBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.im_user_list_empty, null, false));
    }

    public static ImUserListEmptyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ImUserListEmptyBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this exact layout tag is refused with a RuntimeException instead of being
        // bound to the wrong fields.
        if ("layout/im_user_list_empty_0".equals(view.getTag())) {
            return new ImUserListEmptyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
