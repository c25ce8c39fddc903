/*
 * Wraps a layout whose root LinearLayout is its only mapped view, exposed as searchResultLayout.
 * It has no variables. bind checks the layout tag, and the dirty bit is cleared by an empty bind
 * pass.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public final class CommonNosearchResultBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  private static final SparseIntArray sViewsWithIds;
  static  {
    includedLayouts = null;
    // Null id table because the only view is the root, found as slot 0 by its tag.
    sViewsWithIds = null;
  }
  // views
  public final LinearLayout searchResultLayout;
  private long mDirtyFlags = -1L;
  
  private CommonNosearchResultBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, sViewsWithIds);
    this.searchResultLayout = (LinearLayout) bindings[0];
    // Clears the marker tag so the root's plain tag is free.
    this.searchResultLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value means a pass is pending.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables are declared here.
    return false;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  @Override
  protected void executeBindings() {
    // The bind pass has nothing to apply beyond resetting the flag.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  public static CommonNosearchResultBinding bind(View view, DataBindingComponent bindingComponent) {
    // A root tagged for another layout, or untagged, raises a RuntimeException naming the tag.
    if (!"layout/include_common_nosearch_result_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CommonNosearchResultBinding(bindingComponent, view);
  }

  public static CommonNosearchResultBinding bindView(View view, DataBindingComponent bindingComponent) {
    return bind(view, bindingComponent);
  }
}
