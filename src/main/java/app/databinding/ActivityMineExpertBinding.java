/*
 * Wraps the activity_mine_expert layout. The constructor maps the root, a scroll view, a title bar
 * and two included layouts into one array, keeps typed references to them, and links the included
 * bindings as children. No variables are bound, so the only state is a dirty flag plus the two
 * child bindings. Invalidating, checking and executing all pass down to both children, so a rebind
 * here also rebinds the top and bottom parts.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import cn.com.cyroza.meixin.R;
import org.cyroza.widget.FullScreenScrollView;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Binding for layout activity_mine_expert, with its included parts; it gives typed access to the views found by id.
 */
public final class ActivityMineExpertBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FullScreenScrollView scrollView;
    public final GCommonTitleBar titleBar;
    public final IncludeMineExpertTopBinding layoutTop;
    public final LayoutBottomBinding layoutBottom;
    /**
     * Starts at -1, with every bit set, but the constructor's invalidateAll replaces it with 0x1
     * before any binding runs.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The includes sit inside the view in slot 5, and their bindings land in slots 3 and 4 of
        // the mapped array.
        sIncludes.setIncludes(5, new String[]{"include_mine_expert_top", "include_mine_expert_bottom"}, new int[]{3, 4}, new int[]{R.layout.include_mine_expert_top, R.layout.include_mine_expert_bottom});
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.title_bar, 2);
    }

    private ActivityMineExpertBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Uses six slots: 0 is the root, 1 and 2 come from the id table, 3 and 4 are the included
        // bindings, and 5 is their parent view, which gets no field.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.scrollView = (FullScreenScrollView) bindings[1];
        this.titleBar = (GCommonTitleBar) bindings[2];
        this.layoutTop = (IncludeMineExpertTopBinding) bindings[3];
        // Marking each included binding as contained routes its rebind requests through this
        // binding.
        setContainedBinding(this.layoutTop);
        this.layoutBottom = (LayoutBottomBinding) bindings[4];
        setContainedBinding(this.layoutBottom);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The children are invalidated as well, so a full refresh of this screen also refreshes
        // the top and bottom layouts.
        layoutTop.invalidateAll();
        layoutBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending here, even when this binding's
        // own flag is clear.
        if (layoutTop.hasPendingBindings()) {
            return true;
        }
        if (layoutBottom.hasPendingBindings()) {
            return true;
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs each child's pending work in the same pass; this binding has no expressions of its
        // own.
        executeBindingsOn(layoutTop);
        executeBindingsOn(layoutBottom);
    }

    public static ActivityMineExpertBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag names this layout; any other tag, or none, throws with
        // that tag in the message.
        if (!"layout/activity_mine_expert_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineExpertBinding(bindingComponent, view);
    }
}
