/*
 * Binds activity_focal_store to a title bar, a page indicator and a ViewPager, with no variables
 * or expressions. bind tests the root's tag first. The constructor then has mapBindings fill a
 * four-slot array, clears the root's layout tag and casts slots 1 to 3 into typed fields. It
 * records the binding on the root and asks for a first rebind.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for layout activity_focal_store: followed-store tabs.
 */
public final class ActivityFocalStoreBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final org.cyroza.widget.ViewPagerIndicator indicator;
    public final android.support.v4.view.ViewPager viewPager;
    /**
     * -1 marks every bit dirty until invalidateAll sets it to 1; executeBindings later resets it
     * to 0, which hasPendingBindings reports as false.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.indicator, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    private ActivityFocalStoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the tree from the root and places each view whose id is in
        // sViewsWithIds into that id's slot; an id absent from the layout leaves its slot null.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.indicator = (org.cyroza.widget.ViewPagerIndicator) bindings[2];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[3];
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

    public static ActivityFocalStoreBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_focal_store_0".equals(view.getTag())) {
            return new ActivityFocalStoreBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
