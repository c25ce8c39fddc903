/*
 * Gives typed access to twelve views of a product list layout: a list with an empty view, a normal
 * bottom bar and a batch bar. The layout has no binding expressions, so the rebind cycle does
 * nothing but clear a dirty flag. Instances come only from bind, which checks the root's layout
 * tag before the private constructor lets mapBindings walk the view tree and fill an array whose
 * slots the static id table chooses. The table and the constructor's casts must stay in step.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.mx.widget.GCommonDefaultView;
import com.widget.ptr.view.PtrRecyclerView;

/**
 * Product list page of the product manager: the list or an empty view, the normal bottom bar (add product, batch operation) and the batch bar (select all, delete, classify to).
 */
public final class MshopProductManagerBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot 0 of the mapped array is the root, so these ids take slots 1 to 12 and the constructor
     * asks mapBindings for 13 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout contentLayout;
    public final PtrRecyclerView productList;
    public final GCommonDefaultView emptyView;
    public final LinearLayout normalBottomBar;
    public final TextView addProduct;
    public final LinearLayout batchOperation;
    public final TextView batchOperationText;
    public final LinearLayout batchBottomBar;
    public final LinearLayout selectAll;
    public final ImageView selectAllCheck;
    public final TextView delete;
    public final TextView classifyTo;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll replaces the value with 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.product_list, 2);
        sViewsWithIds.put(R.id.empty_view, 3);
        sViewsWithIds.put(R.id.normal_bottom_bar, 4);
        sViewsWithIds.put(R.id.add_product, 5);
        sViewsWithIds.put(R.id.batch_operation, 6);
        sViewsWithIds.put(R.id.batch_operation_text, 7);
        sViewsWithIds.put(R.id.batch_bottom_bar, 8);
        sViewsWithIds.put(R.id.select_all, 9);
        sViewsWithIds.put(R.id.select_all_check, 10);
        sViewsWithIds.put(R.id.delete, 11);
        sViewsWithIds.put(R.id.classify_to, 12);
    }

    private MshopProductManagerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.contentLayout = (LinearLayout) bindings[1];
        this.productList = (PtrRecyclerView) bindings[2];
        this.emptyView = (GCommonDefaultView) bindings[3];
        this.normalBottomBar = (LinearLayout) bindings[4];
        this.addProduct = (TextView) bindings[5];
        this.batchOperation = (LinearLayout) bindings[6];
        this.batchOperationText = (TextView) bindings[7];
        this.batchBottomBar = (LinearLayout) bindings[8];
        this.selectAll = (LinearLayout) bindings[9];
        this.selectAllCheck = (ImageView) bindings[10];
        this.delete = (TextView) bindings[11];
        this.classifyTo = (TextView) bindings[12];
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No expression exists to evaluate, so a rebind only resets the flags, and hasPendingBindings
     * then returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * The literal's equals returns false for a null tag, so an untagged view also throws, with
     * null in the message.
     */
    public static MshopProductManagerBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_mshop_onsale_list_0".equals(view.getTag())) {
            return new MshopProductManagerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
