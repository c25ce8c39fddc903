/*
 * Binds the product picker layout: a back image, two tab labels and a view pager sit in slots 1 to
 * 4 after the root in slot 0, and the constructor casts each into a public field. No expressions
 * are bound, so a rebind pass only clears the dirty flag. setVariable and onFieldChange answer
 * false because there is nothing to set or observe.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Product picker page: tabs for collected products and my shop's products.
 */
public final class FragmentTopicElementProductBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.ImageView backView;
    public final android.widget.TextView collectTab;
    public final android.widget.TextView myShopTab;
    public final android.support.v4.view.ViewPager viewPager;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_view, 1);
        sViewsWithIds.put(R.id.collect_tab, 2);
        sViewsWithIds.put(R.id.my_shop_tab, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }

    private FragmentTopicElementProductBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four ids listed in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backView = (android.widget.ImageView) bindings[1];
        this.collectTab = (android.widget.TextView) bindings[2];
        this.myShopTab = (android.widget.TextView) bindings[3];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so hasPendingBindings stays true until
        // executeBindings runs.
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
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing under one lock keeps an invalidateAll on another thread from
            // being lost between the two steps.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static FragmentTopicElementProductBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_topic_element_product_0".equals(view.getTag())) {
            return new FragmentTopicElementProductBinding(bindingComponent, view);
        }
        // Any view whose tag is not this layout's root marker ends in a RuntimeException naming
        // that tag, and that includes a view this class has already bound.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
