/*
 * Wraps the reply author row: eight views are found by id and exposed as public fields, and
 * callers set their text, images and listeners themselves. No variable is declared, so setVariable
 * always answers false, no field is observed, and executeBindings does nothing but clear the dirty
 * flags. The constructor finishes with invalidateAll, so one empty pass is scheduled straight
 * after construction. bind refuses any root without the layout's tag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Author row of a reply: avatar, name, expert mark, floor, time, text, reply and delete.
 */
public final class IncludeGroupDetailReplyPublicViewBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView ivCircleReplyItemUserAvatar;
    public final android.widget.TextView tvCircleItemUserName;
    public final android.widget.ImageView ivExpert;
    public final android.widget.TextView tvFloor;
    public final android.widget.TextView tvTime;
    public final android.widget.TextView tvContent;
    public final android.widget.TextView tvReply;
    public final android.widget.TextView tvDelete;
    /**
     * Set to all ones, so a pass counts as pending until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here decide which field gets which view: ids iv_group_detail_comment and
        // iv_group_detail_reply_more land in slots 7 and 8 and so become tvReply and tvDelete,
        // typed as TextView.
        sViewsWithIds.put(R.id.iv_circle_reply_item_user_avatar, 1);
        sViewsWithIds.put(R.id.tv_circle_item_user_name, 2);
        sViewsWithIds.put(R.id.iv_expert, 3);
        sViewsWithIds.put(R.id.tv_floor, 4);
        sViewsWithIds.put(R.id.tv_time, 5);
        sViewsWithIds.put(R.id.tv_content, 6);
        sViewsWithIds.put(R.id.iv_group_detail_comment, 7);
        sViewsWithIds.put(R.id.iv_group_detail_reply_more, 8);
    }

    private IncludeGroupDetailReplyPublicViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root at 0 plus the eight mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivCircleReplyItemUserAvatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.tvCircleItemUserName = (android.widget.TextView) bindings[2];
        this.ivExpert = (android.widget.ImageView) bindings[3];
        this.tvFloor = (android.widget.TextView) bindings[4];
        this.tvTime = (android.widget.TextView) bindings[5];
        this.tvContent = (android.widget.TextView) bindings[6];
        this.tvReply = (android.widget.TextView) bindings[7];
        this.tvDelete = (android.widget.TextView) bindings[8];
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
            // The clear happens under the same lock that invalidateAll takes, so an invalidate
            // that runs alongside either lands before the reset or sets the bit again afterwards
            // and requests another pass.
            this.dirtyFlags = 0;
        }
    }

    public static IncludeGroupDetailReplyPublicViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or different tag throws a RuntimeException that includes the tag found.
        if ("layout/include_group_detail_reply_public_view_0".equals(view.getTag())) {
            return new IncludeGroupDetailReplyPublicViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
