/*
 * Holds typed references to the footer layout of a product search list: a title, an ExpandGridView
 * and two LinearLayouts. The constructor fills five slots through mapBindings and the static id
 * table and casts each into its field. The layout binds no data, so invalidation and
 * executeBindings only set and clear a dirty flag. bind verifies the layout tag first.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.fxbim.widget.ExpandGridView;

public final class SearchProductFooterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * The id ll_search_product_footer_ keeps its trailing underscore; slot 2 is filled only when a
     * view in the layout carries that exact id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ExpandGridView egvSearchProductFooterList;
    public final LinearLayout llSearchProductBottomView;
    public final LinearLayout llSearchProductFooter;
    public final TextView tvSearchProductFooterTitle;
    private final LinearLayout rootLayout;
    /**
     * Starts with all bits set, so hasPendingBindings is true until the first pass.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.ll_search_product_bottom_view, 1);
        sViewsWithIds.put(R.id.ll_search_product_footer_, 2);
        sViewsWithIds.put(R.id.tv_search_product_footer_title, 3);
        sViewsWithIds.put(R.id.egv_search_product_footer_list, 4);
    }

    private SearchProductFooterBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds);
        // Slot 4 is cast to ExpandGridView, so the view with id egv_search_product_footer_list
        // must be that class or a subclass, or construction throws ClassCastException.
        this.egvSearchProductFooterList = ((com.cyroza.fxbim.widget.ExpandGridView) bindings[4]);
        this.llSearchProductBottomView = ((android.widget.LinearLayout) bindings[1]);
        this.llSearchProductFooter = ((android.widget.LinearLayout) bindings[2]);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.tvSearchProductFooterTitle = ((android.widget.TextView) bindings[3]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a pass that only resets the flag set above.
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

    /**
     * No variables to set; every id returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed fields were registered, so no change notice reaches here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, under the lock shared with hasPendingBindings.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static SearchProductFooterBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag is something like `layout/custom_search_product_footer_layout_0`
        if (!"layout/custom_search_product_footer_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchProductFooterBinding(bindingComponent, view);
    }
}
