/*
 * Wraps a view inflated from fragment_search_filter_brand and exposes a title bar and two groups
 * as final fields. Each group is a LinearLayout with a TextView and a separate line View. The
 * layout has no variables, so setVariable returns false for every id and executeBindings only
 * resets the dirty flag, leaving text, selection and line visibility to the code that holds the
 * fields. bind checks the layout tag, then the constructor maps eight slots and schedules the
 * first empty pass.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for layout fragment_search_filter_brand: brand page with its two list modes.
 */
public final class SearchFilterBrandBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Seven ids map to slots 1 to 7; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final android.widget.LinearLayout llFilterBrandSide;
    public final android.widget.TextView tvFilterBrandSide;
    public final android.view.View vFilterBrandSideLine;
    public final android.widget.LinearLayout llFilterBrandList;
    public final android.widget.TextView tvFilterBrandList;
    public final android.view.View vFilterBrandListLine;
    /**
     * All bits are set at first, then 0x1 after the constructor's invalidateAll, and 0 after each
     * pass.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.ll_filter_brand_side, 2);
        sViewsWithIds.put(R.id.tv_filter_brand_side, 3);
        sViewsWithIds.put(R.id.v_filter_brand_side_line, 4);
        sViewsWithIds.put(R.id.ll_filter_brand_list, 5);
        sViewsWithIds.put(R.id.tv_filter_brand_list, 6);
        sViewsWithIds.put(R.id.v_filter_brand_list_line, 7);
    }

    private SearchFilterBrandBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots: the root plus the seven mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.llFilterBrandSide = (android.widget.LinearLayout) bindings[2];
        this.tvFilterBrandSide = (android.widget.TextView) bindings[3];
        // The line views are plain Views, so only generic View methods apply to them.
        this.vFilterBrandSideLine = (android.view.View) bindings[4];
        this.llFilterBrandList = (android.widget.LinearLayout) bindings[5];
        this.tvFilterBrandList = (android.widget.TextView) bindings[6];
        this.vFilterBrandListLine = (android.view.View) bindings[7];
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
            // No child bindings exist, so only this flag counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }

    public static SearchFilterBrandBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, or null, throws and reports the tag.
        if ("layout/fragment_search_filter_brand_0".equals(view.getTag())) {
            return new SearchFilterBrandBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
