/*
 * Gives typed access to the title bar and the frame container of the activity_user_attention
 * layout, and keeps the root as a LinearLayout. Instances come from bind, directly or through
 * inflate, and bind accepts only a view tagged with this layout's name. The layout binds no
 * expressions, so each rebind merely clears the dirty flag that the constructor set.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import cn.com.cyroza.meixin.R;

/**
 * Binding for layout activity_user_attention; it gives typed access to the views found by id.
 */
public final class ActivityUserAttentionBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    /**
     * Root of the layout, taken from slot 0; the cast fails with ClassCastException if the root is
     * not a LinearLayout.
     */
    private final android.widget.LinearLayout mboundView0;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final android.widget.FrameLayout fragmentUserAttetnion;

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.fragment_user_attetnion, 2);
    }

    private ActivityUserAttentionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: root, title bar and frame.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag right after the root is read, so the root is not taken for an
        // unbound layout again.
        this.mboundView0.setTag(null);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.fragmentUserAttetnion = (android.widget.FrameLayout) bindings[2];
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityUserAttentionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates through DataBindingUtil, which returns the binding for this layout; the
        // explicit type argument only fixes the return type.
        return android.databinding.DataBindingUtil.<ActivityUserAttentionBinding>inflate(inflater, R.layout.activity_user_attention, root, attachToRoot);
    }

    public static ActivityUserAttentionBinding bind(View view, DataBindingComponent bindingComponent) {
        // The check is negated, so a null or foreign tag throws before any construction.
        if (!"layout/activity_user_attention_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserAttentionBinding(bindingComponent, view);
    }
}
