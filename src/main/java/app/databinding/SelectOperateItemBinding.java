/*
 * Binds a list item made of a root FrameLayout, a logo image and an operate button, and exposes
 * the two child views as public fields for callers to set up. The layout declares no variables and
 * observes nothing, so setVariable and onFieldChange always return false and executeBindings only
 * clears the dirty state. hasPendingBindings is therefore true only from invalidateAll until the
 * next executeBindings.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class SelectOperateItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray idToIndex = new SparseIntArray();

    static {
        idToIndex.put(R.id.iv_select_logo, 1);
        idToIndex.put(R.id.btn_operate_selected, 2);
    }

    public final ImageView operateButton;
    public final SimpleDraweeView logoImage;
    // views
    private final FrameLayout rootLayout;

    private long dirtyFlags = -1L;

    private SelectOperateItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, then the logo at 1 and the button at 2, both located by
        // resource id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3,
                includes, idToIndex);
        this.operateButton = (ImageView) bindings[2];
        this.logoImage = (SimpleDraweeView) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit marks the pending refresh; there is nothing else to track.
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
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to the views; clearing the flag is the whole bind.
            this.dirtyFlags = 0;
        }
    }

    public static SelectOperateItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag can be a String, an Integer, or null
        // Check the tag versions of the Layout
        Object objTag = view.getTag();
        // A null or mismatched tag throws before construction.
        if (!"layout/item_select_oprate_0".equals(objTag)) {
            throw new RuntimeException("view tag isn't correct on view:" + objTag);
        }
        //noinspection UnnecessaryLocalVariable
        SelectOperateItemBinding binding = new SelectOperateItemBinding(bindingComponent, view);
        return binding;
    }
}
