/*
 * Exposes two ImageViews and the root of one layout as fields: the id table assigns slots 1 and 2,
 * the constructor fills a 3-slot array through the library and casts each slot, and bindView
 * admits only a root carrying the expected tag. The binding has no variables, so its dirty flag
 * only tracks a requested rebind.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.cyroza.meixin.R;

public final class ImCircleTitleRightBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    public final ImageView searchIcon;
    public final ImageView shareIcon;
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.iv_circle_search, 1);
        viewIdMap.put(R.id.iv_circle_share, 2);
    }

    private ImCircleTitleRightBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 = root slot plus two ids; iv_circle_search goes to slot 1 and iv_circle_share to slot
        // 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIdMap);
        this.searchIcon = (ImageView) bindings[1];
        this.shareIcon = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Drops the layout string, so the root no longer passes bindView's check.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag to 1 makes hasPendingBindings report true until executeBindings
            // clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * 0 fields were registered in the super call, so there is nothing to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public static ImCircleTitleRightBinding bindView(View view, DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // equals on the literal turns a null tag into a plain mismatch, which throws
        // RuntimeException.
        if (!"layout/layout_im_circle_title_right_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ImCircleTitleRightBinding(bindingComponent, view);
    }

}
