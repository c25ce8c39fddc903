/*
 * Exposes the title TextView of a search history header inside a LinearLayout root, with no bound
 * data. The id table maps the title's resource id to slot 1, and mapBindings fills a two-slot
 * array with the root at slot 0. Dirty bit 0x1, set by invalidateAll in the constructor, is
 * cleared by executeBindings, which writes nothing, so the title text is set by callers through
 * the public field.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

public final class SearchHistoryHeaderBinding extends ViewDataBinding
    {
private static final ViewDataBinding.IncludedLayouts sIncludes = null;
/**
 * Maps the title's resource id to slot 1, filled in the static block below.
 */
private static final SparseIntArray sViewsWithIds;
    public final TextView titleText;
    private long dirtyFlags = -1L;
    private final LinearLayout rootView;

static {sViewsWithIds = new SparseIntArray();sViewsWithIds.put(R.id.tv_search_history_title, 1);
    }
private SearchHistoryHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
final Object[]bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        // Only the root's tag is cleared, because the title was matched by id.
        this.rootView.setTag(null);
        this.titleText = (TextView) bindings[1];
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
         * Accepts only a view tagged with this layout's key string; any other tag, including null,
         * throws a RuntimeException.
         */
        public static SearchHistoryHeaderBinding bind(View view, DataBindingComponent bindingComponent) {if ("layout/layout_search_history_header_0".equals(view.getTag())) {return new SearchHistoryHeaderBinding(bindingComponent, view);} else {throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
                     }
    }
   
}
