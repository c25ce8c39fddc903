/*
 * Gives the reply detail screen typed handles to its title bar, reply list, content, error and
 * more layouts, input bar, reply hint and collect button. The constructor gets them all from a
 * single walk of the inflated tree and keeps the root as a field too. A dirty flag guarded by the
 * instance lock records whether a rebind is pending. The layout binds no expressions, so rebinding
 * only resets that flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Reply detail page: title bar, reply list with the second-level comments, input bar.
 */
public final class ActivityGroupCircleTopicReplyDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Eight ids map to slots 1 to 8 of the array filled by mapBindings; slot 0 holds the root,
     * which is found without an id.
     */
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.LinearLayout rootView;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final org.cyroza.widget.xlistview.XListView listView;
    public final android.widget.LinearLayout contentLayout;
    public final android.widget.LinearLayout errorLayout;
    public final android.widget.LinearLayout moreLayout;
    public final android.widget.LinearLayout inputLayout;
    public final android.widget.TextView replyHintView;
    public final android.widget.ImageView collectButton;
    /**
     * Starts with every bit set; invalidateAll narrows it to 1, and executeBindings sets it to 0.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.list_view, 2);
        sViewsWithIds.put(R.id.content_layout, 3);
        sViewsWithIds.put(R.id.error_layout, 4);
        sViewsWithIds.put(R.id.more_layout, 5);
        sViewsWithIds.put(R.id.rl_group_detail_input, 6);
        sViewsWithIds.put(R.id.reply_hint_view, 7);
        sViewsWithIds.put(R.id.collect_button, 8);
    }

    private ActivityGroupCircleTopicReplyDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 says no observable fields are watched, so onFieldChange is never given work.
        super(bindingComponent, root, 0);
        // The size 9 is one more than the highest slot, 8; raising the highest slot in
        // sViewsWithIds needs this count raised with it.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Slot 0 is the root view itself, so rootView and the view passed to the constructor are
        // the same object.
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.listView = (org.cyroza.widget.xlistview.XListView) bindings[2];
        this.contentLayout = (android.widget.LinearLayout) bindings[3];
        this.errorLayout = (android.widget.LinearLayout) bindings[4];
        this.moreLayout = (android.widget.LinearLayout) bindings[5];
        // This is the view whose id is rl_group_detail_input, exposed under the name inputLayout.
        this.inputLayout = (android.widget.LinearLayout) bindings[6];
        this.replyHintView = (android.widget.TextView) bindings[7];
        // A view of another type at collect_button makes this cast throw while the binding is
        // built.
        this.collectButton = (android.widget.ImageView) bindings[8];
        ((View) bindings[0]).setTag(null);
        // Runs after the root's tag has been cleared, so the root's tag holds this binding from
        // here on.
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so a new binding reports pending work until
        // its first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Requested outside the lock, so the lock is held only while the flag is written.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that executeBindings and invalidateAll write under, so a
            // cleared or set flag is seen at once.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so false is returned for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset inside one locked block; a call to invalidateAll made after
        // it leaves the flag set to 1 for the next pass.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ActivityGroupCircleTopicReplyDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // A tag other than this exact layout tag, null included, is rejected with a
        // RuntimeException that quotes the tag.
        if ("layout/activity_group_circle_topic_reply_detail_0".equals(view.getTag())) {
            return new ActivityGroupCircleTopicReplyDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
