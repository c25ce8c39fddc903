/*
 * Gives typed access to the five id-marked views of the activity_voice_search layout: three image
 * views and two text views. bind accepts a view only when its tag names this layout. The
 * constructor maps the tree, clears the root tag and marks the binding dirty, and a rebind pass
 * just clears that mark because the layout binds no expressions.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for layout activity_voice_search, with the views found by id.
 */
public final class ActivityVoiceSearchBinding extends ViewDataBinding {
    /**
     * Null, since the layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.ImageView closeButton;
    public final android.widget.TextView tipText;
    public final android.widget.TextView retryView;
    public final android.widget.ImageView animView;
    public final android.widget.ImageView voiceButton;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5, in the order the constructor casts them; slot 0 is the root.
        sViewsWithIds.put(R.id.close_button, 1);
        sViewsWithIds.put(R.id.tip_text, 2);
        sViewsWithIds.put(R.id.retry_view, 3);
        sViewsWithIds.put(R.id.anim_view, 4);
        sViewsWithIds.put(R.id.voice_button, 5);
    }

    private ActivityVoiceSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: root plus five views. Each is cast to the widget type its field declares, so
        // a view of another type in the layout fails here with ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.closeButton = (android.widget.ImageView) bindings[1];
        this.tipText = (android.widget.TextView) bindings[2];
        this.retryView = (android.widget.TextView) bindings[3];
        this.animView = (android.widget.ImageView) bindings[4];
        this.voiceButton = (android.widget.ImageView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a pass that ends in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityVoiceSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag throws below.
        if ("layout/activity_voice_search_0".equals(view.getTag())) {
            return new ActivityVoiceSearchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
