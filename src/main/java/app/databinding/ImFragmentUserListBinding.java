/*
 * Gives typed access to the im_fragment_user_list views: a content layout, a ListView of users,
 * two letter text views, a SideBarNew and an included empty view binding. inflate or bind checks
 * the root's layout tag. The constructor then maps seven slots, attaches the empty view binding
 * and marks everything dirty. A rebind binds no expressions here; it clears the flag and runs the
 * empty view's pending bindings. invalidateAll and hasPendingBindings also reach into that
 * include.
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
 * A list of users with an A-Z side bar and an empty view.
 */
public final class ImFragmentUserListBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.RelativeLayout contentLayout;
    public final android.widget.ListView lvUserList;
    public final android.widget.TextView tvLetter;
    public final android.widget.TextView tvFloatLetter;
    public final org.cyroza.widget.SideBarNew sideBar;
    public final ImUserListEmptyBinding emptyView;
    private long dirtyFlags = -1L;

    static {
        // Seven slots; the im_user_list_empty include takes the last one, slot 6, after the
        // id-mapped views.
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[] {"im_user_list_empty"}, new int[] {6}, new int[] {R.layout.im_user_list_empty});
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 1 to 5, matching the casts in the constructor.
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.lv_user_list, 2);
        sViewsWithIds.put(R.id.tv_letter, 3);
        sViewsWithIds.put(R.id.tv_float_letter, 4);
        sViewsWithIds.put(R.id.side_bar, 5);
    }

    private ImFragmentUserListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.contentLayout = (android.widget.RelativeLayout) bindings[1];
        this.lvUserList = (android.widget.ListView) bindings[2];
        this.tvLetter = (android.widget.TextView) bindings[3];
        this.tvFloatLetter = (android.widget.TextView) bindings[4];
        this.sideBar = (org.cyroza.widget.SideBarNew) bindings[5];
        this.emptyView = (ImUserListEmptyBinding) bindings[6];
        // Attaches the empty view binding as a child of this binding.
        setContainedBinding(this.emptyView);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Comes after emptyView is assigned, since invalidateAll dereferences it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Marks the include dirty too, so the next pass covers the empty view.
        emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the empty view alone is enough to report true.
        if (emptyView.hasPendingBindings()) {
            return true;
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
        // The flag is cleared before the child runs, so a change raised during the pass is kept
        // for the next one.
        synchronized (this) {
            dirtyFlags = 0;
        }
        // The only bind work: the empty view's pending bindings run as part of this pass.
        executeBindingsOn(emptyView);
    }

    public static ImFragmentUserListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.im_fragment_user_list, root, attachToRoot);
    }

    public static ImFragmentUserListBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent or attaching, then goes through the tag check with the default
        // component.
        return bind(inflater.inflate(R.layout.im_fragment_user_list, null, false));
    }

    public static ImFragmentUserListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ImFragmentUserListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's marker tag is accepted; any other tag, null included,
        // throws.
        if ("layout/im_fragment_user_list_0".equals(view.getTag())) {
            return new ImFragmentUserListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
