/*
 * Binds a layout whose LinearLayout root holds a content FrameLayout, a title bar and an
 * XListView, with three included layouts (hint, no network, no location service) nested in the
 * FrameLayout. The static tables tell mapBindings which slot of the bindings array each view lands
 * in. The constructor casts each slot into a field and registers the includes as child bindings.
 * One dirtyFlags long is shared by invalidateAll, onFieldChange, hasPendingBindings and
 * executeBindings, each touching it under the instance lock. Invalidation, pending checks and
 * execution all cascade to the three child bindings.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.com.cyroza.meixin.R;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

public final class CommonTbarXlistviewBinding extends ViewDataBinding {

    /**
     * Seven slots: 0 is the root, 1 the content frame, 2 to 4 the includes in the order their
     * names are passed to setIncludes, and 5 and 6 the title bar and list.
     */
    private static final IncludedLayouts includes;
    private static final SparseIntArray idToIndex;

    static {
        // The size 7 must equal the count passed to mapBindings; adding a view means raising both.
        includes = new IncludedLayouts(7);
        // The first argument 1 is the slot of the view that contains the includes, here the
        // content frame.
        includes.setIncludes(1, new String[]{"include_common_imgtv_hint", "include_common_no_network", "include_common_no_location_service"}, new int[]{2, 3, 4}, new int[]{R.layout.include_common_imgtv_hint, R.layout.include_common_no_network, R.layout.include_common_no_location_service});
        idToIndex = new SparseIntArray();
        // Views found by resource id get their slot here; two ids sharing a slot would make one
        // field overwrite the other.
        idToIndex.put(R.id.tbar_common_tbarxlv, 5);
        idToIndex.put(R.id.xlv_common_tbarxlv, 6);
    }

    public final FrameLayout contentFrame;
    public final CommonImgtvHintBinding imgtvHintInclude;
    public final CommonNoLocationServiceBinding noLocationServiceInclude;
    public final CommonNoNetworkBinding noNetworkInclude;
    public final GCommonTitleBar titleBar;
    public final XListView listView;
    private final LinearLayout rootLayout;
    /**
     * Starts at -1, so every bit is set and the binding reads as pending until the constructor's
     * invalidateAll narrows it to 0x8.
     */
    private long dirtyFlags = -1;

    private CommonTbarXlistviewBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the number of observable local fields, matching the ids 0 to 2 that onFieldChange
        // dispatches.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, idToIndex);
        this.contentFrame = (FrameLayout)bindings[1];
        this.contentFrame.setTag(null);
        this.imgtvHintInclude = (CommonImgtvHintBinding)bindings[2];
        // Links the include to this binding, so rebind requests from the child go through this
        // parent.
        setContainedBinding(this.imgtvHintInclude);
        this.noLocationServiceInclude = (CommonNoLocationServiceBinding)bindings[4];
        setContainedBinding(this.noLocationServiceInclude);
        this.noNetworkInclude = (CommonNoNetworkBinding)bindings[3];
        setContainedBinding(this.noNetworkInclude);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.titleBar = (GCommonTitleBar)bindings[5];
        this.listView = (XListView)bindings[6];
        setRootTag(root);
        // Marks this binding and all three includes dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any per-field bits 0x1, 0x2 or 0x4 already set are
                // replaced by the single 0x8 bit.
                dirtyFlags = 0x8L;
        }
        imgtvHintInclude.invalidateAll();
        noNetworkInclude.invalidateAll();
        noLocationServiceInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own flags first and then each include in turn, stopping at the first that
            // is pending; flags of 0 with only the no-network include pending still returns true.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (imgtvHintInclude.hasPendingBindings()) {
            return true;
        }
        if (noNetworkInclude.hasPendingBindings()) {
            return true;
        }
        if (noLocationServiceInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts no variable id, so the layout declares no variables to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: a change on local field 1 with fieldId 0 reaches markTwoDirty and ORs in 0x2;
        // any other fieldId returns false and leaves the flags as they are.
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
            // Clearing before running the children lets a change arriving during execution set a
            // bit again instead of being lost; the binding writes no view of its own.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(imgtvHintInclude);
        executeBindingsOn(noNetworkInclude);
        executeBindingsOn(noLocationServiceInclude);
    }
    public static CommonTbarXlistviewBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/common_tbar_xlistview_0"; any other tag, null
        // included, throws with the tag in the message.
        if (!"layout/common_tbar_xlistview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommonTbarXlistviewBinding(bindingComponent, view);
    }
}
