/*
 * Binds the comment-list head of the reply detail screen. It holds five plain views found by id
 * and two included layouts, each with its own binding, exposed as topicInfo and actionBlock. The
 * static tables tell mapBindings where each view or include lands in an array of eight slots.
 * executeBindings clears this binding's flag and then runs the pending bindings of both includes,
 * so rebinding the head also refreshes them. No variables are taken, so nothing is passed down to
 * the includes.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Head of the reply detail list: the topic, its actions, and the separator before the comments.
 */
public final class LayoutCircleReplyDetailCommentListHeadBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.LinearLayout shareLayout;
    public final android.widget.TextView moreView;
    public final android.widget.TextView tipView;
    public final android.view.View separatorView;
    public final android.widget.LinearLayout emptyView;
    public final IncludeTopicReplyDetailViewBinding topicInfo;
    public final IncludeTopicReplyDetailFavourLayoutBinding actionBlock;
    private long dirtyFlags = -1L;

    static {
        // Eight slots: root 0, id views 1 to 5, included layouts 6 and 7.
        sIncludes = new IncludedLayouts(8);
        // Both includes sit under slot 0, the root. The three arrays are parallel:
        // include_topic_reply_detail_view goes to slot 6 and
        // include_topic_reply_detail_favour_layout to slot 7.
        sIncludes.setIncludes(0, new String[]{"include_topic_reply_detail_view", "include_topic_reply_detail_favour_layout"}, new int[]{6, 7}, new int[]{R.layout.include_topic_reply_detail_view, R.layout.include_topic_reply_detail_favour_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.share_layout, 1);
        // The tv_circle_detail_look_all_list id lands in slot 2 and is exposed as moreView.
        sViewsWithIds.put(R.id.tv_circle_detail_look_all_list, 2);
        sViewsWithIds.put(R.id.tip_view, 3);
        sViewsWithIds.put(R.id.separator_view, 4);
        sViewsWithIds.put(R.id.empty_view, 5);
    }

    private LayoutCircleReplyDetailCommentListHeadBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots 6 and 7 come back holding the include bindings that mapBindings has already
        // created.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.shareLayout = (android.widget.LinearLayout) bindings[1];
        this.moreView = (android.widget.TextView) bindings[2];
        this.tipView = (android.widget.TextView) bindings[3];
        this.separatorView = (android.view.View) bindings[4];
        this.emptyView = (android.widget.LinearLayout) bindings[5];
        // These two slots hold binding objects, not views, so they are cast to the include binding
        // classes.
        this.topicInfo = (IncludeTopicReplyDetailViewBinding) bindings[6];
        this.actionBlock = (IncludeTopicReplyDetailFavourLayoutBinding) bindings[7];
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
        // Runs each include's pending bindings now, topicInfo first and then actionBlock, rather
        // than waiting for their own scheduled passes.
        executeBindingsOn(topicInfo);
        executeBindingsOn(actionBlock);
    }

    public static LayoutCircleReplyDetailCommentListHeadBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/layout_circle_reply_detail_comment_list_head_0".equals(view.getTag())) {
            return new LayoutCircleReplyDetailCommentListHeadBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
