/*
 * Holds the views of a product list title area: a RelativeLayout root and two icon ImageViews,
 * with no data bound to them. The static id table lets mapBindings find the icons by resource id,
 * while the root is found by its tag. invalidateAll and executeBindings only set and clear dirty
 * bit 0x1, so hasPendingBindings is true only between a rebind request and the next binding pass.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.cyroza.meixin.R;

public final class ProductListTitleRightBinding extends ViewDataBinding
    {
private static final ViewDataBinding.IncludedLayouts sIncludes = null;
/**
 * Maps each icon's resource id to its slot in the bindings array, category to 1 and search to 2.
 * It is filled in the static block below.
 */
private static final SparseIntArray sViewsWithIds;
    public final ImageView categoryIcon;
    public final ImageView searchIcon;
    private long dirtyFlags = -1L;
    private final RelativeLayout rootView;

static {sViewsWithIds = new SparseIntArray();sViewsWithIds.put(R.id.iv_product_list_category, 1); sViewsWithIds.put(R.id.iv_product_list_search, 2);
    }
private ProductListTitleRightBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
// Three slots: the root at 0 and the two icons at 1 and 2.
final Object[]bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.categoryIcon = (ImageView) bindings[1];
        this.searchIcon = (ImageView) bindings[2];
        this.rootView = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared, because the icons were matched by id rather than by tag.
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
        // This layout declares no variables, so every call returns false.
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
         * Builds the binding only when the view's tag equals the layout key string; any other tag,
         * including null, throws a RuntimeException.
         */
        public static ProductListTitleRightBinding bind(View view, DataBindingComponent bindingComponent) {if ("layout/layout_product_list_title_right_0".equals(view.getTag())) {return new ProductListTitleRightBinding(bindingComponent, view);} else {throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
                     }
    }
   
}
