/*
 * Binds the new-page shop beauty fragment layout, which has no variables and no expressions. The
 * binding only finds four views (the root, a list, an empty-result row and a scroll-up image) and
 * exposes three of them as fields for the fragment to drive by hand. Its dirty-flag cycle exists
 * only to satisfy the base class.
 */
package app.databinding;

import android.view.View;

import cn.com.cyroza.meixin.R;

public final class ShopBeautyNewPageFragmentBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;

    private static final android.util.SparseIntArray views;
    static {
        views = new android.util.SparseIntArray();
        // These ids map to slots 1 to 3; the root, which is not in this map, takes slot 0.
        views.put(R.id.xlv_shop_beauty_product_new_page, 1);
        views.put(R.id.ll_shop_detail_new_result_no, 2);
        views.put(R.id.iv_scroll_up, 3);
    }

    public final android.widget.ImageView ivScrollUp;

    public final android.widget.LinearLayout llShopDetailNewResultNo;

    private final android.widget.RelativeLayout rootLayout;

    public final org.cyroza.widget.xlistview.XListView xlvShopBeautyProductNewPage;

    private long dirtyFlags = -1L;
    private ShopBeautyNewPageFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        // The 0 means no observable local fields, so onFieldChange is never reached with a
        // registered object.
        super(bindingComponent, view, 0);
        final Object[] bindingsArray = android.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 4, includes, views);
        this.ivScrollUp = (android.widget.ImageView) bindingsArray[3];
        this.llShopDetailNewResultNo = (android.widget.LinearLayout) bindingsArray[2];
        this.rootLayout = (android.widget.RelativeLayout) bindingsArray[0];
        this.rootLayout.setTag(null);
        this.xlvShopBeautyProductNewPage = (org.cyroza.widget.xlistview.XListView) bindingsArray[1];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is only there so hasPendingBindings reports one pass until
                // executeBindings clears it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
            // There are no layout variables, so any id is rejected and the value is ignored.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no views to update; clearing the flags is the whole pass, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    public static ShopBeautyNewPageFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for a root with a different tag, or with no tag, so this class
        // is used only on its own layout.
        if (!"layout/fragment_shop_beauty_new_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShopBeautyNewPageFragmentBinding(bindingComponent, view);
    }
}
