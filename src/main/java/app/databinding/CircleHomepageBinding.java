/*
 * Gives typed access to the group home page views and to two included layouts, and forwards
 * rebinds to them. The constructor maps the root tree into ten slots, and the included header and
 * empty view arrive as their own bindings rather than plain views. The page binds no variables, so
 * executeBindings only clears its own flag and runs the pending work of both includes.
 * hasPendingBindings likewise reports true while this binding or either include still has work.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Group home page: header with the group info, tabs and topic pages, and the bottom actions.
 */
public final class CircleHomepageBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final org.cyroza.widget.scrollablelayout.ScrollableLayout scrollableLayout;
    public final org.cyroza.widget.scrollablelayout.PagerSlidingTabStrip tabStrip;
    public final org.cyroza.widget.CantScrollViewPager viewPager;
    public final android.widget.LinearLayout bottomLayout;
    public final android.widget.TextView sendTopicButton;
    public final android.widget.TextView gotoChatButton;
    public final IncludeCircleInfoBinding header;
    public final IncludeImGroupLostLayoutBinding emptyView;
    private long dirtyFlags = -1L;

    static {
        // Ten slots: the root at 0, plain views at 1 to 7 and the two includes at 8 and 9.
        sIncludes = new IncludedLayouts(10);
        // The lost-group layout is included directly under the root (slot 0) and gets binding slot
        // 9.
        sIncludes.setIncludes(0, new String[]{"include_im_group_lost_layout"}, new int[]{9}, new int[]{R.layout.include_im_group_lost_layout});
        // The info header is included inside slot 2, the scrollable layout, and gets slot 8.
        sIncludes.setIncludes(2, new String[]{"include_circle_info"}, new int[]{8}, new int[]{R.layout.include_circle_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.tab_strip, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
        sViewsWithIds.put(R.id.bottom_layout, 5);
        sViewsWithIds.put(R.id.btn_circle_send_topic, 6);
        sViewsWithIds.put(R.id.btn_circle_goto_chat, 7);
    }

    private CircleHomepageBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, since the page has no variables to watch.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        // The scrollable layout has no entry in sViewsWithIds; it fills slot 2 because it holds an
        // include, not because it is looked up by id.
        this.scrollableLayout = (org.cyroza.widget.scrollablelayout.ScrollableLayout) bindings[2];
        this.tabStrip = (org.cyroza.widget.scrollablelayout.PagerSlidingTabStrip) bindings[3];
        this.viewPager = (org.cyroza.widget.CantScrollViewPager) bindings[4];
        this.bottomLayout = (android.widget.LinearLayout) bindings[5];
        this.sendTopicButton = (android.widget.TextView) bindings[6];
        this.gotoChatButton = (android.widget.TextView) bindings[7];
        this.header = (IncludeCircleInfoBinding) bindings[8];
        this.emptyView = (IncludeImGroupLostLayoutBinding) bindings[9];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flag is checked first; if it is clear, an include with work still
        // pending keeps the whole page marked as pending.
        return header.hasPendingBindings() || emptyView.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The page takes no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The includes run even when this binding's own flag was clear, so changes made to header
        // or emptyView directly are applied in the same pass.
        executeBindingsOn(header);
        executeBindingsOn(emptyView);
    }

    public static CircleHomepageBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_circle_homepage_0".equals(view.getTag())) {
            return new CircleHomepageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
