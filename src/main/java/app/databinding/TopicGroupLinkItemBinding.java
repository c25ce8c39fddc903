/*
 * Binds the link row of a topic and exposes its cover image and title text. Those two fields come
 * from slots 1 and 2 of a single mapBindings walk. This binding sets nothing on them, so any
 * content must be applied through the public fields.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Link row of a topic.
 */
public final class TopicGroupLinkItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final com.facebook.drawee.view.SimpleDraweeView coverImage;
    public final android.widget.TextView titleText;
    /**
     * Starts as 0x1 once the constructor calls invalidateAll and returns to 0 after the first
     * rebind.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cover_image, 1);
        sViewsWithIds.put(R.id.title_text, 2);
    }

    private TopicGroupLinkItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, then the cover image and title text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.coverImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.titleText = (android.widget.TextView) bindings[2];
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
            // Clearing the flag under the lock is the whole rebind; afterwards hasPendingBindings
            // returns false until invalidateAll is called again.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static TopicGroupLinkItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for a root whose tag is not this layout's string, null included.
        if ("layout/im_topic_detail_group_link_layout_mvvm_0".equals(view.getTag())) {
            return new TopicGroupLinkItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
