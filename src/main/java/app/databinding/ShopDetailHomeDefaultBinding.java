/*
 * Exposes a GCommonDefaultView held inside a LinearLayout root for the shop detail home screen; no
 * variables are bound. mapBindings finds the default view through the static id table at slot 1
 * and the root by its tag at slot 0. invalidateAll sets dirty bit 0x1 and executeBindings only
 * clears it, so callers drive the default view directly through the public field.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.cyroza.meixin.R;

import com.mx.widget.GCommonDefaultView;

public final class ShopDetailHomeDefaultBinding extends ViewDataBinding
    {
private static final ViewDataBinding.IncludedLayouts sIncludes = null;
/**
 * Maps the default view's resource id to slot 1 of the bindings array.
 */
private static final SparseIntArray sViewsWithIds;
    public final GCommonDefaultView defaultView;
    private long dirtyFlags = -1L;
    private final LinearLayout rootView;

static {sViewsWithIds = new SparseIntArray();sViewsWithIds.put(R.id.comm_default_view, 1);
    }
private ShopDetailHomeDefaultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
// Two slots: the root at 0 and the default view at 1.
final Object[]bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.defaultView = (GCommonDefaultView) bindings[1];
        this.rootView = (LinearLayout) bindings[0];
        // Only the root's tag is cleared, because the default view was matched by id.
        this.rootView.setTag(null);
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
         * Throws a RuntimeException naming the tag when the view's tag does not equal this
         * layout's key string.
         */
        public static ShopDetailHomeDefaultBinding bind(View view, DataBindingComponent bindingComponent) {if ("layout/layout_shop_detail_home_default_0".equals(view.getTag())) {return new ShopDetailHomeDefaultBinding(bindingComponent, view);} else {throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
                     }
    }
   
}
