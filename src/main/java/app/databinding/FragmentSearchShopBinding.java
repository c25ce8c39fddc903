/*
 * Binds the shop search result page and exposes its views. These are a content layout, a
 * NewIndicator sort bar, the XListView of shops, an empty-state layout, a GCommonDefaultView, a
 * page text and a scroll-up image. The class binds no variables. The constructor maps the seven
 * views into their slots, hands the root this binding and queues a rebind whose only work is
 * clearing the dirty flag. bind accepts only a root tagged with the shop layout's tag and throws
 * for any other.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for layout fragment_search_shop_layout: sort bar and the shop list.
 */
public final class FragmentSearchShopBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids map to slots 1 to 7. Adding a view needs a new entry here, a larger slot count in the
     * constructor and a field cast from that slot.
     */
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.LinearLayout contentLayout;
    public final cn.com.cyroza.meixin.logic.search.view.widget.NewIndicator indicator;
    public final org.cyroza.widget.xlistview.XListView listView;
    public final android.widget.LinearLayout emptyView;
    public final com.mx.widget.GCommonDefaultView defaultView;
    public final android.widget.TextView tvPage;
    public final android.widget.ImageView ivSearchUp;
    /**
     * -1 marks all bits dirty, so hasPendingBindings is true until executeBindings runs.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.indicator, 2);
        sViewsWithIds.put(R.id.list_view, 3);
        sViewsWithIds.put(R.id.empty_view, 4);
        sViewsWithIds.put(R.id.default_view, 5);
        sViewsWithIds.put(R.id.tv_page, 6);
        sViewsWithIds.put(R.id.iv_search_up, 7);
    }

    private FragmentSearchShopBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots: the root at 0 plus seven id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.indicator = (cn.com.cyroza.meixin.logic.search.view.widget.NewIndicator) bindings[2];
        this.listView = (org.cyroza.widget.xlistview.XListView) bindings[3];
        this.emptyView = (android.widget.LinearLayout) bindings[4];
        this.defaultView = (com.mx.widget.GCommonDefaultView) bindings[5];
        this.tvPage = (android.widget.TextView) bindings[6];
        this.ivSearchUp = (android.widget.ImageView) bindings[7];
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
        // The locked read pairs with the locked writes in invalidateAll and executeBindings.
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

    public static FragmentSearchShopBinding bind(View view, DataBindingComponent bindingComponent) {
        // The expected tag is "layout/fragment_search_shop_layout_0"; anything else throws below.
        if ("layout/fragment_search_shop_layout_0".equals(view.getTag())) {
            return new FragmentSearchShopBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
