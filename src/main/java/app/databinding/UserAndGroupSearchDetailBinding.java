/*
 * Holds the title bar and list view of the screen that shows every result of one local search
 * kind. No expressions are bound, so after construction the object tracks only a pending-rebind
 * flag. The inflate overloads and bind(View) route to the tag-checking bind, whose constructor
 * maps the two views and schedules one empty rebind.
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
 * The full list of one kind of local search result (contacts, groups or chats).
 */
public final class UserAndGroupSearchDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Slots 1 and 2 of the mapped array hold title_bar and list_view, and slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final android.widget.ListView listView;
    /**
     * Set to all ones so the binding is pending before construction finishes.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.list_view, 2);
    }

    private UserAndGroupSearchDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root and the two views in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.listView = (android.widget.ListView) bindings[2];
        ((View) bindings[0]).setTag(null);
        // Records the binding on its root view for later lookup through the library.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with the single bit 0x1, which keeps hasPendingBindings true
            // until the next pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is pending. The check is made under the same lock as the
            // writers.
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
        // Clears the pending flag. Nothing is bound because the layout has no expressions.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static UserAndGroupSearchDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Returns the binding that DataBindingUtil creates for this activity layout, optionally
        // attached to root.
        return DataBindingUtil.inflate(inflater, R.layout.activity_user_and_group_search_detail, root, attachToRoot);
    }

    public static UserAndGroupSearchDetailBinding inflate(LayoutInflater inflater) {
        // Parentless inflation, then the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_user_and_group_search_detail, null, false));
    }

    public static UserAndGroupSearchDetailBinding bind(View view) {
        // Falls back to the library's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static UserAndGroupSearchDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag string.
        if ("layout/activity_user_and_group_search_detail_0".equals(view.getTag())) {
            return new UserAndGroupSearchDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
