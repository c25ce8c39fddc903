/*
 * Exposes the title bar and XListView of the fragment_home_best layout as typed fields. bind
 * checks that the view carries that layout's tag. The constructor maps both views by id, stores
 * this binding on the root and requests a pass. The pass only clears the dirty flag, because
 * nothing in the layout is bound to data.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for layout fragment_home_best: the selected-goods list.
 */
public final class FragmentHomeBestBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot 0 is the root; the two ids take slots 1 and 2, so the array has three slots.
     */
    private static final SparseIntArray sViewsWithIds;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final org.cyroza.widget.xlistview.XListView listView;
    /**
     * Every bit is set until invalidateAll narrows it to 0x1, and a pass sets it to 0.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.list_view, 2);
    }

    private FragmentHomeBestBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The casts below need the views with these ids to have these classes in the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.listView = (org.cyroza.widget.xlistview.XListView) bindings[2];
        setRootTag(root);
        // Requests the first pass, so hasPendingBindings returns true until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
            mDirtyFlags = 0;
        }
    }

    public static FragmentHomeBestBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only an exact tag match builds a binding.
        if ("layout/fragment_home_best_0".equals(view.getTag())) {
            return new FragmentHomeBestBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
