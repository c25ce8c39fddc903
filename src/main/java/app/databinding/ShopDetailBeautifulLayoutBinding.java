/*
 * Binds the two-tab bar layout activity_shop_detail_beautiful_layout to fields, giving callers
 * each tab's container, icon and label. bind checks the root's layout tag, and the constructor
 * then collects the six views by id in one pass. With no bound expressions, a rebind only clears
 * the dirty flag, and callers set icons, text and selection themselves.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Tab bar of the beauty shop page.
 */
public final class ShopDetailBeautifulLayoutBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.widget.LinearLayout tabOne;
    public final android.widget.ImageView ivTabOne;
    public final android.widget.TextView tvTabOne;
    public final android.widget.LinearLayout tabTwo;
    public final android.widget.ImageView ivTabTwo;
    public final android.widget.TextView tvTabTwo;
    private long dirtyFlags = -1L;

    static {
        // The tab containers carry the ids id_viewpagerindicator_one and
        // id_viewpagerindicator_two, and they fill tabOne and tabTwo.
        sViewsWithIds.put(R.id.id_viewpagerindicator_one, 1);
        sViewsWithIds.put(R.id.iv_tab_one, 2);
        sViewsWithIds.put(R.id.tv_tab_one, 3);
        sViewsWithIds.put(R.id.id_viewpagerindicator_two, 4);
        sViewsWithIds.put(R.id.iv_tab_two, 5);
        sViewsWithIds.put(R.id.tv_tab_two, 6);
    }

    private ShopDetailBeautifulLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 and the six mapped views at 1 to 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.tabOne = (android.widget.LinearLayout) bindings[1];
        this.ivTabOne = (android.widget.ImageView) bindings[2];
        this.tvTabOne = (android.widget.TextView) bindings[3];
        this.tabTwo = (android.widget.LinearLayout) bindings[4];
        this.ivTabTwo = (android.widget.ImageView) bindings[5];
        this.tvTabTwo = (android.widget.TextView) bindings[6];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only dirty bit. It is set here and cleared by executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until the next executeBindings run.
            return dirtyFlags != 0;
        }
    }

    /**
     * The layout binds no expressions, so no variable is taken by id.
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
            dirtyFlags = 0;
        }
    }

    public static ShopDetailBeautifulLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any root not tagged with this layout, such as a view from another layout or
        // one whose tag the constructor already cleared.
        if ("layout/activity_shop_detail_beautiful_layout_0".equals(view.getTag())) {
            return new ShopDetailBeautifulLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
