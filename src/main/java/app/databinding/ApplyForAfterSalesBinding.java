/*
 * Gives typed access to the title bar and two relative-layout rows of the
 * activity_apply_for_after_sales layout. bind checks the root tag before constructing. The
 * constructor maps the tree, clears the root tag, records the binding and marks it dirty. With no
 * expressions in the layout, executeBindings only clears the flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import cn.com.cyroza.meixin.R;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Binding for layout activity_apply_for_after_sales; it gives typed access to the views found by id.
 */
public final class ApplyForAfterSalesBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RelativeLayout rlApplyExchangeGoods;
    public final RelativeLayout rlApplyReturnGoods;
    public final GCommonTitleBar titleBar;
    /**
     * All bits set until invalidateAll in the constructor stores 0x1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.rl_apply_exchange_goods, 1);
        sViewsWithIds.put(R.id.rl_apply_return_goods, 2);
        sViewsWithIds.put(R.id.title_bar, 3);
    }

    private ApplyForAfterSalesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: root at 0, then the two rows and the title bar at 1 to 3, as the static
        // block numbers them.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rlApplyExchangeGoods = (RelativeLayout) bindings[1];
        this.rlApplyReturnGoods = (RelativeLayout) bindings[2];
        this.titleBar = (GCommonTitleBar) bindings[3];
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
            // Read under the lock that invalidateAll and executeBindings take when they write the
            // flags.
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

    public static ApplyForAfterSalesBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag throws here, so no binding is built over a view not tagged with
        // this layout.
        if (!"layout/activity_apply_for_after_sales_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ApplyForAfterSalesBinding(bindingComponent, view);
    }
}
