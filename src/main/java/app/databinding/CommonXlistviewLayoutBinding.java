/*
 * Binds a layout whose FrameLayout root holds an XListView and three included layouts: search
 * history, no search result and no network. mapBindings fills a five-slot array from the static
 * include and id tables, and the constructor casts each slot into a field. The three includes
 * become child bindings. A single dirtyFlags long, guarded by the instance lock, records pending
 * work. invalidateAll, hasPendingBindings and executeBindings each pass on to the includes in the
 * order history, no search result, no network, which differs from their slot order.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.cyroza.meixin.R;

import org.cyroza.widget.xlistview.XListView;

public final class CommonXlistviewLayoutBinding extends ViewDataBinding {

    /**
     * Slot 0 is the root, 1 to 3 are the includes in the order of the names given to setIncludes,
     * and 4 is the list view.
     */
    private static final IncludedLayouts includes;
    private static final SparseIntArray idToIndex;

    static {
        includes = new IncludedLayouts(5);
        // The includes hang directly off slot 0, the root FrameLayout, rather than off a nested
        // container.
        includes.setIncludes(0, new String[]{"include_imsearch_history", "include_common_nosearch_result", "include_common_no_network"}, new int[]{1, 2, 3}, new int[]{R.layout.include_imsearch_history, R.layout.include_common_nosearch_result, R.layout.include_common_no_network});
        idToIndex = new SparseIntArray();
        idToIndex.put(R.id.xlv_common_xlistview, 4);
    }

    public final ImsearchHistoryBinding imsearchHistoryInclude;
    public final CommonNoNetworkBinding noNetworkInclude;
    public final CommonNosearchResultBinding noSearchResultInclude;
    private final FrameLayout rootLayout;
    public final XListView listView;
    /**
     * -1 sets every bit, so a pending check reads true until invalidateAll replaces the value with
     * 0x8.
     */
    private long dirtyFlags = -1;

    private CommonXlistviewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Three observable local fields, one per case in onFieldChange.
        super(bindingComponent, root, 3);
        // The count 5 must match the size given to IncludedLayouts, or the slots read below fall
        // outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, idToIndex);
        this.imsearchHistoryInclude = (ImsearchHistoryBinding)bindings[1];
        setContainedBinding(this.imsearchHistoryInclude);
        this.noNetworkInclude = (CommonNoNetworkBinding)bindings[3];
        setContainedBinding(this.noNetworkInclude);
        this.noSearchResultInclude = (CommonNosearchResultBinding)bindings[2];
        setContainedBinding(this.noSearchResultInclude);
        this.rootLayout = (FrameLayout)bindings[0];
        // Clears the lookup tag from the root once it has been mapped; the layout-name tag checked
        // in bind is set again by setRootTag.
        this.rootLayout.setTag(null);
        this.listView = (XListView)bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is above the per-field bits 0x1 to 0x4, so it records a full invalidation
                // and replaces any per-field bits already set.
                dirtyFlags = 0x8L;
        }
        imsearchHistoryInclude.invalidateAll();
        noSearchResultInclude.invalidateAll();
        noNetworkInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true if this binding or any include still has work; only all four being
            // clear gives false.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (imsearchHistoryInclude.hasPendingBindings()) {
            return true;
        }
        if (noSearchResultInclude.hasPendingBindings()) {
            return true;
        }
        if (noNetworkInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so callers always get false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: local field 2 with fieldId 0 goes to markThreeDirty and sets 0x4; unknown local
        // ids fall through to false.
        switch (localFieldId) {
            case 0 :
                return markOneDirty(fieldId);
            case 1 :
                return markTwoDirty(fieldId);
            case 2 :
                return markThreeDirty(fieldId);
            default:
                return false;
        }
    }
    private boolean markOneDirty(int fieldId) {
        switch (fieldId) {

            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean markTwoDirty(int fieldId) {
        switch (fieldId) {

            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean markThreeDirty(int fieldId) {
        switch (fieldId) {

            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the includes execute, so a change raised while they run is
            // recorded for the next pass.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(imsearchHistoryInclude);
        executeBindingsOn(noSearchResultInclude);
        executeBindingsOn(noNetworkInclude);
    }
    public static CommonXlistviewLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view's tag equals "layout/common_xlistview_layout_0"; a null tag also
        // fails the equals test.
        if (!"layout/common_xlistview_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommonXlistviewLayoutBinding(bindingComponent, view);
    }
}
