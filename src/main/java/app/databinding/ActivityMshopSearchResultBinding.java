/*
 * Holds typed references to the views of a search result screen whose root is a drawer layout.
 * Nine views are located by id: the status bar area, back button, search-type selector and its
 * label, the search bar, the top-right area, and the unread count and dot. The layout binds no
 * expressions. The dirty flag is only set at construction or by invalidateAll, and the next pass
 * clears it. bind rejects roots not tagged for this layout.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

/**
 * Distribution search result screen, in a drawer layout: search bar, message entry, result pages and the filter drawer.
 */
public final class ActivityMshopSearchResultBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each of the nine view ids to slots 1 to 9; slot 0, the drawer layout, is the root and
     * is not looked up by id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final DrawerLayout drawerLayout;
    public final LinearLayout statusBarLayout;
    public final ImageView backButton;
    public final LinearLayout defaultSearchLayout;
    public final TextView searchTypeText;
    public final LinearLayout xpopSearchLayout;
    public final TextView searchEditText;
    public final RelativeLayout topRightLayout;
    public final TextView unreadCountText;
    /**
     * Typed as a plain View, since the constructor casts slot 9 to nothing more specific.
     */
    public final View unreadDotView;
    /**
     * Starts at -1 so the binding reads as dirty until the constructor's invalidateAll sets 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.status_bar_layout, 1);
        sViewsWithIds.put(R.id.iv_search_back, 2);
        sViewsWithIds.put(R.id.ll_search_kinds, 3);
        sViewsWithIds.put(R.id.search_type_text, 4);
        sViewsWithIds.put(R.id.xpop_search_layout, 5);
        sViewsWithIds.put(R.id.tv_search_title, 6);
        sViewsWithIds.put(R.id.layout_top_right, 7);
        sViewsWithIds.put(R.id.unread_count_text, 8);
        sViewsWithIds.put(R.id.unread_dot_view, 9);
    }

    private ActivityMshopSearchResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root drawer layout plus the nine id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.statusBarLayout = (LinearLayout) bindings[1];
        this.backButton = (ImageView) bindings[2];
        this.defaultSearchLayout = (LinearLayout) bindings[3];
        this.searchTypeText = (TextView) bindings[4];
        this.xpopSearchLayout = (LinearLayout) bindings[5];
        this.searchEditText = (TextView) bindings[6];
        this.topRightLayout = (RelativeLayout) bindings[7];
        this.unreadCountText = (TextView) bindings[8];
        this.unreadDotView = (View) bindings[9];
        // The root sits at slot 0; it is kept as a field and its tag is reset to null.
        this.drawerLayout = (DrawerLayout) bindings[0];
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until the next pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * The layout declares no variables, so every id is refused and the caller learns that nothing
     * was set.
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
        // With no expressions to evaluate, the pass only clears the flag.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static ActivityMshopSearchResultBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with any other tag, or none, throws a RuntimeException that names the tag it
        // found.
        if ("layout/activity_mshop_search_result_0".equals(view.getTag())) {
            return new ActivityMshopSearchResultBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
