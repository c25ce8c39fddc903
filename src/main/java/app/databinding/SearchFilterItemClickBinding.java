/*
 * Exposes the views of one search filter item: a LinearLayout root, a selection ImageView and a
 * title TextView, none bound to data. The static id table sends the icon to slot 1 and the title
 * to slot 2, and the root is found by tag at slot 0. invalidateAll sets dirty bit 0x1 and
 * executeBindings only clears it, so any visual change to the item is made by callers through
 * these public fields.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

public final class SearchFilterItemClickBinding extends ViewDataBinding
    {
private static final ViewDataBinding.IncludedLayouts sIncludes = null;
/**
 * Maps the icon's resource id to slot 1 and the title's resource id to slot 2.
 */
private static final SparseIntArray sViewsWithIds;
    public final ImageView selectIcon;
    public final TextView titleText;
    private long dirtyFlags = -1L;
    public final LinearLayout rootView;

static {sViewsWithIds = new SparseIntArray();sViewsWithIds.put(R.id.iv_select_icon, 1); sViewsWithIds.put(R.id.tv_search_filter_item_title_nuclick, 2);
    }
private SearchFilterItemClickBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
// Three slots: the root, the icon and the title.
final Object[]bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootView = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the other two views were found by id.
        this.rootView.setTag(null);
        this.selectIcon = (ImageView) bindings[1];
        this.titleText = (TextView) bindings[2];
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
         * Accepts only a view tagged with this layout's key string; any other tag throws a
         * RuntimeException.
         */
        public static SearchFilterItemClickBinding bind(View view, DataBindingComponent bindingComponent) {if ("layout/layout_search_filter_item_click_0".equals(view.getTag())) {return new SearchFilterItemClickBinding(bindingComponent, view);} else {throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
                     }
    }
   
}
