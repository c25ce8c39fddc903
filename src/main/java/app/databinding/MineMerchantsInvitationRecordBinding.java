/*
 * Gives typed access to a tabbed screen's indicator strip, title bar and pager, resolved once from
 * the inflated tree. bind verifies the root's tag and then runs the constructor, which maps ids to
 * array slots and casts them into fields. State is a single dirty flag shared by invalidateAll,
 * hasPendingBindings and executeBindings. Since nothing is bound, a rebind only resets that flag.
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
 * Binding for layout activity_mine_merchants_invitation_record; it gives typed access to the views found by id.
 */
public final class MineMerchantsInvitationRecordBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ViewPagerIndicator tabStrip;
    public final GCommonTitleBar titleBar;
    public final ViewPager viewPager;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.tab_strip, 1);
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    private MineMerchantsInvitationRecordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root in 0, then R.id.tab_strip, R.id.title_bar and R.id.view_pager in 1,
        // 2 and 3, matching the casts below.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.tabStrip = (ViewPagerIndicator) bindings[1];
        this.titleBar = (GCommonTitleBar) bindings[2];
        this.viewPager = (ViewPager) bindings[3];
        ((View) bindings[0]).setTag(null);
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

    public static MineMerchantsInvitationRecordBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check must come before construction, because the constructor assumes this
        // layout's tree and would otherwise cast the wrong views.
        if (!"layout/activity_mine_merchants_invitation_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineMerchantsInvitationRecordBinding(bindingComponent, view);
    }
}
