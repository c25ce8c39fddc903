/*
 * Gives typed access to an order-list fragment's default view, empty-state layout, shopping button
 * and list. bind checks the root's tag, then the constructor fills the four fields from one
 * mapBindings pass driven by sViewsWithIds. A dirty flag marks a pending rebind from creation
 * until executeBindings clears it. The binding has no variables or observed fields.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import cn.com.cyroza.meixin.R;
import com.mx.widget.GCommonDefaultView;
import org.cyroza.widget.xlistview.XListView;

/**
 * Binding for layout fragment_mine_order; it gives typed access to the views found by id.
 */
public final class MineOrderFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 4 in order: default view, empty layout, shopping button and order list.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final GCommonDefaultView defaultView;
    public final LinearLayout emptyLayout;
    public final Button goShoppingButton;
    public final XListView orderListView;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.default_view, 1);
        sViewsWithIds.put(R.id.empty_layout, 2);
        sViewsWithIds.put(R.id.go_shopping_button, 3);
        sViewsWithIds.put(R.id.order_list_view, 4);
    }

    private MineOrderFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root in 0 plus four ids. For example, R.id.go_shopping_button in slot 3
        // is cast to Button.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.defaultView = (GCommonDefaultView) bindings[1];
        this.emptyLayout = (LinearLayout) bindings[2];
        this.goShoppingButton = (Button) bindings[3];
        this.orderListView = (XListView) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves the binding dirty with a rebind requested. That rebind only clears the flag,
        // since nothing is bound.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist for this layout, so false is returned for any id and the value is
        // ignored.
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

    public static MineOrderFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_mine_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineOrderFragmentBinding(bindingComponent, view);
    }
}
