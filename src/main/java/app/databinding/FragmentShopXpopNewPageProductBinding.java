/*
 * Binds a shop's new-arrival product page, exposing its XListView and a scroll-up ImageView. bind
 * checks the root's layout tag. The constructor then maps the list to slot 1 and the image to slot
 * 2, clears the root's tag, attaches the binding and queues a rebind. With no variables or
 * observed fields, executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * New arrivals of a shop by date.
 */
public final class FragmentShopXpopNewPageProductBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final org.cyroza.widget.xlistview.XListView xListView;
    public final android.widget.ImageView scrollUpView;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.x_list_view, 1);
        // The field is named scrollUpView but holds the view with id iv_scroll_up.
        sViewsWithIds.put(R.id.iv_scroll_up, 2);
    }

    private FragmentShopXpopNewPageProductBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observed fields: nothing in this binding listens to a model.
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the list at 1 and the image at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.xListView = (org.cyroza.widget.xlistview.XListView) bindings[1];
        this.scrollUpView = (android.widget.ImageView) bindings[2];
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
            // True only between an invalidation and the next executeBindings pass.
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
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static FragmentShopXpopNewPageProductBinding bind(View view, DataBindingComponent bindingComponent) {
        // Tags other than this layout's, null included, lead to the exception below.
        if ("layout/fragment_shop_xpop_new_page_product_0".equals(view.getTag())) {
            return new FragmentShopXpopNewPageProductBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
