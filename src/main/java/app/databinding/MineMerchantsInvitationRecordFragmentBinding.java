/*
 * Binds a fragment layout holding a back-to-top image, an empty-state container and a list, and
 * exposes them as typed fields. bind accepts only a root tagged as this layout, and the
 * constructor fills the fields from one mapBindings pass over the tree. A pending-rebind flag is
 * set on creation and by invalidateAll, then cleared by executeBindings. No data variable or
 * observable field feeds the views.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import cn.com.cyroza.meixin.R;
import org.cyroza.widget.xlistview.XListView;

/**
 * Binding for layout fragment_mine_merchants_invitation_record; it gives typed access to the views found by id.
 */
public final class MineMerchantsInvitationRecordFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView backToTop;
    public final LinearLayout emptyView;
    public final XListView listView;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.back_to_top, 1);
        sViewsWithIds.put(R.id.empty_view, 2);
        sViewsWithIds.put(R.id.list_view, 3);
    }

    private MineMerchantsInvitationRecordFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root sits in slot 0. R.id.back_to_top, R.id.empty_view and R.id.list_view take slots
        // 1 to 3, so the array size is 4.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.backToTop = (ImageView) bindings[1];
        this.emptyView = (LinearLayout) bindings[2];
        this.listView = (XListView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and schedules a rebind, which does no more than clear it again.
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
        // Returns true from creation until the first executeBindings, and again after each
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static MineMerchantsInvitationRecordFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_mine_merchants_invitation_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineMerchantsInvitationRecordFragmentBinding(bindingComponent, view);
    }
}
