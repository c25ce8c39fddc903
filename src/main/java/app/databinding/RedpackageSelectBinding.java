/*
 * Exposes the checkable image, three text views and the root of one inflated list item layout as
 * fields and binds no data to them. The static table puts the four views in slots 1 to 4, and the
 * constructor casts them from the array that mapBindings fills. invalidateAll sets one dirty bit
 * that executeBindings clears without changing any view. Instances are built only by bind, after
 * the root's tag matches.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import org.cyroza.widget.CheckableImageView;

public final class RedpackageSelectBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 hold the listed views and slot 0 the root, which is why mapBindings is asked
     * for 5 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_redpackage_checkable, 1);
        sViewsWithIds.put(R.id.tv_redpackage_amount, 2);
        sViewsWithIds.put(R.id.tv_redpackage_base_money, 3);
        sViewsWithIds.put(R.id.tv_redpackage_date_range, 4);
    }
    // views
    public final CheckableImageView redpackageCheckable;
    public final TextView redpackageAmount;
    public final TextView redpackageBaseMoney;
    public final TextView redpackageDateRange;
    private final LinearLayout rootLayout;
    /**
     * Replaced with 0x1 by invalidateAll in the constructor. hasPendingBindings stays true until
     * the first pass.
     */
    private long mDirtyFlags = -1L;

    private RedpackageSelectBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields are declared, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Each cast below must match the view type at that slot, or construction throws a
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.redpackageCheckable = (CheckableImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.redpackageAmount = (TextView) bindings[2];
        this.redpackageBaseMoney = (TextView) bindings[3];
        this.redpackageDateRange = (TextView) bindings[4];
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    /**
     * The pass this schedules has no data to bind and only resets the bit.
     */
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

    /**
     * No variables exist, so every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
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

    /**
     * The root's tag must equal this layout string exactly. Otherwise a RuntimeException names the
     * tag it found.
     */
    public static RedpackageSelectBinding bind(View view, DataBindingComponent component) {
        if ("layout/listitem_redpackage_select_0".equals(view.getTag())) {
            return new RedpackageSelectBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

}
