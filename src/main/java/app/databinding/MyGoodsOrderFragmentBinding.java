/*
 * Gives typed access to the five id-bearing views of an order list fragment: the list and an
 * empty-state group with a hint, an image and a button. No expressions are bound. bind checks the
 * root's layout tag, the constructor fills the fields from the slots the static id table assigns,
 * and the dirty flag only tracks whether a rebind is still owed.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.com.cyroza.meixin.R;
import org.cyroza.widget.xlistview.XListView;

/**
 * Binding for layout fragment_my_goods_order; it gives typed access to the views found by id.
 */
public final class MyGoodsOrderFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids go to slots 1 to 5 of the mapped array, slot 0 being the root, which is why mapBindings
     * is asked for 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView emptyHint;
    public final ImageView emptyImage;
    public final LinearLayout emptyLayout;
    public final Button goShoppingButton;
    public final XListView orderListView;
    /**
     * -1 keeps every bit set until invalidateAll in the constructor narrows it to 0x1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.empty_hint, 1);
        sViewsWithIds.put(R.id.empty_image, 2);
        sViewsWithIds.put(R.id.empty_layout, 3);
        sViewsWithIds.put(R.id.go_shopping_button, 4);
        sViewsWithIds.put(R.id.order_list_view, 5);
    }

    private MyGoodsOrderFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.emptyHint = (TextView) bindings[1];
        this.emptyImage = (ImageView) bindings[2];
        this.emptyLayout = (LinearLayout) bindings[3];
        this.goShoppingButton = (Button) bindings[4];
        this.orderListView = (XListView) bindings[5];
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
            // Reads the flag under the same monitor that invalidateAll and executeBindings take
            // when they write it.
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

    public static MyGoodsOrderFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag fails the equals check too, so it throws rather than binding.
        if (!"layout/fragment_my_goods_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyGoodsOrderFragmentBinding(bindingComponent, view);
    }
}
