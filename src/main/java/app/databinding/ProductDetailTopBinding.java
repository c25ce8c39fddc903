/*
 * Binds a layout whose single root view is a DetailTopHalfLayout and exposes that view under three
 * field names; the layout has no bindable variables. invalidateAll sets dirty bit 0x1 and asks for
 * a rebind, and executeBindings only clears that bit, since no view value depends on data.
 * Instances come from bind, which checks the root view's tag first.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import org.cyroza.widget.DetailTopHalfLayout;

public final class ProductDetailTopBinding extends ViewDataBinding
    {
private static final ViewDataBinding.IncludedLayouts sIncludes = null;
private static final SparseIntArray sViewsWithIds = null;
    public final DetailTopHalfLayout topLayout;
    public final DetailTopHalfLayout topHalfLayout;
    public final DetailTopHalfLayout refreshLayout;
    private long dirtyFlags = -1L;
private ProductDetailTopBinding(DataBindingComponent bindingComponent, View root) {
        // No observer slots are reserved, because nothing observable is registered.
        super(bindingComponent, root, 0);
// The bindings array has one slot, the root.
final Object[]bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.topLayout = (DetailTopHalfLayout) bindings[0];
        this.topLayout.setTag(null);
        // topHalfLayout and refreshLayout hold the same object as topLayout, so a change through
        // any of the three names affects one view.
        this.topHalfLayout = this.topLayout;
        this.refreshLayout = this.topLayout;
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
        // No variable ids are known here, so every call returns false and the value is dropped.
        boolean variableSet = false;
            return variableSet;
    }

    
@Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    

@Override
    protected void executeBindings() {
// Clearing the flags under the lock makes hasPendingBindings return false after the first pass.
synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
        public static ProductDetailTopBinding bind(View view, DataBindingComponent bindingComponent) {if ("layout/layout_product_detail_top_0".equals(view.getTag())) {return new ProductDetailTopBinding(bindingComponent, view);} else {throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
                     }
    }
   
}
