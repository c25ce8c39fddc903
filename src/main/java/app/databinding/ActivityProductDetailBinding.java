/*
 * Maps the product page's id-bearing views into fields and nests the binding of an included cart
 * panel layout as bottomBar, passing each lifecycle call on to it. invalidateAll marks both
 * bindings dirty, hasPendingBindings is true if either one is pending, and executeBindings clears
 * its own flag and then runs the child's pass. Two fields are aliases: distributionButton is the
 * same button as putOnButton, and topPager is the same pager as viewPager.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Product page: a vertical pager (product, picture-and-text detail) under a title bar, with the cart bar.
 */
public final class ActivityProductDetailBinding extends ViewDataBinding {
    /**
     * Has one entry per binding slot, 10 in all, matching the size passed to mapBindings.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(10);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final org.cyroza.widget.VerticalViewPager viewPager;
    public final android.widget.RelativeLayout titleBarLayout;
    public final android.view.View titleShade;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final com.mx.widget.GCommonDefaultView defaultView;
    public final android.widget.ImageButton toTopButton;
    public final android.widget.ImageButton putOnButton;
    public final android.widget.ImageView cartAnimSource;
    public final ProductBottomBarBinding bottomBar;
    public final android.widget.ImageButton distributionButton;
    public final org.cyroza.widget.VerticalViewPager topPager;
    private long dirtyFlags = -1L;

    static {
        // Declares that the root, at slot 0, contains one include of the cart panel layout, whose
        // binding is placed in slot 9.
        sIncludes.setIncludes(0, new String[]{"layout_product_detail_cart_panel"}, new int[]{9}, new int[]{R.layout.layout_product_detail_cart_panel});
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.title_bar_layout, 2);
        sViewsWithIds.put(R.id.title_shade, 3);
        sViewsWithIds.put(R.id.title_bar, 4);
        sViewsWithIds.put(R.id.default_view, 5);
        sViewsWithIds.put(R.id.ib_product_to_top, 6);
        sViewsWithIds.put(R.id.ib_product_mshop_put_on, 7);
        sViewsWithIds.put(R.id.cart_anim_source, 8);
    }

    private ActivityProductDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // mapBindings puts a binding object, not a view, in the include's slot, hence the cast to
        // ProductBottomBarBinding.
        this.bottomBar = (ProductBottomBarBinding) bindings[9];
        // Links the panel's binding to this one as its container, so the child's rebind requests
        // go through the parent.
        setContainedBinding(this.bottomBar);
        this.viewPager = (org.cyroza.widget.VerticalViewPager) bindings[1];
        this.titleBarLayout = (android.widget.RelativeLayout) bindings[2];
        this.titleShade = (android.view.View) bindings[3];
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[4];
        this.defaultView = (com.mx.widget.GCommonDefaultView) bindings[5];
        this.toTopButton = (android.widget.ImageButton) bindings[6];
        this.putOnButton = (android.widget.ImageButton) bindings[7];
        this.cartAnimSource = (android.widget.ImageView) bindings[8];
        // The aliases share the object, so a listener set through either name lands on the same
        // view.
        this.distributionButton = this.putOnButton;
        this.topPager = this.viewPager;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // The included binding is marked dirty too, so a full refresh reaches the panel.
        bottomBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the panel alone is enough to report true.
        return bottomBar.hasPendingBindings();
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
        // Hands the pass on to the panel's binding after this layout's flag has been reset.
        executeBindingsOn(bottomBar);
    }

    public static ActivityProductDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, leads to the throw below.
        if ("layout/activity_product_detail_0".equals(view.getTag())) {
            return new ActivityProductDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
