/*
 * Binds one layout's root, three ImageViews and one TextView: four ids map to slots 1 to 4, the
 * constructor has the library fill a 5-slot array from the root and casts each slot into a field,
 * and bindView constructs only for a root with the expected tag. Without variables, rebinding only
 * resets the dirty flag.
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

public final class MineShopProductMainTitleRightBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    public final ImageView unreadBadge;
    public final ImageView messageIcon;
    private final RelativeLayout rootLayout;
    public final ImageView shareIcon;
    public final TextView msgNumText;
    private long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.tv_mine_collect_edit, 1);
        viewIdMap.put(R.id.iv_mine_message, 2);
        viewIdMap.put(R.id.tv_mine_main_msg_num, 3);
        viewIdMap.put(R.id.img_favorite_read_msg_no_number, 4);
    }

    private MineShopProductMainTitleRightBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 slots: the root at 0, then ids 1 to 4 as listed in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIdMap);
        this.unreadBadge = (ImageView) bindings[4];
        this.messageIcon = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag string ahead of setRootTag.
        this.rootLayout.setTag(null);
        this.shareIcon = (ImageView) bindings[1];
        this.msgNumText = (TextView) bindings[3];
        setRootTag(root);
        // Schedules the first rebind after all final fields are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Set under the lock also taken by hasPendingBindings and executeBindings.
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

    /**
     * 0 observables were registered in the super call, so no field change is handled.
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

    public static MineShopProductMainTitleRightBinding bindView(View view, DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // Literal-first equals makes a null tag a mismatch, which throws RuntimeException.
        if (!"layout/layout_mine_shop_product_main_title_right_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new MineShopProductMainTitleRightBinding(bindingComponent, view);
    }

}
