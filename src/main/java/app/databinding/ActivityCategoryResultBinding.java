/*
 * Exposes this layout's title bar, NewIndicator, list view and default view by id. There are no
 * expressions, so the only binding state is one dirty bit that invalidateAll sets and
 * executeBindings clears without writing to any view.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for layout activity_category_result: sort bar over a category products.
 */
public final class ActivityCategoryResultBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final cn.com.cyroza.meixin.logic.search.view.widget.NewIndicator indicator;
    public final org.cyroza.widget.xlistview.XListView listView;
    public final com.mx.widget.GCommonDefaultView defaultView;
    private long mDirtyFlags = -1;

    static {
        // There are no included layouts; the four ids map to slots 1 to 4 after the root at slot
        // 0.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.indicator, 2);
        sViewsWithIds.put(R.id.list_view, 3);
        sViewsWithIds.put(R.id.default_view, 4);
    }

    private ActivityCategoryResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 covers the root plus four id'd views; the id table and this count must grow together.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.indicator = (cn.com.cyroza.meixin.logic.search.view.widget.NewIndicator) bindings[2];
        this.listView = (org.cyroza.widget.xlistview.XListView) bindings[3];
        this.defaultView = (com.mx.widget.GCommonDefaultView) bindings[4];
        setRootTag(root);
        // Schedules a first pass; until it runs, hasPendingBindings returns true.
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
        // Checked under the same lock as the writes in invalidateAll and executeBindings.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id returns false.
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

    public static ActivityCategoryResultBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root with this layout's binding tag is bound; any other view throws, naming the
        // tag it had.
        if ("layout/activity_category_result_0".equals(view.getTag())) {
            return new ActivityCategoryResultBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
