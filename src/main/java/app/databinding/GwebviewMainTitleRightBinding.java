/*
 * Gives typed access to the views of one layout: four view ids map to slots 1 to 4, the
 * constructor has the library fill a 5-slot array from the root, and each slot is cast into a
 * public field. bindView checks the root's tag before building, and with no variables a rebind
 * only clears the dirty flag.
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

public final class GwebviewMainTitleRightBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    public final ImageView msgIcon;
    public final ImageView shareIcon;
    public final RelativeLayout rootLayout;
    public final TextView msgNumText;
    public final ImageView unreadBadge;
    /**
     * All bits set at first; invalidateAll in the constructor overwrites it with 1.
     */
    private long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.iv_mshop_share, 1);
        viewIdMap.put(R.id.iv_mine_msg_icon, 2);
        viewIdMap.put(R.id.tv_main_msg_num, 3);
        viewIdMap.put(R.id.unread_msg_no_number, 4);
    }

    private GwebviewMainTitleRightBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots = root plus four ids; for example iv_mine_msg_icon is put in slot 2 and read
        // back as msgIcon.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIdMap);
        this.msgIcon = (ImageView) bindings[2];
        this.shareIcon = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the layout string that bindView compared against.
        this.rootLayout.setTag(null);
        this.msgNumText = (TextView) bindings[3];
        this.unreadBadge = (ImageView) bindings[4];
        setRootTag(root);
        // Requests the first rebind once all fields are set.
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
        // Stays true from construction until executeBindings has run.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always false, because the layout declares no variable.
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
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public static GwebviewMainTitleRightBinding bindView(View view, DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // Any other tag, null included, throws before a binding is created.
        if (!"layout/layout_gwebview_main_title_right_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new GwebviewMainTitleRightBinding(bindingComponent, view);
    }

}
