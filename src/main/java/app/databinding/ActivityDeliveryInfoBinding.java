/*
 * Binds a delivery-info screen: a linear layout root holding a title bar and a radio group of
 * three send-time buttons. The caller passes an inflated root to bind, which checks the root's
 * layout tag and then runs the constructor. The constructor looks each view up once by id into a
 * final field. The layout has no variables, so a rebind only clears the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.cyroza.meixin.R;

import org.cyroza.widget.GCommonTitleBar;

public final class ActivityDeliveryInfoBinding extends ViewDataBinding {
    public final RadioButton allTimeButton;

    public final RadioButton weekendButton;

    public final RadioButton workdayButton;

    public final RadioGroup sendTimeGroup;

    public final GCommonTitleBar titleBar;

    /**
     * Reads and writes of this flag take the instance lock; zero means nothing is pending.
     */
    private long dirtyFlags = -1L;

    private final LinearLayout rootLayout;

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(R.id.tbar_delivery_info, 1);
        viewIndexes.put(R.id.rg_delivery_send_time, 2);
        viewIndexes.put(R.id.rb_delivery_send_all_time, 3);
        viewIndexes.put(R.id.rb_delivery_send_workday, 4);
        viewIndexes.put(R.id.rb_delivery_send_weekend, 5);
    }

    private ActivityDeliveryInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree and returns a six-slot array: slot 0 is the root and
        // slots 1 to 5 hold the views whose ids are in viewIndexes, so each cast below must match
        // the slot its id was given.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewIndexes);
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the layout tag that bind checked, so passing this same root to bind again throws.
        this.rootLayout.setTag(null);
        this.allTimeButton = (RadioButton)bindings[3];
        this.weekendButton = (RadioButton)bindings[5];
        this.workdayButton = (RadioButton)bindings[4];
        this.sendTimeGroup = (RadioGroup)bindings[2];
        this.titleBar = (GCommonTitleBar)bindings[1];
        setRootTag(root);
        // rebind dirty flag
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit; requestRebind then schedules executeBindings, which
                // sets it back to zero.
                dirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable) {
            // The layout declares no variables, so every id is refused.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    public static ActivityDeliveryInfoBinding bind(View root, DataBindingComponent bindingComponent) {
        // A root without a tag, or with another layout's tag, throws here before any view is
        // looked up; a null root throws from getTag.
        if (!"layout/activity_delivery_info_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new ActivityDeliveryInfoBinding(bindingComponent, root);
    }
}
