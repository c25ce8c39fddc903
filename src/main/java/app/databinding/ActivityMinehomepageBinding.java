/*
 * Gives typed access to the profile screen's views and holds the binding of the included header
 * layout as a nested child. The screen binds no variables of its own. Invalidation, pending-work
 * checks and binding passes are all passed on to the header binding, so the header is refreshed
 * whenever this binding is.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import cn.com.cyroza.meixin.R;

/**
 * Binding for layout activity_minehomepage; it gives typed access to the views found by id.
 */
public final class ActivityMinehomepageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, so everything reads as dirty until the constructor's invalidateAll sets it to
     * 0x1.
     */
    private long mDirtyFlags = -1;
    private final android.widget.RelativeLayout mboundView0;
    public final IncludeMinehomepageHeaderBinding header;
    public final org.cyroza.widget.scrollablelayout.ScrollableLayout scrollLayout;
    public final org.cyroza.widget.scrollablelayout.PagerSlidingTabStrip tabStrip;
    public final android.support.v4.view.ViewPager viewPager;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final com.mx.widget.GCommonDefaultView defaultView;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The header layout is included inside the view at slot 2, the scroll layout, and its own
        // binding object is placed in slot 1 of the bindings array.
        sIncludes.setIncludes(2, new String[]{"include_minehomepage_header"}, new int[]{1}, new int[]{R.layout.include_minehomepage_header});
        sViewsWithIds.put(R.id.scroll_layout, 2);
        sViewsWithIds.put(R.id.tab_strip, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
        sViewsWithIds.put(R.id.title_bar, 5);
        sViewsWithIds.put(R.id.default_view, 6);
    }

    private ActivityMinehomepageBinding(DataBindingComponent bindingComponent, View root) {
        // No observable slots are reserved, as nothing here is observed.
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0, the header binding at 1, and the five id-mapped views at 2
        // to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.header = (IncludeMinehomepageHeaderBinding) bindings[1];
        // Records this binding as the header's container, so rebinds the header asks for are
        // routed through this binding.
        setContainedBinding(this.header);
        this.scrollLayout = (org.cyroza.widget.scrollablelayout.ScrollableLayout) bindings[2];
        this.tabStrip = (org.cyroza.widget.scrollablelayout.PagerSlidingTabStrip) bindings[3];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[4];
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[5];
        this.defaultView = (com.mx.widget.GCommonDefaultView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The header is invalidated too, so one call here also refreshes the nested layout.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding has no dirty bits, pending work in the header still counts as
        // pending.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are reset under the lock, so hasPendingBindings turns false for this binding
        // after a pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The pass's only work is to run the header's pending bindings.
        executeBindingsOn(header);
    }

    public static ActivityMinehomepageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return android.databinding.DataBindingUtil.<ActivityMinehomepageBinding>inflate(inflater, R.layout.activity_minehomepage, root, attachToRoot);
    }

    public static ActivityMinehomepageBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root not tagged for this layout throws a RuntimeException that names the tag it found.
        if (!"layout/activity_minehomepage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMinehomepageBinding(bindingComponent, view);
    }
}
