/*
 * Binds one layout's two ImageViews, two TextViews and root: four ids map to slots 1 to 4, the
 * constructor fills a 5-slot array from the root via the library and casts each slot, and bindView
 * refuses roots without the expected tag. No variables exist, so the dirty flag only marks a
 * requested rebind.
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

public final class MineCollectTitleRightBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    public final ImageView unreadBadge;
    public final ImageView messageIcon;
    private final RelativeLayout rootLayout;
    public final TextView editText;
    public final TextView msgNumText;
    private long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.tv_mine_collect_edit, 1);
        viewIdMap.put(R.id.iv_mine_message, 2);
        viewIdMap.put(R.id.tv_mine_main_msg_num, 3);
        viewIdMap.put(R.id.img_favorite_read_msg_no_number, 4);
    }

    private MineCollectTitleRightBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots; for example img_favorite_read_msg_no_number sits in slot 4 and becomes
        // unreadBadge.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIdMap);
        this.unreadBadge = (ImageView) bindings[4];
        this.messageIcon = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root stays private, and the layout string is removed from its tag.
        this.rootLayout.setTag(null);
        this.editText = (TextView) bindings[1];
        this.msgNumText = (TextView) bindings[3];
        setRootTag(root);
        // Final step; it schedules executeBindings after all fields are set.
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
        // The flag stays nonzero until the scheduled executeBindings runs.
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
     * No observables were registered, so there is nothing to react to.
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

    public static MineCollectTitleRightBinding bindView(View view, DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // A null tag also fails this check and throws.
        if (!"layout/layout_mine_collect_title_right_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new MineCollectTitleRightBinding(bindingComponent, view);
    }

}
