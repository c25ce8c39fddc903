/*
 * Exposes six views of an author-and-content block as typed fields for callers to fill: an avatar
 * image, an expert icon, and the nickname, time, group name and content text. The static table
 * maps each view id to a bindings index, and the constructor casts each slot into its field. bind
 * guards construction with a layout tag check. Nothing is bound by expression, so executeBindings
 * only clears the dirty flags.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Author row and text of the topic on the reply detail page.
 */
public final class IncludeTopicReplyDetailViewBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView avatarView;
    public final android.widget.ImageView expertIcon;
    public final android.widget.TextView nicknameView;
    public final android.widget.TextView timeView;
    public final android.widget.TextView groupNameView;
    public final android.widget.TextView contentView;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Indices 1 to 6 must line up with the casts in the constructor. Changing one without the
        // other assigns the wrong view or throws ClassCastException.
        sViewsWithIds.put(R.id.iv_circle_item_user_avatar, 1);
        sViewsWithIds.put(R.id.expert_icon, 2);
        // The nickname and group name fields read views whose ids carry the tv_circle_item prefix,
        // not names matching the fields.
        sViewsWithIds.put(R.id.tv_circle_item_user_name, 3);
        sViewsWithIds.put(R.id.time_view, 4);
        sViewsWithIds.put(R.id.tv_circle_item_group_name, 5);
        sViewsWithIds.put(R.id.content_view, 6);
    }

    private IncludeTopicReplyDetailViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six mapped views. Any id not present in the inflated tree
        // leaves its field null.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.avatarView = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.expertIcon = (android.widget.ImageView) bindings[2];
        this.nicknameView = (android.widget.TextView) bindings[3];
        this.timeView = (android.widget.TextView) bindings[4];
        this.groupNameView = (android.widget.TextView) bindings[5];
        this.contentView = (android.widget.TextView) bindings[6];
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
    }

    public static IncludeTopicReplyDetailViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag fails the equals check and reaches the exception.
        if ("layout/include_topic_reply_detail_view_0".equals(view.getTag())) {
            return new IncludeTopicReplyDetailViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
