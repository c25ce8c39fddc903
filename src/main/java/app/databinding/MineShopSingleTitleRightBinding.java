/*
 * Binds one layout's two ImageViews, one TextView and root: three ids map to slots 1 to 3, the
 * constructor fills a 4-slot array from the root via the library and casts each slot, and bindView
 * checks the root's tag first. The binding has no variables, so rebinding only clears its dirty
 * flag.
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

public final class MineShopSingleTitleRightBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    public final ImageView unreadBadge;
    public final ImageView messageIcon;
    private final RelativeLayout rootLayout;
    public final TextView msgNumText;
    private long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.iv_mine_message, 1);
        viewIdMap.put(R.id.tv_mine_main_msg_num, 2);
        viewIdMap.put(R.id.img_favorite_read_msg_no_number, 3);
    }

    private MineShopSingleTitleRightBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots; for example tv_mine_main_msg_num is slot 2, read as msgNumText.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIdMap);
        this.unreadBadge = (ImageView) bindings[3];
        this.messageIcon = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout string that bindView relied on.
        this.rootLayout.setTag(null);
        this.msgNumText = (TextView) bindings[2];
        setRootTag(root);
        // Runs after every field assignment and queues executeBindings.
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
        // Stays true until executeBindings resets the flag to 0.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * There are no variable ids to accept.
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

    public static MineShopSingleTitleRightBinding bindView(View view, DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // A null or different tag throws before construction.
        if (!"layout/layout_mine_shop_single_title_right_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new MineShopSingleTitleRightBinding(bindingComponent, view);
    }

}
