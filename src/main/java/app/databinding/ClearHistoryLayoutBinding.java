/*
 * Wraps a layout whose root is a single TextView, exposed as clearHistoryText. With no variables,
 * the binding only tracks one dirty bit, which its empty bind pass clears. Obtain it through bind,
 * which verifies the root's layout tag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public final class ClearHistoryLayoutBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  private static final SparseIntArray sViewsWithIds;
  static  {
    includedLayouts = null;
    // Null id table because the only view is the root, found as slot 0 by its tag.
    sViewsWithIds = null;
  }
  // views
  public final TextView clearHistoryText;
  private long mDirtyFlags = -1L;
  
  private ClearHistoryLayoutBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // One slot, holding the root TextView.
    final Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, sViewsWithIds);
    this.clearHistoryText = (TextView) bindings[0];
    // Clears the marker tag that bind matched, so the view's plain tag is free.
    this.clearHistoryText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value keeps hasPendingBindings true until executeBindings clears it.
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
    // No variables exist, so every id is refused.
    return false;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  @Override
  protected void executeBindings() {
    // There are no values to apply. Resetting the flag completes the pass.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  public static ClearHistoryLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
    // A root with another layout's tag, or no tag, raises a RuntimeException naming the tag found.
    if (!"layout/include_clear_history_layout_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ClearHistoryLayoutBinding(bindingComponent, view);
  }

  public static ClearHistoryLayoutBinding bindView(View view, DataBindingComponent bindingComponent) {
    return bind(view, bindingComponent);
  }
}
