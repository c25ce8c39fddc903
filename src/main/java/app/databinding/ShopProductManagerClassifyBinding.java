/*
 * Binds the product-classify management fragment layout, which has no variables or expressions.
 * The constructor finds a list, two action rows and two labels by id, and the fragment reads these
 * public fields to drive the views itself. The dirty-flag methods only account for the single pass
 * the base class performs.
 */
package app.databinding;

import android.view.View;

import cn.com.cyroza.meixin.R;

public final class ShopProductManagerClassifyBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final android.util.SparseIntArray views;
    static {
        views = new android.util.SparseIntArray();
        // Slots 1 to 5 come from these ids; the root takes slot 0 and is the only view whose tag
        // is cleared.
        views.put(R.id.lsv_class_data_list, 1);
        views.put(R.id.ll_new_or_edit, 2);
        views.put(R.id.tv_new_classify, 3);
        views.put(R.id.tv_edit_classify, 4);
        views.put(R.id.ll_edit_complete, 5);
    }

    public final android.widget.LinearLayout llEditComplete;

    public final android.widget.LinearLayout llNewOrEdit;

    public final android.widget.ListView lsvClassDataList;

    private final android.widget.RelativeLayout rootLayout;

    public final android.widget.TextView tvEditClassify;

    public final android.widget.TextView tvNewClassify;

    private long dirtyFlags = -1L;
    private ShopProductManagerClassifyBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // The 0 means there are no observable fields to register, so change events never reach
        // this binding.
        super(bindingComponent, view, 0);
        final Object[] bindingsArray = android.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 6, includes, views);
        this.llEditComplete = (android.widget.LinearLayout) bindingsArray[5];
        this.llNewOrEdit = (android.widget.LinearLayout) bindingsArray[2];
        this.lsvClassDataList = (android.widget.ListView) bindingsArray[1];
        this.rootLayout = (android.widget.RelativeLayout) bindingsArray[0];
        this.rootLayout.setTag(null);
        this.tvEditClassify = (android.widget.TextView) bindingsArray[4];
        this.tvNewClassify = (android.widget.TextView) bindingsArray[3];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks one pending pass so hasPendingBindings is true until executeBindings runs.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
            // Any variable id is refused, since the layout declares none.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing bound, the pass only clears the flags.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    public static ShopProductManagerClassifyBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must match this exact layout string; note that the class name says classify but
        // the layout name does not spell it that way, so the check uses the layout's spelling. Any
        // other tag, or none, throws.
        if (!"layout/fragment_shop_product_manager_classfy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopProductManagerClassifyBinding(bindingComponent, view);
    }
}
