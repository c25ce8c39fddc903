/*
 * Binds the settings screen. Four views reached by id become fields, and one SettingViewModel can
 * be stored and read back. setViewModel keeps the model, ORs bit 0x1 into the flags and requests a
 * rebind; invalidateAll sets bit 0x2 instead. hasPendingBindings reports either bit, and
 * executeBindings clears both under the lock.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import cn.com.cyroza.meixin.R;
import com.zcw.togglebutton.ToggleButton;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Binding for layout activity_setting; it gives typed access to the views found by id.
 */
public final class SettingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ProgressBar progressUpdate;
    public final GCommonTitleBar titleBar;
    public final ToggleButton toggleShowImage;
    public final TextView tvProgress;
    /**
     * Stored by setViewModel and returned by getViewModel; null until one is set.
     */
    private cn.com.cyroza.meixin.logic.mine.viewmodel.SettingViewModel mViewModel;
    /**
     * Two bits are used: 0x1 from setViewModel and 0x2 from invalidateAll. From construction the
     * flag is 0x2, a setViewModel makes it 0x3, and executeBindings brings it back to 0.
     */
    private long mDirtyFlags = -1;

    static {
        // Slots 1 to 4 must match the casts in the constructor: ProgressBar, GCommonTitleBar,
        // ToggleButton, then TextView.
        sViewsWithIds.put(R.id.progress_update, 1);
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.toggle_show_image, 3);
        sViewsWithIds.put(R.id.tv_progress, 4);
    }

    private SettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root and the four views mapped above.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.progressUpdate = (ProgressBar) bindings[1];
        this.titleBar = (GCommonTitleBar) bindings[2];
        this.toggleShowImage = (ToggleButton) bindings[3];
        this.tvProgress = (TextView) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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

    /**
     * A value of another type fails the cast with ClassCastException; null passes the cast and
     * clears the stored model.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The one variable is set whatever id it comes under.
        setViewModel((cn.com.cyroza.meixin.logic.mine.viewmodel.SettingViewModel) variable);
        return true;
    }

    public void setViewModel(cn.com.cyroza.meixin.logic.mine.viewmodel.SettingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // ORs rather than sets, so a pending 0x2 from invalidateAll survives.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public cn.com.cyroza.meixin.logic.mine.viewmodel.SettingViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears both bits at once.
            mDirtyFlags = 0;
        }
    }

    public static SettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // A wrong or null tag throws here, before any binding is built.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingBinding(bindingComponent, view);
    }
}
