/*
 * Wraps activity_bradeno_getticket_centre, giving final fields for its title bar, the XListView
 * and an image view, with no expressions to evaluate. After bind has matched the root's tag, the
 * constructor lets mapBindings fill four slots: the root plus the three ids registered in the
 * static block. It casts those slots into fields, records itself on the root and marks itself
 * dirty. This schedules the first executeBindings, which only zeroes mDirtyFlags.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for layout activity_bradeno_getticket_centre: the coupon centre list.
 */
public final class ActivityFindcheapGetticketCentreBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final org.cyroza.widget.xlistview.XListView listView;
    public final android.widget.ImageView ivBradenoUp;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.list_view, 2);
        sViewsWithIds.put(R.id.iv_bradeno_up, 3);
    }

    private ActivityFindcheapGetticketCentreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Array size 4 = slot 0 for the root + slots 1 to 3 for title_bar, list_view and
        // iv_bradeno_up.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.listView = (org.cyroza.widget.xlistview.XListView) bindings[2];
        this.ivBradenoUp = (android.widget.ImageView) bindings[3];
        setRootTag(root);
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
        // True from construction until executeBindings runs, then false until the next
        // invalidateAll.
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
        // No observable fields were registered, since the super call passed 0, so there is nothing
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityFindcheapGetticketCentreBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_bradeno_getticket_centre_0".equals(view.getTag())) {
            return new ActivityFindcheapGetticketCentreBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
