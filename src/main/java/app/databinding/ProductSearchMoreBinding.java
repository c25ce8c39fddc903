/*
 * Gives typed access to a product search screen's title bar, sort indicator, list, default view
 * and an image view; the layout binds no expressions. bind checks the root's layout tag, the
 * constructor reads each view from the slot the static id table sets, and the dirty flag only
 * records whether a rebind is pending.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * More products of a shop, with sort tabs.
 */
public final class ProductSearchMoreBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Five ids take slots 1 to 5; slot 0 is the root, so the mapped array has 6 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final cn.com.cyroza.meixin.logic.search.view.widget.NewIndicator indicator;
    public final org.cyroza.widget.xlistview.XListView listView;
    public final com.mx.widget.GCommonDefaultView defaultView;
    public final android.widget.ImageView searchUp;
    /**
     * Starts with every bit set; the constructor's invalidateAll turns it into 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.indicator, 2);
        sViewsWithIds.put(R.id.list_view, 3);
        sViewsWithIds.put(R.id.default_view, 4);
        sViewsWithIds.put(R.id.search_up, 5);
    }

    private ProductSearchMoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.indicator = (cn.com.cyroza.meixin.logic.search.view.widget.NewIndicator) bindings[2];
        this.listView = (org.cyroza.widget.xlistview.XListView) bindings[3];
        this.defaultView = (com.mx.widget.GCommonDefaultView) bindings[4];
        this.searchUp = (android.widget.ImageView) bindings[5];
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
        // Nothing is evaluated, so resetting the flags is the whole rebind.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static ProductSearchMoreBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, makes bind throw with that tag in the message.
        if ("layout/activity_product_search_more_0".equals(view.getTag())) {
            return new ProductSearchMoreBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
