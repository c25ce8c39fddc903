/*
 * Binds one second-level comment row by locating its container, content text, time and delete
 * label and exposing them as public fields for other code to fill. No expression or observed field
 * is bound, so each scheduled pass only resets the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * One second-level comment: text, time and delete.
 */
public final class ListitemGroupDetailSecondCommentBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 1 holds the row's container, and its three text views follow in slots 2–4.
     */
    public final android.widget.RelativeLayout rlSecondReplyItem;
    public final android.widget.TextView tvCircleSecondCommentContent;
    public final android.widget.TextView tvTime;
    public final android.widget.TextView tvCircleSecondCommentDelete;
    private long dirtyFlags = -1L;

    static {
        // No sub-layouts are included, so mapBindings gets only the id table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps view ids to array slots, with slot 0 kept for the root.
        sViewsWithIds.put(R.id.rl_second_reply_item, 1);
        sViewsWithIds.put(R.id.tv_circle_second_comment_content, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
        sViewsWithIds.put(R.id.tv_circle_second_comment_delete, 4);
    }

    private ListitemGroupDetailSecondCommentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four id views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rlSecondReplyItem = (android.widget.RelativeLayout) bindings[1];
        this.tvCircleSecondCommentContent = (android.widget.TextView) bindings[2];
        this.tvTime = (android.widget.TextView) bindings[3];
        this.tvCircleSecondCommentDelete = (android.widget.TextView) bindings[4];
        ((View) bindings[0]).setTag(null);
        // Registers this binding on the root view.
        setRootTag(root);
        // The rebind this requests just clears the flag, because no views are set from data.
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
        // The flags are read and zeroed under the lock that hasPendingBindings also takes.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ListitemGroupDetailSecondCommentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is wrapped, and any other tag throws with the tag
        // shown.
        if ("layout/listitem_group_detail_second_comment_0".equals(view.getTag())) {
            return new ListitemGroupDetailSecondCommentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
