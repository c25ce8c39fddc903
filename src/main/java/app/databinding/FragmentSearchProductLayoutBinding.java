/*
 * Gives the product search result page typed access to nine views. These are a NewIndicator sort
 * bar, an address selector, a filter text, a recommendation container, the XListView of products,
 * a no-data layout, a GCommonDefaultView, a visibility text and a scroll-up image. Nothing is
 * bound by expression, so the class only maps these views, keeps them as fields and tracks one
 * dirty flag. bind checks the root's layout tag before building. The constructor clears that tag,
 * attaches the binding to the root and queues a rebind that only resets the flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for layout fragment_search_product_layout: sort bar, filter button and the product list.
 */
public final class FragmentSearchProductLayoutBinding extends ViewDataBinding {
    /**
     * Null because no included binding layouts have to be resolved.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final cn.com.cyroza.meixin.logic.search.view.widget.NewIndicator indicator;
    public final android.widget.RelativeLayout rlSelectAddress;
    public final android.widget.TextView tvFilter;
    public final android.widget.LinearLayout llRecommendContainer;
    public final org.cyroza.widget.xlistview.XListView xListView;
    public final android.widget.LinearLayout llNoDataView;
    public final com.mx.widget.GCommonDefaultView defaultView;
    public final android.widget.TextView tvVisibilityText;
    public final android.widget.ImageView searchUp;
    /**
     * All bits are set until invalidateAll in the constructor narrows them to 0x1.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        // Nine ids map to slots 1 to 9 in field order; the root keeps slot 0, so the constructor
        // asks mapBindings for 10 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.indicator, 1);
        sViewsWithIds.put(R.id.rl_select_address, 2);
        sViewsWithIds.put(R.id.tv_filter, 3);
        sViewsWithIds.put(R.id.ll_recommend_container, 4);
        sViewsWithIds.put(R.id.x_list_view, 5);
        sViewsWithIds.put(R.id.ll_no_data_view, 6);
        sViewsWithIds.put(R.id.default_view, 7);
        sViewsWithIds.put(R.id.tv_visibility_text, 8);
        sViewsWithIds.put(R.id.search_up, 9);
    }

    private FragmentSearchProductLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.indicator = (cn.com.cyroza.meixin.logic.search.view.widget.NewIndicator) bindings[1];
        this.rlSelectAddress = (android.widget.RelativeLayout) bindings[2];
        this.tvFilter = (android.widget.TextView) bindings[3];
        this.llRecommendContainer = (android.widget.LinearLayout) bindings[4];
        this.xListView = (org.cyroza.widget.xlistview.XListView) bindings[5];
        this.llNoDataView = (android.widget.LinearLayout) bindings[6];
        this.defaultView = (com.mx.widget.GCommonDefaultView) bindings[7];
        this.tvVisibilityText = (android.widget.TextView) bindings[8];
        this.searchUp = (android.widget.ImageView) bindings[9];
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
        // Read under the lock that invalidateAll and executeBindings also hold while writing.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False for every id: there are no variables to accept.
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

    public static FragmentSearchProductLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or null tag goes on to the RuntimeException below.
        if ("layout/fragment_search_product_layout_0".equals(view.getTag())) {
            return new FragmentSearchProductLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
