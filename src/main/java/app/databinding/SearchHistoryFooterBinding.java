/*
 * Binds a search history footer whose only view is its LinearLayout root and which accepts one
 * variable, a SearchHistoryFooterModel, under id 31. setVariable stores that model in a field, and
 * executeBindings only clears the dirty flags. Here invalidateAll uses bit 0x2 rather than 0x1,
 * and construction goes through bind, which checks the root's tag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.cyroza.meixin.logic.search.viewmodel.SearchHistoryFooterModel;

public final class SearchHistoryFooterBinding extends ViewDataBinding
    {
private static final ViewDataBinding.IncludedLayouts sIncludes = null;
/**
 * With no id table, the root is located only by its layout tag.
 */
private static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout rootView;
    private SearchHistoryFooterModel viewModel;
    private long dirtyFlags = -1L;

private SearchHistoryFooterBinding(DataBindingComponent bindingComponent, View root) {
        // No observer slots are reserved, so no model is watched for property changes.
        super(bindingComponent, root, 0);
final Object[]bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
@Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh; hasPendingBindings stays true until
                // executeBindings clears it.
                dirtyFlags = 0x2L;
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
        boolean variableSet = true;
            switch (variableId) {
        // 31: id of the viewModel variable
        case 31 :
                    // Only the reference is stored and true is returned. No observer is
                    // registered, so later changes inside the model do not reach this binding. A
                    // value of another type makes the cast throw ClassCastException.
                    viewModel = (SearchHistoryFooterModel) variable;
        break;
            default:
            // Unknown ids return false so callers know this layout has no such variable.
            variableSet = false;
        break;
    }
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
        public static SearchHistoryFooterBinding bind(View view, DataBindingComponent bindingComponent) {if ("layout/layout_search_history_footview_0".equals(view.getTag())) {return new SearchHistoryFooterBinding(bindingComponent, view);} else {throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
                     }
    }
   
}
