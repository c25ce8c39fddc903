/*
 * Binds one layout's three ImageViews, one TextView and root: four ids map to slots 1 to 4, the
 * constructor fills a 5-slot array from the root through the library and casts each slot into a
 * field, and bindView checks the root's tag before building. No variables exist, so
 * executeBindings only clears the dirty flag.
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

public final class MineShopMainTitleRightBinding extends ViewDataBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    public final ImageView unreadBadge;
    public final ImageView messageIcon;
    public final ImageView shareIcon;
    private final RelativeLayout rootLayout;
    public final TextView msgNumText;
    private long dirtyFlags = -1;

    static {
        // iv_shop_share takes slot 1; the other three ids follow in slots 2 to 4.
        viewIdMap.put(R.id.iv_shop_share, 1);
        viewIdMap.put(R.id.iv_mine_message, 2);
        viewIdMap.put(R.id.tv_mine_main_msg_num, 3);
        viewIdMap.put(R.id.img_favorite_read_msg_no_number, 4);
    }

    private MineShopMainTitleRightBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 = root plus the four mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewIdMap);
        this.unreadBadge = (ImageView) bindings[4];
        this.messageIcon = (ImageView) bindings[2];
        this.shareIcon = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the layout string that bindView matched.
        this.rootLayout.setTag(null);
        this.msgNumText = (TextView) bindings[3];
        setRootTag(root);
        // Runs last, so the scheduled rebind sees every field set.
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
        // True until executeBindings has run once.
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

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public static MineShopMainTitleRightBinding bindView(View view, DataBindingComponent bindingComponent) {
        final Object tag = view.getTag();
        // A missing or different tag throws a RuntimeException that names the tag seen.
        if (!"layout/layout_mine_shop_main_title_right_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new MineShopMainTitleRightBinding(bindingComponent, view);
    }

}
