/*
 * Binds a topic-detail popup whose layout root is itself a TopicCommentKeyboard, so the single
 * field is the whole view. There are no variables or observed fields. Construction sets one dirty
 * bit, and executeBindings simply clears it. bind accepts only a root with this layout's tag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.mx.elnedex.legacy.view.TopicCommentKeyboard;

public final class PopupwinTopicDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TopicCommentKeyboard commentKeyboard;
    private long mDirtyFlags = -1;

    private PopupwinTopicDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // With no id table, mapBindings returns one slot holding the root; the cast throws if the
        // root is not a TopicCommentKeyboard.
        this.commentKeyboard = (TopicCommentKeyboard) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        // Clears the layout marker tag on the keyboard view, which is also the root that
        // setRootTag receives next.
        this.commentKeyboard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static PopupwinTopicDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or missing tag throws and reports the tag that was found.
        if ("layout/popupwin_topic_detail_0".equals(view.getTag())) {
            return new PopupwinTopicDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
