/*
 * Binds the shop detail layout by turning twenty-five id-tagged views into public fields. They
 * include a title bar, a loading view, a content area with a sticky nav layout, tab bar, indicator
 * and view pager, and a bottom row of collect, like and contact controls. A closedLayout panel has
 * its own title bar and a btnBackToMain button. The layout has no bound expressions, so the
 * binding's only state is a dirty flag that the constructor raises and each executeBindings
 * clears. Callers get an instance through bind, which refuses a root without the expected layout
 * tag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Beauty shop page.
 */
public final class ActivityShopDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    /**
     * Typed only as View, so callers can change its visibility but cannot use any subclass
     * methods.
     */
    public final android.view.View loadingView;
    public final android.widget.LinearLayout contentLayout;
    public final org.cyroza.widget.StickyNavLayout stickyNavLayout;
    public final android.widget.LinearLayout topView;
    /**
     * SimpleDraweeView comes from Fresco, so the background and logo images are loaded through
     * Fresco rather than set on a plain ImageView.
     */
    public final com.facebook.drawee.view.SimpleDraweeView ivShopBackground;
    public final com.facebook.drawee.view.SimpleDraweeView ivShopLogo;
    public final android.widget.TextView tvShopName;
    public final android.widget.TextView tvShopAdvert;
    public final org.cyroza.widget.ShopGradeView gradeView;
    public final android.widget.LinearLayout tabBar;
    public final org.cyroza.widget.SimpleViewPagerIndicator indicator;
    public final android.support.v4.view.ViewPager viewPager;
    public final android.widget.LinearLayout layoutCollect;
    public final android.widget.ImageView ivCollect;
    public final android.widget.LinearLayout layoutLike;
    public final android.widget.ImageView ivLike;
    public final android.widget.TextView tvLikeCount;
    public final android.widget.LinearLayout layoutContactSeller;
    public final android.widget.ImageView ivContactSeller;
    public final android.widget.TextView tvContactSeller;
    public final android.widget.LinearLayout layoutBottomCategory;
    public final android.widget.LinearLayout closedLayout;
    public final org.cyroza.widget.GCommonTitleBar closedTitleBar;
    public final android.widget.Button btnBackToMain;
    /**
     * -1 counts as dirty until the first executeBindings; after that only invalidateAll raises it
     * again, to 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.loading_view, 2);
        sViewsWithIds.put(R.id.content_layout, 3);
        sViewsWithIds.put(R.id.sticky_nav_layout, 4);
        sViewsWithIds.put(R.id.top_view, 5);
        sViewsWithIds.put(R.id.iv_shop_background, 6);
        sViewsWithIds.put(R.id.iv_shop_logo, 7);
        sViewsWithIds.put(R.id.tv_shop_name, 8);
        sViewsWithIds.put(R.id.tv_shop_advert, 9);
        sViewsWithIds.put(R.id.grade_view, 10);
        sViewsWithIds.put(R.id.tab_bar, 11);
        sViewsWithIds.put(R.id.indicator, 12);
        sViewsWithIds.put(R.id.view_pager, 13);
        // Some field names differ from their ids: layout_shop_detail_collect feeds layoutCollect
        // and layout_shop_detail_like feeds layoutLike. Trace these views by the id in this table,
        // not by the field name.
        sViewsWithIds.put(R.id.layout_shop_detail_collect, 14);
        sViewsWithIds.put(R.id.iv_collect, 15);
        sViewsWithIds.put(R.id.layout_shop_detail_like, 16);
        sViewsWithIds.put(R.id.iv_like, 17);
        sViewsWithIds.put(R.id.tv_like_count, 18);
        // ll_shop_detail_IM is cast to layoutContactSeller, and ll_shop_detail_bottom_category
        // below is cast to layoutBottomCategory.
        sViewsWithIds.put(R.id.ll_shop_detail_IM, 19);
        sViewsWithIds.put(R.id.iv_contact_seller, 20);
        sViewsWithIds.put(R.id.tv_contact_seller, 21);
        sViewsWithIds.put(R.id.ll_shop_detail_bottom_category, 22);
        sViewsWithIds.put(R.id.closed_layout, 23);
        sViewsWithIds.put(R.id.closed_title_bar, 24);
        sViewsWithIds.put(R.id.btn_back_to_main, 25);
    }

    private ActivityShopDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 26 slots: the root at 0 plus indices 1 to 25 from the table above. Each cast below must
        // use the same index as its table entry.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.loadingView = (android.view.View) bindings[2];
        this.contentLayout = (android.widget.LinearLayout) bindings[3];
        this.stickyNavLayout = (org.cyroza.widget.StickyNavLayout) bindings[4];
        this.topView = (android.widget.LinearLayout) bindings[5];
        this.ivShopBackground = (com.facebook.drawee.view.SimpleDraweeView) bindings[6];
        this.ivShopLogo = (com.facebook.drawee.view.SimpleDraweeView) bindings[7];
        this.tvShopName = (android.widget.TextView) bindings[8];
        this.tvShopAdvert = (android.widget.TextView) bindings[9];
        this.gradeView = (org.cyroza.widget.ShopGradeView) bindings[10];
        this.tabBar = (android.widget.LinearLayout) bindings[11];
        this.indicator = (org.cyroza.widget.SimpleViewPagerIndicator) bindings[12];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[13];
        this.layoutCollect = (android.widget.LinearLayout) bindings[14];
        this.ivCollect = (android.widget.ImageView) bindings[15];
        this.layoutLike = (android.widget.LinearLayout) bindings[16];
        this.ivLike = (android.widget.ImageView) bindings[17];
        this.tvLikeCount = (android.widget.TextView) bindings[18];
        this.layoutContactSeller = (android.widget.LinearLayout) bindings[19];
        this.ivContactSeller = (android.widget.ImageView) bindings[20];
        this.tvContactSeller = (android.widget.TextView) bindings[21];
        this.layoutBottomCategory = (android.widget.LinearLayout) bindings[22];
        this.closedLayout = (android.widget.LinearLayout) bindings[23];
        this.closedTitleBar = (org.cyroza.widget.GCommonTitleBar) bindings[24];
        this.btnBackToMain = (android.widget.Button) bindings[25];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Raises the flag and schedules the first rebind, so hasPendingBindings is true until
        // executeBindings runs.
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
        synchronized (this) {
            // True from construction, or from any later invalidateAll, until the next
            // executeBindings resets the flag to 0.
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
            // Nothing is bound, so a rebind only resets the flag; all view state on this screen is
            // set directly by callers through the fields.
            dirtyFlags = 0;
        }
    }

    public static ActivityShopDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged layout/activity_shop_detail_0. Any other tag, including none,
        // throws with the tag in the message.
        if ("layout/activity_shop_detail_0".equals(view.getTag())) {
            return new ActivityShopDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
