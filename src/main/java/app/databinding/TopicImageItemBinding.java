/*
 * Binds an image item: a root LinearLayout holding a view exposed as isReplyView and a
 * SimpleDraweeView, both public for callers to configure. There are no variables and nothing is
 * observed, so setVariable and onFieldChange return false and executeBindings only resets the
 * single pending bit that invalidateAll sets.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class TopicImageItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray idToIndex = new SparseIntArray();

    static {
        idToIndex.put(R.id.isReply, 1);
        idToIndex.put(R.id.iv_circle_item_image_one, 2);
    }

    public final View isReplyView;
    public final SimpleDraweeView imageOne;

    private final LinearLayout rootLayout;

    /**
     * All ones (-1) at creation; the constructor's invalidateAll replaces it with 1.
     */
    private long dirtyFlags = -1L;

    private TopicImageItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, then the two views at 1 and 2, looked up through idToIndex
        // by resource id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3,
                includes, idToIndex);
        this.isReplyView = (View) bindings[1];
        this.imageOne = (SimpleDraweeView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
            // Every variable id is refused.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the entire bind, so hasPendingBindings reports false afterwards.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    public static TopicImageItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag can be a String, an Integer, or null
        // Check the tag versions of the Layout
        Object objTag = view.getTag();
        // A null or mismatched tag throws here, before any mapped view is cast.
        if (!"layout/item_topic_image_0".equals(objTag)) {
            throw new RuntimeException("view tag isn't correct on view:" + objTag);
        }
        //noinspection UnnecessaryLocalVariable
        TopicImageItemBinding binding = new TopicImageItemBinding(bindingComponent, view);
        return binding;
    }
}
