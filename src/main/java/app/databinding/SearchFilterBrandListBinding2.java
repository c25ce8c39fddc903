/*
 * Wraps one row view inflated from list_search_filter_brand_list and exposes its root
 * LinearLayout, a title TextView and a selection ImageView as final fields. With no layout
 * variables, setVariable refuses every id and executeBindings only clears the dirty flag, so the
 * text and the icon are set by the caller through these fields. bind checks the layout tag before
 * the constructor maps the three slots.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for layout list_search_filter_brand_list: one brand row.
 */
public final class SearchFilterBrandListBinding2 extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * The two ids take slots 1 and 2; the root stays in slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.LinearLayout rootView;
    public final android.widget.TextView titleText;
    public final android.widget.ImageView selectIcon;
    /**
     * All bits are set at first, then 0x1 after the constructor's invalidateAll, and 0 after each
     * pass.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.select_icon, 2);
    }

    private SearchFilterBrandListBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root, the title and the icon.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // The root is kept as a field; a root that is not a LinearLayout fails this cast.
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout tag stops this view from passing bind's tag check again.
        this.rootView.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.selectIcon = (android.widget.ImageView) bindings[2];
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so any id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass only resets the flag; no view is changed here.
            mDirtyFlags = 0;
        }
    }

    public static SearchFilterBrandListBinding2 bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's tag is accepted; anything else throws with the tag in the message.
        if ("layout/list_search_filter_brand_list_0".equals(view.getTag())) {
            return new SearchFilterBrandListBinding2(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
