/*
 * Gives typed access to a title bar, two radio-button tabs, a pager and a bottom button found in
 * an inflated layout. The layout binds no expressions, so the dirty flag is the only state: the
 * constructor sets it and requests a rebind, and executeBindings just clears it.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Red packet selection: platform and shop tabs over a pager.
 */
public final class RedPackageSelectBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Lists the five ids to collect; each value is the slot in the bindings array, with slot 0
     * kept for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final android.widget.RadioButton platformTab;
    public final android.widget.RadioButton shopTab;
    public final android.support.v4.view.ViewPager viewPager;
    public final android.widget.TextView bottomButton;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.platform_tab, 2);
        sViewsWithIds.put(R.id.shop_tab, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
        sViewsWithIds.put(R.id.bottom_button, 5);
    }

    private RedPackageSelectBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, matching onFieldChange, which always returns false.
        super(bindingComponent, root, 0);
        // 6 is the array size: the root plus the five ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.platformTab = (android.widget.RadioButton) bindings[2];
        this.shopTab = (android.widget.RadioButton) bindings[3];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[4];
        this.bottomButton = (android.widget.TextView) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the only bit used; requestRebind schedules executeBindings instead of running
            // it now.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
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
        // There is nothing to write to views, so clearing the flag is the whole pass.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static RedPackageSelectBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from any other layout, or with no tag, throws rather than being wrapped.
        if ("layout/activity_red_package_select_0".equals(view.getTag())) {
            return new RedPackageSelectBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
