/*
 * Wraps a view inflated from activity_search_detail_layout, whose root is a DrawerLayout. It
 * exposes the root and ten id'd views as final fields: title row, back image, kind selector and
 * its text, search field, two image buttons, a GCommonDefaultView, a progress bar and the drawer's
 * frame. No layout variables exist, so setVariable refuses every id and executeBindings only
 * clears the dirty flag, leaving all behaviour to the code holding the fields. bind checks the
 * layout tag, then the constructor maps the views and schedules an empty first pass.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for layout activity_search_detail_layout: search bar over the result fragments, with the filter drawer.
 */
public final class SearchDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids fill slots 1 to 10; the root always takes slot 0 and has no entry.
     */
    private static final SparseIntArray sViewsWithIds;
    public final android.support.v4.widget.DrawerLayout drawerLayout;
    public final android.widget.LinearLayout titleLayout;
    public final android.widget.ImageView ivSearchBack;
    public final android.widget.LinearLayout llSearchKinds;
    public final android.widget.TextView tvSearchKind;
    public final android.widget.EditText etSearch;
    public final android.widget.ImageView ivSearchSpeak;
    public final android.widget.ImageView ivSearchProductViewChange;
    public final com.mx.widget.GCommonDefaultView commonDefaultView;
    public final android.widget.ProgressBar loadingView;
    /**
     * Holds the view with id framelayout from slot 10.
     */
    public final android.widget.FrameLayout drawerContent;
    /**
     * Set to all bits at first, then to 0x1 by the constructor's invalidateAll and to 0 by each
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.iv_search_back, 2);
        sViewsWithIds.put(R.id.ll_search_kinds, 3);
        sViewsWithIds.put(R.id.tv_search_kind, 4);
        sViewsWithIds.put(R.id.et_search, 5);
        sViewsWithIds.put(R.id.iv_search_speak, 6);
        sViewsWithIds.put(R.id.iv_search_product_view_change, 7);
        sViewsWithIds.put(R.id.common_default_view, 8);
        sViewsWithIds.put(R.id.loading_view, 9);
        sViewsWithIds.put(R.id.framelayout, 10);
    }

    private SearchDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 11 slots: the root in 0 and the ten mapped ids in 1 to 10.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // The root is also kept as a typed field; a root of another type fails this cast with a
        // ClassCastException.
        this.drawerLayout = (android.support.v4.widget.DrawerLayout) bindings[0];
        // Clearing the root's layout tag means this view no longer passes bind's tag check.
        this.drawerLayout.setTag(null);
        this.titleLayout = (android.widget.LinearLayout) bindings[1];
        this.ivSearchBack = (android.widget.ImageView) bindings[2];
        this.llSearchKinds = (android.widget.LinearLayout) bindings[3];
        this.tvSearchKind = (android.widget.TextView) bindings[4];
        this.etSearch = (android.widget.EditText) bindings[5];
        this.ivSearchSpeak = (android.widget.ImageView) bindings[6];
        this.ivSearchProductViewChange = (android.widget.ImageView) bindings[7];
        this.commonDefaultView = (com.mx.widget.GCommonDefaultView) bindings[8];
        this.loadingView = (android.widget.ProgressBar) bindings[9];
        this.drawerContent = (android.widget.FrameLayout) bindings[10];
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
            // No child bindings exist, so this flag alone decides the answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all this pass does; nothing is written to the views.
            mDirtyFlags = 0;
        }
    }

    public static SearchDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout has this tag; a null or other tag throws.
        if ("layout/activity_search_detail_layout_0".equals(view.getTag())) {
            return new SearchDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
