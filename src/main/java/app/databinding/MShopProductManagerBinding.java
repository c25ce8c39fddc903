/*
 * Gives typed access to the product manager screen's title bar, tab indicator and view pager. The
 * layout binds no variables, so nothing is pushed into these views here and callers set them up
 * directly. bind checks the layout tag, the constructor looks the three views up by id and
 * requests one rebind, and executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.ViewPagerIndicator;

/**
 * Shop product manager screen: title bar, tab indicator and the pages.
 */
public final class MShopProductManagerBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final GCommonTitleBar titleBar;
    public final ViewPagerIndicator tabIndicator;
    public final ViewPager viewPager;
    /**
     * Non-zero means a rebind is pending. The constructor's invalidateAll sets it to the single
     * bit, and executeBindings sets it to zero.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.tab_indicator, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    private MShopProductManagerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root; slots 1 to 3 follow the id table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.tabIndicator = (ViewPagerIndicator) bindings[2];
        this.viewPager = (ViewPager) bindings[3];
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
            // Reading under the same lock as the writers keeps this check in step with
            // invalidateAll and executeBindings.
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

    public static MShopProductManagerBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root from another layout throws here, so the three casts in the constructor never see
        // the wrong layout.
        if ("layout/activity_mshop_good_manager_0".equals(view.getTag())) {
            return new MShopProductManagerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
