/*
 * Gives typed access to the top topic container and divider of the circle_homepage_essenec_topic
 * layout. It has no includes and binds no expressions. Once bind has checked the tag and the
 * constructor has mapped three slots, a rebind only resets the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Pinned topics block of the group home page.
 */
public final class HomepageEssenceTopicBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.LinearLayout topTopicContainer;
    public final android.view.View topTopicDivider;
    private long dirtyFlags = -1L;

    static {
        // No included layouts; only the two id-mapped views in slots 1 and 2.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_topic_container, 1);
        sViewsWithIds.put(R.id.top_topic_divider, 2);
    }

    private HomepageEssenceTopicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.topTopicContainer = (android.widget.LinearLayout) bindings[1];
        this.topTopicDivider = (android.view.View) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so hasPendingBindings reports true until the first pass runs.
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
        // Flags are read and cleared under the same lock that invalidateAll uses, so
        // hasPendingBindings turns false once this pass runs.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static HomepageEssenceTopicBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's marker tag is accepted; anything else, null included,
        // throws.
        if ("layout/circle_homepage_essenec_topic_0".equals(view.getTag())) {
            return new HomepageEssenceTopicBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
