/*
 * Holds typed references to a title bar and a frame container, for a layout with no bound
 * expressions. The dirty flag is set by the constructor's invalidateAll and cleared by the next
 * binding pass. bind accepts only a root tagged for this layout.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.cyroza.meixin.R;

import org.cyroza.widget.GCommonTitleBar;

/**
 * Products of one shop category: the title bar and the page that lists them.
 */
public final class ActivityMshopProductInClassifyBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the title bar id to slot 1 and the container id to slot 2; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final GCommonTitleBar titleBar;
    public final FrameLayout fragmentContainer;
    /**
     * Starts at -1 until the constructor's invalidateAll sets it to 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.fragment_container, 2);
    }

    private ActivityMshopProductInClassifyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.fragmentContainer = (FrameLayout) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Keeps hasPendingBindings true until executeBindings runs.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so clearing the flag is the whole pass.
            dirtyFlags = 0;
        }
    }

    public static ActivityMshopProductInClassifyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag on the root throws a RuntimeException that names that tag.
        if ("layout/activity_mshop_product_in_classify_0".equals(view.getTag())) {
            return new ActivityMshopProductInClassifyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
