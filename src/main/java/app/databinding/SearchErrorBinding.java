/*
 * Exposes the request button of a search error layout inside a LinearLayout root, with no data
 * bound. mapBindings finds the button through the static id table and the root through its tag,
 * filling a two-slot array. invalidateAll sets dirty bit 0x1 and executeBindings clears it without
 * touching any view, so the binding holds only view references.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.cyroza.meixin.R;

public final class SearchErrorBinding extends ViewDataBinding
    {
private static final ViewDataBinding.IncludedLayouts sIncludes = null;
/**
 * Maps the button's resource id to slot 1 of the bindings array.
 */
private static final SparseIntArray sViewsWithIds;
    public final Button searchButton;
    private long dirtyFlags = -1L;
    private final LinearLayout rootView;

static {sViewsWithIds = new SparseIntArray();sViewsWithIds.put(R.id.btn_search_request, 1);
    }
private SearchErrorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
// Two slots: the root at 0 and the button at 1.
final Object[]bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.searchButton = (Button) bindings[1];
        this.rootView = (LinearLayout) bindings[0];
        // Only the root's tag is cleared, because the button was matched by id.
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
        // No variables exist, so every call returns false.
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
        public static SearchErrorBinding bind(View view, DataBindingComponent bindingComponent) {if ("layout/layout_search_error_0".equals(view.getTag())) {return new SearchErrorBinding(bindingComponent, view);} else {throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
                     }
    }
   
}
