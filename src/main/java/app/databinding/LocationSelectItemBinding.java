/*
 * Gives typed handles to the name, address and select-icon views of one location row. The layout
 * binds no variables, so construction only finds the views, and each rebind only clears the dirty
 * flag. A view reaches this class through bind, which checks the root's layout tag first. The
 * constructor then looks each view up by id and schedules one initial rebind.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for layout item_location_on_map: one place of the location picker.
 */
public final class LocationSelectItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.TextView nameText;
    public final android.widget.TextView addressText;
    public final android.widget.ImageView selectIcon;
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to the single bit this
     * layout uses. Any non-zero value means a rebind is pending.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the array that mapBindings fills: name 1, address 2, icon 3.
        // Slot 0 holds the root.
        sViewsWithIds.put(R.id.name_text, 1);
        sViewsWithIds.put(R.id.address_text, 2);
        sViewsWithIds.put(R.id.select_icon, 3);
    }

    private LocationSelectItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.addressText = (android.widget.TextView) bindings[2];
        this.selectIcon = (android.widget.ImageView) bindings[3];
        // Stores this binding on the root so the data binding library can find it again from the
        // view.
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings, which here only clears the flag.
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

    public static LocationSelectItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The layout carries this tag, so a view from any other layout fails the check and throws
        // instead of being cast to the wrong views.
        if ("layout/item_location_on_map_0".equals(view.getTag())) {
            return new LocationSelectItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
