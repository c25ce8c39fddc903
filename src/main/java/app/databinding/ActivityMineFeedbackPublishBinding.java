/*
 * Binds activity_mine_feedback_publish by id alone. The constructor looks up seven views through
 * the id table: an input, an image container, a message-type row, a title bar and three text
 * views. It keeps typed references to them. No variables or observables are bound, so
 * executeBindings only clears the dirty flag, and callers fill the views themselves.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.com.cyroza.meixin.R;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Binding for layout activity_mine_feedback_publish; it gives typed access to the views found by id.
 */
public final class ActivityMineFeedbackPublishBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final EditText etContent;
    public final LinearLayout imageContainer;
    public final RelativeLayout rlMessageType;
    public final GCommonTitleBar titleBar;
    public final TextView tvContentCount;
    public final TextView tvDeviceModel;
    public final TextView tvMessageType;
    private long mDirtyFlags = -1;

    static {
        // Each id maps to a slot in the array from mapBindings; slots 1 to 7 match the casts in
        // the constructor, and slot 0 is the root.
        sViewsWithIds.put(R.id.et_content, 1);
        sViewsWithIds.put(R.id.image_container, 2);
        sViewsWithIds.put(R.id.rl_message_type, 3);
        sViewsWithIds.put(R.id.title_bar, 4);
        sViewsWithIds.put(R.id.tv_content_count, 5);
        sViewsWithIds.put(R.id.tv_device_model, 6);
        sViewsWithIds.put(R.id.tv_message_type, 7);
    }

    private ActivityMineFeedbackPublishBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Uses eight slots, the root plus the seven ids; a view missing from the layout leaves its
        // slot null, so the matching field would be null.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.etContent = (EditText) bindings[1];
        this.imageContainer = (LinearLayout) bindings[2];
        this.rlMessageType = (RelativeLayout) bindings[3];
        this.titleBar = (GCommonTitleBar) bindings[4];
        this.tvContentCount = (TextView) bindings[5];
        this.tvDeviceModel = (TextView) bindings[6];
        this.tvMessageType = (TextView) bindings[7];
        ((View) bindings[0]).setTag(null);
        // mapBindings has already read the layout tag, which was cleared just above; the root now
        // carries this binding instead, so the binding can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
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
        // There are no variables, so every id is refused with false.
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

    public static ActivityMineFeedbackPublishBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check ensures the casts in the constructor apply to this layout's views; a
        // mismatch throws before any view is touched.
        if (!"layout/activity_mine_feedback_publish_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineFeedbackPublishBinding(bindingComponent, view);
    }
}
