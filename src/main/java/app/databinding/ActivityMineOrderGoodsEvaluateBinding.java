/*
 * Binds activity_mine_order_goods_evaluate by view id: a publish button, a ListView and a title
 * bar become typed fields. Nothing is data-bound, so the dirty flag is the only state, and a
 * binding pass only clears it.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.widget.ListView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import cn.com.cyroza.meixin.R;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Binding for layout activity_mine_order_goods_evaluate; it gives typed access to the views found by id.
 */
public final class ActivityMineOrderGoodsEvaluateBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button publishButton;
    public final ListView recyclerView;
    public final GCommonTitleBar titleBar;
    private long mDirtyFlags = -1;

    static {
        // The button's id differs from its field name; the slot number, not the name, links the id
        // to publishButton.
        sViewsWithIds.put(R.id.btn_publish_evaluate, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.title_bar, 3);
    }

    private ActivityMineOrderGoodsEvaluateBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Uses four slots, the root plus three ids; a slot stays null if its id is absent from the
        // layout.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.publishButton = (Button) bindings[1];
        this.recyclerView = (ListView) bindings[2];
        this.titleBar = (GCommonTitleBar) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves 0x1 set and asks for a pass, which runs executeBindings and clears the flag
        // again.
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
        // There are no variables to set, so this returns false for every id.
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

    public static ActivityMineOrderGoodsEvaluateBinding bind(View view, DataBindingComponent bindingComponent) {
        // Refuses any view whose tag is not this layout's, throwing before the casts run.
        if (!"layout/activity_mine_order_goods_evaluate_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineOrderGoodsEvaluateBinding(bindingComponent, view);
    }
}
