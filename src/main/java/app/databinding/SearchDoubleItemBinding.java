/*
 * Binds a row from search_double_item_layout that holds two frames, each containing an included
 * search_item_layout whose binding becomes a child of this one. The parent keeps one dirty flag
 * for itself and passes work down: invalidateAll and hasPendingBindings cover both children, and
 * executeBindings clears the parent's flag, then runs each child's bindings. The model arrives
 * through setVariable id 29 or setModel, which store it and schedule a rebind. bind checks the
 * layout tag before the constructor maps the five slots.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for layout search_double_item_layout: a row of two product cells.
 */
public final class SearchDoubleItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.FrameLayout item1Layout;
    public final SearchProductItemBinding item1;
    public final android.widget.FrameLayout item2Layout;
    public final SearchProductItemBinding item2;
    private cn.com.cyroza.meixin.logic.search.viewmodel.SearchItemModel model;
    private long mDirtyFlags = -1;

    static {
        // Five slots: the root in 0, the frames in 1 and 3, and the included bindings in 2 and 4.
        // Each setIncludes call names the hosting frame, the include's layout and the slot that
        // receives its binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"search_item_layout"}, new int[]{2}, new int[]{R.layout.search_item_layout});
        sIncludes.setIncludes(3, new String[]{"search_item_layout"}, new int[]{4}, new int[]{R.layout.search_item_layout});
        // There are no other id'd views; everything reachable is the root, the frames or the
        // includes.
        sViewsWithIds = null;
    }

    private SearchDoubleItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.item1Layout = (android.widget.FrameLayout) bindings[1];
        // The frames carried tags used for mapping; clearing them leaves no layout tags on the
        // finished views.
        this.item1Layout.setTag(null);
        this.item1 = (SearchProductItemBinding) bindings[2];
        // Registers the include as a child, so this binding's lifecycle reaches it.
        setContainedBinding(this.item1);
        this.item2Layout = (android.widget.FrameLayout) bindings[3];
        this.item2Layout.setTag(null);
        this.item2 = (SearchProductItemBinding) bindings[4];
        setContainedBinding(this.item2);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 0x2, while setModel sets 0x1; executeBindings clears both together.
            mDirtyFlags = 0x2L;
        }
        // Both children are invalidated too, so a single call refreshes the whole row.
        item1.invalidateAll();
        item2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row is still pending if either child has work, even when its own flag is 0.
        if (item1.hasPendingBindings()) {
            return true;
        }
        if (item2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 29:
                setModel((cn.com.cyroza.meixin.logic.search.viewmodel.SearchItemModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(cn.com.cyroza.meixin.logic.search.viewmodel.SearchItemModel model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Only a rebind is requested; no property change is notified.
        super.requestRebind();
    }

    public cn.com.cyroza.meixin.logic.search.viewmodel.SearchItemModel getModel() {
        return model;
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
        // item1 runs before item2.
        executeBindingsOn(item1);
        executeBindingsOn(item2);
    }

    public static SearchDoubleItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/search_double_item_layout_0".equals(view.getTag())) {
            return new SearchDoubleItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
