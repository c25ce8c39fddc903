/*
 * Gives typed access to the nine id-marked views of the activity_user_and_group_search layout: a
 * title bar, a result area holding three sections that each contain a list, and a separate
 * empty-state layout. Instances come from bind, either directly or after inflate, and bind accepts
 * a view only when its tag names this layout. The constructor maps the tree once and marks
 * everything dirty; because the layout binds no expressions, a rebind just clears the flag.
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
 * Local search over contacts, groups and chat records.
 */
public final class ActivityUserAndGroupSearchBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final android.widget.LinearLayout resultLayout;
    public final android.widget.LinearLayout contactsLayout;
    public final android.widget.ListView contactsListView;
    public final android.widget.LinearLayout groupLayout;
    public final android.widget.ListView groupListView;
    public final android.widget.LinearLayout chatsLayout;
    public final android.widget.ListView chatsListView;
    public final android.widget.LinearLayout emptyLayout;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each view id maps to its slot in the array that mapBindings returns; the numbers must
        // match the casts in the constructor, with slot 0 left for the root.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.result_layout, 2);
        sViewsWithIds.put(R.id.contacts_layout, 3);
        sViewsWithIds.put(R.id.contacts_list_view, 4);
        sViewsWithIds.put(R.id.group_layout, 5);
        sViewsWithIds.put(R.id.group_list_view, 6);
        sViewsWithIds.put(R.id.chats_layout, 7);
        sViewsWithIds.put(R.id.chats_list_view, 8);
        sViewsWithIds.put(R.id.empty_layout, 9);
    }

    private ActivityUserAndGroupSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root plus the nine ids above. A view whose type differs from its cast
        // below fails with ClassCastException at construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.resultLayout = (android.widget.LinearLayout) bindings[2];
        this.contactsLayout = (android.widget.LinearLayout) bindings[3];
        this.contactsListView = (android.widget.ListView) bindings[4];
        this.groupLayout = (android.widget.LinearLayout) bindings[5];
        this.groupListView = (android.widget.ListView) bindings[6];
        this.chatsLayout = (android.widget.LinearLayout) bindings[7];
        this.chatsListView = (android.widget.ListView) bindings[8];
        this.emptyLayout = (android.widget.LinearLayout) bindings[9];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules a rebind, so hasPendingBindings is true until the first
        // pass runs.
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
            // Read under the same lock that invalidateAll and executeBindings take when they write
            // the flags.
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
            // Nothing to bind, so the pass only marks the binding clean.
            dirtyFlags = 0;
        }
    }

    public static ActivityUserAndGroupSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Goes through DataBindingUtil, which inflates the layout, attaching it to root when
        // attachToRoot is true, and hands back the binding for the new view.
        return DataBindingUtil.inflate(inflater, R.layout.activity_user_and_group_search, root, attachToRoot);
    }

    public static ActivityUserAndGroupSearchBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout attributes are not turned into layout
        // parameters, then binds with the default component.
        return bind(inflater.inflate(R.layout.activity_user_and_group_search, null, false));
    }

    public static ActivityUserAndGroupSearchBinding bind(View view) {
        // Binds with whatever component DataBindingUtil currently holds as its default.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityUserAndGroupSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; a null or other tag goes to the
        // exception.
        if ("layout/activity_user_and_group_search_0".equals(view.getTag())) {
            return new ActivityUserAndGroupSearchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
