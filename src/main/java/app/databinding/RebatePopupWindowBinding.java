/*
 * Gives typed access to the views of a rebate popup: a LinearLayout root and two TextViews, share
 * and buy, with nothing bound to data. The static id table is declared near the end of the class
 * but filled during class initialisation, before any instance exists. It tells mapBindings that
 * the share text goes to slot 1 and the buy text to slot 2. Dirty bit 0x1 is set by invalidateAll
 * and cleared by executeBindings, which writes nothing to the views.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

public final class RebatePopupWindowBinding extends ViewDataBinding
    {
private static final ViewDataBinding.IncludedLayouts sIncludes = null;
private static final SparseIntArray sViewsWithIds;
    public final TextView buyText;
    public final TextView shareText;
    private long dirtyFlags = -1L;
private RebatePopupWindowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
final Object[]bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // rootView is declared at the end of the class. Field order does not matter for this
        // assignment in the constructor.
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        // Slot 2 holds the buy text and slot 1 the share text, matching the id table below.
        this.buyText = (TextView) bindings[2];
        this.shareText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

@Override
    public void invalidateAll() {
        synchronized(this) {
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
public boolean setVariable(int variableId, Object variable)  {
        // No variables exist in this layout, so every call returns false.
        boolean variableSet = false;
            return variableSet;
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
        /**
         * Throws a RuntimeException naming the tag when the view's tag does not equal this
         * layout's key string.
         */
        public static RebatePopupWindowBinding bind(View view, DataBindingComponent bindingComponent) {if ("layout/layout_product_rebate_popupwindow_0".equals(view.getTag())) {return new RebatePopupWindowBinding(bindingComponent, view);} else {throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
                     }
    }

    static {sViewsWithIds = new SparseIntArray();sViewsWithIds.put(R.id.tv_product_rebate_popup_share, 1); sViewsWithIds.put(R.id.tv_product_rebate_popup_buy, 2);
    }

    /**
     * Kept private, so callers reach the root through the base class rather than through this
     * field.
     */
    private final LinearLayout rootView;
   
}
