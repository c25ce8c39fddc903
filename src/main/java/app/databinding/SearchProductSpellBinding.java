/*
 * Gives typed access to the container LinearLayout and TextView of a search product layout, plus
 * its root. The constructor maps three slots and casts them. No data is bound, so the rest only
 * manages the dirty flag, and bind checks the layout tag first.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

public final class SearchProductSpellBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the container to slot 1 and the text view to slot 2, matching the casts in the
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout llSearchProductSpellContainer;
    public final TextView tvSearchProductSpellCheck;
    private final LinearLayout rootLayout;
    /**
     * -1 leaves work pending until executeBindings first sets it to 0.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.ll_search_product_spell_container, 1);
        sViewsWithIds.put(R.id.tv_search_product_spell_check, 2);
    }

    private SearchProductSpellBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 and the two ids from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, sViewsWithIds);
        this.llSearchProductSpellContainer = ((android.widget.LinearLayout) bindings[1]);
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.tvSearchProductSpellCheck = ((android.widget.TextView) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings, which here only clears the flag set above.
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

    /**
     * Refuses every id, since no variables exist.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to run; this only marks the binding as up to date.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static SearchProductSpellBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag is something like `layout/custom_search_product_spell_layout_0`
        if (!"layout/custom_search_product_spell_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchProductSpellBinding(bindingComponent, view);
    }
}
