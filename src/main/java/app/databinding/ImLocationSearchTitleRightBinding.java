/*
 * Wraps one layout's ImageView, TextView and root: ids map to slots 1 and 2, the constructor fills
 * a 3-slot array via the library and casts the slots into fields, and bindView checks the root tag
 * first. With no variables, rebinding only clears the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

public final class ImLocationSearchTitleRightBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    public final ImageView searchIcon;
    public final RelativeLayout rootLayout;
    public final TextView sendText;
    private long dirtyFlags = -1;

    static {
        // Slot order follows this table, not field order: tv_send is 1 and iv_search is 2, which
        // is why searchIcon reads slot 2.
        viewIdMap.put(R.id.tv_send, 1);
        viewIdMap.put(R.id.iv_search, 2);
    }

    private ImLocationSearchTitleRightBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIdMap);
        this.searchIcon = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag attaches the binding.
        this.rootLayout.setTag(null);
        this.sendText = (TextView) bindings[1];
        setRootTag(root);
        // Called after every field is final, and schedules the first executeBindings.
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id, because there are no variables.
     */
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
        // Clears the pending flag; no view is written.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public static ImLocationSearchTitleRightBinding bindView(View view, DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // A mismatched or missing tag aborts with a RuntimeException that names the tag found.
        if (!"layout/layout_im_location_search_title_right_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ImLocationSearchTitleRightBinding(bindingComponent, view);
    }

}
