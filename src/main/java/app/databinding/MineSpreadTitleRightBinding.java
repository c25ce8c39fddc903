/*
 * Binds one layout's two ImageViews, one TextView and root: three ids map to slots 1 to 3, the
 * constructor lets the library fill a 4-slot array from the root and casts each slot into a field,
 * and bindView builds only for a root with the expected tag. No variables exist, so
 * executeBindings just clears the dirty flag.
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

public final class MineSpreadTitleRightBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    public final ImageView unreadBadge;
    public final ImageView messageIcon;
    private final RelativeLayout rootLayout;
    public final TextView msgNumText;
    private long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.iv_mine_spread_message, 1);
        viewIdMap.put(R.id.tv_mine_spread_msg_num, 2);
        viewIdMap.put(R.id.img_spread_read_msg_no_number, 3);
    }

    private MineSpreadTitleRightBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 = root slot plus three mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIdMap);
        this.unreadBadge = (ImageView) bindings[3];
        this.messageIcon = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The layout string is removed from the root's tag before setRootTag runs.
        this.rootLayout.setTag(null);
        this.msgNumText = (TextView) bindings[2];
        setRootTag(root);
        // Last, after all fields are set, so the queued rebind sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting 1 under the shared lock makes hasPendingBindings return true.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With nothing to evaluate, resetting the flag is the whole rebind.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public static MineSpreadTitleRightBinding bindView(View view, DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // Throws RuntimeException on any other tag, null included.
        if (!"layout/layout_mine_spread_title_right_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new MineSpreadTitleRightBinding(bindingComponent, view);
    }

}
