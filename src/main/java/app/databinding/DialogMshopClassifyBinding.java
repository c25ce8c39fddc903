/*
 * Exposes the classify-to dialog's list, new-category, cancel and confirm views as typed fields,
 * looked up by resource id. The layout binds no expressions, so callers wire the list and clicks
 * themselves, and each pass only clears the single dirty bit.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

/**
 * Classify-to dialog: category list, new category, cancel and confirm.
 */
public final class DialogMshopClassifyBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RecyclerView classifyList;
    public final TextView newClassify;
    public final TextView cancelText;
    public final TextView okText;
    /**
     * All bits start set, so a pass is pending until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.classify_list, 1);
        sViewsWithIds.put(R.id.new_classify, 2);
        sViewsWithIds.put(R.id.cancel_text, 3);
        sViewsWithIds.put(R.id.ok_text, 4);
    }

    private DialogMshopClassifyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four ids mapped above, in that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.classifyList = (RecyclerView) bindings[1];
        this.newClassify = (TextView) bindings[2];
        this.cancelText = (TextView) bindings[3];
        this.okText = (TextView) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the single bit and schedules a pass that writes nothing.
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
        // No variables exist in this layout, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all the pass does; hasPendingBindings then returns false.
            dirtyFlags = 0;
        }
    }

    public static DialogMshopClassifyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/dialog_mshop_classify_layout_0" is accepted; any other tag
        // throws with the tag found.
        if ("layout/dialog_mshop_classify_layout_0".equals(view.getTag())) {
            return new DialogMshopClassifyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
