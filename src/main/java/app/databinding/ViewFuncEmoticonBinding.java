/*
 * Holds the three parts of the comment keyboard's emoticon panel: the page view, its indicator and
 * the tool bar for switching sets. No expressions are bound. The binding is built only through
 * bind, which checks the root tag, maps the views and schedules one rebind that just clears the
 * dirty flag. The view ids come from com.mx.pay.R, so the layout has to use ids from that resource
 * class.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.mx.pay.R;

/**
 * Emotion panel of the comment keyboard: pages, page indicator and the set tool bar.
 */
public final class ViewFuncEmoticonBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    /**
     * Puts the page view, indicator and tool bar in slots 1, 2 and 3. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final sj.keyboard.widget.EmoticonsFuncView emoticonsFuncView;
    public final sj.keyboard.widget.EmoticonsIndicatorView emoticonsIndicatorView;
    public final sj.keyboard.widget.EmoticonsToolBarView emoticonsToolBarView;
    /**
     * All bits start set, so the binding is pending until invalidateAll narrows the value to 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emoticons_func_view, 1);
        sViewsWithIds.put(R.id.emoticons_indicator_view, 2);
        sViewsWithIds.put(R.id.emoticons_tool_bar_view, 3);
    }

    private ViewFuncEmoticonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus three mapped views. This count has to match sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.emoticonsFuncView = (sj.keyboard.widget.EmoticonsFuncView) bindings[1];
        this.emoticonsIndicatorView = (sj.keyboard.widget.EmoticonsIndicatorView) bindings[2];
        this.emoticonsToolBarView = (sj.keyboard.widget.EmoticonsToolBarView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Called after all final fields are set, so a scheduled pass never runs on unassigned
        // views.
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
            // Nonzero flags mean a rebind has been requested and has not run yet.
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
        // Takes and zeroes the flags under the lock. No view is updated because the layout binds
        // nothing.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ViewFuncEmoticonBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with the emoticon layout's string is accepted. Any other view throws.
        if ("layout/view_func_emoticon_0".equals(view.getTag())) {
            return new ViewFuncEmoticonBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
