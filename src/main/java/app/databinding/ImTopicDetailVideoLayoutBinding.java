/*
 * Exposes the video container and caption text of a topic body video layout. bind checks the
 * root's tag, the constructor maps both views by id and schedules one pass, and each pass just
 * clears the dirty flag. Neither view gets any value from this class; callers reach them through
 * the two final fields.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;

/**
 * A video of a topic's body.
 */
public final class ImTopicDetailVideoLayoutBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.FrameLayout videoContainer;
    public final android.widget.TextView descText;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_container, 1);
        // Three slots: root 0, container 1, caption 2; the order of ids here fixes which array
        // entry each field reads.
        sViewsWithIds.put(R.id.desc_text, 2);
    }

    private ImTopicDetailVideoLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Runs once per binding, so every id lookup on the tree happens here and never on a bind
        // pass.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.videoContainer = (android.widget.FrameLayout) bindings[1];
        this.descText = (android.widget.TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        // The layout tag that bind matched has just been cleared from the root, and the binding
        // itself is stored on it instead.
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout binds no expressions, so no variable is taken by id.
     */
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
            dirtyFlags = 0;
        }
    }

    public static ImTopicDetailVideoLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates the layout and returns its binding; with attachToRoot false,
        // root, if not null, only supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.im_topic_detail_video_layout, root, attachToRoot);
    }

    public static ImTopicDetailVideoLayoutBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.im_topic_detail_video_layout, null, false));
    }

    public static ImTopicDetailVideoLayoutBinding bind(View view) {
        // Same as the two-argument bind, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ImTopicDetailVideoLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/im_topic_detail_video_layout_0".equals(view.getTag())) {
            return new ImTopicDetailVideoLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
