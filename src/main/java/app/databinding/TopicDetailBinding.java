/*
 * Binds the topic detail screen together with its included bottom bar. The static block registers
 * the include at slot 5 and the title bar, pull-to-refresh list, default view and reply bar at
 * slots 1 to 4. One mapBindings walk therefore yields both the views and the child
 * TopicDetailBottomBarBinding. This binding has no variables of its own. Each rebind clears its
 * flag and then runs the child's pending bindings, which is how the bottom bar's view-model
 * listeners are applied while this screen is bound.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Topic detail: title bar, the list of the topic and its replies, the default view, the reply bar and the bottom bar.
 */
public final class TopicDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final com.widget.ptr.view.PtrRecyclerView recyclerView;
    public final com.mx.widget.GCommonDefaultView defaultView;
    public final android.widget.TextView replyBar;
    public final TopicDetailBottomBarBinding bottomBar;
    private long dirtyFlags = -1L;

    static {
        // Six slots: the root, four id views and the include.
        sIncludes = new IncludedLayouts(6);
        // Include entry at index 0 (the root): the parallel arrays give the include's layout name,
        // its slot 5 and the layout resource used to bind it.
        sIncludes.setIncludes(0, new String[]{"include_topic_detail_bottom_bar"}, new int[]{5}, new int[]{R.layout.include_topic_detail_bottom_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.default_view, 3);
        sViewsWithIds.put(R.id.reply_bar, 4);
    }

    private TopicDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.recyclerView = (com.widget.ptr.view.PtrRecyclerView) bindings[2];
        this.defaultView = (com.mx.widget.GCommonDefaultView) bindings[3];
        this.replyBar = (android.widget.TextView) bindings[4];
        // Slot 5 holds the binding of the included layout rather than a view, which is why it is
        // cast to the binding class.
        this.bottomBar = (TopicDetailBottomBarBinding) bindings[5];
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
            return dirtyFlags != 0;
        }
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs the included bar's pending bindings in the same pass as this screen, so a view
        // model set on the bar is applied along with it.
        executeBindingsOn(bottomBar);
    }

    public static TopicDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_group_circle_topic_detail_mvvm_0".equals(view.getTag())) {
            return new TopicDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
