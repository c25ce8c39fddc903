/*
 * Binds the expert header include: a RelativeLayout root containing a LinearLayout and three
 * ImageViews. All four are exposed as public fields for callers to drive directly. There are no
 * variables or observed fields, so executeBindings only clears the pending flag that the
 * constructor's invalidateAll set.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.cyroza.meixin.R;

public final class IncludeMineExpertTopBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Filled from slot 3, which the static block assigns to R.id.iv_bottom, so the field and the
     * view id have different names.
     */
    public final ImageView ivStatus;
    /**
     * Filled from slot 4, the view whose id is R.id.iv_pull_down.
     */
    public final ImageView ivAnim;
    public final ImageView ivTop;
    public final LinearLayout linearLayoutTop;
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;

    private IncludeMineExpertTopBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 and four id-mapped views at 1 to 4.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivStatus = (ImageView) bindings[3];
        this.ivAnim = (ImageView) bindings[4];
        this.ivTop = (ImageView) bindings[2];
        this.linearLayoutTop = (LinearLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings reports true until
        // the first executeBindings runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value, including the initial -1, counts as pending.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public static IncludeMineExpertTopBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/include_mine_expert_top_0".equals(view.getTag())) {
            return new IncludeMineExpertTopBinding(bindingComponent, view);
        }
        // A tag other than this exact layout tag, or a missing tag, throws instead of returning a
        // binding.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Each put pairs a resource id with a slot. The constructor's cast for that slot must
        // match the view's class, so changing a view type in the layout means changing both
        // places.
        sViewsWithIds.put(R.id.linearLayout_top, 1);
        sViewsWithIds.put(R.id.iv_top, 2);
        sViewsWithIds.put(R.id.iv_bottom, 3);
        sViewsWithIds.put(R.id.iv_pull_down, 4);
    }
}
