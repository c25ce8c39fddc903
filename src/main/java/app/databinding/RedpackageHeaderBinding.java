/*
 * Exposes the price TextView inside a LinearLayout header; no variables are bound and
 * executeBindings has nothing to write. The id table maps the price view's resource id to slot 1,
 * and mapBindings fills a two-slot array with the root at slot 0. Dirty bit 0x1, set by
 * invalidateAll, is cleared on the first binding pass.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

public final class RedpackageHeaderBinding extends ViewDataBinding
    {
private static final ViewDataBinding.IncludedLayouts sIncludes = null;
private static final SparseIntArray sViewsWithIds;
    public final TextView priceText;
    private long dirtyFlags = -1L;
private RedpackageHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
// Two slots: the root at 0 and the price text at 1.
final Object[]bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        // Only the root's tag is cleared, because the price text was found by its id.
        this.rootView.setTag(null);
        this.priceText = (TextView) bindings[1];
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
        // No variables exist here, so every call returns false.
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
         * Builds the binding only when the tag equals this exact key string; any other tag throws
         * a RuntimeException.
         */
        public static RedpackageHeaderBinding bind(View view, DataBindingComponent bindingComponent) {if ("layout/layout_redpakcage_header_0".equals(view.getTag())) {return new RedpackageHeaderBinding(bindingComponent, view);} else {throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
                     }
    }

    static {sViewsWithIds = new SparseIntArray();sViewsWithIds.put(R.id.tv_redpackage_product_price, 1);
    }

    /**
     * Private, so callers reach the root only through the base class.
     */
    private final LinearLayout rootView;
   
}
